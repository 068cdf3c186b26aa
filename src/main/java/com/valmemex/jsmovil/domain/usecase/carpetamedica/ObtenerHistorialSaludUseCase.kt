/*
 * Loads the health history, which needs two values from the account manager: the person id and the
 * pair returned by socio(). Both must be present. If either is null, execute returns a fatal error
 * wrapping Resources.NotFoundException without calling the repository. Otherwise it returns the
 * repository's result as is.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.carpetamedica.HistorialSaludModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.CarpetaMedicaRepository

class ObtenerHistorialSaludUseCase constructor(   val carpetaMedicaRepository: CarpetaMedicaRepository,
                                                  var accountManager: AccountManager,
                                                  coroutinesDispatcher: CoroutineDispatcher
) :
    BaseCoroutinesUseCase<Any, RespuestaModel<HistorialSaludModelkt>
            >(coroutinesDispatcher){

    override suspend fun execute(p: Any): Result<RespuestaModel<HistorialSaludModelkt>>{
        val idPersonaPropietaria: Int? = accountManager.idPersona()
        val idPair: Pair<Int, Int>? = accountManager.socio()
        return if (idPersonaPropietaria == null ||  idPair == null){
            Result.Error.FatalError(exception = Resources.NotFoundException())
        }else{
            // The pair's values are passed in order, first then second, followed by the person id.
            // The argument p is never read.
            return carpetaMedicaRepository.obtenerHistorialSalud(idPair.first, idPair.second, idPersonaPropietaria)
        }
    }


}
