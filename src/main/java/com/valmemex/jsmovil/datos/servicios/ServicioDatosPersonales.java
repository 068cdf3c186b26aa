/*
 * Wraps the personal-data endpoints of the remote API as blocking calls, each returning a
 * Respuesta wrapper instead of throwing. The endpoints cover the member summary, e-mails,
 * addresses and phones, plus lookup catalogs. Each member-specific method follows the same order:
 * check credentials and token, check connectivity, read the stored bearer token, build an
 * ApiClient with its access token, run the Retrofit call synchronously and pass the raw Response
 * to ClientResponse for conversion. The catalog lookups skip the credential check and send no
 * token. Any exception, including one thrown before the request is sent, goes to
 * RespuestaExcepcion with whatever Response exists and the failing method's name.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionEmailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.CategoriaDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DatoPersonalModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailRegistroSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinViewModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoContactoTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoMailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoTelefonoSocioModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds no fields of its own. Every method builds a new ApiClient per call and reads usuario,
 * password, contexto and the stored token through the Servicios superclass.
 */
public class ServicioDatosPersonales extends Servicios {
    /**
     * Passes explicit credentials to Servicios. The member-specific methods below refuse to call
     * the server when usuario or password is the empty string.
     */
    public ServicioDatosPersonales(Context context, String usuario, String password, boolean recordarSesion) {
        super(context, usuario, password, recordarSesion);
    }

    /**
     * Leaves credential setup to Servicios. Whatever usuario and password hold after that decides
     * whether the authenticated methods below reach the server.
     */
    public ServicioDatosPersonales(Context context, boolean recordarSesion) {
        super(context, recordarSesion);
    }

    /**
     * Buscar todos los datos personales registrados del cliente.
     */
    public Respuesta.RespuestaObjeto<DatoPersonalModel> BuscarResumenDatosPersonales() {
        // Only the Online flag of this local object is read. The method returns a different
        // object, built by RespuestaError, ClientResponse or RespuestaExcepcion.
        Respuesta.RespuestaObjeto<DatoPersonalModel> respuesta = new Respuesta.RespuestaObjeto<>();
        // Starts as null so the catch block can tell whether a response was obtained. An exception
        // thrown before execute() returns leaves it null when handed to RespuestaExcepcion.
        Response<RespuestaServicioModel.RespuestaServicioObjeto<DatoPersonalModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            // Authentication is tested before connectivity, so an offline user without a valid
            // session gets the not-authenticated warning rather than the offline response. With
            // the literal first, a null usuario or password does not throw here.
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<DatoPersonalModel>()
                        .RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            // Reached only with credentials and a valid token. Returns the offline variant built
            // by RespuestaError.
            if (!respuesta.Online) {
                return new RespuestaError<DatoPersonalModel>()
                        .RetornarRespuestaObjeto(true, true, false);
            }
            // The stored token supplies both the bearer string and the numeric identifiers the
            // server uses to find the member.
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(tokenModel.access_token);
            // execute() runs the request synchronously on the calling thread, so this method must
            // not run on the Android main thread. IdPersona and NumeroSocio are held as strings. A
            // non-numeric value makes Integer.parseInt throw NumberFormatException, which the
            // catch turns into an exception response with llamada still null.
            llamada = apiClient.DatosPersonales.GetResumenDatosPersonales(Integer.parseInt(tokenModel.IdPersona), Integer.parseInt(tokenModel.NumeroSocio)).execute();
            ClientResponse<DatoPersonalModel> objetoRespuesta = new ClientResponse<>(contexto);
            // The second argument true is the same in every method of this class. ClientResponse
            // decides how the status code and body become the returned Respuesta.
            Respuesta.RespuestaObjeto<DatoPersonalModel> respuestaServicio = objetoRespuesta.ProcesarResponseObjeto(llamada, true);

            // A null model is replaced with an empty DatoPersonalModel, so callers on this path
            // can read its fields without a null check. For example, a success response with no
            // body still yields an empty model, not null.
            if (respuestaServicio.getModelo() == null) respuestaServicio.setModelo(new DatoPersonalModel());
            return respuestaServicio;
        } catch (Exception ex) {
            // The anonymous Object subclass is declared inside this method, so
            // getEnclosingMethod().getName() yields "BuscarResumenDatosPersonales". The same idiom
            // in each method gives RespuestaExcepcion the failing method's name without a
            // hard-coded string, and it stays correct if a method is renamed.
            return new RespuestaExcepcion<DatoPersonalModel>().RetornarRespuestaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Actualizar los datos de correo electronico del cliente.
     */
    public Respuesta.RespuestaObjeto<Object> ActualizarEmails(ActualizacionEmailSocioModel nuevosEmails) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<>()
                        .RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            // Writes into the caller's model. IdPersona comes from the stored token, or "0" when
            // none is stored. NumeroSocio is overwritten with the login usuario rather than the
            // token's NumeroSocio. Whatever the caller put in those two fields is discarded.
            nuevosEmails.IdPersona = tokenModel == null ? "0" : tokenModel.IdPersona;
            nuevosEmails.NumeroSocio = usuario;
            ApiClient apiClient = new ApiClient(contexto);
            // Attaches the token's access_token as the bearer for this update request.
            apiClient.setAccesstoken(tokenModel.access_token);
            llamada = apiClient.DatosPersonales.ActualizarEmails(nuevosEmails).execute();
            ClientResponse<Object> objetoRespuesta = new ClientResponse<>(contexto);
            // The type is Object because no model is expected back. Success or failure is carried
            // by the status fields of the Respuesta that ClientResponse builds.
            return objetoRespuesta.ProcesarResponseObjeto(llamada, true);
        } catch (Exception ex) {
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Cambiar el correo electronico de registro del cliente.
     */
    public Respuesta.RespuestaObjeto<Object> CambiarMailRegistro(MailRegistroSocioModel mailRegistroACambiar) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<>()
                        .RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(tokenModel.access_token);
            // Unlike ActualizarEmails, the model is sent as received. No IdPersona or NumeroSocio
            // is stamped from the token, so the caller must fill in whatever the server needs to
            // identify the member.
            llamada = apiClient.DatosPersonales.CambiarMailRegistro(mailRegistroACambiar).execute();
            ClientResponse<Object> objetoRespuesta = new ClientResponse<>(contexto);
            return objetoRespuesta.ProcesarResponseObjeto(llamada, true);

        } catch (Exception ex) {
            // Yields "CambiarMailRegistro" as the name reported to RespuestaExcepcion. llamada is
            // non-null here only if execute() returned before the exception.
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Obtener los correos del cliente.
     */
    public Respuesta.RespuestaObjeto<MailSocioModel> BuscarMails() {
        Respuesta.RespuestaObjeto<MailSocioModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<MailSocioModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<MailSocioModel>()
                        .RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<MailSocioModel>().RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(tokenModel.access_token);
            // This endpoint needs three identifiers from the token: IdPersona, NumeroSocio and the
            // order number from getOrdenSocio(). Each is parsed to int, so any one that is
            // non-numeric sends control to the catch before a request is made.
            llamada = apiClient.DatosPersonales.Mails(
                    Integer.parseInt(tokenModel.IdPersona),
                    Integer.parseInt(tokenModel.NumeroSocio),
                    Integer.parseInt(tokenModel.getOrdenSocio())
            ).execute();
            ClientResponse<MailSocioModel> objetoRespuesta = new ClientResponse<>(contexto);
            Respuesta.RespuestaObjeto<MailSocioModel> respuestaServicio = objetoRespuesta.ProcesarResponseObjeto(llamada, true);

            // Same empty-model default as the summary lookup, so a completed call on this path
            // returns a non-null MailSocioModel even when the body carried none.
            if (respuestaServicio.getModelo() == null) respuestaServicio.setModelo(new MailSocioModel());
            return respuestaServicio;
        } catch (Exception ex) {
            return new RespuestaExcepcion<MailSocioModel>().RetornarRespuestaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Obtener los tipos de correos disponibles.
     */
    public Respuesta.RespuestaListaObjeto<TipoMailSocioModel> ObtenerTiposEmail() {
        Respuesta.RespuestaListaObjeto<TipoMailSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoMailSocioModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado=null;
            // The type catalog has no credential or token check, so connectivity is the only
            // precondition. It can be used before the member has signed in.
            if (!respuesta.Online) {
                return new RespuestaError<TipoMailSocioModel>().RetornarRespuestaListaObjeto(true,true,false);
            }
            // No access token is set on this ApiClient, so the catalog request is sent without a
            // bearer.
            ApiClient apiClient = new ApiClient(contexto);
            // Calls the same TiposMails endpoint as ObtenerTiposMail further down, so both methods
            // return the same list.
            llamada = apiClient.DatosPersonales.TiposMails().execute();
            ClientResponse<TipoMailSocioModel> objetoRespuesta = new ClientResponse<>(contexto);
            // List endpoints go through ProcesarResponseListaObjeto. No empty-list default is
            // applied here, so the model is whatever ClientResponse produced.
            return objetoRespuesta.ProcesarResponseListaObjeto(llamada, true);
        } catch (Exception ex) {
            return new RespuestaExcepcion<TipoMailSocioModel>().RetornarRespuestaListaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Actualizar los domicilios del cliente.
     */
    public Respuesta.RespuestaObjeto<Object> ActualizarDomicilios(List<DomicilioSocioModel> nuevosDomicilios) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<>()
                        .RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<>()
                        .RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            // Wraps the caller's list in an envelope together with the member's identifiers. The
            // list is stored by reference, not copied. An empty list is sent as is and the server
            // decides what it means.
            ActualizacionDomicilioSocioModel actualizarDomicilios = new ActualizacionDomicilioSocioModel();
            actualizarDomicilios.Domicilios = nuevosDomicilios;
            // Falls back to "0" when no token is stored. The lines below read other fields of the
            // same token.
            actualizarDomicilios.IdPersona = tokenModel == null ? "0" : tokenModel.IdPersona;
            // NumeroSocio here is taken from the token, whereas ActualizarEmails and
            // ActualizarTelefonos use the login usuario.
            actualizarDomicilios.NumeroSocio = tokenModel.NumeroSocio;
            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(tokenModel.access_token);
            // Sends all addresses in one request, and the single Respuesta reports the outcome for
            // the whole list.
            llamada = apiClient.DatosPersonales.ActualizarDomicilios(actualizarDomicilios).execute();
            ClientResponse<Object> objetoRespuesta = new ClientResponse<>(contexto);
            return objetoRespuesta.ProcesarResponseObjeto(llamada, true);
        } catch (Exception ex) {
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Actualizar el domicilio del cliente.
     */
    public Respuesta.RespuestaObjeto<Object> ActualizarDomicilio(final DomicilioSocioModel nuevoDomicilio) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<>()
                        .RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<>()
                        .RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            ActualizacionDomicilioSocioModel actualizarDomicilios = new ActualizacionDomicilioSocioModel();
            // A single address goes through the same envelope type as the bulk update, as a
            // one-element list. Adding it after the assignment works because Domicilios refers to
            // this same list object.
            List<DomicilioSocioModel> domicilios = new ArrayList<>();
            actualizarDomicilios.Domicilios = domicilios;
            domicilios.add(nuevoDomicilio);
            actualizarDomicilios.IdPersona = tokenModel == null ? "0" : tokenModel.IdPersona;
            // As in ActualizarDomicilios, the member number comes from the token, not from
            // usuario.
            actualizarDomicilios.NumeroSocio = tokenModel.NumeroSocio;
            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(tokenModel.access_token);
            // Calls the single-address endpoint ActualizarDomicilio, not ActualizarDomicilios,
            // even though the payload shape is the same.
            llamada = apiClient.DatosPersonales.ActualizarDomicilio(actualizarDomicilios).execute();
            ClientResponse<Object> objetoRespuesta = new ClientResponse<>(contexto);
            return objetoRespuesta.ProcesarResponseObjeto(llamada, true);
        } catch (Exception ex) {
            // Reports "ActualizarDomicilio" as the method name, which separates it from the bulk
            // variant in the exception response.
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Obtener los domicilios registrados del cliente.
     */
    public Respuesta.RespuestaListaObjeto<DomicilioSocioModel> BuscarDomicilios() {
        Respuesta.RespuestaListaObjeto<DomicilioSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<DomicilioSocioModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<DomicilioSocioModel>()
                        .RetornarRespuestaListaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<DomicilioSocioModel>()
                        .RetornarRespuestaListaObjeto(true, true, false);
            }
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(tokenModel.access_token);
            // Only IdPersona identifies the member for the address list. A non-numeric value is
            // caught below as an exception response.
            llamada = apiClient.DatosPersonales.Domicilios(Integer.parseInt(tokenModel.IdPersona)).execute();
            ClientResponse<DomicilioSocioModel> objetoRespuesta = new ClientResponse<>(contexto);
            Respuesta.RespuestaListaObjeto<DomicilioSocioModel> respuestaServicio = objetoRespuesta.ProcesarResponseListaObjeto(llamada, true);

            // A null list becomes an empty ArrayList, so callers on this path can iterate
            // directly. For example, a member with no stored addresses gets size 0 rather than
            // null.
            if (respuestaServicio.getModelo() == null) respuestaServicio.setModelo(new ArrayList<DomicilioSocioModel>());
            return respuestaServicio;        } catch (Exception ex) {
            // The list variant of RetornarRespuestaListaObjeto is used so the caller gets the same
            // wrapper type on success and on failure.
            return new RespuestaExcepcion<DomicilioSocioModel>().RetornarRespuestaListaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Obtener los distintos tipos de domicilio.
     */
    public Respuesta.RespuestaListaObjeto<CategoriaDomicilioSocioModel> ObtenerCategoriasDomicilio() {
        Respuesta.RespuestaListaObjeto<CategoriaDomicilioSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<CategoriaDomicilioSocioModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado=null;
            // Catalog call: no credential check and no bearer token, only the connectivity test.
            if (!respuesta.Online) {
                return new RespuestaError<CategoriaDomicilioSocioModel>()
                        .RetornarRespuestaListaObjeto(true, true, false);
            }
            ApiClient apiClient = new ApiClient(contexto);
            // The address categories are requested with no parameters. Each result is a
            // CategoriaDomicilioSocioModel.
            llamada = apiClient.DatosPersonales.CategoriasDomicilio().execute();
            ClientResponse<CategoriaDomicilioSocioModel> objetoRespuesta = new ClientResponse<>(contexto);
            return objetoRespuesta.ProcesarResponseListaObjeto(llamada, true);
        } catch (Exception ex) {
            // Yields "ObtenerCategoriasDomicilio" for the exception report.
            return new RespuestaExcepcion<CategoriaDomicilioSocioModel>().RetornarRespuestaListaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Obtener las opciones de tipos de dirección en la plataforma Merlin para cargar un domicilio.
     */
    public Respuesta.RespuestaListaObjeto<OpcionMerlinModel> ObtenerOpcionesMerlin(OpcionMerlinViewModel param) {
        Respuesta.RespuestaListaObjeto<OpcionMerlinModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<OpcionMerlinModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();

            // Unlike the other catalog lookups, this address-option lookup needs a valid session
            // and sends the bearer token.
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<OpcionMerlinModel>()
                        .RetornarRespuestaListaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<OpcionMerlinModel>()
                        .RetornarRespuestaListaObjeto(true, true, false);
            }
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(tokenModel.access_token);
            // Calle, Numero, CodigoPostal and Localidad are passed as four separate request
            // values. A null param throws NullPointerException here, which the catch converts into
            // an exception response.
            llamada = apiClient.DatosPersonales.OpcionesMerlinModel(param.Calle, param.Numero,
                    param.CodigoPostal, param.Localidad).execute();
            ClientResponse<OpcionMerlinModel> objetoRespuesta = new ClientResponse<>(contexto);
            // The options list is returned without an empty-list default, so a null model can
            // reach the caller.
            return objetoRespuesta.ProcesarResponseListaObjeto(llamada, true);

        } catch (Exception ex) {
            return new RespuestaExcepcion<OpcionMerlinModel>().RetornarRespuestaListaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Obtener los telefonos registrados del cliente.
     */
    public Respuesta.RespuestaListaObjeto<TelefonoSocioModel> BuscarTelefonos() {
        Respuesta.RespuestaListaObjeto<TelefonoSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<TelefonoSocioModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();

            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<TelefonoSocioModel>()
                        .RetornarRespuestaListaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<TelefonoSocioModel>()
                        .RetornarRespuestaListaObjeto(true, true, false);
            }
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(tokenModel.access_token);
            // As in the address lookup, only IdPersona is sent to identify the member.
            llamada = apiClient.DatosPersonales.Telefonos(Integer.parseInt(tokenModel.IdPersona)).execute();
            ClientResponse<TelefonoSocioModel> objetoRespuesta = new ClientResponse<>(contexto);
            Respuesta.RespuestaListaObjeto<TelefonoSocioModel> respuestaServicio = objetoRespuesta.ProcesarResponseListaObjeto(llamada, true);

            // A null list becomes an empty ArrayList, so a member with no phones yields size 0 on
            // this path rather than null.
            if (respuestaServicio.getModelo() == null) respuestaServicio.setModelo(new ArrayList<TelefonoSocioModel>());
            return respuestaServicio;        } catch (Exception ex) {
            return new RespuestaExcepcion<TelefonoSocioModel>().RetornarRespuestaListaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Actualizar los telefonos del cliente.
     */
    public Respuesta.RespuestaObjeto<Object> ActualizarTelefonos(List<TelefonoSocioModel> nuevosTelefonos) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<>()
                        .RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<>()
                        .RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            // Builds a new envelope instead of writing into a caller model. The caller's list is
            // stored by reference.
            ActualizacionTelefonoSocioModel actualizarTelefonos = new ActualizacionTelefonoSocioModel();
            actualizarTelefonos.Telefonos = nuevosTelefonos;
            // IdPersona falls back to "0" without a stored token. NumeroSocio is the login
            // usuario, as in ActualizarEmails.
            actualizarTelefonos.IdPersona = tokenModel == null ? "0" : tokenModel.IdPersona;
            actualizarTelefonos.NumeroSocio = usuario;
            ApiClient apiClient = new ApiClient(contexto);
            apiClient.setAccesstoken(tokenModel.access_token);
            // Sends the whole phone list in one request. The result carries no model, only status.
            llamada = apiClient.DatosPersonales.ActualizarTelefonos(actualizarTelefonos).execute();
            ClientResponse<Object> objetoRespuesta = new ClientResponse<>(contexto);
            return objetoRespuesta.ProcesarResponseObjeto(llamada, true);
        } catch (Exception ex) {
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Obtener los tipos de telefono disponibles.
     */
    public Respuesta.RespuestaListaObjeto<TipoTelefonoSocioModel> ObtenerTiposTelefono() {
        Respuesta.RespuestaListaObjeto<TipoTelefonoSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoTelefonoSocioModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado=null;
            // Type catalog with no credential check and no bearer, so only connectivity can stop
            // the request.
            if (!respuesta.Online) {
                return new RespuestaError<TipoTelefonoSocioModel>()
                        .RetornarRespuestaListaObjeto(true, true, false);
            }
            ApiClient apiClient = new ApiClient(contexto);
            // Requests the phone-type catalog. ClientResponse converts the body into
            // TipoTelefonoSocioModel entries.
            llamada = apiClient.DatosPersonales.TiposTelefonos().execute();
            ClientResponse<TipoTelefonoSocioModel> objetoRespuesta = new ClientResponse<>(contexto);
            return objetoRespuesta.ProcesarResponseListaObjeto(llamada, true);
        } catch (Exception ex) {
            return new RespuestaExcepcion<TipoTelefonoSocioModel>().RetornarRespuestaListaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Obtener los tipos de correo disponibles.
     */
    public Respuesta.RespuestaListaObjeto<TipoMailSocioModel> ObtenerTiposMail() {
        Respuesta.RespuestaListaObjeto<TipoMailSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoMailSocioModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado=null;
            if (!respuesta.Online) {
                return new RespuestaError<TipoMailSocioModel>()
                        .RetornarRespuestaListaObjeto(true, true, false);
            }
            ApiClient apiClient = new ApiClient(contexto);
            // Same TiposMails endpoint as ObtenerTiposEmail, with the same unauthenticated flow.
            llamada = apiClient.DatosPersonales.TiposMails().execute();
            ClientResponse<TipoMailSocioModel> objetoRespuesta = new ClientResponse<>(contexto);
            return objetoRespuesta.ProcesarResponseListaObjeto(llamada, true);
        } catch (Exception ex) {
            // Reports "ObtenerTiposMail", so failures here can be told apart from those of
            // ObtenerTiposEmail even though both use the same endpoint.
            return new RespuestaExcepcion<TipoMailSocioModel>().RetornarRespuestaListaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Obtener los tipos de contacto telefonico disponibles.
     */
    public Respuesta.RespuestaListaObjeto<TipoContactoTelefonoSocioModel> ObtenerTiposContacto() {
        Respuesta.RespuestaListaObjeto<TipoContactoTelefonoSocioModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<TipoContactoTelefonoSocioModel>> llamada = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado=null;
            // Like the other type catalogs, this contact-type lookup depends only on connectivity.
            if (!respuesta.Online) {
                return new RespuestaError<TipoContactoTelefonoSocioModel>()
                        .RetornarRespuestaListaObjeto(true, true, false);
            }
            ApiClient apiClient = new ApiClient(contexto);
            // Fetches the phone contact-type catalog with no bearer token. Each entry is a
            // TipoContactoTelefonoSocioModel.
            llamada = apiClient.DatosPersonales.TiposContactosTelefono().execute();
            ClientResponse<TipoContactoTelefonoSocioModel> objetoRespuesta = new ClientResponse<>(contexto);
            return objetoRespuesta.ProcesarResponseListaObjeto(llamada, true);
        } catch (Exception ex) {
            // Yields "ObtenerTiposContacto" for the exception report, with llamada null if
            // execute() never returned.
            return new RespuestaExcepcion<TipoContactoTelefonoSocioModel>().RetornarRespuestaListaObjeto(llamada, new Object() {
            }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }
}
