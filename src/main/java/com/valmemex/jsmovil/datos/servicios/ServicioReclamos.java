/*
 * Sends complaint requests to a remote API for the signed-in user and reads back the user's
 * complaint inquiries and their attached files. Each public method follows the same steps. It
 * records connectivity and returns an error response early when offline. It reads the bearer token
 * saved in shared preferences and builds an ApiClient that carries its access token. It runs the
 * Retrofit call synchronously with execute() and hands the raw response to ClientResponse for
 * conversion. Any exception becomes a RespuestaExcepcion tagged with the calling method's name.
 * Because execute() blocks, these methods must be called off the Android main thread.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.enums.TipoTransferencia;
import com.valmemex.common.helpers.MensajeLeidoTaskFragment;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoImagenModel;
import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoModel;
import com.valmemex.jsmovil.datos.modelosui.consultareclamo.GenerarConsultaReclamoViewModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoCobroPlusViewModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoConsumoViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

import java.util.ArrayList;

/**
 * Relies on state and helpers inherited from Servicios: usuario, password, contexto, estaOnline(),
 * TokenValido() and getTokenFromSharedPreferences().
 */
public class ServicioReclamos extends Servicios {

    /**
     * Both constructors pass their arguments straight to Servicios; this class adds no fields of
     * its own.
     */
    public ServicioReclamos(Context contexto, String usuario, String contraseña, boolean forzarSincronizacion) {
        super(contexto, usuario, contraseña, forzarSincronizacion);
    }

    public ServicioReclamos(Context contexto, boolean forzarSincronizacion) {
        super(contexto, forzarSincronizacion);
    }

    public Respuesta.RespuestaObjeto<Object> EnviarReclamoCobroPlus(ReclamoCobroPlusViewModel reclamo) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> resultado = null;
        try {
            // The local respuesta only holds this connectivity flag for the checks below; every
            // return path builds a fresh response object instead.
            respuesta.Online = estaOnline();

            // Empty credentials or a failed token check return the warning "Usuario no
            // autenticado" without touching the network. This test runs before the online test, so
            // an offline user who is not signed in gets the authentication warning.
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);

            // Reached only by authenticated users; without a connection the request is never
            // built.
            if (!respuesta.Online)
                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);

            BearerTokenModel bearerTokenModel = getTokenFromSharedPreferences();

            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(bearerTokenModel.access_token);
            // resultado is assigned before conversion so that, if ClientResponse throws, the catch
            // block can still pass the received response to RespuestaExcepcion.
            resultado = apiClient.Reclamos.ReclamoCobroPlus(reclamo).execute();

            return new ClientResponse<>(contexto).ProcesarResponseObjeto(resultado, true);

        } catch (Exception ex) {
            // The empty anonymous class is used only to read its enclosing method's name
            // ("EnviarReclamoCobroPlus" here), which labels the exception response.
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(resultado, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    public Respuesta.RespuestaObjeto<Object> EnviarReclamoConsumo(ReclamoConsumoViewModel reclamo) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> resultado = null;
        try {
            respuesta.Online = estaOnline();

            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);

            if (!respuesta.Online)
                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);

            BearerTokenModel bearerTokenModel = getTokenFromSharedPreferences();
            // Overwrites the caller's IdPersona with the token's value, so the complaint is always
            // filed for the signed-in person. A non-numeric IdPersona throws
            // NumberFormatException, which the catch block turns into an exception response.
            reclamo.IdPersona = Integer.parseInt(bearerTokenModel.IdPersona);

            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(bearerTokenModel.access_token);
            resultado = apiClient.Reclamos.ReclamoConsumo(reclamo).execute();

            return new ClientResponse<>(contexto).ProcesarResponseObjeto(resultado, true);

        } catch (Exception ex) {
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(resultado, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    public Respuesta.RespuestaObjeto<Object> GenerarConsultaReclamo(GenerarConsultaReclamoViewModel generarConsultaReclamoViewModel) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> resultado = null;
        try {
            respuesta.Online = estaOnline();

            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);

            if (!respuesta.Online)
                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);

            BearerTokenModel bearerTokenModel = getTokenFromSharedPreferences();
            // Replaces any NumeroSocio the caller set with the token's userName, tying the inquiry
            // to the signed-in account.
            generarConsultaReclamoViewModel.NumeroSocio = bearerTokenModel.userName;

            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(bearerTokenModel.access_token);
            resultado = apiClient.Reclamos.GenerarConsultaReclamo(generarConsultaReclamoViewModel).execute();

            return new ClientResponse<>(contexto).ProcesarResponseObjeto(resultado, true);

        } catch (Exception ex) {
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(resultado, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    public Respuesta.RespuestaListaObjeto<ConsultaReclamoModel> ObtenerConsultasReclamos() {
        Respuesta.RespuestaListaObjeto<ConsultaReclamoModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<ConsultaReclamoModel>> resultado = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();

            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<ConsultaReclamoModel>().RetornarRespuestaListaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);

            if (!respuesta.Online)
                return new RespuestaError<ConsultaReclamoModel>().RetornarRespuestaListaObjeto(true, true, false);

            BearerTokenModel bearerTokenModel = getTokenFromSharedPreferences();

            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(bearerTokenModel.access_token);
            // Requests the inquiries for the IdPersona stored in the token, parsed to int as in
            // EnviarReclamoConsumo.
            resultado = apiClient.Reclamos.Reclamos(Integer.parseInt(bearerTokenModel.IdPersona)).execute();

            Respuesta.RespuestaListaObjeto respuestaReclamos = new ClientResponse<>(contexto).ProcesarResponseListaObjeto(resultado, true);

            // When conversion yields no model, for example on a failed status with no body, an
            // empty list is substituted so callers can iterate without a null check. This
            // substitution does not happen on the exception path.
            if (respuestaReclamos.getModelo() == null)
                respuestaReclamos.setModelo(new ArrayList<ConsultaReclamoModel>());

            return respuestaReclamos;

        } catch (Exception ex) {
            return new RespuestaExcepcion<ConsultaReclamoModel>().RetornarRespuestaListaObjeto(resultado, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    public Respuesta.RespuestaObjeto<Object> DescargarArchivoConsultaReclamo(ConsultaReclamoImagenModel consultaReclamoImagenModel) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        // Raw Response type because the body is a file rather than a RespuestaServicioModel
        // wrapper.
        Response resultado = null;
        try {
            respuesta.Online = estaOnline();

            // Only connectivity gates this call; the credential and TokenValido test used by the
            // other methods is not applied before the token is read.
            if (!respuesta.Online)
                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);

            BearerTokenModel bearerTokenModel = getTokenFromSharedPreferences();

            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(bearerTokenModel.access_token);

            // The token's NumeroSocio is parsed to int and sent together with the inquiry Id and
            // image number to select one attached file.
            resultado = apiClient.Reclamos.DescargarArchivoConsultaReclamo(Integer.parseInt(bearerTokenModel.NumeroSocio), consultaReclamoImagenModel.Id, consultaReclamoImagenModel.NroImagen).execute();

            // The saved file name concatenates Id, NroImagen and Extension with no separator. For
            // example, Id 12 and NroImagen 3 give "JS-ReclamoConsumo - 123" followed by the
            // extension, the same name as Id 1 with NroImagen 23. The MIME type is derived from
            // the same extension.
            return new ClientResponse<>(contexto).ProcesarDescarga(resultado, "JS-ReclamoConsumo - " + consultaReclamoImagenModel.Id + consultaReclamoImagenModel.NroImagen + consultaReclamoImagenModel.Extension, MensajeLeidoTaskFragment.Companion.obtenerTipoMime(consultaReclamoImagenModel.Extension), false);

        } catch (Exception ex) {
            // Before returning, a download-type ProgressListener is created and finalized as
            // failed with a message, so the failure is reported through the same progress channel
            // the download uses.
            new ProgressListener(contexto, "Descarga Reclamo Consumo", TipoTransferencia.download, false).finalizar(false, "No se pudo completar la descarga.");

            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(resultado, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }
}
