/*
 * Holds what a refunds report download needs: the chosen year and the current user's member data
 * read from AccountManager. Callers set the year with setearAnio and read the getters.
 */
package com.valmemex.jsmovil.domain.usecase.reintegros

import account.AccountManager
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.BaseCoroutinesUseCase
import kotlinx.coroutines.CoroutineDispatcher

class DescargarReporteReintegrosUseCase
constructor(
    private val accountManager: AccountManager,
    dispatcher: CoroutineDispatcher
) : BaseCoroutinesUseCase<Unit, Boolean>(dispatcher) {

    // Stays 0 until setearAnio is called.
    var anio: Int = 0

    fun obtenerIdPersonaUsuarioActual() = accountManager.idPersona()!!

    // Both member getters return null when socio() returns null.
    fun obtenerNroSocio() = accountManager.socio()?.first

    fun obtenerOrdenSocio() = accountManager.socio()?.second

    fun setearAnio(anio: Int) {
        this.anio = anio
    }

    // Always reports success; no request is made here.
    override suspend fun execute(params: Unit): Result<Boolean> {
        return Result.Success(true)
    }
}
