/*
 * Per-period summary with year, month, Float amount and settled flag; its state reuses
 * EstadoSolicitudModel.
 */
package com.valmemex.common.entity.cuentacorriente

import com.valmemex.common.entity.gestionsolicitudes.EstadoSolicitudModel

class ResumenCuentaCorrienteModel (
    var Anio: Int,
    var Mes: String,
    var IdMes: Int,
    var EstadoCuentaCorriente: EstadoSolicitudModel,
    var Importe: Float,
    var Saldado: Boolean
)
