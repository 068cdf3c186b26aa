/*
 * Credential states coded 0 to 3, from Habilitado to Rechazado.
 */
package com.valmemex.common.enums

enum class CredencialEstado(val value: Int) {
    Habilitado(0),
    Pendiente(1),
    Aprobado(2),
    Rechazado(3);
}
