/*
 * Fetches the reported records with caps for the signed-in person. It reads the person id from the
 * account manager and asks the socios repository for that id's list. It then unwraps the service
 * response's Modelo into the returned ArrayList.
 */
package com.valmemex.jsmovil.domain.usecase.misconsumos

import account.AccountManager

import android.content.res.Resources

import com.valmemex.common.entity.misconsumos.AntecedenteInformadoConTopeModelKotlin
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.jsmovil.domain.usecase.RegenerarTokenUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

import java.util.ArrayList

import kotlinx.coroutines.CoroutineDispatcher

import repository.ListaSociosRepository

class TopesUseCase(
    var listaSociosRepository: ListaSociosRepository,
    var regenerarTokenUseCase: RegenerarTokenUseCase,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<AntecedenteInformadoConTopeModelKotlin>>(dispatcher) {

    override suspend fun execute(p: Unit): Result<ArrayList<AntecedenteInformadoConTopeModelKotlin>> {
        // With no person id the repository is never called, and the result is a FatalError that
        // wraps Resources.NotFoundException.
        val userId = accountManager.idPersona()
            ?: return Result.Error.FatalError(Resources.NotFoundException())
        val dataResponsePrestadores = listaSociosRepository.getListaSocios(userId)

        if (dataResponsePrestadores is Result.Error) {
            return dataResponsePrestadores
        }
        // The response data is read as a RespuestaServicioObjeto, and its Modelo holds the list
        // that the service returns.
        val prestadoresResult =
            (dataResponsePrestadores.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?)?.Modelo
        return Result.Success((prestadoresResult as ArrayList<AntecedenteInformadoConTopeModelKotlin>?)!!)

    }


}
