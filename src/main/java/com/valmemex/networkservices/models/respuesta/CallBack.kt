/*
 * Adapts Retrofit's Callback to two optional lambdas: every HTTP response, whatever its status,
 * goes to onResponse, and failures become a user-facing message for onFailure. A handler left null
 * turns that event into a no-op.
 */
package com.valmemex.networkservices.models.respuesta

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallBackKt<T> : Callback<T> {
    var onResponse: ((Response<T>) -> Unit)? = null
    var onFailure: ((String) -> Unit)? = null

    override fun onResponse(call: Call<T>, response: Response<T>) {
        onResponse?.invoke(response)
    }

    override fun onFailure(call: Call<T>, throwable: Throwable) {
        // SinConexionException is singled out; any other throwable, including a plain
        // UnknownHostException, gets the generic message.
        if(throwable is SinConexionException) {
            onFailure?.invoke("Sin conexi\u00f3n. Record\u00e1 conectarte a internet para poder realizar la descarga")
        } else {
            onFailure?.invoke("No es posible procesar la solicitud. Por favor, intent\u00e1 m\u00e1s tarde.")
        }
    }
}
