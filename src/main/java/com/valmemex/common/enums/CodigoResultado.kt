/*
 * Operation result codes with integer values from 0 to 5.
 */
package com.valmemex.common.enums

enum class CodigoResultado(val value: Int) {
    DEFAULT(0),
    OK(1),
    ERROR(2),
    SIN_CONEXION(3),
    NO_AUTENTICADO(4),
    OTRO(5);
}
