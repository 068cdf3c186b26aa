/*
 * Fetches a person's professional consultation token from CredencialRepository. It reads
 * "idPersona" and "ordenSocio" from the params map as integer text and returns the repository's
 * result as it is.
 */
package com.valmemex.jsmovil.domain.usecase.perfil

import android.content.res.Resources
import com.valmemex.common.entity.TokenConsultaProfesionalModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.CredencialRepository

class GetDatosQrUseCase(
    var credencialRepository: CredencialRepository,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Map<String, String>, TokenConsultaProfesionalModel>(dispatcher)  {

    override suspend fun execute(params: Map<String, String>): Result<TokenConsultaProfesionalModel> {
        // Only a missing idPersona becomes a FatalError result; a missing ordenSocio or a
        // non-numeric value throws.
        val idPersona = params["idPersona"] ?: return Result.Error.FatalError(Resources.NotFoundException())

        return credencialRepository.obtenerTokenConsultaProfesional(idPersona.toInt(), params["ordenSocio"]?.toInt()!!)
    }
}
