/*
 * Forwards each result that this ResultReceiver gets on the handler's thread to an optional
 * listener; if the listener is null, the result is dropped.
 */
package com.valmemex.gestordocumentos.service

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class CallbackReceiver constructor(
        handler: Handler,
        private val listener: ResultListener?) : ResultReceiver(handler) {

    protected override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        listener?.onResult(resultCode, resultData)
    }

    interface ResultListener {
        fun onResult(resultCode: Int, resultData: Bundle)
    }
}
