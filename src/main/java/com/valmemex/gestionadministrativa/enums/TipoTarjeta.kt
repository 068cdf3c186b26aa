/*
 * Card types mapped to fixed, non-sequential integer codes, Default holding -1.
 */
package com.valmemex.gestionadministrativa.enums

enum class TipoTarjeta(val value: Int) {
    Default(-1),
    ArgenCard(16),
    Cabal(22),
    NativaMaster(103),
    NativaVisa(93),
    MarcosJuarez(84),
    Visa(17)
}
