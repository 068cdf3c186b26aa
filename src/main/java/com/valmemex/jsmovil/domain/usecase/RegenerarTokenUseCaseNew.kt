/*
 * Always logs in again with the stored credentials and does not check whether the current token is
 * still valid. The BearerTokenModelNew it gets back is copied into a BearerTokenModel, which is
 * what TokenService saves. The caller gets the new-format model, and any login failure becomes
 * NoAuthenticated.
 */
package com.valmemex.jsmovil.domain.usecase

import service.TokenService
import com.valmemex.common.entity.BearerTokenModel
import com.valmemex.common.entity.BearerTokenModelNew
import com.valmemex.jsmovil.domain.Result
import kotlinx.coroutines.CoroutineDispatcher
import repository.AuthRepositoryNew
import com.valmemex.common.utils.DateParser

/**
 * Ingresa un Login() en transparente y guarda token
 */
class RegenerarTokenUseCaseNew(
    var authRepository: AuthRepositoryNew,
    val tokenService: TokenService,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, BearerTokenModelNew>(dispatcher) {

    companion object {
        val TAG = RegenerarTokenUseCaseNew::class.simpleName
    }

    override suspend fun execute(parameters: Unit): Result<BearerTokenModelNew> {
        val username = tokenService.username()
        val password = tokenService.password()

        // Empty credentials return NoAuthenticated before any network call.
        if (username.isEmpty() || password.isEmpty()) {
            return Result.Error.NoAuthenticated()
        }

        val map: Map<String, String> = mapOf(
            "grant_type" to "password",
            "username" to username,
            "password" to password,
            "v2" to "true"
        )

        return when (val result = authRepository.login(map)) {
            is Result.Success -> {
                // The lambda parameter named username holds the whole login response, not just the
                // user name. Each field is copied across into the older model.
                result.data?.let { username ->
                    BearerTokenModel().also { bearerTokenModel ->
                        bearerTokenModel.access_token = username.access_token.toString()
                        bearerTokenModel.userName = username.userName.toString()
                        bearerTokenModel.ApellidoNombre = username.ApellidoNombre
                        bearerTokenModel.Email = username.Email
                        bearerTokenModel.IdPersona = username.IdPersona
                        bearerTokenModel.NumeroSocio = username.NumeroSocio
                        // A missing OrdenSocio is stored as "0".
                        bearerTokenModel.setOrdenSocio(username.OrdenSocio ?: "0")
                        // expires is parsed from text made of the day name, day, month name, year,
                        // time and zone.
                        bearerTokenModel.expires =
                            DateParser(pattern = "EEE, dd MMM yyyy HH:mm:ss zzz").parse(username.expires)
                    }
                }?.let(tokenService::saveToken)
                // The caller gets the unconverted response. If data was null, no token was saved
                // and Success carries null.
                Result.Success(result.data)
            }
            else -> Result.Error.NoAuthenticated()
        }
    }
}
