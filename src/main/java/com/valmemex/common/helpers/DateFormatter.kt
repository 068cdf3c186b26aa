package com.valmemex.common.helpers

import java.text.SimpleDateFormat
import java.util.Date

/** Formateador simple de fechas. */
class DateFormatter(private val mPattern: String) {
    /**
     * SimpleDateFormat keeps mutable state, so do not share this across threads.
     */
    private val dateFormat = SimpleDateFormat(mPattern)

    /** Formatea la fecha según el patrón. */
    fun format(fecha: Date?): String {
        // A null date gives an empty string.
        if (fecha == null)
            return ""
        return dateFormat.format(fecha)
    }
}
