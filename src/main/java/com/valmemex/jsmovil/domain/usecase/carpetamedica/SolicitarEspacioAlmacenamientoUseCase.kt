/*
 * Asks the repository for storage space in the medical folder for the person the account manager
 * reports, and returns the storage state the repository sends back. The Any argument is not read,
 * so the person id is the only input. A missing id yields a fatal error wrapping
 * Resources.NotFoundException, and no repository call is made.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.carpetamedica.EstadoActualAlmacenamientoModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.CarpetaMedicaRepository

class SolicitarEspacioAlmacenamientoUseCase constructor(  private val carpetaMedicaRepository: CarpetaMedicaRepository,
                                                          private val accountManager: AccountManager,
                                                          coroutinesDispatcher: CoroutineDispatcher
) :
    BaseCoroutinesUseCase<Any, RespuestaModel<EstadoActualAlmacenamientoModelkt>
        >(coroutinesDispatcher){
    override suspend fun execute(parameters: Any): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>> {
        val idPersonaPropietaria: Int? = accountManager.idPersona()

        return if (idPersonaPropietaria == null) {
            Result.Error.FatalError(exception = Resources.NotFoundException())
        } else {
            // The id goes to the repository as an Int, unlike the map-based use cases, which turn
            // it into text first.
            carpetaMedicaRepository.solicitarEspacioAlmacenamiento(idPersonaPropietaria)
        }
    }


}
