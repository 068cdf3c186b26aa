/*
 * Renews the session only when the stored token is no longer valid: it logs in again with the
 * saved credentials and stores the returned token. Any login failure is reported as
 * NoAuthenticated.
 */
package com.valmemex.jsmovil.domain.usecase

import service.TokenService
import com.valmemex.jsmovil.domain.Result
import kotlinx.coroutines.CoroutineDispatcher
import repository.AuthRepository

/**
 * Cuando Token es vencido, ingresar un Login() en transparente y guarda token
 */
class RegenerarTokenUseCase(
    var authRepository: AuthRepository,
    val tokenService: TokenService,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, Unit>(dispatcher) {

    companion object {
        val TAG = RegenerarTokenUseCase::class.simpleName
    }

    override suspend fun execute(parameters: Unit): Result<Unit> {
        // A still-valid token returns at once, so no login request is made.
        if (tokenService.hasValidToken()) {
            return Result.Success(Unit)
        }
        val username: String = tokenService.username()
        val password: String = tokenService.password()

        // Empty stored credentials cannot be used for a password grant, so the caller gets
        // NoAuthenticated without a network call.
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
                // If the login succeeds with null data, nothing is saved but Success is still
                // returned.
                result.data?.let(tokenService::saveToken)
                Result.Success(Unit)
            }
            else -> Result.Error.NoAuthenticated()
        }
    }
}
