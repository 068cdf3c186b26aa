/*
 * Doctor data nested in DetalleRecetaModel, where MedicoDni is a String, unlike the Int Dni.
 */
package com.valmemex.common.entity.recetaelectronica

data class MedicoModel (
        val MedicoApellido: String,
        val MedicoNombres: String,
        val MedicoDni: String,
        val Especialidad: String
)
