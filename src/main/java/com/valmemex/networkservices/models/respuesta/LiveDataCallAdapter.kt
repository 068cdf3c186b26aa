/*
 * Turns a Retrofit Call into a LiveData that starts the request when it is first observed and
 * posts one ApiResponse built from the outcome. Completed HTTP exchanges go through
 * ApiResponse.create. Transport failures become either a no-connection response or an error
 * notification carrying the throwable's message. LiveDataCallAdapterFactory creates each adapter
 * with the body type it extracted.
 */
package com.valmemex.networkservices.models.respuesta

import android.util.Log
import androidx.lifecycle.LiveData
import com.valmemex.common.messages.NotificationInfo
import com.valmemex.common.messages.NotificationType
import com.valmemex.networkservices.models.ApiResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 */
class LiveDataCallAdapter<R : Any>(private val responseType: Type) :
    CallAdapter<R, LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<R>>>> {
    /**
     * Retrofit uses this type to choose the body converter; it is the inner type argument the
     * factory pulled out of the return type.
     */
    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<R>>> {
        return object : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<R>>>() {
            /**
             * Kept per LiveData instance, so going inactive and active again does not resend the
             * request, and the last posted value stays cached for new observers.
             */
            private val started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                // The call is only enqueued the first time the LiveData becomes active
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            // Serializes the body back to JSON only for a debug log; an error
                            // response has a null body, which logs as null.
                            Log.d("json", Gson().toJson(response.body()))
                            val apiResponse = ApiResponse.create<R>(response)
                            // postValue can be called from any thread and delivers the value on
                            // the main thread.
                            postValue(apiResponse)
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            // SinConexionException extends UnknownHostException, so it also takes
                            // this branch.
                            if(throwable is UnknownHostException){
                                val respuesta = ApiResponse.crearRespuestaSinConexion<R>()
                                postValue(respuesta)
                            } else {
                                // A throwable with a null message yields an empty notification
                                // text.
                                val respuesta = ApiResponse.crearRespuestaError<R>(
                                    NotificationInfo(
                                        throwable.message.orEmpty(),
                                        NotificationType.Error
                                    ),
                                    false
                                )
                                postValue(respuesta)
                            }
                        }
                    })
                }
            }
        }
    }
}
