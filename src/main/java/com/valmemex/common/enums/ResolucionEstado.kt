/*
 * Resolution states coded 0 to 3, with Default as 0.
 */
package com.valmemex.common.enums

enum class ResolucionEstado(val value: Int) {
    Default(0),
    Resuelto(1),
    Rechazado(2),
    Pendiente(3);
}
