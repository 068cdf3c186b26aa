/*
 * Plain value holder for one medication line in DetalleRecetaModel.
 */
package com.valmemex.common.entity.recetaelectronica

data class MedicamentoModel (
        val Marca: String,
        val Monodroga: String,
        val Cantidad: Int,
        val Presentacion: String
)
