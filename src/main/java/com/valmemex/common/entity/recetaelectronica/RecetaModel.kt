/*
 * Summary form of a receta that repeats seven of DetalleRecetaModel's fields, with no doctor,
 * medications or token.
 */
package com.valmemex.common.entity.recetaelectronica

import java.util.Date

data class RecetaModel (
        val IdRecetaJs: Int,
        val Apellido: String,
        val Nombres: String,
        val NroAfiliado: String,
        val FechaPrescripcion: Date,
        val EstadoReceta: String,
        val NroRecetario: String
)
