/*
 * Uploads a person's photo through FotoRepository. It reads "idPersona", "idTipoFoto" and "foto"
 * from the params map and returns the repository's Exito flag.
 */
package com.valmemex.jsmovil.domain.usecase.perfil

import android.content.res.Resources
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.FotoRepository

class FotoUseCase(
    var fotoRepository: FotoRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Map<String, String>, Boolean>(dispatcher) {

    override suspend fun execute(params: Map<String, String>): Result<Boolean> {
        // Only a missing idPersona gives FatalError; a missing idTipoFoto or foto, or non-numeric
        // ids, throw rather than return an error.
        val idPersona = params["idPersona"] ?: return Result.Error.FatalError(Resources.NotFoundException())
        val resultado = fotoRepository.subirFoto(idPersona.toInt(), params["idTipoFoto"]!!.toInt(), params["foto"]!!)
        // Repository errors pass through as they are; a null Exito on success throws at the !!
        // below.
        when(resultado) {
            is Result.Error -> return resultado
            else -> {}
        }
        return Result.Success(resultado.getData()?.Exito!!)
    }
}
