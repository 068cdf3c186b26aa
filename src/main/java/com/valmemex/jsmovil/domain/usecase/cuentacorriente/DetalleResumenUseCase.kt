/*
 * Fetches the detail lines of one statement and unwraps them from the service's response envelope.
 * execute passes the four values from DetalleResumenParams to the repository, returns any
 * Result.Error unchanged, and otherwise takes the Modelo of the RespuestaServicioObjeto payload as
 * a list of DetalleCuentaCorrienteModel. The dispatcher is only handed to BaseCoroutinesUseCase.
 */
package com.valmemex.jsmovil.domain.usecase.cuentacorriente

import com.valmemex.common.entity.cuentacorriente.DetalleCuentaCorrienteModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import params.DetalleResumenParams
import repository.CuentaCorrienteRepository

class DetalleResumenUseCase constructor(
    var cuentaCorrienteRepository: CuentaCorrienteRepository,
    var dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<DetalleResumenParams, ArrayList<DetalleCuentaCorrienteModel>>(dispatcher) {

    override suspend fun execute(parameters: DetalleResumenParams): Result<ArrayList<DetalleCuentaCorrienteModel>> {
        // The arguments are positional, so idCuenta, idSocio, anio and mes must stay in the order
        // of getDetalleResumen's parameters.
        val result = cuentaCorrienteRepository.getDetalleResumen(
            parameters.idCuenta(),
            parameters.idSocio(),
            parameters.anio(),
            parameters.mes()
        )
        if (result is Result.Error) {
            return result
        }
        // The list cast is unchecked for its element type, so wrong elements only fail when read.
        // A null payload or a null Modelo reaches !! and throws NullPointerException instead of
        // returning an Error.
        val data = result.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?
        val list = data?.Modelo as ArrayList<DetalleCuentaCorrienteModel>?
        return Result.Success(list!!)
    }
}
