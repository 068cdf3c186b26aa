/*
 * Declares the Retrofit endpoints for the health record: reading the record and its document
 * folder, deleting documents or indexes, sending the record, sharing an index, requesting space
 * and blocking the record. The three calls that delete or send content return
 * EstadoActualAlmacenamientoModel, so the caller gets the storage state from the same response.
 * Arguments travel in three ways: path segments, a query or form map, and a converter-serialized
 * body.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.historialsalud.CarpetaMedicaModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.EstadoActualAlmacenamientoModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.CompartirIndiceViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.EliminarIndiceViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.HistorialSaludViewModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface IHistoriaClinica {

    /**
     * The segment order here is numeroSocio, ordenSocio, idPersona, unlike IDatosPersonales.Mails,
     * which puts idPersona first.
     */
    @GET("api/HistorialSalud/{numeroSocio}/{ordenSocio}/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<HistorialSaludModel>> HistorialSalud(@Path("numeroSocio") int numeroSocio, @Path("ordenSocio") int ordenSocio, @Path("idPersona") int idPersona);

    /**
     * Each map entry becomes a query parameter, so the caller chooses the filters; an empty map
     * sends no query string, and Retrofit rejects null keys or values.
     */
    @GET("api/HistorialSalud/documentos")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<CarpetaMedicaModel>> Documentos(@QueryMap Map<String, String> params);

    /**
     * With FormUrlEncoded, each entry of campos is sent as a name=value form field in the body.
     */
    @FormUrlEncoded
    @POST("api/HistorialSalud/EliminarDocumento")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<EstadoActualAlmacenamientoModel>> EliminarDocumento(@FieldMap Map<String, String> campos);

    @POST("api/HistorialSalud/EliminarIndice")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<EstadoActualAlmacenamientoModel>> EliminarIndice(@Body EliminarIndiceViewModel eliminarIndiceViewModel);

    @POST("api/HistorialSalud/EnviarHistorialSalud")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<EstadoActualAlmacenamientoModel>> EnviarHistorialSalud(@Body HistorialSaludViewModel historialSaludViewModel);

    @POST("api/HistorialSalud/CompartirIndice")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> CompartirIndice(@Body CompartirIndiceViewModel compartirIndiceViewModel);

    /**
     * The int itself is the whole body, serialized by the converter without a wrapping model.
     */
    @POST("api/HistorialSalud/SolicitarEspacio")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> SolicitarEspacio(@Body int numeroSocio);

    /**
     * This uses the same form encoding as EliminarDocumento, with the fields chosen by the caller.
     */
    @FormUrlEncoded
    @POST("api/HistorialSalud/BloquearHistoriaClinica")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> BloquearHistoriaClinica(@FieldMap Map<String, String> campos);

}
