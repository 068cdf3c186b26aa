/*
 * Handles the coupon endpoints for a logged-in member: one call fetches the member's planillas and
 * addresses, the other submits a coupon order. Both require non-empty usuario and password and a
 * valid token, then connectivity. Identifiers come from the bearer token read from shared
 * preferences, and the call runs synchronously through an ApiClient. The order method also
 * validates its view model and builds a flat string map, shortening the text fields before
 * sending. Any exception is turned into a RespuestaExcepcion envelope carrying the response,
 * possibly null, and the method name.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.datos.modelos.recetarios.CuponPlanillaDomicilioModel;
import com.valmemex.jsmovil.datos.modelosui.recetarios.PedidoCuponesRecetariosViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ServicioCupones extends Servicios {
    public ServicioCupones(Context context, boolean mostrarProgreso) {

        super(context, mostrarProgreso);
    }

    public ServicioCupones(Context context, String usuario,
                           String password, boolean mostrarProgreso) {
        super(context, usuario, password, mostrarProgreso);
    }

    //
    // AUTENTICADOS
    //

    public RespuestaObjeto<CuponPlanillaDomicilioModel> BuscarPlanillasDomiciliosPedidoCuponesSocio() {

        RespuestaObjeto<CuponPlanillaDomicilioModel> respuesta = new RespuestaObjeto<CuponPlanillaDomicilioModel>();

        Response<RespuestaServicioObjeto<CuponPlanillaDomicilioModel>> response = null;

        try {
            respuesta.Online = estaOnline();

            // Null-safe empty checks: a null usuario passes, only "" is rejected. TokenValido()
            // runs only when both strings pass.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {
                // Offline is checked after authentication, so unauthenticated users get the
                // authentication warning first.
                if (respuesta.Online == false)
                    return new RespuestaError<CuponPlanillaDomicilioModel>()
                            .RetornarRespuestaObjeto(true, true, false);

                BearerTokenModel tokenModel = getTokenFromSharedPreferences();
                int IdPersona = Integer.parseInt(tokenModel.IdPersona);
                // Both ids are parsed from token strings. A null or non-numeric value throws and
                // ends in the exception envelope.
                int NumeroSocio = Integer.parseInt(tokenModel.NumeroSocio);

                ApiClient client = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
                client.setAccesstoken(tokenModel.access_token);
                response = client.Cupones.PlanillasDomicilios(NumeroSocio, IdPersona).execute();

                ClientResponse<CuponPlanillaDomicilioModel> clientResponse = new ClientResponse<CuponPlanillaDomicilioModel>(
                        contexto);
                // The parsed envelope is returned as is; no default model is put in when the
                // service sends none.
                return clientResponse.ProcesarResponseObjeto(response, true);
            }

            return new RespuestaError<CuponPlanillaDomicilioModel>()
                    .RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
        } catch (Exception e) {
            return new RespuestaExcepcion<CuponPlanillaDomicilioModel>()
                    .RetornarRespuestaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    public RespuestaObjeto<Object> EnviarPedidoCuponesRecetarios(PedidoCuponesRecetariosViewModel viewModel) {
        RespuestaObjeto<Object> respuesta = new RespuestaObjeto<Object>();

        Response<RespuestaServicioObjeto<Object>> response = null;

        try {
            respuesta.Online = estaOnline();

            if (!"".equals(usuario) && !"".equals(password)
                    && TokenValido()) {
                if (respuesta.Online == false)
                    return new RespuestaError<Object>()
                            .RetornarRespuestaObjeto(true, true,
                                    false);

                // An empty DomicilioEnvio or an IdContenido of 0 rejects the order with "Datos
                // incorrectos" before any network call.
                if (!"".equals(viewModel.DomicilioEnvio) && viewModel.IdContenido != 0) {
                    BearerTokenModel tokenModel = getTokenFromSharedPreferences();
                    // Every value is put in as a string, and IdLocalidad is not validated, so 0 is
                    // sent as "0".
                    Map<String, String> jsonCuponesRecetario = new HashMap<String, String>();

                    jsonCuponesRecetario.put("IdContenido", Integer.toString(viewModel.IdContenido));
                    jsonCuponesRecetario.put("IdPersona", tokenModel.IdPersona);
                    jsonCuponesRecetario.put("IdLocalidad", Integer.toString(viewModel.IdLocalidad));
                    // Names longer than 50 characters are cut with substring(0, 49), which keeps
                    // 49 characters: a 60-character name sends its first 49, while a name of
                    // exactly 50 is sent whole.
                    if(tokenModel.ApellidoNombre.length() > 50)
                        jsonCuponesRecetario.put("Destinatario",tokenModel.ApellidoNombre.substring(0, 49));
                    else
                       jsonCuponesRecetario.put("Destinatario",tokenModel.ApellidoNombre);
                    // Same rule for the address: above 100 characters only the first 99 are kept,
                    // so a 120-character address sends 99, and one of exactly 100 is sent whole.
                    if(viewModel.DomicilioEnvio.length() > 100)
                        jsonCuponesRecetario.put("DomicilioEnvio", viewModel.DomicilioEnvio.substring(0, 99));
                    else
                       jsonCuponesRecetario.put("DomicilioEnvio",viewModel.DomicilioEnvio);
                    ApiClient client = new ApiClient(contexto);
                    client.setAccesstoken(tokenModel.access_token);
                    response = client.Cupones.PedidoCupones(jsonCuponesRecetario).execute();

                    ClientResponse<Object> clientResponse = new ClientResponse<>(contexto);
                    return clientResponse.ProcesarResponseObjeto(response, true);
                } else
                    return new RespuestaError<Object>()
                            .RetornarRespuestaObjeto(true, false, estaOnline(), "Datos incorrectos", NotificationType.Advertencia);
            }

            // Reached when the credentials are empty or the token is invalid, before the view
            // model is read.
            return new RespuestaError<Object>()
                    .RetornarRespuestaObjeto(true, false,
                            estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
        } catch (Exception e) {
            return new RespuestaExcepcion<Object>()
                    .RetornarRespuestaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

}
