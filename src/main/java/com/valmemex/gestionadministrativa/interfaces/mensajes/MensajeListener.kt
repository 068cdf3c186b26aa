package com.valmemex.gestionadministrativa.interfaces.mensajes

interface MensajeListener {
    /**
     * Sends the request with the text of the observations step.
     */
    fun enviarObservaciones(observaciones: String)
}
