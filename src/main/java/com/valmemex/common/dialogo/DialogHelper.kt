/*
 * Shows a titleless AlertDialog with a message and one positive button, whose listener runs when
 * tapped.
 */
package com.valmemex.common.dialogo

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Diálogo simple con un mensaje y un botón.
 */
object DialogHelper {
    fun mostrarDialogo(
        contexto: Context,
        mensaje: String,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener
    ) {
        // The androidx builder needs an AppCompat-themed context, such as an Activity, or show()
        // throws.
        AlertDialog.Builder(contexto)
            .setMessage(mensaje)
            .setPositiveButton(textoBotonPositivo, listenerPositivo)
            .show()
    }
}
