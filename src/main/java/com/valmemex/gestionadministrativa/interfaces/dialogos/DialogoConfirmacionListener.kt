/*
 * Callback asking an implementer to show a dialog with a title, a message and actions.
 */
package com.valmemex.gestionadministrativa.interfaces.dialogos

interface DialogoConfirmacionListener {
    fun mostrarDialogo (isVisibleBotonCerrar: Boolean, titulo: String, mensaje: String, accion:String, accionCierre: String)
}
