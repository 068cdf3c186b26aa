/*
 * Loads authorization requests, refusing to call AutorizacionesRepository when AccountManager has
 * no idPersona. A repository error becomes a FatalError around a bare Exception. On success the
 * modelo list is returned as is, possibly null, which the nullable result type allows.
 */
package com.valmemex.jsmovil.domain.usecase.autorizaciones

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.AutorizacionesRepository

class ObtenerAutorizacionesUseCase(private val autorizacionesRepository: AutorizacionesRepository,
                                private val accountManager: AccountManager,
                                dispatcher: CoroutineDispatcher) :
    BaseCoroutinesUseCase<Unit, ArrayList<AutorizacionSolicitudModelKT>?>(dispatcher) {

    /**
     * Throws NullPointerException through !! when no idPersona is set; execute checks the same
     * condition and returns an error instead.
     */
    fun obtenerIdPersonaUsuarioActual(): Int {
        return accountManager.idPersona()!!
    }

    override suspend fun execute(parameters: Unit): Result<ArrayList<AutorizacionSolicitudModelKT>?> {
        if (accountManager.idPersona() == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        // No person id is passed to the repository; idPersona only gates this call.
        val autorizaciones = autorizacionesRepository.obtenerSolicitudAutorizaciones()
        when(autorizaciones){
            is Result.Error -> return Result.Error.FatalError(Exception())
            else -> return Result.Success(autorizaciones.getData()?.modelo)
        }
    }

}
