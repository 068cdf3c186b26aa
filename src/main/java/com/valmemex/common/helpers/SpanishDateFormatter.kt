/*
 * Converts dates to dd/MM/yyyy text and month names to and from 1..12. The functions share no
 * state and return a fallback, not an error, on unknown input.
 */
package com.valmemex.common.helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Utilidad para formatear fechas y convertir meses entre texto y número (1..12). */
object SpanishDateFormatter {

    /** Formatea una fecha con el patrón `dd/MM/yyyy`; en caso de error retorna un placeholder. */
    fun formatDate(fechaSinFormato: Date): String {
        return try {
            // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from
            // being shared across callers.
            val formatoFecha = SimpleDateFormat("dd/MM/yyyy")
            formatoFecha.format(fechaSinFormato)
        } catch (e: Exception) {
            e.printStackTrace()
            "  /  /    "
        }
    }

    fun monthToNumber(mes:String):Int{
        // Matching ignores case, so "Marzo" becomes MARZO and gives 3; both spellings of September
        // give 9, and unknown names give 0.
        return when (mes.uppercase(Locale.getDefault())) {
            "ENERO" -> 1
            "FEBRERO" -> 2
            "MARZO" -> 3
            "ABRIL" -> 4
            "MAYO" -> 5
            "JUNIO" -> 6
            "JULIO" -> 7
            "AGOSTO" -> 8
            "SETIEMBRE" -> 9
            "SEPTIEMBRE" -> 9
            "OCTUBRE" -> 10
            "NOVIEMBRE" -> 11
            "DICIEMBRE" -> 12
            else -> 0
        }
    }

    /**
     * Only 1..12 give a name, with 9 always spelled Septiembre; 0 or 13 give a single space.
     */
    fun numberToMonth(monthNumber:Int):String{
        return when (monthNumber) {
            1 -> "Enero"
            2 -> "Febrero"
            3 -> "Marzo"
            4 -> "Abril"
            5 -> "Mayo"
            6 -> "Junio"
            7 -> "Julio"
            8 -> "Agosto"
            9 -> "Septiembre"
            10 -> "Octubre"
            11 -> "Noviembre"
            12 -> "Diciembre"
            else -> " "
        }
    }

}
