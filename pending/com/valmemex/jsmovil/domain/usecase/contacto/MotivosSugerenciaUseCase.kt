/*
 * Fetches the suggestion reasons from the repository and takes the list out of its response
 * envelope. It returns either the repository's error or a Success holding the list.
 */
package com.valmemex.jsmovil.domain.usecase.contacto

import com.valmemex.contacto.sugerencia.entity.MotivoSugerenciaModel
import com.valmemex.contacto.sugerencia.repository.FakeSugerenciaRepository
import com.valmemex.contacto.sugerencia.repository.SugerenciaRepository
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class MotivosSugerenciaUseCase(var sugerenciaReposiroty: SugerenciaRepository, dispatcher: CoroutineDispatcher) : BaseCoroutinesUseCase<Unit, ArrayList<MotivoSugerenciaModel>>(dispatcher) {

    //Usa el repositorio de prueba en el hilo principal
    constructor() : this(FakeSugerenciaRepository(), Dispatchers.Main)

    override suspend fun execute(parameters: Unit): Result<ArrayList<MotivoSugerenciaModel>> {

        val respuestaMotivos = sugerenciaReposiroty.obtenerMotivos()

        // Returning here keeps the cast below from running on an error result.
        if (respuestaMotivos is Result.Error){
            return respuestaMotivos
        }

        // The nullable cast turns missing data into null, so a null envelope or a null modelo
        // gives Success(null). The list's type argument is not checked at runtime, while data of
        // another class throws ClassCastException.
        val motivoModel = (respuestaMotivos.getData() as RespuestaModel<ArrayList<MotivoSugerenciaModel>>?)?.modelo

        return Result.Success(motivoModel)
    }
}
