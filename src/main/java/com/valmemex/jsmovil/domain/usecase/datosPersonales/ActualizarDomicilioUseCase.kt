/*
 * Sends one edited address for the logged-in member and reports whether the service accepted it.
 * execute copies the fields of OpcionMerlinModel into a DomicilioSocioModelKotlin and wraps it in
 * an ActualizarDomicilioModel with the account id from socio() and the idPersona value. It returns
 * the envelope's Exito flag. A Result.Error from the repository is returned unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.datospersonales.domicilios.ActualizarDomicilioModel
import com.valmemex.common.entity.datospersonales.domicilios.DomicilioSocioModelKotlin
import com.valmemex.common.entity.datospersonales.domicilios.OpcionMerlinModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ActualizarDomicilioUseCase(var datosPersonalesRepository: DatosPersonalesRepository,
                                 var accountManager: AccountManager,
                                 dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<OpcionMerlinModel,Boolean>(dispatcher) {

    override suspend fun execute(parameters: OpcionMerlinModel):Result<Boolean>{
        // Without a value from idPersona() nothing is sent, and a FatalError wrapping
        // Resources.NotFoundException is returned.
        val identificadorSocio = accountManager.idPersona() ?: return Result.Error.FatalError(Resources.NotFoundException())

        // The constructor is positional, so each OpcionMerlinModel value must sit in the slot of
        // the matching DomicilioSocioModelKotlin parameter. Only street, id, number, latitude,
        // longitude and the two cross streets come from the input; every other slot is null.
        val domicilioSocioModelKotlin = DomicilioSocioModelKotlin(
            null,
            null,
            null,
            parameters.Calle,
            null,
            null,
            parameters.Id,
            null,
            parameters.Numero,
            null,
            null,
            null,
            null,
            null,
            parameters.Latitud,
            parameters.Longitud,
            parameters.EntreCalle1,
            parameters.EntreCalle2,
            null
        )

        // String templating turns a null from socio() into the text "null", so this
        // field is never rejected here.
        var actualizarDomicilioModel = ActualizarDomicilioModel(
            "${accountManager.socio()?.first}",
            identificadorSocio.toString(),
            listOf(domicilioSocioModelKotlin)
        )
        // A single-element list is sent, so this call carries only the one address built above.
        val result = datosPersonalesRepository.actualizarDomicilio(actualizarDomicilioModel)
        if (result is Result.Error) {
            return result
        }
        // Only Exito is read and Modelo is ignored. A null payload or a null Exito makes !! throw
        // NullPointerException rather than return an Error.
        val data: RespuestaServicioModel? = result.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?
        val exito = data?.Exito
        return Result.Success(exito!!)
    }


}
