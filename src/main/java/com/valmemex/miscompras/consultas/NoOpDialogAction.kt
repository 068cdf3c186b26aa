package com.valmemex.miscompras.consultas

import android.content.DialogInterface

/** Accion de dialogo que no realiza ninguna tarea. */
internal object NoOpDialogAction : (DialogInterface, String) -> Unit {
    /**
     * Ignores both arguments, so neither the dialog nor the text is touched.
     */
    override fun invoke(dialog: DialogInterface, texto: String) = Unit
}
