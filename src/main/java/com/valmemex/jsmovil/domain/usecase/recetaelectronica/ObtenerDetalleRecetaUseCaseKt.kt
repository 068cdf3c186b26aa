/*
 * Maps a DetalleRecetaModel field by field into the DetalleRecetaUi returned by
 * ObtenerDetalleRecetaUseCase.
 */
package com.valmemex.jsmovil.domain.usecase.recetaelectronica

import com.valmemex.common.entity.recetaelectronica.DetalleRecetaModel
import recetasui.DetalleRecetaUi

fun DetalleRecetaModel.toDetalleRecetaModelUi(): DetalleRecetaUi {
    // Every value is copied unchanged and only the names differ. For example, IdRecetaJs lands in
    // idPrescripcion and UrlPreserfar lands in urlPreserfar.
    return DetalleRecetaUi(
        idPrescripcion = this.IdRecetaJs,
        apellido = this.Apellido,
        dni = this.Dni,
        nombres = this.Nombres,
        nroAfiliado = this.NroAfiliado,
        fechaPrescripcion = this.FechaPrescripcion,
        nroRecetario = this.NroRecetario,
        medico = this.Medico,
        medicamentos = this.Medicamentos,
        observaciones = this.Observaciones,
        prestador = this.Prestador,
        estadoReceta = this.EstadoReceta,
        urlPreserfar = this.UrlPreserfar
    )
}
