/*
 * Claim sections coded 0 to 5, with Default as 0.
 */
package com.valmemex.common.enums

enum class SeccionReclamo(val value: Int) {
    Default(0),
    GestionAdministrativa(1),
    Autorizaciones(2),
    Reintegros(3),
    PedidosFarmacia(4),
    FormaPago(5);
}
