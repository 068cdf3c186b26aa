@file:JvmName("LogHelper")

package com.valmemex.common.helpers

import android.util.Log

/**
 * Registra un error en Logcat, acotando la longitud de la etiqueta
 * y reemplazando etiqueta o mensaje vacíos.
 */
fun logError(niveles: String?, mensaje: String?) {
    var niveles = niveles
    if (niveles.isNullOrEmpty()) {
        niveles = "??"
    }
    var mens = mensaje
    if (mens.isNullOrEmpty()) {
        mens = ""
    }
    if (niveles.length > 23) {
        niveles = niveles.substring(0, 22)
    }
    Log.e(niveles, mens)
}
