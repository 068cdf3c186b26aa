/*
 * Loads one page of consumption records for a socio of the logged-in person. The caller passes the
 * socio number, order number, page size and current page in a map under fixed keys. These values
 * and the person id go to obtenerConsumos. A non-error response is unwrapped into
 * ConsumosSocioModelKotlin, and repository errors are returned as they are.
 */
package com.valmemex.jsmovil.domain.usecase.misconsumos

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.misconsumos.ConsumosSocioModelKotlin
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.ListaSociosRepository

class ConsumosUseCase(
    var listaSociosRepository: ListaSociosRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<Map<String, Int>, ConsumosSocioModelKotlin >(dispatcher) {

    override suspend fun execute(parameters: Map<String, Int>): Result<ConsumosSocioModelKotlin> {
        var result: Result<Any?>

        // A logged-in user is required; the person id comes from the logged-in account
        val idPersona = accountManager.idPersona()?.toInt()
            ?: return Result.Error.FatalError(Resources.NotFoundException())
        // All four keys must be present, and the page-size key is spelled "tamaniopagina" in
        // lowercase. A missing key throws from !! instead of returning an error Result.
        val numeroSocio = parameters["numeroSocio"]!!
        val numeroOrden = parameters["numeroOrden"]!!
        val tamanioPagina = parameters["tamaniopagina"]!!
        val paginaActual = parameters["paginaActual"]!!

        result = listaSociosRepository.obtenerConsumos(idPersona, numeroSocio, numeroOrden,tamanioPagina,paginaActual)

        if(result !is Result.Error) {
            // The cast is to a non-null type, so null data or a null Modelo throws here instead of
            // giving an error Result.
            result = Result.Success(
                (result.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?)?.Modelo as ConsumosSocioModelKotlin
            )
        }

        // The unchecked cast retypes the Result<Any?> built above. On the error branch, the
        // repository's Error passes through untouched.
        return result as Result<ConsumosSocioModelKotlin>
    }
}
