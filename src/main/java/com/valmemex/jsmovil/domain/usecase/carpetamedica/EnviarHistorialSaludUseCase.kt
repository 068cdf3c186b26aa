/*
 * Sends a health-history record to the repository for the person the account manager reports.
 * execute fetches that id and writes it into the model twice, as a string in the CampoValor map
 * and as the IdPersonaPropietaria field, then forwards the model. With no id it returns a fatal
 * error built from Resources.NotFoundException, and nothing is sent.
 */
package com.valmemex.jsmovil.domain.usecase.carpetamedica

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.carpetamedica.EstadoActualAlmacenamientoModelkt
import com.valmemex.common.entity.carpetamedica.HistorialSaludEnvioModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.CarpetaMedicaRepository

class EnviarHistorialSaludUseCase constructor( val carpetaMedicaRepository: CarpetaMedicaRepository,
                                               var accountManager: AccountManager,
                                               coroutinesDispatcher: CoroutineDispatcher
) :
    BaseCoroutinesUseCase<HistorialSaludEnvioModel,RespuestaModel<EstadoActualAlmacenamientoModelkt>
        >(coroutinesDispatcher) {
    override suspend fun execute(model: HistorialSaludEnvioModel): Result<RespuestaModel<EstadoActualAlmacenamientoModelkt>> {
        val idPersonaPropietaria : Int? = accountManager.idPersona()
        return if(idPersonaPropietaria == null) {
            Result.Error.FatalError(exception = Resources.NotFoundException())
        }else{
            // obtener el valor de campo de valor y reemplazarlo por el idpersona
            model.CampoValor.put("IdPersonaPropietaria","${idPersonaPropietaria}")
            // The map entry and this field carry the same id: an id of 42 becomes "42" in
            // CampoValor and 42 here. The caller's model is modified in place.
            model.IdPersonaPropietaria = idPersonaPropietaria
            carpetaMedicaRepository.enviarHistorialSalud(model)
        }
    }
}
