/*
 * Pairs a Descripcion text with the nullable EsPiePagina flag.
 */
package com.valmemex.common.entity.misconsumos

class DescripcionAntecedenteConsumoTopeModelKotlin(
    val EsPiePagina : Boolean?,
    val Descripcion : String?
)
