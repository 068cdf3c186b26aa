package com.valmemex.common.enums

/**
 * Pantalla desde la que se abre el pago (MetodoPagoFragment.newInstance(url, viene)); 0 es sin origen.
 */
enum class Origen(val value: Int) {
    CUENTA_CORRIENTE(1),
    AUTOGESTION_DE_DEUDA(2);
}
