/*
 * Passes an OpcionMerlinModel straight to the repository to fetch a list of matching
 * OpcionMerlinModel options. It unwraps any non-error result into Success and returns errors
 * exactly as the repository produced them.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import account.AccountManager
import com.valmemex.common.entity.datospersonales.domicilios.OpcionMerlinModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.jsmovil.domain.usecase.RegenerarTokenUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class MerlinUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    var regenerarTokenUseCase: RegenerarTokenUseCase,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<OpcionMerlinModel, RespuestaModel<ArrayList<OpcionMerlinModel>>>(dispatcher) {

    /**
     * No check is made on param before the repository call, and execute reads nothing from
     * AccountManager.
     */
    override suspend fun execute(
        param: OpcionMerlinModel): Result<RespuestaModel<ArrayList<OpcionMerlinModel>>> =
        when (val result = datosPersonalesRepository.obtenerOpcionesMerlin(param)) {
            !is Result.Error -> {
                // If a non-error result carries null data, the !! throws NullPointerException
                // rather than yielding an error Result.
                result.getData()?.let { respuesta ->
                    Result.Success(respuesta)
                }!!
            }
            else -> result
        }
}
