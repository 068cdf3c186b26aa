/*
 * Fetches the medical-folder documents for the person the account manager reports. The caller
 * supplies a query map, and execute adds the person id to that same map before passing it to the
 * repository, returning the repository's result. If the account manager yields no id, a fatal
 * error is returned and the repository is not queried.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.carpetamedica.CarpetaMedicaModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.CarpetaMedicaRepository
import java.util.HashMap

class ObtenerDocumentosUseCase constructor(  private val carpetaMedicaRepository: CarpetaMedicaRepository,
                                             private val accountManager: AccountManager,
                                             coroutinesDispatcher: CoroutineDispatcher
) :
    BaseCoroutinesUseCase<HashMap<String,String>,RespuestaModel<CarpetaMedicaModelkt>
        >(coroutinesDispatcher) {
    override suspend fun execute(parameters: HashMap<String, String>): Result<RespuestaModel<CarpetaMedicaModelkt>> {
        val idPersonaPropietaria: Int? = accountManager.idPersona()
        return if (idPersonaPropietaria == null) {
            Result.Error.FatalError(exception = Resources.NotFoundException())
        } else {
            // The id is stored as text under "idPersonaPropietaria", replacing any entry with that
            // key in the caller's map.
            parameters.put("idPersonaPropietaria", "${idPersonaPropietaria}")
            carpetaMedicaRepository.obtenerDocumentos(parameters)
        }
    }
}
