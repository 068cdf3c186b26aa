/*
 * Fetches the ReintegrosModel list for the signed-in account, using the pair from
 * AccountManager.socio() as mes and anio, and returns the list without its RespuestaModel wrapper.
 * All three values must be present, otherwise a FatalError is returned before any repository call.
 * Repository errors pass through unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros

import android.content.res.Resources
import com.valmemex.common.entity.reintegros.ReintegrosModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.Result.Error
import com.valmemex.jsmovil.domain.Result.Success
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import account.AccountManager
import kotlinx.coroutines.CoroutineDispatcher
import repository.ReintegrosRepository

class ObtenerReintegrosUseCase(
    private val reintegrosRepository: ReintegrosRepository,
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<ReintegrosModel>?>(dispatcher) {

    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!

    override suspend fun execute(params: Unit): Result<ArrayList<ReintegrosModel>?> {

        val personId: Int? = accountManager.idPersona()

        // socio() is read once per field. Both values are null when no session is stored.
        val mes: Int? = accountManager.socio()?.first
        val anio: Int? = accountManager.socio()?.second

        // One missing value is enough: a stored idPersona with a null socio() still yields a
        // FatalError.
        if(personId==null || mes==null || anio==null) {
            return Error.FatalError(Resources.NotFoundException())
        }


        // mes, anio and personId are all present here and are sent as text.
        val result = reintegrosRepository.obtenerReintegros(
            mes.toString(),
            anio.toString(),
            personId.toString())

        // A null response, or a null modelo, becomes Success(null) and not an error.
        return when (result) {
            is Error -> result
            else -> Success(result.getData<RespuestaModel<ArrayList<ReintegrosModel>>>()?.modelo)
        }

  }

}
