package com.valmemex.common.contracts

/**
 * Callback genérico para realizar una acción.
 */
interface ActionCallback {
    /**
     * This is the single action entry point, with no parameters and no result.
     */
    fun execute()
}
