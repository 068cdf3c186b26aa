/*
 * Declares the Retrofit endpoints for a member's personal data. The reads cover a summary, mails,
 * phones, addresses, the lookup lists those records are classified by, and an address-options
 * query; the POSTs send updates. Each method only returns a Call, and nothing is sent until the
 * caller runs execute() or enqueue() on it. Single results come in RespuestaServicioObjeto and
 * lists in RespuestaServicioListaObjeto. Every update returns RespuestaServicioObjeto<Object>, so
 * callers get the service's envelope but no typed payload.
 */
package com.valmemex.jsmovil.datos.servicios.ApiService.Controllers;

import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionEmailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.CategoriaDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DatoPersonalModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailRegistroSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoContactoTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoMailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoTelefonoSocioModel;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IDatosPersonales {


    /**
     * The int arguments are placed into the path by name, so swapping idPersona and numeroSocio
     * still compiles but asks for a different record; for example, idPersona 10 with numeroSocio
     * 500 requests api/DatosPersonales/GetResumenDatosPersonales/10/500.
     */
    @GET("api/DatosPersonales/GetResumenDatosPersonales/{idPersona}/{numeroSocio}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<DatoPersonalModel>> GetResumenDatosPersonales(@Path("idPersona") int idPersona, @Path("numeroSocio") int numeroSocio);

    /**
     * Mails takes ordenSocio as a third segment and returns one object, whereas Telefonos and
     * Domicilios below are keyed by idPersona alone and return lists.
     */
    @GET("api/DatosPersonales/Mails/{idPersona}/{numeroSocio}/{ordenSocio}")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<MailSocioModel>> Mails(@Path("idPersona") int idPersona, @Path("numeroSocio") int numeroSocio, @Path("ordenSocio") int ordenSocio);

    @GET("api/DatosPersonales/Telefonos/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<TelefonoSocioModel>> Telefonos(@Path("idPersona") int idPersona);

    @GET("api/DatosPersonales/Domicilios/{idPersona}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<DomicilioSocioModel>> Domicilios(@Path("idPersona") int idPersona);

    /**
     * CategoriasDomicilio and the three Tipos calls after it take no arguments, so each always
     * requests the same URL relative to the base.
     */
    @GET("api/DatosPersonales/CategoriasDomicilio")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<CategoriaDomicilioSocioModel>> CategoriasDomicilio();

    @GET("api/DatosPersonales/TiposContactosTelefono")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoContactoTelefonoSocioModel>> TiposContactosTelefono();

    @GET("api/DatosPersonales/TiposMails")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoMailSocioModel>> TiposMails();

    @GET("api/DatosPersonales/TiposTelefonos")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoTelefonoSocioModel>> TiposTelefonos();

    /**
     * The four Strings are URL-encoded into separate path segments, so a street with a space is
     * sent encoded rather than raw; a null argument makes Retrofit throw before any request is
     * built.
     */
    @GET("api/DatosPersonales/OpcionesMerlin/{calle}/{numero}/{codigoPostal}/{nombreLocalidad}")
    Call<RespuestaServicioModel.RespuestaServicioListaObjeto<OpcionMerlinModel>> OpcionesMerlinModel(@Path("calle") String calle, @Path("numero") String numero, @Path("codigoPostal") String codigoPostal, @Path("nombreLocalidad") String nombreLocalidad);

    @POST("api/DatosPersonales/CambiarMailRegistro")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> CambiarMailRegistro(@Body MailRegistroSocioModel mailRegistroSocioModel);

    /**
     * ActualizarEmails and ActualizarTelefonos post different model types, so an email change and
     * a phone change go out as two requests, each with its own result to check.
     */
    @POST("api/DatosPersonales/ActualizarEmails")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ActualizarEmails(@Body ActualizacionEmailSocioModel actualizacionEmailSocioModel);

    @POST("api/DatosPersonales/ActualizarTelefonos")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ActualizarTelefonos(@Body ActualizacionTelefonoSocioModel actualizacionTelefonoSocioModel);

    /**
     * ActualizarDomicilios and ActualizarDomicilio take the same ActualizacionDomicilioSocioModel
     * type and differ only in the path, so the caller picks the endpoint, not the payload shape.
     */
    @POST("api/DatosPersonales/ActualizarDomicilios")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ActualizarDomicilios(@Body ActualizacionDomicilioSocioModel actualizacionDomiciliosSocioModel);

    @POST("api/DatosPersonales/ActualizarDomicilio")
    Call<RespuestaServicioModel.RespuestaServicioObjeto<Object>> ActualizarDomicilio(@Body ActualizacionDomicilioSocioModel actualizacionDomicilioSocioModel);

}
