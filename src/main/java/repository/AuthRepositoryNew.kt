/*
 * Same login shape as AuthRepository, but it yields BearerTokenModelNew.
 */
package repository

import com.valmemex.jsmovil.domain.Result
import com.valmemex.common.entity.BearerTokenModelNew

interface AuthRepositoryNew {
    suspend fun login(map: Map<String, String>): Result<BearerTokenModelNew>
}
