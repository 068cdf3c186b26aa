/*
 * Converts a RecetaModel into the RecetaUi entry built by ObtenerRecetasUseCase, copying seven
 * fields unchanged into their matching names.
 */
package com.valmemex.jsmovil.domain.usecase.recetaelectronica

import com.valmemex.common.entity.recetaelectronica.RecetaModel
import recetasui.RecetaUi

fun RecetaModel.toRecetaModelUi(): RecetaUi {
    return RecetaUi(
       idRecetaJs = this.IdRecetaJs,
       nombres = this.Nombres,
       apellido = this.Apellido,
       fechaPrescripcion = this.FechaPrescripcion,
       estadoReceta = this.EstadoReceta,
       nroAfiliado = this.NroAfiliado,
       nroRecetario = this.NroRecetario
    )
}
