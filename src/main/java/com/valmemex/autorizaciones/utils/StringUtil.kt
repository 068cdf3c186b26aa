/*
 * Capitalizes each delimiter-separated word, so "EN CURSO" becomes "En Curso".
 */
package com.valmemex.autorizaciones.utils

fun String.camelCase(delimiter: String = " ", separator: String = " "): String = split(delimiter)
    .joinToString(separator,
        transform = { it.lowercase().replaceFirstChar{it.titlecaseChar()}})
