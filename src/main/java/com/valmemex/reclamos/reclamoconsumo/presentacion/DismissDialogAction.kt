package com.valmemex.reclamos.reclamoconsumo.presentacion

import android.content.DialogInterface

/**
 * Acción que llama a dismiss() sobre el diálogo recibido, ignorando el texto.
 */
internal object DismissDialogAction : (DialogInterface, String) -> Unit {
    /**
     * The String argument is never read; only the dialog is dismissed.
     */
    override fun invoke(dialog: DialogInterface, ignored: String) {
        dialog.dismiss()
    }
}
