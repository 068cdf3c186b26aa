/*
 * Loads debt concepts from DeudasRepository and unwraps the list carried in the Modelo field of
 * the service response.
 */
package com.valmemex.jsmovil.domain.usecase.autogestiondeuda

import com.valmemex.common.entity.ConceptoDeudaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import kotlinx.coroutines.CoroutineDispatcher
import repository.DeudasRepository

class ConsultarConceptosDeudaUseCase(
    var deudasRepository: DeudasRepository, var dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<ConceptoDeudaModel>>(dispatcher) {
    companion object {
        val TAG = ConsultarConceptosDeudaUseCase::class.simpleName
    }

    override suspend fun execute(params: Unit): Result<ArrayList<ConceptoDeudaModel>> {
        var result: Result<Any?> = deudasRepository.consultarConceptosDeuda()
        // Errors are returned as they are; every other outcome, Warning included, is read as data.
        if (result is Result.Error) return result
        // There is no empty-list fallback here, unlike the payment-slip case: a null data object
        // or a null Modelo makes the non-null assertion throw.
        result = Result.Success((result.getData() as RespuestaServicioObjeto<ArrayList<ConceptoDeudaModel>>?)?.Modelo!!)
        return result
    }
}
