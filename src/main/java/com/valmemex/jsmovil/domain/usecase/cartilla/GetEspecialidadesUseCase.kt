package com.valmemex.jsmovil.domain.usecase.cartilla

import com.valmemex.common.entity.EspecialidadModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.EspecialidadRepository

class GetEspecialidadesUseCase(private var especialidadRepository: EspecialidadRepository, dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<Unit, ArrayList<EspecialidadModel>>(dispatcher) {
    /**
     * The repository's error result is returned unchanged. Unlike the institution use cases, the
     * list here is read from the Modelo field of a RespuestaServicioObjeto rather than from
     * RespuestaModel.modelo.
     */
    override suspend fun execute(parameters: Unit): Result<ArrayList<EspecialidadModel>> {
        val result = especialidadRepository.obtenerEspecialidades()
        //retornar el error
        if (result is Result.Error) return result
        //acceder al modelo de respuesta de red para convertir el entity en modelo de la capa de dominio
        val lista = (result.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?)?.Modelo as ArrayList<EspecialidadModel>?
        return Result.Success(lista!!)
    }
}
