package com.valmemex.contacto.sugerencia.repository

import com.valmemex.contacto.sugerencia.entity.MotivoSugerenciaModel
import com.valmemex.contacto.sugerencia.entity.SugerenciaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel

/**
 * Implementación falsa que siempre devuelve un error fatal
 */
class FakeSugerenciaRepository : SugerenciaRepository {
    /**
     * The model is never read. Every send returns FatalError, so a caller wired to this repository
     * always takes its error path.
     */
    override suspend fun enviarSugerencia(model: SugerenciaModel): Result<RespuestaModel<Any>> {
        //Este repositorio no debe nunca usarse en un caso normal
        return Result.Error.FatalError(Exception("No se puede usar este repositorio fake"))
    }

    /**
     * This also returns FatalError on every call, so no list of reasons is ever produced.
     */
    override suspend fun obtenerMotivos(): Result<RespuestaModel<ArrayList<MotivoSugerenciaModel>>> {
        return Result.Error.FatalError(Exception("No se puede usar este repositorio fake"))
    }
}
