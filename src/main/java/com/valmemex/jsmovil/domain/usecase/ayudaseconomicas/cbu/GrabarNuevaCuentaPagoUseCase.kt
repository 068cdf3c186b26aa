/*
 * Sets the "IdPersona" entry of a caller-supplied string map to the person id from AccountManager,
 * then forwards the map to the economic-aid repository to save a new account. The repository's
 * result is returned unchanged. If no person id is available, it returns a fatal error and the
 * repository is never called.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.ayudaseconomicas.cbu.CbuModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import java.util.HashMap
import kotlinx.coroutines.CoroutineDispatcher
import repository.AyudaEconomicaRepository

class GrabarNuevaCuentaPagoUseCase(
    private val ayudaEconomicaRepository: AyudaEconomicaRepository,
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<HashMap<String, String>, RespuestaModel<CbuModelkt>>(dispatcher) {


    /**
     * The map is changed in place, so the caller's map still holds the added "IdPersona" entry
     * after this returns.
     */
    override suspend fun execute(parametro: HashMap<String, String>): Result<RespuestaModel<CbuModelkt>> {

        val idPersona: Int? = accountManager.idPersona()

        if (idPersona == null) {
            return Result.Error.FatalError(Resources.NotFoundException())
        }

        // This replaces any "IdPersona" the caller already put in the map, so the id from
        // AccountManager is the one that is sent.
        parametro["IdPersona"] = idPersona.toString()

        return ayudaEconomicaRepository.grabarNuevaCuenta(parametro)
    }
}
