/*
 * Deletes a person's photo through FotoRepository. It reads "idPersona" and "idTipoFoto" from the
 * params map as integer text and returns the repository's Exito flag.
 */
package com.valmemex.jsmovil.domain.usecase.perfil

import android.content.res.Resources
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.FotoRepository

class BorrarFotoUseCase(
    var fotoRepository: FotoRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Map<String, String>, Boolean>(dispatcher) {

    override suspend fun execute(params: Map<String, String>): Result<Boolean> {
        // A missing idPersona returns FatalError; a non-numeric id or a missing idTipoFoto throws
        // instead of returning an error.
        val idPersona = params["idPersona"] ?: return Result.Error.FatalError(Resources.NotFoundException())
        val resultado = fotoRepository.borrarFoto(idPersona.toInt(), params["idTipoFoto"]!!.toInt())
        // Repository errors are returned unchanged; on success a null Exito throws at the !!
        // below.
        when(resultado) {
            is Result.Error -> return resultado
            else -> {}
        }
        return Result.Success(resultado.getData()?.Exito!!)
    }
}
