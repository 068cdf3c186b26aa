/*
 * Calls the member-profile endpoints: fetching the profile, adding or deleting a photo, and three
 * calls that send only the IdPersona stored in the token. Every method passes the same gates in
 * order: non-empty usuario and password, then TokenValido, then connectivity. Only after all three
 * does it read the bearer token from shared preferences, attach its access_token to a fresh
 * ApiClient and execute the call synchronously. Results are converted by ClientResponse; each
 * failed gate returns a RespuestaError, and any exception returns a RespuestaExcepcion named after
 * the calling method.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.entity.PerfilSocioModel;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto;

import retrofit2.Response;

public class ServicioPerfilSocio extends Servicios
{
    /**
     * Every method below requires non-empty usuario and password, which this overload does not
     * pass in.
     */
    public ServicioPerfilSocio(Context context, boolean esEncuesta) {
        super(context, esEncuesta);
    }
    public ServicioPerfilSocio(Context contexto, String usuario, String password, boolean esEncuesta) {
        super(contexto, usuario, password, esEncuesta);
    }

    /**
     * Identifies the member from the stored token's NumeroSocio and getOrdenSocio rather than from
     * parameters.
     */
    public RespuestaObjeto<PerfilSocioModel> BuscarPerfilSocio() {
        RespuestaObjeto<PerfilSocioModel> respuestaModel = new RespuestaObjeto<>();
        // Kept outside the try so the catch can report the response if one was received; it is
        // still null when parsing or the request itself throws.
        Response<RespuestaServicioObjeto<PerfilSocioModel>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            // Credentials are checked before the token, and an empty string counts the same as
            // null, so both end in the unauthenticated result in the outer else.
            if (usuario != null && !usuario.isEmpty() && password != null && !password.isEmpty())
            {
                // An invalid token returns the same "Usuario no autenticado" warning as missing
                // credentials, so callers cannot tell the two cases apart from the message.
                if (TokenValido())
                {
                    // Online was read before the credential and token checks, so it reflects
                    // connectivity at the start of the call.
                    if (respuestaModel.Online)
                    {
                        BearerTokenModel token = getTokenFromSharedPreferences();
                        // Only this request builds ApiClient with an explicit date pattern: a
                        // literal T between date and time, and seconds with no fraction or zone.
                        // The other calls use the single-argument constructor.
                        ApiClient cliente = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
                        cliente.setAccesstoken(token.access_token);
                        // Both ids are held as strings in the token and parsed here. A null or
                        // non-numeric value throws NumberFormatException, which lands in the catch
                        // with body still null.
                        body = cliente.PerfilSocio.PerfilSocio(Integer.parseInt(token.NumeroSocio), Integer.parseInt(token.getOrdenSocio())).execute();

                        ClientResponse<PerfilSocioModel> response = new ClientResponse<>(contexto);
                        // Passes false as the second flag, whereas every other call in this class
                        // passes true.
                        return response.ProcesarResponseObjeto(body, false);
                    } else {
                        RespuestaError respuesta = new RespuestaError<>();
                        // Offline branch: flags (true, true, false) with no message, unlike the
                        // unauthenticated branches, which add a text and
                        // NotificationType.Advertencia.
                        return respuesta.RetornarRespuestaObjeto(true, true, false);
                    }
                } else {
                    RespuestaError respuesta = new RespuestaError<>();
                    // Queries estaOnline again instead of reusing respuestaModel.Online, so the
                    // reported connectivity is read at this moment.
                    return respuesta.RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
                }
            } else {
                return new RespuestaError<PerfilSocioModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }
        } catch (Exception e) {
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            // The anonymous class's enclosing method gives "BuscarPerfilSocio" as the name passed
            // to the exception result.
            return respuesta.RetornarRespuestaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * The person id and order come from the arguments rather than the token; the stored token
     * supplies only the access token.
     */
    public RespuestaObjeto<Object> AgregarEditarFoto(int idPersona, String foto, int ordenSocio) {
        RespuestaObjeto<Object> respuestaModel = new RespuestaObjeto<>();
        Response<RespuestaServicioObjeto<Object>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            if (usuario != null && !usuario.isEmpty() && password != null && !password.isEmpty())
            {
                if (TokenValido())
                {
                    if (respuestaModel.Online)
                    {
                        BearerTokenModel token = getTokenFromSharedPreferences();
                        ApiClient cliente = new ApiClient(contexto);
                        cliente.setAccesstoken(token.access_token);
                        // The endpoint takes idPersona, ordenSocio, foto in that order, which
                        // differs from this method's parameter order (idPersona, foto,
                        // ordenSocio).
                        body = cliente.PerfilSocio.AgregarEditarFoto(idPersona,ordenSocio, foto).execute();
                        ClientResponse<Object> response = new ClientResponse<>(contexto);
                        return response.ProcesarResponseObjeto(body, true);
                    } else {
                        RespuestaError respuesta = new RespuestaError<>();
                        return respuesta.RetornarRespuestaObjeto(true, true, false);
                    }
                } else {
                    RespuestaError respuesta = new RespuestaError<>();
                    return respuesta.RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
                }
            } else {
                // The diamond infers Object here from the return type, matching the typed
                // RespuestaError used in BuscarPerfilSocio.
                return new RespuestaError<>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }
        } catch (Exception e) {
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            // Reports "AgregarEditarFoto" through the same anonymous-class lookup.
            return respuesta.RetornarRespuestaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Both ids come from the caller; nothing beyond the access token is read from the stored
     * token.
     */
    public RespuestaObjeto<Object> BorrarFoto(int idPersona, int idFoto) {
        RespuestaObjeto<Object> respuestaModel = new RespuestaObjeto<>();
        Response<RespuestaServicioObjeto<Object>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            if (usuario != null && !usuario.isEmpty() && password != null && !password.isEmpty())
            {
                if (TokenValido())
                {
                    if (respuestaModel.Online)
                    {
                        BearerTokenModel token = getTokenFromSharedPreferences();
                        ApiClient cliente = new ApiClient(contexto);
                        cliente.setAccesstoken(token.access_token);
                        // Runs synchronously, so the calling thread is blocked until the deletion
                        // request completes or throws.
                        body = cliente.PerfilSocio.BorrarFoto(idPersona, idFoto).execute();
                        ClientResponse<Object> response = new ClientResponse<>(contexto);
                        return response.ProcesarResponseObjeto(body, true);
                    } else {
                        RespuestaError respuesta = new RespuestaError<>();
                        return respuesta.RetornarRespuestaObjeto(true, true, false);
                    }
                } else {
                    RespuestaError respuesta = new RespuestaError<>();
                    return respuesta.RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
                }
            } else {
                return new RespuestaError<>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }
        } catch (Exception e) {
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            return respuesta.RetornarRespuestaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Takes no arguments: the person is identified only by token.IdPersona.
     */
    public RespuestaObjeto<Object> MarcarMensajeComprasLeido() {
        RespuestaObjeto<Object> respuestaModel = new RespuestaObjeto<>();
        Response<RespuestaServicioObjeto<Object>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            if (usuario != null && !usuario.isEmpty() && password != null && !password.isEmpty())
            {
                if (TokenValido())
                {
                    if (respuestaModel.Online)
                    {
                        BearerTokenModel token = getTokenFromSharedPreferences();
                        ApiClient cliente = new ApiClient(contexto);
                        cliente.setAccesstoken(token.access_token);
                        // IdPersona is parsed from the token string; a null or non-numeric value
                        // throws and ends in the catch below.
                        body = cliente.PerfilSocio.MarcarMensajeComprasLeido(Integer.parseInt(token.IdPersona)).execute();
                        ClientResponse<Object> response = new ClientResponse<>(contexto);
                        return response.ProcesarResponseObjeto(body, true);
                    } else {
                        RespuestaError respuesta = new RespuestaError<>();
                        return respuesta.RetornarRespuestaObjeto(true, true, false);
                    }
                } else {
                    RespuestaError respuesta = new RespuestaError<>();
                    return respuesta.RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
                }
            } else {
                return new RespuestaError<>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }
        } catch (Exception e) {
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            return respuesta.RetornarRespuestaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Same gates and flags as MarcarMensajeComprasLeido; only the endpoint called differs.
     */
    public RespuestaObjeto<Object> MarcarMensajeDatosPersonalesLeido() {
        RespuestaObjeto<Object> respuestaModel = new RespuestaObjeto<>();
        Response<RespuestaServicioObjeto<Object>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            if (usuario != null && !usuario.isEmpty() && password != null && !password.isEmpty())
            {
                if (TokenValido())
                {
                    if (respuestaModel.Online)
                    {
                        BearerTokenModel token = getTokenFromSharedPreferences();
                        ApiClient cliente = new ApiClient(contexto);
                        cliente.setAccesstoken(token.access_token);
                        // Uses the token's IdPersona, parsed the same way, so the same parsing
                        // failure leads to the exception result.
                        body = cliente.PerfilSocio.MarcarMensajeDatosPersonalesLeido(Integer.parseInt(token.IdPersona)).execute();
                        ClientResponse<Object> response = new ClientResponse<>(contexto);
                        return response.ProcesarResponseObjeto(body, true);
                    } else {
                        RespuestaError respuesta = new RespuestaError<>();
                        return respuesta.RetornarRespuestaObjeto(true, true, false);
                    }
                } else {
                    RespuestaError respuesta = new RespuestaError<>();
                    return respuesta.RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
                }
            } else {
                return new RespuestaError<>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }
        } catch (Exception e) {
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            return respuesta.RetornarRespuestaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Takes no arguments; like the two previous methods, it sends the token's IdPersona to its own
     * endpoint.
     */
    public RespuestaObjeto<Object> GuardarTerminosYCondiciones() {
        RespuestaObjeto<Object> respuestaModel = new RespuestaObjeto<>();
        Response<RespuestaServicioObjeto<Object>> body = null;
        try {
            respuestaModel.Online = estaOnline();
            if (usuario != null && !usuario.isEmpty() && password != null && !password.isEmpty())
            {
                if (TokenValido())
                {
                    if (respuestaModel.Online)
                    {
                        BearerTokenModel token = getTokenFromSharedPreferences();
                        ApiClient cliente = new ApiClient(contexto);
                        cliente.setAccesstoken(token.access_token);
                        body = cliente.PerfilSocio.GuardarTerminosYCondiciones(Integer.parseInt(token.IdPersona)).execute();
                        ClientResponse<Object> response = new ClientResponse<>(contexto);
                        // true as the second flag, as in every call of this class except
                        // BuscarPerfilSocio.
                        return response.ProcesarResponseObjeto(body, true);
                    } else {
                        RespuestaError respuesta = new RespuestaError<>();
                        return respuesta.RetornarRespuestaObjeto(true, true, false);
                    }
                } else {
                    RespuestaError respuesta = new RespuestaError<>();
                    return respuesta.RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
                }
            } else {
                return new RespuestaError<>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }
        } catch (Exception e) {
            RespuestaExcepcion respuesta = new RespuestaExcepcion<>();
            // clase anónima para obtener el nombre del método actual
            Object object = new Object(){};
            // The reported method name is "GuardarTerminosYCondiciones", taken from the anonymous
            // class's enclosing method.
            return respuesta.RetornarRespuestaObjeto(body, object.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }
}
