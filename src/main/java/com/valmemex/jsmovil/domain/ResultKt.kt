/*
 * Helpers that read a Result or act on it only when it is a Success, plus a mapper that turns a
 * thrown exception into the matching Result.Error subtype.
 */
package com.valmemex.jsmovil.domain

import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.HttpException

fun <T> Result<T>.getData(): T? {
    return (this as? Result.Success)?.data
}

fun Result<*>.getSucceeded(): Boolean {
    // A Success holding null counts as not succeeded.
    return this is Result.Success && this.data != null
}

fun <T> Result<T>.successOr(fallback: T): T {
    // Also returns fallback for a Success holding null, since ?: cannot tell that case apart from
    // a non-Success.
    return (this as? Result.Success<T>)?.data ?: fallback
}

fun <T> Result<T>.updateOnSuccess(stateFlow: MutableStateFlow<T>) {
    if (this is Result.Success) {
        stateFlow.value = data
    }
}

/**
 * Branch order matters: SocketTimeoutException is an IOException, so it must be tested first or
 * timeouts would become NoInternet.
 */
fun getResultFromException(exception: Throwable) =
    when (exception) {
        is SocketTimeoutException -> {
            Result.Error.SocketException()
        }

        is IOException -> {
            Result.Error.NoInternet()
        }

        is NoAuthenticatedException -> {
            Result.Error.NoAuthenticated()
        }

        is HttpException -> {
            // Only HTTP 401 maps to NoAuthenticated; any other status, such as 500, becomes
            // FatalError.
            if (exception.code() == HttpURLConnection.HTTP_UNAUTHORIZED) Result.Error.NoAuthenticated() else Result.Error.FatalError(exception)
        }

        else -> {
            Result.Error.FatalError(exception)
        }
    }
