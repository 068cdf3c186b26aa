/*
 * Downloads the summary for the given fecha string as a raw response body, but only when the
 * account manager holds a credential.
 */
package com.valmemex.jsmovil.domain.usecase.miscompras

import account.AccountManager
import android.content.res.Resources
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.MisComprasRepository
import okhttp3.ResponseBody

class DescargarResumenUseCase(
    var misComprasRepository: MisComprasRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<String, ResponseBody>(dispatcher) {
    override suspend fun execute(fecha: String): Result<ResponseBody> {
        accountManager.getCredencial().run {
            // Without a credential the download is never requested, and the caller gets a
            // FatalError holding a Resources.NotFoundException.
            if (this == null)
                return Result.Error.FatalError(Resources.NotFoundException())
        }
        // Any non-error result is unwrapped with !!, so a success carrying null data throws
        // instead of returning.
        misComprasRepository.descargarResumen(fecha).run {
            return when (this) {
                is Result.Error -> this
                else -> Result.Success(getData()!!)
            }
        }
    }
}
