/*
 * Pairs numeroSocio with ordenSocio as two mutable Int values in a data class.
 */
package com.valmemex.autorizaciones.entity

data class ParametroSocio(var numeroSocio: Int, var ordenSocio: Int)
