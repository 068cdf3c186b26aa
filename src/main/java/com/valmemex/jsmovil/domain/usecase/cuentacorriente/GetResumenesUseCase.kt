/*
 * Asks the repository for statements, with the Int given as cantidad, and unwraps the list of
 * CuentaCorrienteModel from the response envelope. A Result.Error is returned unchanged, and a
 * success is cast the same way as in the detail use case.
 */
package com.valmemex.jsmovil.domain.usecase.cuentacorriente

import com.valmemex.common.entity.cuentacorriente.CuentaCorrienteModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.CuentaCorrienteRepository

class GetResumenesUseCase constructor(
    private var cuentaCorrienteRepository: CuentaCorrienteRepository,
    var dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<Int, ArrayList<CuentaCorrienteModel>>(dispatcher) {

    override suspend fun execute(cantidad: Int): Result<ArrayList<CuentaCorrienteModel>>{
        val result = cuentaCorrienteRepository.getResumenes(cantidad)
        if (result is Result.Error) {
            return result
        }
        // A null payload or a null Modelo makes !! throw NullPointerException. The element type is
        // not checked by this cast.
        val data = result.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?
        val list = data?.Modelo as ArrayList<CuentaCorrienteModel>?
        return Result.Success(list!!)
    }
}
