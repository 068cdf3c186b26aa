/*
 * A suspending login that takes a string map and gives a bearer token result.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.common.entity.BearerTokenModel

interface AuthRepository {
    suspend fun login(map: Map<String, String>): Result<BearerTokenModel>
}
