/*
 * Fetches LocalidadProvinciaModel entries for a numeric id through ProvinciasRepository, returning
 * a repository Error unchanged and otherwise unwrapping Modelo from a RespuestaServicioObjeto.
 */
package com.valmemex.jsmovil.domain.usecase.domicilio

import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import kotlinx.coroutines.CoroutineDispatcher
import repository.ProvinciasRepository

class GetProvinciasUseCase(
    var provinciasRepository: ProvinciasRepository,
    dispatcher: CoroutineDispatcher,
) : BaseCoroutinesUseCase<Int, ArrayList<LocalidadProvinciaModel>>(dispatcher) {

    override suspend fun execute(id: Int): Result<ArrayList<LocalidadProvinciaModel>> {
        // The id goes to the repository as given; how it is interpreted is up to getProvincias.
        val resultSvc = provinciasRepository.getProvincias(id)

        if(resultSvc is Result.Error)
            return resultSvc

        // Modelo is cast to an ArrayList, which fails with a ClassCastException for any other
        // type, and !! throws when it is null.
        val respuestaModel = resultSvc.getData() as RespuestaServicioModel.RespuestaServicioObjeto<*>?
        return Result.Success((respuestaModel?.Modelo as ArrayList<LocalidadProvinciaModel>?)!!)
    }
}
