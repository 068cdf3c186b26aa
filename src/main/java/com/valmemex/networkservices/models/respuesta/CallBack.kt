package com.valmemex.networkservices.models.respuesta

import j.b_2
import j.d_2
import j.r

class CallBackKt<T> : d_2<T> {
    var onResponse: ((r<T>) -> Unit)? = null
    var onFailure: ((String) -> Unit)? = null

    override fun onResponse(call: b_2<T>, response: r<T>) {
        onResponse?.invoke(response)
    }

    /**
     * Raw throwable text never reaches the handler; only one of two fixed user messages is passed,
     * chosen by exception type.
     */
    override fun onFailure(call: b_2<T>, throwable: Throwable) {
        if(throwable is SinConexionException) {
            onFailure?.invoke("Sin conexi\u00f3n. Record\u00e1 conectarte a internet para poder realizar la descarga")
        } else {
            onFailure?.invoke("No es posible procesar la solicitud. Por favor, intent\u00e1 m\u00e1s tarde.")
        }
    }
}
