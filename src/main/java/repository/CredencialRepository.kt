/*
 * Fetches a token for a professional consultation, keyed by person id and member order.
 */
package repository

import com.valmemex.common.entity.TokenConsultaProfesionalModel
import com.valmemex.jsmovil.domain.Result

interface CredencialRepository {
    suspend fun obtenerTokenConsultaProfesional(idPersona: Int, ordenSocio: Int): Result<TokenConsultaProfesionalModel>
}
