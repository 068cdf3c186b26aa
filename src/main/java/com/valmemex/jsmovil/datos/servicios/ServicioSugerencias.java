/*
 * Sends member suggestions and fetches the list of suggestion reasons using the same blocking
 * pattern as the other services: record connectivity, build an ApiClient, run the Retrofit call
 * with execute(), and let ClientResponse or RespuestaExcepcion build the wrapper. Unlike most
 * refund calls, neither method needs a stored token: the reasons list is fetched without one, and
 * a suggestion is sent without one when none is stored. Both must run off the Android main thread.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.jsmovil.datos.modelos.sugerencias.MotivoSugerenciaModel;
import com.valmemex.jsmovil.datos.modelosui.sugerencias.SugerenciaViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicioSugerencias extends Servicios{

    public ServicioSugerencias(Context contexto, String usuario, String password, boolean agregarSecciones) {
        super(contexto, usuario, password, agregarSecciones);
    }

    public ServicioSugerencias(Context contexto, boolean agregarSecciones) {

        super(contexto, agregarSecciones);

    }

    /**
     * Fetches the suggestion reasons with no access token set; Autenticado starts as null, and the
     * offline error is built with a false second flag where the refund service passes true.
     */
    public Respuesta.RespuestaListaObjeto<MotivoSugerenciaModel> ObtenerMotivosSugerencias() {

        Respuesta.RespuestaListaObjeto<MotivoSugerenciaModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<MotivoSugerenciaModel>> respuestaServicio = null;

        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado = null;

            if (!respuesta.Online) {
                return new RespuestaError<MotivoSugerenciaModel>()
                        .RetornarRespuestaListaObjeto(true, false, false);
            }

            ApiClient Singleton = new ApiClient(contexto);

            respuestaServicio = Singleton
                    .Sugerencias
                    .MotivosSugerencia()
                    .execute();

            ClientResponse clientResponse = new ClientResponse(contexto);

            respuesta = clientResponse.ProcesarResponseListaObjeto(respuestaServicio, true);

        }
        catch (Exception e) {

            return new RespuestaExcepcion<MotivoSugerenciaModel>()
                    .RetornarRespuestaListaObjeto(respuestaServicio, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);

        }

        return respuesta;

    }

    public Respuesta.RespuestaObjeto<Object> EnviarSugerencia(SugerenciaViewModel sugerencia){

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> respuestaServicio = null;

        try {
            respuesta.Online = estaOnline();

            if (!respuesta.Online) {

                return new RespuestaError<>().RetornarRespuestaObjeto(true, false, false);
            }

            // A missing token is tolerated here: ApellidoNombre and NumeroSocio fall back to the
            // empty string, and the request goes out without an access token.
            BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();

            sugerencia.ApellidoNombre = accessTokenModel != null ?
                    accessTokenModel.ApellidoNombre :
                    "";

            // NumeroSocio is filled from the token's userName, not from its NumeroSocio field, and
            // both values are written onto the caller's sugerencia object.
            sugerencia.NumeroSocio = accessTokenModel != null ?
                    accessTokenModel.userName :
                    "";

            Map<String, String> datosParaEnviar = new HashMap<>();
            datosParaEnviar.put("ApellidoNombre", sugerencia.ApellidoNombre);
            datosParaEnviar.put("NumeroSocio", sugerencia.NumeroSocio);
            datosParaEnviar.put("Email", sugerencia.Email);
            datosParaEnviar.put("Mensaje", sugerencia.Mensaje);
            // Every map value is a string, so the int IdMotivo is converted; for example, 3
            // becomes "3". Email and Mensaje are sent as the caller set them.
            datosParaEnviar.put("IdMotivo", Integer.toString(sugerencia.IdMotivo));

            ApiClient Singleton = new ApiClient(contexto);

            // Setting the token only when one exists is what lets a user with no stored session
            // still submit a suggestion.
            if (accessTokenModel != null) {

                Singleton.setAccesstoken(accessTokenModel.access_token);

            }

            respuestaServicio = Singleton
                    .Sugerencias
                    .Sugerencia(datosParaEnviar)
                    .execute();

            ClientResponse clientResponse = new ClientResponse(this.contexto);

            respuesta = clientResponse.ProcesarResponseObjeto(respuestaServicio, true);

        }
        catch (Exception e) {

            // The anonymous subclass only supplies the name EnviarSugerencia to
            // RespuestaExcepcion; respuestaServicio is null if the failure came before execute()
            // returned.
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(respuestaServicio, new Object() {
            }.getClass().getEnclosingMethod().getName(), e, contexto);

        }

        return respuesta;

    }

}
