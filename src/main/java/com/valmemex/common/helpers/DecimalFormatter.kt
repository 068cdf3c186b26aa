package com.valmemex.common.helpers

import java.text.DecimalFormat

/** Utilidad para presentar importes numéricos con formato decimal estándar. */
object DecimalFormatter {

    private val DECIMAL_FORMAT = DecimalFormat("0.00")

    /**
     * Formatea el importe con dos decimales. Devuelve "0.00" para cero y "0,00.-" en error.
     * [valor] Valor numérico a formatear.
     * return Cadena formateada según el patrón de salida.
     * */
    fun format (valor : Double) : String {
        return try {
            if (valor != 0.0) DECIMAL_FORMAT.format(valor) else "0.00"
        } catch (ex: Exception) {
            "0,00.-"
        }
    }

}
