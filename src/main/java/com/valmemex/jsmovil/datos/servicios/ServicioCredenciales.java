/*
 * Wraps the remote API's credential endpoints: reporting credentials, fetching the virtual
 * credential, listing credentials, generating and downloading a provisional certificate, and
 * reading report costs and disable transactions. Most methods follow one sequence: reject the call
 * when usuario or password is empty or the token is invalid, reject it when offline, read the
 * stored BearerTokenModel, build an ApiClient with its access token, run the Retrofit call
 * synchronously and hand the response to ClientResponse. DescargarProvisorio skips the sign-in
 * check. Any exception, including failed number parsing of stored token fields, is converted by
 * RespuestaExcepcion and labelled with the calling method's name.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.entity.CredencialVirtualModel;
import com.valmemex.common.entity.CredencialVirtualViewModel;
import com.valmemex.common.enums.TipoTransferencia;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.datos.modelos.credenciales.CredencialProvisorioModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.MotivoCostoCredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ResultadoDenunciaModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ResultadoProvisorioModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.CertificadoProvisorioViewModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DenunciaCredencialesViewModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DeshabilitarCredencialViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import retrofit2.Response;

public class ServicioCredenciales extends Servicios {
    public ServicioCredenciales(Context contexto, boolean autonomo) {
        super(contexto, autonomo);
    }

    public Respuesta.RespuestaObjeto<ResultadoDenunciaModel> DenunciarCredenciales(DenunciaCredencialesViewModel datosDenuncia) {
        Respuesta.RespuestaObjeto<ResultadoDenunciaModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<ResultadoDenunciaModel>> denunciaCredenciales = null;
        try {
            respuesta.Online = estaOnline();
            // The sign-in check runs before the connectivity check, so an offline user without
            // valid credentials gets the not-authenticated warning rather than the offline error.
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<ResultadoDenunciaModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);

            if (!respuesta.Online) {
                return new RespuestaError<ResultadoDenunciaModel>().RetornarRespuestaObjeto(true, true, false);
            }
            // A null or empty DatosDenuncia list, or an IdMotivo of 0, is rejected before the
            // token is read and without calling the API; a null datosDenuncia throws here instead
            // and ends in the catch block.
            if (datosDenuncia.DatosDenuncia == null || datosDenuncia.DatosDenuncia.size() == 0 || datosDenuncia.IdMotivo == 0) {
                return new RespuestaError<ResultadoDenunciaModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Datos incorrectos", NotificationType.Advertencia);
            }
            BearerTokenModel parametros = getTokenFromSharedPreferences();

            // Mail and IdPersona are overwritten from the stored token whatever the caller set;
            // IdPersona is text in the token, so a non-numeric value throws NumberFormatException
            // and the report is never sent.
            datosDenuncia.Mail = parametros.Email;
            datosDenuncia.IdPersona = Integer.parseInt(parametros.IdPersona);
            final ApiClient cliente = new ApiClient(contexto);
            cliente.setAccesstoken(parametros.access_token);
            // execute() blocks until the server answers; if it throws, denunciaCredenciales is
            // still null when handed to RespuestaExcepcion.
            denunciaCredenciales = cliente.Credenciales.Denunciar(datosDenuncia).execute();
            ClientResponse<ResultadoDenunciaModel> response = new ClientResponse<>(contexto);
            return response.ProcesarResponseObjeto(denunciaCredenciales, false);
        } catch (Exception error) {
            // The anonymous class is declared inside this method, so
            // getEnclosingMethod().getName() yields "DenunciarCredenciales"; each catch block
            // below uses the same idiom to label its own method.
            return new RespuestaExcepcion<ResultadoDenunciaModel>().RetornarRespuestaObjeto(denunciaCredenciales, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    public Respuesta.RespuestaObjeto<CredencialVirtualModel> BuscarCredencialVirtual(CredencialVirtualViewModel filtros) {
        Respuesta.RespuestaObjeto<CredencialVirtualModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<CredencialVirtualModel>> credencialVirtual = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<CredencialVirtualModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<CredencialVirtualModel>().RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel parametros = getTokenFromSharedPreferences();
            // This client gets the date-time pattern used for dates in the reply; in this class,
            // every method that passes the pattern also passes true to ProcesarResponseObjeto, and
            // the two that omit it pass false.
            final ApiClient cliente = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
            cliente.setAccesstoken(parametros.access_token);
            // Socio and Orden come from the caller's filters, not from the stored token as in
            // BuscarCredenciales, so the caller must fill both.
            credencialVirtual = cliente.Credenciales.CredencialVirtual(filtros.Socio, filtros.Orden).execute();
            ClientResponse<CredencialVirtualModel> response = new ClientResponse<>(contexto);
            return response.ProcesarResponseObjeto(credencialVirtual, true);
        } catch (Exception error) {
            return new RespuestaExcepcion<CredencialVirtualModel>().RetornarRespuestaObjeto(credencialVirtual, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    public Respuesta.RespuestaObjeto<Object> DescargarProvisorio(int orden) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response consulta = null;
        try {
            // Only connectivity is tested here; no usuario, password or token validity check
            // precedes the download, although the stored access token is still attached.
            respuesta.Online = estaOnline();
            if (!respuesta.Online) {
                return new RespuestaError<Object>().RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel parametros = getTokenFromSharedPreferences();
            final ApiClient cliente = new ApiClient(contexto);
            cliente.setAccesstoken(parametros.access_token);
            // The member number comes from the stored token and the order from the argument; a
            // non-numeric NumeroSocio throws before any request is made.
            consulta = cliente.Credenciales.DescargarProvisorio(Integer.parseInt(parametros.NumeroSocio), orden).execute();

            ClientResponse<Object> response = new ClientResponse<>(contexto);
            // The saved file name embeds the order and the content is declared as PDF; for
            // example, orden 3 gives "JS-Provisorio - 3.pdf".
            return response.ProcesarDescarga(consulta, "JS-Provisorio - " + orden + ".pdf", "application/pdf", false);
        } catch (Exception error) {
            // On any failure, a ProgressListener titled "Descarga Provisorio" is created only to
            // finish the download progress as unsuccessful with this message, before the usual
            // exception response is built.
            new ProgressListener(contexto, "Descarga Provisorio", TipoTransferencia.download, false)
                    .finalizar(false, "No se pudo completar la descarga.");
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(consulta, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    public Respuesta.RespuestaObjeto<CredencialProvisorioModel> BuscarCredenciales() {
        Respuesta.RespuestaObjeto<CredencialProvisorioModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<CredencialProvisorioModel>> credencial = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<CredencialProvisorioModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<CredencialProvisorioModel>().RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel parametros = getTokenFromSharedPreferences();

            final ApiClient cliente = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
            cliente.setAccesstoken(parametros.access_token);

            // Both the member number and its order are read from the stored token and parsed as
            // integers; if either parse fails, the catch block runs with credencial still null.
            credencial = cliente.Credenciales.Credenciales(Integer.parseInt(parametros.NumeroSocio), Integer.parseInt(parametros.getOrdenSocio())).execute();

            ClientResponse<CredencialProvisorioModel> response = new ClientResponse<>(contexto);
            Respuesta.RespuestaObjeto<CredencialProvisorioModel> respuestaRetorno = response.ProcesarResponseObjeto(credencial, true);
            // A missing model is replaced with an empty CredencialProvisorioModel, so a result
            // from this return never has a null model; the exception path returns whatever
            // RespuestaExcepcion builds.
            if (respuestaRetorno.getModelo() == null) {
                respuestaRetorno.setModelo(new CredencialProvisorioModel());
            }
            return respuestaRetorno;
        } catch (Exception error) {
            return new RespuestaExcepcion<CredencialProvisorioModel>().RetornarRespuestaObjeto(credencial, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    public Respuesta.RespuestaObjeto<ResultadoProvisorioModel> GenerarProvisorio(CertificadoProvisorioViewModel filtros) {
        Respuesta.RespuestaObjeto<ResultadoProvisorioModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<ResultadoProvisorioModel>> consulta = null;
        try {
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<ResultadoProvisorioModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<ResultadoProvisorioModel>().RetornarRespuestaObjeto(true, true, false);
            }
            // A Socio of 0 is rejected as incorrect data before the stored token is read, so no
            // identity fields are copied for such a request.
            if (filtros.Socio == 0) {
                return new RespuestaError<ResultadoProvisorioModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Datos incorrectos", NotificationType.Advertencia);
            }

            BearerTokenModel parametros = getTokenFromSharedPreferences();
            // ApellidoNombre and IdPersona are filled from the stored token, replacing any values
            // from the caller; a non-numeric IdPersona throws and ends in the catch block.
            filtros.ApellidoNombre = parametros.ApellidoNombre;
            filtros.IdPersona = Integer.parseInt(parametros.IdPersona);
            final ApiClient cliente = new ApiClient(contexto);
            cliente.setAccesstoken(parametros.access_token);

            consulta = cliente.Credenciales.GenerarCertificadoProvisorio(filtros).execute();

            ClientResponse<ResultadoProvisorioModel> response = new ClientResponse<>(contexto);
            return response.ProcesarResponseObjeto(consulta, false);
        } catch (Exception error) {
            return new RespuestaExcepcion<ResultadoProvisorioModel>().RetornarRespuestaObjeto(consulta, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }

    }

    public Respuesta.RespuestaObjeto<MotivoCostoCredencialModel> MotivoCostoDenunciaCredencial() {
        Respuesta.RespuestaObjeto<MotivoCostoCredencialModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<MotivoCostoCredencialModel>> consulta = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<MotivoCostoCredencialModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<MotivoCostoCredencialModel>().RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel parametros = getTokenFromSharedPreferences();
            final ApiClient cliente = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
            cliente.setAccesstoken(parametros.access_token);
            // The endpoint takes no arguments; the only request-specific data sent is the access
            // token set on the client.
            consulta = cliente.Credenciales.MotivoCostoDenunciaCredencial().execute();
            ClientResponse<MotivoCostoCredencialModel> response = new ClientResponse<>(contexto);
            return response.ProcesarResponseObjeto(consulta, true);
        } catch (Exception error) {
            return new RespuestaExcepcion<MotivoCostoCredencialModel>().RetornarRespuestaObjeto(consulta, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    public Respuesta.RespuestaObjeto<DeshabilitarCredencialViewModel> BuscarTramiteCredencialDeshabilitada(DeshabilitarCredencialViewModel filtros) {
        Respuesta.RespuestaObjeto<DeshabilitarCredencialViewModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<DeshabilitarCredencialViewModel>> consulta = null;
        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();
            if ("".equals(usuario) || "".equals(password) || !TokenValido())
                return new RespuestaError<DeshabilitarCredencialViewModel>().RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            if (!respuesta.Online) {
                return new RespuestaError<DeshabilitarCredencialViewModel>().RetornarRespuestaObjeto(true, true, false);
            }
            BearerTokenModel parametros = getTokenFromSharedPreferences();
            final ApiClient cliente = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");
            cliente.setAccesstoken(parametros.access_token);

            // Only IdPersona from the caller's filters is sent, and the reply is parsed into the
            // same DeshabilitarCredencialViewModel type that the caller passed in.
            consulta = cliente.Credenciales.BuscarTransaccionDeshabilitacionCredencial(filtros.IdPersona).execute();

            ClientResponse<DeshabilitarCredencialViewModel> response = new ClientResponse<>(contexto);
            return response.ProcesarResponseObjeto(consulta, true);
        } catch (Exception error) {
            return new RespuestaExcepcion<DeshabilitarCredencialViewModel>().RetornarRespuestaObjeto(consulta, new Object() {
            }.getClass().getEnclosingMethod().getName(), error, contexto);
        }
    }

    /**
     * This constructor hands usuario and password to the base class; the authenticated methods
     * above compare the usuario and password fields with the empty string and return the
     * not-authenticated warning when either is empty.
     */
    public ServicioCredenciales(Context contexto, String usuario, String password, boolean autonomo) {
        super(contexto, usuario, password, autonomo);
    }
}
