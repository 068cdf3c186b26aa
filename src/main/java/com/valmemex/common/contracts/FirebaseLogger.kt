package com.valmemex.common.contracts

/**
 * Registra eventos en Firebase.
 */
interface FirebaseLogger {
    /**
     * Genera un log en Firebase.
     * @param valor el identificador del log.
     * @param descripcion descripción del evento.
     */
    fun generarLogFireBase(valor: String, descripcion: String)
}
