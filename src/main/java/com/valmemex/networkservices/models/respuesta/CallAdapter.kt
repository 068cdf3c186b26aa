/*
 * Lets callers set a CallBackKt's handlers in a lambda, then enqueues the call with it.
 */
package com.valmemex.networkservices.models.respuesta

import retrofit2.Call

inline fun <T> Call<T>.enqueue(crossinline callback: CallBackKt<T>.() -> Unit) {
    val callBack = CallBackKt<T>()
    callback.invoke(callBack)
    enqueue(callBack)
}
