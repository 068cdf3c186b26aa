package com.valmemex.networkservices.models.respuesta

import j.b_2

/**
 * The block must assign the handlers before the callback is passed to O.
 */
inline fun <T> b_2<T>.enqueue(crossinline callback: CallBackKt<T>.() -> Unit) {
    val callBack = CallBackKt<T>()
    callback.invoke(callBack)
    O(callBack)
}
