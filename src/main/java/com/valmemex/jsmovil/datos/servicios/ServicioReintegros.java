/*
 * Wraps the refund endpoints of the REST API in blocking calls that return the app's Respuesta or
 * UploadModel wrappers. Each method records connectivity with estaOnline, reads the bearer token
 * from shared preferences and builds a new ApiClient carrying its access token. It then runs a
 * Retrofit call with execute() on the calling thread and hands most responses to ClientResponse,
 * which either builds the wrapper or, for the PDF downloads, takes a file name and MIME type
 * through ProcesarDescarga. Member identifiers mostly come from the stored token. Most exceptions
 * thrown inside a method's try become a wrapper through RespuestaExcepcion. Because execute()
 * blocks, callers must run these methods off the Android main thread.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.enums.TipoTransferencia;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.UploadModel;
import com.valmemex.jsmovil.datos.modelos.reintegros.ReintegroModel;
import com.valmemex.jsmovil.datos.modelos.reintegros.SolicitudReintegroModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.ConsultaReintegroViewModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.ReintegroViewModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.SolicitudReintegroViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressRequestBody;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.jsmovil.ui.reintegros.activities.ReintegrosActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import com.google.gson.Gson;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Response;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicioReintegros extends Servicios {

    /**
     * Passes the credentials to Servicios; BuscarReintegros and EnviarReintegro refuse to call the
     * server unless the usuario and password fields are non-empty and TokenValido() holds.
     */
    public ServicioReintegros(Context contexto, String usuario, String password, boolean agregarSecciones) {
        super(contexto, usuario, password, agregarSecciones);
    }

    /**
     * Suits callers that rely only on the stored token, since the upload, download, lookup and
     * query methods here never check usuario or password.
     */
    public ServicioReintegros(Context contexto, boolean agregarSecciones) {

        super(contexto, agregarSecciones);
    }

    /**
     * Lists the refunds of the member whose NumeroSocio, OrdenSocio and IdPersona are stored in
     * the token; on the normal path the returned model is never null, because an empty list
     * replaces a missing one.
     */
    public Respuesta.RespuestaListaObjeto<ReintegroModel> BuscarReintegros(){

        Respuesta.RespuestaListaObjeto<ReintegroModel> respuesta = new Respuesta.RespuestaListaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioListaObjeto<ReintegroModel>> respuestaServicio = null;

        try {

            respuesta.Online = estaOnline();

            // Credentials are checked before connectivity, so an unauthenticated user gets the
            // Usuario no autenticado warning even while offline; only an authenticated offline
            // user reaches the offline error below.
            if (!"".equals(usuario) && !"".equals(password) && TokenValido()) {

                if (!respuesta.Online) {

                    return new RespuestaError<ReintegroModel>().RetornarRespuestaListaObjeto(true, true, false);
                }

                BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();
                // This is the only client in the class given an explicit date-time pattern; the
                // other methods use the one-argument constructor.
                ApiClient Singleton = new ApiClient(contexto, "yyyy-MM-dd'T'HH:mm:ss");

                Singleton.setAccesstoken(accessTokenModel.access_token);
                // Integer.parseInt throws NumberFormatException if any of the three token strings
                // is null or not numeric, for example "12a"; that lands in the catch below instead
                // of reaching the server.
                respuestaServicio = Singleton
                        .Reintegros
                        .Reintegros(Integer.parseInt(accessTokenModel.NumeroSocio),
                                Integer.parseInt(accessTokenModel.getOrdenSocio()), Integer.parseInt(accessTokenModel.IdPersona))
                        .execute();

                ClientResponse<ReintegroModel> clientResponse = new ClientResponse<ReintegroModel>(contexto);

                respuesta = clientResponse.ProcesarResponseListaObjeto(respuestaServicio, true);

                // Guarantees callers a list to iterate: if ClientResponse yields no model, the
                // result carries an empty ArrayList instead of null.
                if (respuesta.getModelo() == null){
                    respuesta.setModelo(new ArrayList<>());
                }

            } else {

                return new RespuestaError<ReintegroModel>()
                        .RetornarRespuestaListaObjeto(
                                true,
                                false,
                                estaOnline(),
                                "Usuario no autenticado",
                                NotificationType.Advertencia);
            }

        } catch (Exception e) {
            // The anonymous subclass exists only so getEnclosingMethod() can report the name
            // BuscarReintegros to RespuestaExcepcion; respuestaServicio is still null when the
            // failure happened before execute() returned.
            return new RespuestaExcepcion<ReintegroModel>().RetornarRespuestaListaObjeto(respuestaServicio, new Object() {
            }.getClass().getEnclosingMethod().getName(), e, contexto);
        }

        return respuesta;
    }

    /**
     * Posts a refund request exactly as the caller built it, after the same credential and token
     * check as BuscarReintegros; unlike most methods here it never hands exceptions to
     * RespuestaExcepcion.
     */
    public Respuesta.RespuestaObjeto<Object> EnviarReintegro(SolicitudReintegroViewModel solicitud) {

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();

        try {

            respuesta.Online = estaOnline();

            respuesta.Online = estaOnline();

            // Unauthenticated is reported before offline, so the order of these two checks decides
            // which message a user without credentials sees while disconnected.
            if (usuario.equals("") || password.equals("") || !TokenValido()) {

                return new RespuestaError<>().RetornarRespuestaObjeto(
                        true,
                        false,
                        estaOnline(),
                        "Usuario no autenticado",
                        NotificationType.Advertencia);
            }

            if (!respuesta.Online) {
                return new RespuestaError().RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();

            ApiClient Singleton = new ApiClient(contexto);

            Singleton.setAccesstoken(accessTokenModel.access_token);

            Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> respuestaServicio = Singleton
                    .Reintegros
                    .EnviarReintegro(solicitud)
                    .execute();

            ClientResponse clientResponse = new ClientResponse(contexto);

            respuesta = clientResponse.ProcesarResponseObjeto(respuestaServicio, true);

            // For 401 and 400 the wrapper built by ClientResponse is kept, with its flags and
            // message, but its model is cleared so callers receive no data.
            if (respuestaServicio.code() == HttpURLConnection.HTTP_UNAUTHORIZED || respuestaServicio.code() == HttpURLConnection.HTTP_BAD_REQUEST) {

                respuesta.setModelo(null);

                return respuesta;
            }

            // Any other status except 200, such as 500 or 404, is logged and returns the processed
            // wrapper with a null model.
            if (respuestaServicio.code() != HttpURLConnection.HTTP_OK) {

                LogHelper.logError("Error", "ServicioReintegros");

                respuesta.setModelo(null);

                return respuesta;
            }

            respuesta.Autenticado = true;

            respuesta = clientResponse.ProcesarResponseObjeto(respuestaServicio, true);

        } catch (Exception e) {

            // Failures here return the partly filled wrapper: Resultado false, Autenticado copied
            // from usuarioAutenticado and Online as far as it was set, with the exception only
            // written to the log.
            respuesta.Resultado = false;

            respuesta.Autenticado = usuarioAutenticado;

            Log.e("Exception", "Error: " + e.getMessage());
        }

        return respuesta;
    }


    /**
     * Sends a refund's missing documentation as one JSON part and shows an upload notification
     * through ProgressListener; it needs at least one image and, unlike the two methods above,
     * does no usuario or password check.
     */
    public Respuesta.RespuestaObjeto<Object> EnviarDocumentacionFaltanteReintegro( final ReintegroViewModel reintegro) {

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        ProgressListener progressListener = null;
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> respuestaServicio = null;

        try {
            respuesta.Online = estaOnline();

            // Null or empty Imagenes is rejected before the token is read or any network work
            // starts, so no notification appears for this case.
            if(reintegro.Imagenes == null || reintegro.Imagenes.isEmpty()){
                return new RespuestaError<>().RetornarRespuestaObjeto(
                        false,
                        false,
                        estaOnline(),
                        "Debés seleccionar una imagen para enviar",
                        NotificationType.Advertencia);
            }

            BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();

            // The identity fields are overwritten from the token on the caller's own object, so
            // whatever the caller put there is replaced and the caller sees the new values
            // afterwards. A non-numeric token value throws here, before progressListener exists.
            reintegro.NumeroSocio = Integer.parseInt(accessTokenModel.NumeroSocio);
            reintegro.OrdenSocio = Integer.parseInt(accessTokenModel.getOrdenSocio());
            reintegro.IdPersona = Integer.parseInt(accessTokenModel.IdPersona);
            reintegro.Email = accessTokenModel.Email;
            reintegro.ApellidoNombre = accessTokenModel.ApellidoNombre;

            Gson gson = new Gson();
            // Gson serialises the view model with the identity fields just filled in, and the
            // resulting string is the whole request body.
            String reintegroString = gson.toJson(reintegro);

            ApiClient Singleton = new ApiClient(this.contexto);

            Singleton.setAccesstoken(accessTokenModel.access_token);

            Intent intentPendiente = new Intent(contexto, ReintegrosActivity.class);
            // The pending intent, given to the ProgressListener, points at ReintegrosActivity;
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later, and
            // FLAG_UPDATE_CURRENT refreshes an existing intent with request code 0.
            PendingIntent pendingIntent = PendingIntent.getActivity(contexto, 0, intentPendiente, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            progressListener = new ProgressListener(contexto, "Envío de documentación", TipoTransferencia.upload, pendingIntent, false);

            // ProgressRequestBody wraps the JSON string and feeds the listener as the body is
            // written; the part has no headers of its own, and the "multipart/json-model" value
            // goes to EnvioDocumentacion separately.
            MultipartBody.Part part = MultipartBody.Part.create(new ProgressRequestBody(reintegroString, progressListener));

            respuestaServicio = Singleton
                    .Reintegros
                    .EnvioDocumentacion("multipart/json-model", part)
                    .execute();

            ClientResponse clientResponse = new ClientResponse(contexto);

            respuesta = clientResponse.ProcesarResponseObjeto(respuestaServicio, true);

            // Every failure exit from here on closes the listener with a failure message before
            // returning; as in EnviarReintegro, 401 and 400 keep the processed wrapper but drop
            // its model.
            if (respuestaServicio.code() == HttpURLConnection.HTTP_UNAUTHORIZED || respuestaServicio.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                progressListener.finalizar(false, "No se pudo completar el envío", null);
                respuesta.setModelo(null);
                return respuesta;
            }

            if (respuestaServicio.code() != HttpURLConnection.HTTP_OK) {

                LogHelper.logError("Error", "ServicioReintegros");
                progressListener.finalizar(false, "No se pudo completar el envío", null);
                respuesta.setModelo(null);
                return respuesta;
            }

            // A 200 reply can still carry Resultado false from the server, and that case is shown
            // to the user as a failure with the try-later message.
            if (respuesta.Resultado) {
                progressListener.finalizar(true, "El envío se completó correctamente.");
            } else {
                progressListener.finalizar(false, "No se pudo completar el envío. Por favor, intentar más tarde.", null);
            }

        } catch (Exception e) {

            // The listener is null when the failure came before its creation, for example from a
            // token value that fails to parse, so there is no notification to close.
            if (progressListener != null) {

                progressListener.finalizar(false, "No se pudo completar el envío. Por favor, intentar más tarde.", null);

            }

            return new RespuestaExcepcion().RetornarRespuestaObjeto(respuestaServicio, new Object() {
            }.getClass().getEnclosingMethod().getName(), e, contexto);
        }

        return respuesta;
    }

    /**
     * Uploads one photo part and reports the outcome through UploadModel's Exito, Mensaje and
     * Descripcion rather than through a Respuesta.
     */
    public UploadModel EnviarFotosReintegro(MultipartBody.Part foto) {

        // Reading the token and building the client happen before the try, so an exception thrown
        // by either reaches the caller instead of becoming a failed UploadModel.
        BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();

        ApiClient Singleton = new ApiClient(contexto);

        Singleton.setAccesstoken(accessTokenModel.access_token);

        UploadModel upload = new UploadModel();

        try {

            upload.Online = estaOnline();

            // Offline is checked only after the client is built; the message joins the two string
            // resources with one space.
            if (!upload.Online) {
                upload.Exito = false;
                upload.Mensaje = contexto.getString(R.string.estaDesconectado) + " "
                        + contexto.getString(R.string.conectarseAInternet);
                return upload;
            }

            Response<ResponseBody> respuestaServicio = Singleton
                    .Reintegros
                    .EnviarFotoReintegro(foto)
                    .execute();

            // A 401 gets the same generic try-later message as other unexpected statuses, but
            // without the logging they get.
            if (respuestaServicio.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                upload.Exito = false;
                upload.Mensaje = contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " "
                        + contexto.getString(R.string.intenteMasTarde);
                return upload;
            }

            // For 400 the error body is read but not kept, so this result has Exito false and
            // leaves Mensaje unset.
            if (respuestaServicio.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                upload.Exito = false;
                respuestaServicio.errorBody().string();
                return upload;
            }

            if (respuestaServicio.code() != HttpURLConnection.HTTP_OK) {
                LogHelper.logError("Error", "ServicioReintegros");
                upload.Exito = false;
                upload.Mensaje = contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " "
                        + contexto.getString(R.string.intenteMasTarde);
                return upload;
            }

            // On 200, Descripcion holds the HTTP reason phrase from message(), such as OK, not
            // anything parsed from the body.
            upload.Exito = true;
            upload.Descripcion = respuestaServicio.message();
            return upload;

        } catch (Exception e) {

            upload.Exito = false;
            upload.Mensaje = contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " "
                    + contexto.getString(R.string.intenteMasTarde);
            return upload;
        }
    }

    /**
     * Fetches the request data for the member named in the given view model, not the one in the
     * token; there is no credential check, and Autenticado starts as null.
     */
    public Respuesta.RespuestaObjeto<SolicitudReintegroModel> ObtenerSocioReintegro(ReintegroViewModel reintegro) {

        Respuesta.RespuestaObjeto<SolicitudReintegroModel> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<SolicitudReintegroModel>> respuestaServicio = null;

        try {
            respuesta.Online = estaOnline();
            respuesta.Autenticado = null;

            if (!respuesta.Online) {
                return new RespuestaError().RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();

            ApiClient Singleton = new ApiClient(contexto);

            Singleton.setAccesstoken(accessTokenModel.access_token);

            // The caller must have filled NumeroSocio, OrdenSocio and IdPersona on reintegro,
            // since only the access token is taken from storage.
            respuestaServicio = Singleton
                    .Reintegros
                    .ObtenerSociosReintegros(reintegro.NumeroSocio, reintegro.OrdenSocio, reintegro.IdPersona)
                    .execute();

            ClientResponse<SolicitudReintegroModel> clientResponse = new ClientResponse(contexto);
            respuesta = clientResponse.ProcesarResponseObjeto(respuestaServicio, true);

        } catch (Exception e) {
            return new RespuestaExcepcion<SolicitudReintegroModel>().RetornarRespuestaObjeto(respuestaServicio, new Object() {
            }.getClass().getEnclosingMethod().getName(), e, contexto);
        }

        return respuesta;
    }

    /**
     * Downloads the PDF for a refund claim; a 204 reply carries no body and yields Resultado true
     * with Boolean false as the model, while any other status goes to ProcesarDescarga.
     */
    public Respuesta.RespuestaObjeto<Object> DescargarReclamoReintegro(int numeroReclamo){

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        ProgressListener progressListener = null;
        Response<ResponseBody> respuestaServicio = null;

        try {

            respuesta.Online = estaOnline();

            if (!respuesta.Online) {
                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();

            ApiClient Singleton = new ApiClient(contexto);

            Singleton.setAccesstoken(accessTokenModel.access_token);

            respuestaServicio = Singleton
                    .Reintegros
                    .DescargaReclamo(Integer.parseInt(accessTokenModel.NumeroSocio),
                            Integer.parseInt(accessTokenModel.getOrdenSocio()), Integer.parseInt(accessTokenModel.IdPersona), numeroReclamo)
                    .execute();

            if (respuestaServicio.code() == HttpURLConnection.HTTP_NO_CONTENT) {

                respuesta.Resultado = true;

                respuesta.setModelo(new Boolean(false));

                // Among the three downloads, only this one also shows a failed-download
                // notification for a 204 reply, through a listener made just for that.
                progressListener = new ProgressListener(contexto, "Descarga de Reintegro", TipoTransferencia.download, false);
                progressListener.finalizar(false, "No se pudo completar la descarga.");

                return respuesta;

            }
            else {

                ClientResponse clientResponse = new ClientResponse(contexto);

                // For numeroReclamo 42 the file name is "JS-ReclamoReintegro - 42.pdf", with
                // spaces around the hyphen, passed with the application/pdf type.
                return clientResponse.ProcesarDescarga(respuestaServicio, "JS-ReclamoReintegro - "+ numeroReclamo +".pdf", "application/pdf", false);

            }

        }
        catch (Exception e) {

            // The listener is non-null here only if the 204 branch created it and then threw;
            // otherwise one is created just to show the failure.
            if (progressListener == null) {
                progressListener = new ProgressListener(contexto, "Descarga de Reintegro", TipoTransferencia.download, false);
            }
            progressListener.finalizar(false, "No se pudo completar la descarga.");

            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(respuestaServicio, new Object() {
            }.getClass().getEnclosingMethod().getName(), e, contexto);
        }

    }

    /**
     * Downloads the PDF of one refund; a 204 reply returns Resultado true with Boolean false as
     * the model and, unlike DescargarReclamoReintegro, shows no notification.
     */
    public Respuesta.RespuestaObjeto<Object> DescargarReintegro(int numeroReintegro){

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<ResponseBody> response = null;

        try {

            respuesta.Online = estaOnline();

            if (!respuesta.Online) {
                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();

            ApiClient Singleton = new ApiClient(contexto);

            Singleton.setAccesstoken(accessTokenModel.access_token);

            response = Singleton
                    .Reintegros
                    .DescargaReintegro(Integer.parseInt(accessTokenModel.NumeroSocio),
                            Integer.parseInt(accessTokenModel.getOrdenSocio()), Integer.parseInt(accessTokenModel.IdPersona), numeroReintegro)
                    .execute();

            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {

                respuesta.Resultado = true;

                respuesta.setModelo(new Boolean(false));

                return respuesta;

            }
            else {

                ClientResponse clientResponse = new ClientResponse(contexto);

                // For numeroReintegro 17 the file name becomes "JS-Reintegro - 17.pdf".
                return clientResponse.ProcesarDescarga(response, "JS-Reintegro - "+ numeroReintegro +".pdf", "application/pdf", false);

            }

        }
        catch (Exception e) {

            // No listener exists on the normal path, so a new one is built solely to show the
            // failed-download notification.
            new ProgressListener(contexto, "Descarga de Reintegro", TipoTransferencia.download, false)
                    .finalizar(false, "No se pudo completar la descarga.");

            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(response, new Object() {
            }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Downloads the annual refund summary for año, with the same 204 and error handling as
     * DescargarReintegro.
     */
    public Respuesta.RespuestaObjeto<Object> DescargarReporteAnualReintegros(int año){

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<ResponseBody> response = null;

        try {

            respuesta.Online = estaOnline();

            if (!respuesta.Online) {
                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();

            ApiClient Singleton = new ApiClient(contexto);

            Singleton.setAccesstoken(accessTokenModel.access_token);

            response = Singleton
                    .Reintegros
                    .DescargaResumenAnual(Integer.parseInt(accessTokenModel.NumeroSocio),
                            Integer.parseInt(accessTokenModel.getOrdenSocio()), Integer.parseInt(accessTokenModel.IdPersona), año)
                    .execute();

            if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {

                respuesta.Resultado = true;

                respuesta.setModelo(new Boolean(false));

                return respuesta;

            }
            else {

                ClientResponse clientResponse = new ClientResponse(contexto);

                // This name has no spaces around the hyphen, unlike the other two downloads: año N
                // gives JS-ResumenReintegros-N.pdf.
                return clientResponse.ProcesarDescarga(response, "JS-ResumenReintegros-" + año + ".pdf", "application/pdf", false);

            }

        }
        catch (Exception e) {

            new ProgressListener(contexto, "Descarga Resumen Reintegros", TipoTransferencia.download, false)
                    .finalizar(false, "No se pudo completar la descarga.");

            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(response, new Object() {
            }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Sends a question about a refund as a map of strings; Usuario and the member identifiers come
     * from the token, while IdReintegro, Mensaje and Email come from consulta.
     */
    public Respuesta.RespuestaObjeto<Object> EnvioConsultaReintegro(ConsultaReintegroViewModel consulta){

        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> respuestaServicio = null;

        try {
            respuesta.Online = estaOnline();

            if (!respuesta.Online) {

                return new RespuestaError<>().RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel accessTokenModel = getTokenFromSharedPreferences();
            // The caller's consulta object is modified: its Usuario is replaced by the token's
            // userName, or by the empty string when no token is stored.
            consulta.Usuario = accessTokenModel == null ? "" : accessTokenModel.userName;

            Map<String, String> datosParaEnviar = new HashMap<>();
            // Each value is sent as a string, so the int IdReintegro is converted with
            // String.valueOf; for example, 305 becomes "305".
            datosParaEnviar.put("IdReintegro", String.valueOf(consulta.IdReintegro));
            datosParaEnviar.put("Usuario", consulta.Usuario);
            datosParaEnviar.put("NumeroSocio", accessTokenModel.NumeroSocio);
            datosParaEnviar.put("OrdenSocio", accessTokenModel.getOrdenSocio());
            datosParaEnviar.put("IdPersona", accessTokenModel.IdPersona);
            datosParaEnviar.put("Mensaje", consulta.Mensaje);
            datosParaEnviar.put("Email", consulta.Email);

            ApiClient Singleton = new ApiClient(contexto);

            Singleton.setAccesstoken(accessTokenModel.access_token);

            respuestaServicio = Singleton
                    .Reintegros
                    .EnviarMailConsultaReintegro(datosParaEnviar)
                    .execute();

            ClientResponse clientResponse = new ClientResponse(this.contexto);

            respuesta =  clientResponse.ProcesarResponseObjeto(respuestaServicio, true);

        }
        catch (Exception e) {

            // Exceptions, including ones from a failed execute(), become a RespuestaExcepcion
            // wrapper carrying the method name EnvioConsultaReintegro.
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(respuestaServicio, new Object(){}.getClass().getEnclosingMethod().getName(),e,contexto);

        }

        return respuesta;
    }

}
