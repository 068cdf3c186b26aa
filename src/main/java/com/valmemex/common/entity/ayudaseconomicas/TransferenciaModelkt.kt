/*
 * Wraps a transfer number and reports whether the transfer took place.
 */
package com.valmemex.common.entity.ayudaseconomicas

data class TransferenciaModelkt(val NumeroTransferencia: String)
{
    /**
     * Returns false when the trimmed number is "0", so " 0 " also counts as not done.
     */
    fun realizada(): Boolean = NumeroTransferencia != null && NumeroTransferencia.trim() != "0"
}
