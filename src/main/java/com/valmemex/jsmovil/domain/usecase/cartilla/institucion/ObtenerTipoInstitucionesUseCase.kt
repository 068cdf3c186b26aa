package com.valmemex.jsmovil.domain.usecase.cartilla.institucion

import com.valmemex.common.entity.institucion.TipoInstitucionModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.InstitucionRepository

class ObtenerTipoInstitucionesUseCase(var tipoInstitucionRepository: InstitucionRepository, var dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<Unit, ArrayList<TipoInstitucionModel>>(dispatcher) {
    /**
     * Repository errors are returned unchanged. A null response or a null modelo gives Success
     * with an empty list, so the caller always gets a list on success.
     */
    override suspend fun execute(parameters: Unit): Result<ArrayList<TipoInstitucionModel>> {
        val result = tipoInstitucionRepository.obtenerTipoInstituciones()
        //retornar el error
        if (result is Result.Error) return result
        //acceder al modelo de respuesta de red para convertir el entity en modelo de la capa de dominio
        return Result.Success((result.getData() as RespuestaModel<*>?)?.modelo as ArrayList<TipoInstitucionModel>? ?: ArrayList(0))
    }
}
