/*
 * Turns a Retrofit response into one of four result subtypes, each wrapping a
 * RespuestaServicioObjeto. create checks for a 401 status first and then splits on isSuccessful.
 * Successful bodies become a success unless their Exito flag is false. Failed calls and refused
 * bodies become errors through crearRespuestaError, and crearRespuestaSinConexion covers calls
 * that never reached the server.
 */
package com.valmemex.networkservices.models

import com.valmemex.common.messages.NotificationInfo
import com.valmemex.common.messages.NotificationPayload
import com.valmemex.common.messages.NotificationType
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import okhttp3.ResponseBody
import retrofit2.Response
import java.net.HttpURLConnection

abstract class ApiResponse<T> {

    companion object {
        /**
         * The notification type is kept either way; mensajeOriginal only decides whether the text
         * is the given one or a fixed retry-later message.
         */
        fun <T> crearRespuestaError(notificacion: NotificationInfo, mensajeOriginal: Boolean): RespuestaError<RespuestaServicioModel.RespuestaServicioObjeto<T>> {
            val mensaje = if (mensajeOriginal) {
                NotificationInfo(notificacion.mensaje, notificacion.tipoNotificacion)
            } else {
                NotificationInfo("No es posible procesar la solicitud. Por favor, intentá más tarde.", notificacion.tipoNotificacion)
            }

            val r = RespuestaServicioObjeto<T>()
            r.Notificacion = NotificationPayload(mensaje.mensaje, mensaje.tipoNotificacion)
            return RespuestaError(r)
        }

        /**
         * Wraps a new empty RespuestaServicioObjeto, so this state carries no server data.
         */
        fun <T> crearRespuestaSinConexion(): RespuestaSinConexion<RespuestaServicioObjeto<T>> {
            val mensaje = NotificationInfo("Sin conexión. Recordá conectarte a internet para poder enviar la solicitud", NotificationType.Informacion)

            val r = RespuestaServicioObjeto<T>()
            return RespuestaSinConexion(r)
        }

        fun <T> create(response: Response<T>): ApiResponse<RespuestaServicioObjeto<T>> {
            // This check runs before isSuccessful and before any body parsing, so a 401 always
            // ends here with an empty wrapper.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                val mensaje = NotificationInfo("No autenticado. Por favor, iniciá sesión nuevamente.", NotificationType.Error)

                val r = RespuestaServicioObjeto<T>()
                return RespuestaNoAutenticado(r)
            }
            if (response.isSuccessful) {
                val mensaje = NotificationInfo("No autenticado. Por favor, iniciá sesión nuevamente.", NotificationType.Error)

                // Cuerpo binario: se responde con un objeto vacío
                if (response.body() is ResponseBody)
                    return RespuestaExitosa(RespuestaServicioObjeto())

                // A successful body that is not a ResponseBody must already be a
                // RespuestaServicioObjeto, or this cast throws; Exito must also be non-null below.
                val body = response.body() as RespuestaServicioObjeto<T>
                return if (body.Exito!!) {
                    RespuestaExitosa(body)
                } else {
                    // If Notificacion is null, the !! throws and the catch supplies a generic
                    // Error message instead.
                    val notificacion = try {
                        NotificationInfo(body.Notificacion!!.mensaje, body.Notificacion!!.tipoNotificacion)
                    } catch (e: Exception) {
                        NotificationInfo("No es posible procesar la solicitud. Por favor, intentá más tarde.", NotificationType.Error)
                    }

                    crearRespuestaError(notificacion, true)
                }
            } else {

                // The text comes from the error body, or from the status message when that is null
                // or empty; passing false below then replaces it with the generic message of type
                // Error.
                var msg = response.errorBody()?.string()

                if (msg.isNullOrEmpty()) {
                    msg = response.message()
                }
                val notificacion = NotificationInfo(msg!!, NotificationType.Error)

                return crearRespuestaError(notificacion, false)
            }
        }
    }
}
