package com.valmemex.jsmovil.domain

import java.util.Date

sealed class Result<out R> {

    data class Success<out T>(
        val data: T,
        val fechaUltimaActualizacion: Date? = null,
    ) : Result<T>()
    /**
     * mensaje may be null, and toString then prints "null".
     */
    data class Warning(val mensaje: String?) : Result<Nothing>()
    /**
     * These are not data classes, so instances compare by identity; check them with is.
     */
    sealed class Error(val exception: Throwable) : Result<Nothing>() {

        // Se usa cuando el server responde un 401
        class NoAuthenticated : Result.Error(NoAuthenticatedException())

        class SocketException : Result.Error(Throwable("timeout"))

        // Unable to resolve host
        class NoInternet : Result.Error(Throwable("No Internet"))

        // El usuario no recibe más información detallada del error, pero sabemos que ha ocurrido algo.
        class FatalError(exception: Throwable) : Result.Error(exception)
    }

    object Loading : Result<Nothing>()

    // No hay nada para informarle al usuario. Estamos en estado normal en la vista.
    object NoState : Result<Nothing>()

    /**
     * The when must cover every subtype of the sealed class, so a new subtype needs a branch here.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=${data}]"
            is Error -> "Error[exception=$exception]"
            is Loading -> "Loading"
            is NoState -> "NoState"
            is Warning -> "Warning[mensaje=${mensaje}]"
        }
    }
}
