/*
 * Fetches the alta information for the signed-in account from ReintegrosRepository and returns
 * only its modelo. A missing idPersona returns a FatalError before the repository is called.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros

import android.content.res.Resources
import com.valmemex.common.entity.reintegros.ReintegrosInfoAltaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.Result.Error
import com.valmemex.jsmovil.domain.Result.Success
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import account.AccountManager
import kotlinx.coroutines.CoroutineDispatcher
import repository.ReintegrosRepository

class ObtenerInfoAltaReintegrosUseCase(
    private val reintegrosRepository: ReintegrosRepository,
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ReintegrosInfoAltaModel?>(dispatcher) {

    /**
     * The !! throws when no idPersona is stored.
     */
    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!

    override suspend fun execute(params: Unit): Result<ReintegrosInfoAltaModel?> {

        val personId: Int? = accountManager.idPersona()

        if(personId==null) {
            return Error.FatalError(Resources.NotFoundException())
        }

        val result = reintegrosRepository.obtenerInfoAlta()

        // An Error passes through unchanged. A Success is reduced to the modelo of its response
        // wrapper. Any other Result subtype is reported as a FatalError.
        return when (result) {
            is Error -> result
            is Success -> Success(result.data.modelo)
            else -> Result.Error.FatalError(Resources.NotFoundException())
        }

    }

}
