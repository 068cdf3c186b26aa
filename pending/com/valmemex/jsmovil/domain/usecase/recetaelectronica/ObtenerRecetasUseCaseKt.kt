package com.valmemex.jsmovil.domain.usecase.recetaelectronica

import com.valmemex.common.entity.recetaelectronica.RecetaModel
import recetasui.RecetaUi

/**
 * Copies seven summary fields one to one and keeps the name idRecetaJs, unlike the detail mapping.
 */
fun RecetaModel.toRecetaModelUi(): RecetaUi {
    return RecetaUi(
       idRecetaJs = this.idRecetaJs,
       nombres = this.nombres,
       apellido = this.apellido,
       fechaPrescripcion = this.fechaPrescripcion,
       estadoReceta = this.estadoReceta,
       nroAfiliado = this.nroAfiliado,
       nroRecetario = this.nroRecetario
    )
}
