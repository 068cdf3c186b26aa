/*
 * Retrofit endpoints under api/comprascomercios: a GET of a person's purchases and a POST that
 * disables purchase credentials. The POST's body is serialized by the configured converter. Two
 * streamed downloads are returned as raw ResponseBody.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.comercios.ComprasComerciosModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DeshabilitarCredencialViewModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface IComprasComercios {
    @GET("api/comprascomercios/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<ComprasComerciosModel>> ComprasComercios(
            @Path("idPersona") int idPersona);

    @Streaming
    @GET("api/comprascomercios/descargarResumenTarjeta/{idResumenTarjeta}")
    Call<ResponseBody> DescargarResumenTarjeta(@Path("idResumenTarjeta") long idResumenTarjeta);

    @POST("api/comprascomercios/DeshabilitarCredencialesCompras")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> DeshabilitarCredencialesCompras(
            @Body DeshabilitarCredencialViewModel deshabilitarCredencialViewModel);

    /**
     * Takes idPersona as a long, unlike the int that ComprasComercios uses for the same path name.
     */
    @Streaming
    @GET("api/comprascomercios/descargarComprobantedeshabilitacion/{idPersona}")
    Call<ResponseBody> descargarComprobantedeshabilitacion(@Path("idPersona") long idPersona);
}
