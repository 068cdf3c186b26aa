package com.valmemex.common.text

/**
 * Compara un texto completo con una expresión regular (ValidadorUrl.esEmail).
 */
class PatternMatcher(patron: String) {
    private val regex = Regex(patron)

    fun matches(texto: String): Boolean = regex.matches(texto)
}
