/*
 * Declares Retrofit endpoints for inquiries and complaints: listing a person's, creating one,
 * filing two specific kinds of complaint, and downloading an attached file. The three POSTs send a
 * view model through the converter and return an envelope with an untyped Object payload.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoModel;
import com.valmemex.jsmovil.datos.modelosui.consultareclamo.GenerarConsultaReclamoViewModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoCobroPlusViewModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoConsumoViewModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public interface IReclamos {

    /**
     * Keyed only by idPersona, so one request returns all of that person's inquiries and
     * complaints in a list envelope.
     */
    @GET("api/Reclamos/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ConsultaReclamoModel>> Reclamos(@Path("idPersona") int idPersona);

    @POST("api/Reclamos/GenerarConsultaReclamo")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> GenerarConsultaReclamo(@Body GenerarConsultaReclamoViewModel consultaReclamoViewModel);

    /**
     * ReclamoCobroPlus and ReclamoConsumo use separate paths and their own view model types, so
     * each kind of complaint is a separate request.
     */
    @POST("api/Reclamos/ReclamoCobroPlus")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ReclamoCobroPlus(@Body ReclamoCobroPlusViewModel reclamoCobroPlusViewModel);

    @POST("api/Reclamos/ReclamoConsumo")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ReclamoConsumo(@Body ReclamoConsumoViewModel reclamoConsumoViewModel);

    /**
     * Returns raw ResponseBody like the other downloads. The first segment is named socio here, not
     * numeroSocio.
     */
    @GET("api/Reclamos/DescargarArchivoConsultaReclamo/{socio}/{idConsultaReclamo}/{idArchivo}")
    @Streaming
    Call<ResponseBody> DescargarArchivoConsultaReclamo(@Path("socio") int socio, @Path("idConsultaReclamo") int idConsultaReclamo, @Path("idArchivo") int idArchivo);

}
