package com.valmemex.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Convierte un texto con el patron dado en fecha; un texto nulo o ilegible da null.
 */
class DateParser(private val pattern: String) {
    fun parse(texto: String?): Date? =
        texto?.let { runCatching { SimpleDateFormat(pattern, Locale.US).parse(it) }.getOrNull() }
}
