/*
 * Loads the partner profile for the signed-in account, returning a not-authenticated error when
 * the account manager gives no credentials. Otherwise it queries the repository remotely. A
 * successful result is saved locally before its model is returned. A no-internet error falls back
 * to the locally stored profile, and any other error is passed back unchanged.
 */
package com.valmemex.jsmovil.domain.usecase.perfil

import account.AccountManager
import com.valmemex.common.entity.PerfilSocioModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import repository.PerfilSocioRepository

class GetPerfilSocioUseCase(
    var perfilSocioRepository: PerfilSocioRepository,
    var accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, PerfilSocioModel?>(dispatcher) {
    override suspend fun execute(parameters: Unit): Result<PerfilSocioModel?> {
        val user = accountManager.socio()

        if (user == null) {
            return Result.Error.NoAuthenticated()
        } else {
            val proxyScreens = perfilSocioRepository.getPerfilSocio(user.first, user.second)
            return when (proxyScreens) {
                is Result.Success -> {
                    //si es correcto se guarda el perfil en la base de datos local y se devuelve al usuario
                    proxyScreens.getData()?.Modelo?.let { perfilSocioRepository.savePerfilSocio(it) }
                    // When the model is null, nothing is saved and a Success wrapping null is
                    // returned.
                    Result.Success(proxyScreens.getData()?.Modelo)
                }
                is Result.Error -> {
                    //Existio un error
                    if(proxyScreens is Result.Error.NoInternet){
                        //sin conexion se consulta la base de datos local
                        perfilSocioRepository.getPerfilSocioLocal(user.first, user.second)
                    } else {
                        // Errors other than NoInternet go back to the caller as they are, without
                        // reading local storage.
                        proxyScreens
                    }
                }
                else -> proxyScreens as Result<PerfilSocioModel?>
            }
        }
    }
}
