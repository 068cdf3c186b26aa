/*
 * Declares the Retrofit endpoint that fetches establishments near a coordinate pair. Latitude and
 * longitude become path segments, and the reply arrives as a LiveData of ApiResponse.
 */
package com.valmemex.contacto.contacto.repository

import androidx.lifecycle.LiveData
import com.valmemex.common.domain.model.establishment.Establishment
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import retrofit2.http.GET
import retrofit2.http.Path

interface IContactoService {
    /**
     * Retrofit URL-encodes each path value and rejects a null one with an
     * IllegalArgumentException, even though the parameters are declared nullable.
     */
    @GET("api/Contactos/ObtenerContactos/{latitud}/{longitud}/")
    fun obtenerContactos(@Path("latitud") latitud: String?, @Path("longitud") longitud: String?): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<Establishment>>>>
}
