package com.valmemex.gestionadministrativa.interfaces.mensajes

interface MensajeListener {
    /**
     * Shows the given text to the user as a message.
     */
    fun mostrarMensaje2(mensaje: String)
}
