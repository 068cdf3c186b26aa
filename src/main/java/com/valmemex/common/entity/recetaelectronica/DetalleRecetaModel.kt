/*
 * Immutable record of one receta in full, nesting a MedicoModel and an ArrayList of
 * MedicamentoModel beside patient, status and token fields.
 */
package com.valmemex.common.entity.recetaelectronica

import java.util.ArrayList
import java.util.Date

/**
 * Only Observaciones may be null, and Medicamentos can be changed in place, which alters equals
 * and hashCode.
 */
data class DetalleRecetaModel (
        val IdRecetaJs: Int,
        val Apellido: String,
        val Dni: Int,
        val Nombres: String,
        val NroAfiliado: String,
        val FechaPrescripcion: Date,
        val NroRecetario: String,
        val Medico: MedicoModel,
        val Medicamentos: ArrayList<MedicamentoModel>,
        val Observaciones: String?,
        val Prestador: String,
        val EstadoReceta: String,
        val RecetasEstadoId: Int,
        val Token: String,
        val UrlPreserfar: String,
        val Incompleta: Boolean
)
