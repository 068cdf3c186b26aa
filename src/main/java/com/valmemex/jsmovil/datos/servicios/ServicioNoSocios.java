/*
 * Sends a contact request from a non-member to the account endpoint. It checks only the online
 * state and sends the request without a bearer token or the credential check used elsewhere. The
 * form fields go out as a parameter map, and the response or any exception becomes a Respuesta
 * through ClientResponse or RespuestaExcepcion.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.jsmovil.datos.modelosui.login.NoSociosViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ServicioNoSocios extends Servicios {
    public ServicioNoSocios(Context contexto, boolean isWebService) {
        super(contexto, isWebService);
    }

    public ServicioNoSocios(Context contexto, String user, String pass, boolean isWebService) {
        super(contexto, user, pass, isWebService);
    }

    public Respuesta.RespuestaObjeto<Object> SolicitudContactoNoSocios(NoSociosViewModel NoSociosViewModel) {

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<Object>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> respuestaServicio = null;

        try {
            respuesta.Online = estaOnline();

            if (!respuesta.Online) {
                return (new RespuestaError<Object>()).RetornarRespuestaObjeto(true, true, false);
            }

            // All six fields are put in as given, with no filtering, so null or empty values are
            // passed on unchanged.
            Map<String, String> params = new HashMap<>();
            params.put("ApellidoNombre", NoSociosViewModel.ApellidoNombre);
            params.put("Telefono", NoSociosViewModel.Telefono);
            params.put("Email", NoSociosViewModel.Email);
            params.put("Comentarios", NoSociosViewModel.Comentarios);
            params.put("Documento", NoSociosViewModel.Documento);
            params.put("CodigoPostal", NoSociosViewModel.CodigoPostal);

            // No access token is set on this client, so the call is made without authentication.
            ApiClient ApiClient = new ApiClient(this.contexto);

            respuestaServicio = ApiClient.Cuenta.NoSocios(params).execute();

            ClientResponse<Object> Response = new ClientResponse<Object>(this.contexto);

            respuesta = Response.ProcesarResponseObjeto(respuestaServicio, true);
            return respuesta;
        } catch (Exception ex) {
            // The enclosing-method lookup passes "SolicitudContactoNoSocios" as the name, along
            // with any response received before the failure.
            return new RespuestaExcepcion<Object>().RetornarRespuestaObjeto(
                    respuestaServicio, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);

        }
    }

}
