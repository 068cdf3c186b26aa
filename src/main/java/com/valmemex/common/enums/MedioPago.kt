/*
 * Payment methods keyed by non-contiguous integer codes, so look them up by value, not by ordinal.
 */
package com.valmemex.common.enums

enum class MedioPago(val value: Int) {
    Caja(2),
    Argencard(16),
    Visa(17),
    Cabal(22),
    CbuBnaPrimeraPartida(52),
    CbuBnaSegundaPartida(53),
    MarcosJuarez(84),
    NativaVisa(93),
    NativaMaster(103);
}
