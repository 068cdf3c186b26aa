package com.valmemex.common.contracts

/** Controla el estado visual de la vista. */
interface ViewStateCallback {
    /** Actualiza el estado de la vista. */
    fun onStatus(status: Int)
    /** Reinicia la vista a su estado inicial. */
    fun reset()
}
