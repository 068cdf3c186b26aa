/*
 * Fetches the annual summary periods, as a list of Int, for the signed-in account and returns the
 * list on its own, without the RespuestaModel wrapper. It returns a FatalError, without calling
 * the repository, when AccountManager has no idPersona.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros

import android.content.res.Resources
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.Result.Error
import com.valmemex.jsmovil.domain.Result.Success
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import account.AccountManager
import kotlinx.coroutines.CoroutineDispatcher
import repository.ReintegrosRepository

class ObtenerPeriodosResumenAnualUseCase(
    private val reintegrosRepository: ReintegrosRepository,
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<Int>?>(dispatcher) {

    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!

    override suspend fun execute(params: Unit): Result<ArrayList<Int>?> {

        val personId: Int? = accountManager.idPersona()

        if(personId==null) {
            return Error.FatalError(Resources.NotFoundException())
        }

        // Only an Error is passed through. Any other result is read as
        // RespuestaModel<ArrayList<Int>>, and a null response gives Success(null) through the safe
        // call.
        return when (val result = reintegrosRepository.obtenerPeriodosResumenAnual()) {
           is Error -> result
            else -> Success(result.getData<RespuestaModel<ArrayList<Int>>>()?.modelo)
        }
    }

}
