package com.valmemex.jsmovil.domain.usecase.recetaelectronica

import com.valmemex.common.entity.recetaelectronica.DetalleRecetaModel
import recetasui.DetalleRecetaUi

/**
 * Copies each field one to one, except idRecetaJs, which becomes idPrescripcion in the UI model.
 */
fun DetalleRecetaModel.toDetalleRecetaModelUi(): DetalleRecetaUi {
    return DetalleRecetaUi(
        idPrescripcion = this.idRecetaJs,
        apellido = this.apellido,
        dni = this.dni,
        nombres = this.nombres,
        nroAfiliado = this.nroAfiliado,
        fechaPrescripcion = this.fechaPrescripcion,
        nroRecetario = this.nroRecetario,
        medico = this.medico,
        medicamentos = this.medicamentos,
        observaciones = this.observaciones,
        prestador = this.prestador,
        estadoReceta = this.estadoReceta,
        urlPreserfar = this.urlPreserfar
    )
}
