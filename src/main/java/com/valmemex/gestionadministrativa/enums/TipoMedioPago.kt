/*
 * Payment method kinds mapped to integer codes, Default holding -1.
 */
package com.valmemex.gestionadministrativa.enums

enum class TipoMedioPago(val value: Int) {
    Default(-1),
    DebitoCBU(1),
    TarjetaCredito(2)
}
