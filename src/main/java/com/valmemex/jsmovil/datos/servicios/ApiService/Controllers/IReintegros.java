/*
 * Declares Retrofit endpoints for refunds: listing them, downloading claim and refund documents
 * and an annual summary, uploading files, sending a request, loading request data and mailing a
 * query. Every GET is keyed by numeroSocio, ordenSocio and idPersona in that path order, and the
 * downloads add one more segment. The downloads use @Streaming, so their bodies are not buffered
 * in memory, and the caller must read them and then close them.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.reintegros.ReintegroModel;
import com.valmemex.jsmovil.datos.modelos.reintegros.SolicitudReintegroModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.SolicitudReintegroViewModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import java.util.Map;

public interface IReintegros {

    @GET("api/Reintegros/{numeroSocio}/{ordenSocio}/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<ReintegroModel>> Reintegros(@Path("numeroSocio") int numeroSocio, @Path("ordenSocio") int ordenSocio, @Path("idPersona") int idPersona);

    /**
     * DescargaReclamo and DescargaReintegro take the same four segments and differ only in the
     * path word; for numeroSocio 500, ordenSocio 1, idPersona 10 and idReintegro 42 this requests
     * api/Reintegros/descargareclamo/500/1/10/42.
     */
    @GET("api/Reintegros/descargareclamo/{numeroSocio}/{ordenSocio}/{idPersona}/{idReintegro}")
    @Streaming
    Call<ResponseBody> DescargaReclamo(@Path("numeroSocio") int numeroSocio, @Path("ordenSocio") int ordenSocio, @Path("idPersona") int idPersona, @Path("idReintegro") int idReintegro);

    @GET("api/Reintegros/descargareintegro/{numeroSocio}/{ordenSocio}/{idPersona}/{idReintegro}")
    @Streaming
    Call<ResponseBody> DescargaReintegro(@Path("numeroSocio") int numeroSocio, @Path("ordenSocio") int ordenSocio, @Path("idPersona") int idPersona, @Path("idReintegro") int idReintegro);

    /**
     * Returns raw ResponseBody, while EnvioDocumentacion sends a file part of the same type and returns the
     * wrapped response.
     */
    @Multipart
    @POST("api/Reintegros/subirarchivo")
    Call<ResponseBody> EnviarFotoReintegro(@Part okhttp3.MultipartBody.Part file);

    @POST("api/Reintegros/EnviarSolicitud")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> EnviarReintegro(@Body SolicitudReintegroViewModel reintegroViewModel);

    /**
     * This uses the same three segments as Reintegros but returns one SolicitudReintegroModel
     * instead of a list.
     */
    @GET("api/Reintegros/solicitud/{numeroSocio}/{ordenSocio}/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<SolicitudReintegroModel>> ObtenerSociosReintegros(@Path("numeroSocio") int numeroSocio, @Path("ordenSocio") int ordenSocio, @Path("idPersona") int idPersona);

    /**
     * Unlike EnviarFotoReintegro, the caller also passes the Content-Type header along with the
     * file part.
     */
    @Multipart
    @POST("api/Reintegros/enviodocumentacion")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> EnvioDocumentacion(@Header("Content-Type") String contentType, @Part okhttp3.MultipartBody.Part file);

    /**
     * Each entry of campos is sent as a form field in the body.
     */
    @FormUrlEncoded
    @POST("api/Reintegros/enviarmailconsultareintegro")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> EnviarMailConsultaReintegro(@FieldMap Map<String, String> campos);

    @GET("api/Reintegros/descargaresumenanual/{numeroSocio}/{ordenSocio}/{idPersona}/{pAnio}")
    @Streaming
    Call<ResponseBody> DescargaResumenAnual(@Path("numeroSocio") int numeroSocio, @Path("ordenSocio") int ordenSocio, @Path("idPersona") int idPersona, @Path("pAnio") int pAnio);


}
