/*
 * Declares the dialogs an implementer shows: a two-button notice, a multi-choice list and a call
 * to close. It extends BackPressHandler, so implementers also take on that contract.
 */
package com.valmemex.common.interfaces

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import com.valmemex.common.contracts.BackPressHandler

/**
 * Diálogos que muestra una pantalla (y su regreso): aviso con dos botones, selección múltiple y cierre.
 */
interface IDialogos : BackPressHandler {

    /**
     * Both listeners are nullable, and what a null listener does on tap is left to the
     * implementer.
     */
    fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    )

    /**
     * Uses the same button pair as mostrarDialogo, plus the choices in itemsBoton.
     */
    fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        listenerSeleccion: IListenerSeleccion?,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    )

    fun dismissDialogo()
}
