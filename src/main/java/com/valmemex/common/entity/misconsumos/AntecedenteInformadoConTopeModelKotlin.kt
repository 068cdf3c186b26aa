/*
 * Holds a title, a description and a list of description entries, each defaulting to null.
 */
package com.valmemex.common.entity.misconsumos

import java.util.ArrayList

class AntecedenteInformadoConTopeModelKotlin(
    val Titulo: String? = null,
    val Descripcion: String? = null,
    val Descripciones: ArrayList<DescripcionAntecedenteConsumoTopeModelKotlin>? = null
)
