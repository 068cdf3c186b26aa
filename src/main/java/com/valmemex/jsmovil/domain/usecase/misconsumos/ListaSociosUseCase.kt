/*
 * Fetches the list of active socios for the logged-in account. It only checks that a person id
 * exists, then reads the socio number and order number from accountManager.socio() and passes them
 * to obtenerListaSocios. The Modelo of a non-error response is cast to an ArrayList of
 * SocioActivoModelKotlin, while errors pass through.
 */
package com.valmemex.jsmovil.domain.usecase.misconsumos

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.misconsumos.SocioActivoModelKotlin
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.ListaSociosRepository

class ListaSociosUseCase(
    var listaSociosRepository: ListaSociosRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) :BaseCoroutinesUseCase<Unit, ArrayList<SocioActivoModelKotlin>>(dispatcher) {

    override suspend fun execute(parameters: Unit): Result<ArrayList<SocioActivoModelKotlin>> {
        var result: Result<Any?>

        // The person id is only checked for presence and is not sent to the repository.
        if (accountManager.idPersona() == null) return Result.Error.FatalError(Resources.NotFoundException())

        val rangoPaginas = accountManager.socio()
        // If socio() returns null or its first value is null, !! throws rather than returning an
        // error Result.
        val numeroSocio = rangoPaginas?.first!!
        val numeroOrden = rangoPaginas.second

        result = listaSociosRepository.obtenerListaSocios(numeroSocio, numeroOrden)


        if(result !is Result.Error){
            // The generic cast is not checked per element, so a wrong element type shows up only
            // when the items are read.
            result = Result.Success(
                (result.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?)?.Modelo as ArrayList<SocioActivoModelKotlin>
            )
        }

        return result as Result<ArrayList<SocioActivoModelKotlin>>
    }
}
