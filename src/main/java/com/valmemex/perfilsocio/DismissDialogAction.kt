package com.valmemex.perfilsocio

import android.content.DialogInterface

/**
 * Callback que cierra el diálogo recibido ([DialogInterface.dismiss]).
 */
internal object DismissDialogAction : Function2<DialogInterface, String, Unit> {
    /**
     * The text argument is ignored; any button click only closes the dialog.
     */
    override fun invoke(dialog: DialogInterface, ignored: String) {
        dialog.dismiss()
    }
}
