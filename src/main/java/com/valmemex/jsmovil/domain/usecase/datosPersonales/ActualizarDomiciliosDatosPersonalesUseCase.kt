/*
 * Sends a whole list of member addresses and returns the service's response envelope as it is.
 * Both idPersona and the account id from socio() must be non-null. If either is missing, a
 * FatalError wrapping Resources.NotFoundException is returned before the repository is called.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.datospersonales.domicilios.ActualizarDomicilioModel
import com.valmemex.common.entity.datospersonales.domicilios.DomicilioSocioModelKotlin
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ActualizarDomiciliosDatosPersonalesUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
): BaseCoroutinesUseCase<ArrayList<DomicilioSocioModelKotlin>,RespuestaModel<Any?>>(dispatcher){
    override suspend fun execute(
        parameters: ArrayList<DomicilioSocioModelKotlin>
    ): Result<RespuestaModel<Any?>> {
        val identificadoSocio = accountManager.idPersona()
        val idCuenta = accountManager.socio()?.first
        if (identificadoSocio == null || idCuenta == null) {
            return Result.Error.FatalError(
                Resources.NotFoundException())
        }
        // toList() gives the model its own list, so later adds or removes on the caller's
        // ArrayList do not change what is sent.
        val actualizarDomicilioModel= ActualizarDomicilioModel(idCuenta.toString(), identificadoSocio.toString(),parameters.toList())
        val result = datosPersonalesRepository.actualizarDomicilios(actualizarDomicilioModel)
        // The envelope is not inspected, so a response reporting failure still comes back as
        // Success. A null payload throws at !!.
        return if (result !is Result.Error) Result.Success(result.getData()!!) else result
    }
}
