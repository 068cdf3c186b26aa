/*
 * Declares the Retrofit endpoints for suggestions: a GET for the reason list and a POST that sends
 * a form, both answering as LiveData of ApiResponse.
 */
package com.valmemex.contacto.sugerencia.repository

import androidx.lifecycle.LiveData

import com.valmemex.contacto.sugerencia.entity.MotivoSugerenciaModel
import com.valmemex.contacto.sugerencia.entity.SugerenciaModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ISugerenciaService {
    @GET("api/sugerencias/motivossugerencia")
    fun obtenerMotivosSugerencia() : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<MotivoSugerenciaModel>>>>

    /**
     * The form model is sent as the JSON request body, and the reply payload is left untyped as
     * Any.
     */
    @POST("api/sugerencias/sugerencia")
    fun enviarSugerencia(@Body datosFormulario: SugerenciaModel) : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<Any>>>
}
