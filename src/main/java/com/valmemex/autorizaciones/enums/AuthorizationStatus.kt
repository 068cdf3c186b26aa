/*
 * Gives each authorization state an integer code; the codes have gaps between them.
 */
package com.valmemex.autorizaciones.enums

enum class AuthorizationStatus(val value: Int) {
    Default(0),
    AuditoriaMedica(4),
    Resuelto(7),
    DocumentacionFaltante(10),
    AnalisisPresupuesto(12)
}
