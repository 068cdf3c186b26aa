/*
 * Retrieves the PermisoUsuarioHC data for the person the account manager reports. The only input
 * used is that person id, and the Any argument is not read. When the id is missing, execute
 * returns a fatal error wrapping Resources.NotFoundException. Otherwise it returns the
 * repository's result for that id unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.carpetamedica.PermisoUsuarioHCModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.CarpetaMedicaRepository

class ObtenerPermisoUsuarioHCUseCase constructor(val carpetaMedicaRepository: CarpetaMedicaRepository,
                                                 var accountManager: AccountManager,
                                                 coroutinesDispatcher: CoroutineDispatcher

                                                                                ) : BaseCoroutinesUseCase<Any, RespuestaModel<PermisoUsuarioHCModel>
            >(coroutinesDispatcher){
    override suspend fun execute(parameters: Any): Result<RespuestaModel<PermisoUsuarioHCModel>> {
        val  idPersonaPropietaria : Int? = accountManager.idPersona()
        // A null id stops the call before any repository work, so whenever no person id is known
        // the caller gets the fatal error.
        return if (idPersonaPropietaria == null ){
            Result.Error.FatalError(exception = Resources.NotFoundException())
        }else{
            return carpetaMedicaRepository.obtenerPermisoUsuarioHC(idPersonaPropietaria)
        }

    }
}
