/*
 * Declares Retrofit endpoints for suggestions: a GET for the list of suggestion reasons and a
 * form-encoded POST that submits one.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.sugerencias.MotivoSugerenciaModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.Map;

public interface ISugerencias {

    @GET("api/sugerencias/motivossugerencia")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<MotivoSugerenciaModel>> MotivosSugerencia();

    /**
     * Each campos entry becomes a form field, and Retrofit throws if a key or value is null.
     */
    @FormUrlEncoded
    @POST("api/sugerencias/sugerencia")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> Sugerencia(@FieldMap Map<String, String> campos);

}
