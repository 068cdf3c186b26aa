/*
 * Toast durations as integers; duracion is a var, so writing it changes it for every user.
 */
package com.valmemex.common.enums

enum class DuracionToast(var duracion: Int) {
    CORTO(3000), MEDIO(5000), LARGO(8000), SIN_DURACION(-2);
}
