/*
 * Retrofit GET endpoints under api/Comercios for nearby, radius-based and map-oriented store
 * searches, plus the list of rubros. The search filters come only from the caller's query map, and
 * each entry becomes one URL-encoded query parameter.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.comercios.ComercioModel;
import com.valmemex.jsmovil.datos.modelos.comercios.DomicilioComercioMapaModel;
import com.valmemex.jsmovil.datos.modelos.comercios.RubroComercioModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface IComercios {
    @GET("api/Comercios/CercaMio")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ComercioModel>> CercaMio(
            @QueryMap Map<String, String> datos);

    @GET("api/Comercios/RadioN")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ComercioModel>> RadioN(
            @QueryMap Map<String, String> datos);

    /**
     * Takes the same query map as CercaMio but parses the reply into DomicilioComercioMapaModel
     * items.
     */
    @GET("api/Comercios/CercaMio/Mapa")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<DomicilioComercioMapaModel>> CercaMioMapa(
            @QueryMap Map<String, String> datos);

    /**
     * Takes no parameters, so this is a bare GET of the fixed path.
     */
    @GET("api/Comercios/Rubros")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<RubroComercioModel>> Rubros();
}
