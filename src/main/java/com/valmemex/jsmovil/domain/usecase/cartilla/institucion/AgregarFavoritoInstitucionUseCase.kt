package com.valmemex.jsmovil.domain.usecase.cartilla.institucion

import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.InstitucionRepository

class AgregarFavoritoInstitucionUseCase(
    var institucionRepository: InstitucionRepository,
    var dispatcher: CoroutineDispatcher
) :
    BaseCoroutinesUseCase<Map<String, String>, Any?>(dispatcher) {
    /**
     * The parameter map goes to the repository as is, and any error result is returned unchanged.
     */
    override suspend fun execute(parameters: Map<String, String>): Result<Any?> {
        val respuesta = institucionRepository.agregarFavorito(parameters)
        //retornar el error
        if (respuesta is Result.Error) return respuesta
        //acceder al modelo de respuesta de red para convertir el entity en modelo de la capa de dominio
        val modelo = (respuesta.getData() as RespuestaModel<*>?)?.modelo
        // A null response or a null modelo still ends up as Success(null), so callers must accept
        // null as a successful outcome.
        return Result.Success(modelo)
    }
}
