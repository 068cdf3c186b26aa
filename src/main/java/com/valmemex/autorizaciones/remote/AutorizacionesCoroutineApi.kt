/*
 * Suspending tray request on the same path as AutorizacionesApi, returning the body directly,
 * possibly null.
 */
package com.valmemex.autorizaciones.remote

import com.valmemex.autorizaciones.entity.BandejaAutorizacionesModel
import com.valmemex.networkservices.models.respuesta.RespuestaModel

import retrofit2.http.GET

interface AutorizacionesCoroutineApi {

    @GET("api/autorizaciones/obtenerAutorizaciones")
    suspend fun obtenerAutorizaciones(
    ): RespuestaModel<BandejaAutorizacionesModel>?

}
