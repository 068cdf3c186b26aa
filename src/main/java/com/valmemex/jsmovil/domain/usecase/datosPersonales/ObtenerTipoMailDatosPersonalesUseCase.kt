/*
 * Loads the list of email contact types without using any account data. A successful response with
 * no modelo becomes Success of an empty list, so the returned list is never null.
 */
package com.valmemex.jsmovil.domain.usecase.datosPersonales

import com.valmemex.common.entity.datospersonales.TipoContactoTelefonoModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.DatosPersonalesRepository

class ObtenerTipoMailDatosPersonalesUseCase(
    var datosPersonalesRepository: DatosPersonalesRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, ArrayList<TipoContactoTelefonoModel>>(dispatcher) {

    override suspend fun execute(parameters: Unit): Result<ArrayList<TipoContactoTelefonoModel>> {
        var datosPersonalesModel:ArrayList<TipoContactoTelefonoModel>
        val datosPersonales= datosPersonalesRepository.getTiposMail()
        if(datosPersonales !is Result.Error){
            // The let branch returns the repository's own list; the run branch is taken only when
            // modelo is null.
            datosPersonales.getData()?.modelo?.let {
                datosPersonalesModel = it
                return Result.Success(datosPersonalesModel)
            }?: run {
                // Sin modelo se devuelve una lista vacía
                return Result.Success(arrayListOf())
            }
        }
        // Reached only for an Error, which is returned unchanged.
        return datosPersonales
    }
}
