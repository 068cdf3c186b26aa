/*
 * Fetches the logged-in person's purchases from the repository and unwraps the service response
 * into a ComprasComerciosModelKotlin. The person id is read first. A missing id or a response with
 * no model gives a FatalError wrapping Resources.NotFoundException, while repository errors are
 * returned unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras

import al.AccountManager
import android.content.res.Resources
import com.valmemex.common.entity.miscompras.ComprasComerciosModelKotlin
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import nh.MisComprasRepository

class InfoMisComprasUseCase(
    var misComprasRepository: MisComprasRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
):BaseCoroutinesUseCase<Unit, ComprasComerciosModelKotlin>(dispatcher) {
    override suspend fun execute(parameters: Unit): Result<ComprasComerciosModelKotlin> {
        var result: Result<ComprasComerciosModelKotlin>

        // Without a person id the repository is never called.
        val idPersona = accountManager.idPersona() ?: return Result.Error.FatalError(Resources.NotFoundException())

        result = misComprasRepository.obtenerMisCompras(idPersona)

        if(result !is Result.Error){
            // The elvis return leaves execute directly, so null data or a null Modelo yields
            // FatalError(NotFoundException) rather than a Success holding null.
            result = Result.Success(
                (result.getData() as RespuestaServicioModel.RespuestaServicioObjeto?)?.Modelo as ComprasComerciosModelKotlin?
                    ?: return Result.Error.FatalError(Resources.NotFoundException())
            )
        }
        return result
    }
}
