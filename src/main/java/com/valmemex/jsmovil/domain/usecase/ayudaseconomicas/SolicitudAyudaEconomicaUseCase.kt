/*
 * Submits an economic aid request built from the caller's data, with the person id and branch id
 * replaced by the logged-in account's values. The repository's result, error or success, is
 * returned to the caller without change.
 */
package com.valmemex.jsmovil.domain.usecase.ayudaseconomicas

import account.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.ayudaseconomicas.AyudaEconomicaModelkt
import com.valmemex.common.entity.ayudaseconomicas.SolicitudAyudaEconomicaModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.AyudaEconomicaRepository

class SolicitudAyudaEconomicaUseCase (private val ayudaEconomicaRepository: AyudaEconomicaRepository, private val accountManager: AccountManager, dispatcher: CoroutineDispatcher): BaseCoroutinesUseCase<SolicitudAyudaEconomicaModelkt, RespuestaModel<AyudaEconomicaModelkt>>(dispatcher){
    override suspend fun execute(params: SolicitudAyudaEconomicaModelkt): Result<RespuestaModel<AyudaEconomicaModelkt>> {
        val id = accountManager.idPersona()
        // The branch id is the first element of the pair returned by socio().
        val idSucursal = accountManager.socio()?.first
        // Both ids must be present; if either is missing, nothing is sent and a not-found error is
        // returned.
        if (id == null || idSucursal == null ) return Result.Error.FatalError(Resources.NotFoundException())

        // Rebuild the request with the values taken from the logged-in account
        val nuevoParams = SolicitudAyudaEconomicaModelkt(params.CantidadCuotas, params.Dni, params.IdCuentaPago, params.IdDestino, id, params.IdSolicitudAmpliacion, params.Monto, idSucursal)
        return ayudaEconomicaRepository.solicitarAyuda(nuevoParams)
    }
}
