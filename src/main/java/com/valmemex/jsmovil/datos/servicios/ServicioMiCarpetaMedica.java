/*
 * Wraps the backend's health-record endpoints for the signed-in member: searching documents,
 * loading and sending the health history, locking the record, sharing and deleting index entries
 * and documents, requesting storage, downloading files and uploading photos. Most methods follow
 * one sequence: store the online state in the result, reject when the inherited usuario or
 * password is empty or TokenValido() fails, reject when offline, read the bearer token from shared
 * preferences, build a client carrying its access token, run the call with execute(), and hand the
 * Retrofit response to ClientResponse for conversion. The person's identifiers are always taken
 * from the stored token and written into the request, replacing whatever the caller put there.
 * Exceptions become a result through RespuestaExcepcion, which also gets the failing method's
 * name. Because execute() is synchronous, each call blocks the calling thread until the server
 * answers.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.enums.TipoTransferencia;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.UploadModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.CarpetaMedicaModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.EstadoActualAlmacenamientoModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.CompartirIndiceViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.DocumentoBusquedaViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.EliminarDocumentoViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.EliminarIndiceViewModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.HistorialSaludViewModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.FileApiDfmService.FileApiDfmClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Response;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Depends on state and helpers inherited from Servicios: contexto, usuario, password,
 * estaOnline(), TokenValido() and getTokenFromSharedPreferences().
 */
public class ServicioMiCarpetaMedica extends Servicios {
    public ServicioMiCarpetaMedica(Context contexto, boolean online) {
        super(contexto, online);

    }

    /**
     * Searches the owner's documents by date range and optional filters; when ForzarError is true
     * it returns an error result at once, with no token read and no network call. On a normal path
     * the returned result always carries a model, because a null model is replaced by an empty
     * CarpetaMedicaModel.
     */
    public Respuesta.RespuestaObjeto<CarpetaMedicaModel> BuscarDocumentos(DocumentoBusquedaViewModel DocumentoViewModel, boolean ForzarError) {
        Respuesta.RespuestaObjeto<CarpetaMedicaModel> respuesta =
                new Respuesta.RespuestaObjeto<CarpetaMedicaModel>();
        if (ForzarError) {
            return (new RespuestaError<CarpetaMedicaModel>()).RetornarRespuestaObjeto(true, true, false);
        }

        // The token is read and IdPersona parsed before the try block, so a non-numeric IdPersona
        // throws NumberFormatException to the caller instead of becoming an exception result.
        BearerTokenModel tokenModel = getTokenFromSharedPreferences();

        DocumentoViewModel.IdPersonaPropietaria = Integer.parseInt(tokenModel.IdPersona);

        Response<RespuestaServicioModel.RespuestaServicioObjeto<CarpetaMedicaModel>> restResponce = null;

        try {

            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();

            // The login check runs before the online check, so a missing login is reported as
            // "Usuario no autenticado" even when the device is offline; the current online state
            // is passed into that result.
            if (usuario.equals("") || password.equals("") || (!TokenValido())) {
                return (new RespuestaError<CarpetaMedicaModel>()).RetornarRespuestaObjeto(true, false,
                        estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

            // Offline: returns the standard error result without contacting the server.
            if (!respuesta.Online) {
                return (new RespuestaError<CarpetaMedicaModel>()).RetornarRespuestaObjeto(true, true, false);
            }


            // These five keys are always sent; the numeric fields are turned into text, e.g.
            // IdPersonaSocio 42 becomes "42". The dates go in exactly as the caller set them.
            Map<String, String> params = new HashMap<>();
            params.put("FechaInicio", DocumentoViewModel.FechaInicio);
            params.put("FechaFin", DocumentoViewModel.FechaFin);
            params.put("IdPersonaSocio", Integer.toString(DocumentoViewModel.IdPersonaSocio));
            params.put("OmitirDocumentos", Integer.toString(DocumentoViewModel.OmitirDocumentos));
            params.put("IdPersonaPropietaria", Integer.toString(DocumentoViewModel.IdPersonaPropietaria));

            // Optional filters are added only when non-null and non-empty, so an empty string
            // means no filter rather than a filter on an empty value.
            if (DocumentoViewModel.Profesional != null && !DocumentoViewModel.Profesional.isEmpty()) {
                params.put("Profesional", DocumentoViewModel.Profesional);
            }
            if (DocumentoViewModel.Subtipo != null && !DocumentoViewModel.Subtipo.isEmpty()) {
                params.put("Subtipo", DocumentoViewModel.Subtipo);
            }
            if (DocumentoViewModel.CategoriaPractica != null && !DocumentoViewModel.CategoriaPractica.isEmpty()) {
                params.put("CategoriaPractica", DocumentoViewModel.CategoriaPractica);
            }

            // A fresh client is built for every call and given the token's access_token, so
            // requests always use the token currently stored.
            ApiClient ApiClient = new ApiClient(this.contexto);
            ApiClient.setAccesstoken(tokenModel.access_token);

            restResponce = ApiClient.HistoriaClinica.Documentos(params).execute();

            ClientResponse<CarpetaMedicaModel> Response = new ClientResponse<CarpetaMedicaModel>(this.contexto);

            respuesta = Response.ProcesarResponseObjeto(restResponce, true);

            if (respuesta.getModelo() == null) {
                respuesta.setModelo(new CarpetaMedicaModel());
            }

            return respuesta;
        } catch (Exception ex) {
            // restResponce is still null when the failure happened before the request ran; the
            // anonymous class's enclosing method supplies the name "BuscarDocumentos" to the
            // exception result.
            return new RespuestaExcepcion<CarpetaMedicaModel>().RetornarRespuestaObjeto(
                    restResponce, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);

        }
    }


    /**
     * Loads the member's health history. NumeroSocio, OrdenSocio and IdPersona from the stored
     * token are each parsed to int inside the try, so a non-numeric value ends in the exception
     * result. A null model is replaced by an empty HistorialSaludModel.
     */
    public Respuesta.RespuestaObjeto<HistorialSaludModel> BuscarDatosHS() {
        Respuesta.RespuestaObjeto<HistorialSaludModel> respuesta =
                new Respuesta.RespuestaObjeto<HistorialSaludModel>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<HistorialSaludModel>> restResponce = null;

        try {

            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();


            if (usuario.equals("") || password.equals("") || (!TokenValido())) {
                return (new RespuestaError<HistorialSaludModel>()).RetornarRespuestaObjeto(true, false,
                        estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

            if (!respuesta.Online) {
                return (new RespuestaError<HistorialSaludModel>()).RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            ApiClient ApiClient = new ApiClient(this.contexto);
            ApiClient.setAccesstoken(tokenModel.access_token);

            restResponce = ApiClient.HistoriaClinica.HistorialSalud(Integer.parseInt(tokenModel.NumeroSocio),
                    Integer.parseInt(tokenModel.getOrdenSocio()), Integer.parseInt(tokenModel.IdPersona)).execute();

            ClientResponse<HistorialSaludModel> Response = new ClientResponse<HistorialSaludModel>(this.contexto);

            respuesta = Response.ProcesarResponseObjeto(restResponce, true);

            if (respuesta.getModelo() == null) {
                respuesta.setModelo(new HistorialSaludModel());
            }

            return respuesta;
        } catch (Exception ex) {
            return new RespuestaExcepcion<HistorialSaludModel>().RetornarRespuestaObjeto(
                    restResponce, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);

        }
    }

    /**
     * Sends the lock state of the health record as text, "true" or "false", together with the
     * token's IdPersona. A null argument fails when it is unboxed for Boolean.toString, and that
     * NullPointerException is caught and returned as an exception result.
     */
    public Respuesta.RespuestaObjeto<Object> BloquearHistoriaClinica(Boolean EstadoHistoriaClinicaVM) {
        Respuesta.RespuestaObjeto<Object> respuesta = new Respuesta.RespuestaObjeto<>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> restResponce = null;

        try {
            respuesta.Online = estaOnline();

            if (usuario.equals("") || password.equals("") || !TokenValido()) {
                return (new RespuestaError<>()).RetornarRespuestaObjeto(true, false, estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

            if (!respuesta.Online) {
                return (new RespuestaError<>()).RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            Map<String, String> params = new HashMap<>();
            params.put("IdPersona", String.valueOf(tokenModel.IdPersona));
            params.put("Bloqueado", Boolean.toString(EstadoHistoriaClinicaVM));

            ApiClient ApiClient = new ApiClient(this.contexto);
            ApiClient.setAccesstoken(tokenModel.access_token);

            restResponce = ApiClient.HistoriaClinica.BloquearHistoriaClinica(params).execute();

            ClientResponse<Object> Response = new ClientResponse<Object>(this.contexto);

            respuesta = Response.ProcesarResponseObjeto(restResponce, true);
            return respuesta;
        } catch (Exception ex) {
            return new RespuestaExcepcion<Object>().RetornarRespuestaObjeto(
                    restResponce, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);

        }
    }

    /**
     * Shares an index entry by sending the caller's model as the request body; its IdPersona is
     * overwritten with the token's value just before sending, so the caller's object is changed as
     * well.
     */
    public Respuesta.RespuestaObjeto<Object> CompartirIndice(CompartirIndiceViewModel CompartirIndiceViewModel) {
        Respuesta.RespuestaObjeto<Object> respuesta =
                new Respuesta.RespuestaObjeto<Object>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> restResponce = null;

        try {

            respuesta.Online = estaOnline();

            if (usuario.equals("") || password.equals("") || (!TokenValido())) {
                return (new RespuestaError<Object>()).RetornarRespuestaObjeto(true, false,
                        estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

            if (!respuesta.Online) {
                return (new RespuestaError<>()).RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            ApiClient ApiClient = new ApiClient(this.contexto);
            ApiClient.setAccesstoken(tokenModel.access_token);
            CompartirIndiceViewModel.IdPersona = Integer.parseInt(tokenModel.IdPersona);

            restResponce = ApiClient.HistoriaClinica.CompartirIndice(CompartirIndiceViewModel).execute();

            ClientResponse<Object> Response = new ClientResponse<Object>(this.contexto);

            respuesta = Response.ProcesarResponseObjeto(restResponce, true);

            return respuesta;
        } catch (Exception ex) {
            return new RespuestaExcepcion<>().RetornarRespuestaObjeto(
                    restResponce, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);

        }
    }

    /**
     * Sends the health-history form. The owner id is written twice, as text into the CampoValor
     * map and as an int into IdPersonaPropietaria; this happens before the try, so a null map or a
     * non-numeric id throws to the caller.
     */
    public Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> EnviarHistorialSalud(HistorialSaludViewModel HistorialSaludViewModel) {
        Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> respuesta =
                new Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel>();
        BearerTokenModel tokenModel = getTokenFromSharedPreferences();
        HistorialSaludViewModel.CampoValor.put("IdPersonaPropietaria", tokenModel.IdPersona);
        HistorialSaludViewModel.IdPersonaPropietaria = Integer.parseInt(tokenModel.IdPersona);

        Response<RespuestaServicioModel.RespuestaServicioObjeto<EstadoActualAlmacenamientoModel>> restResponce = null;

        try {

            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();

            if (usuario.equals("") || password.equals("") || (!TokenValido())) {
                return (new RespuestaError<EstadoActualAlmacenamientoModel>()).RetornarRespuestaObjeto(true, false,
                        estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

            if (!respuesta.Online) {
                return (new RespuestaError<EstadoActualAlmacenamientoModel>()).RetornarRespuestaObjeto(true, true, false);
            }

            ApiClient ApiClient = new ApiClient(this.contexto);
            ApiClient.setAccesstoken(tokenModel.access_token);

            restResponce = ApiClient.HistoriaClinica.EnviarHistorialSalud(HistorialSaludViewModel).execute();

            ClientResponse<EstadoActualAlmacenamientoModel> Response = new ClientResponse<EstadoActualAlmacenamientoModel>(this.contexto);

            respuesta = Response.ProcesarResponseObjeto(restResponce, true);

            // execute() returned, so restResponce is non-null here. A 401 or 400 keeps whatever
            // messages ClientResponse produced but drops the model.
            if (restResponce.code() == HttpURLConnection.HTTP_UNAUTHORIZED || restResponce.code() == HttpURLConnection.HTTP_BAD_REQUEST) {

                respuesta.setModelo(null);
                return respuesta;

            } else if (restResponce.code() != HttpURLConnection.HTTP_OK) {
                LogHelper.logError("Error", "ServicioMiCarpetaMedica");
                respuesta.setModelo(null);
                return respuesta;
            }

            // Autenticado is set only on this path, that is only for HTTP 200.
            respuesta.Autenticado = true;

            return respuesta;

        } catch (Exception ex) {
            return new RespuestaExcepcion<EstadoActualAlmacenamientoModel>().RetornarRespuestaObjeto(
                    restResponce, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);

        }
    }

    /**
     * Removes an index entry; the caller's model gets the token's IdPersona before it is sent as
     * the body, and the server's storage-state model comes back in the result.
     */
    public Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> EliminarIndice(EliminarIndiceViewModel EliminarIndiceViewModel) {
        Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> respuesta =
                new Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<EstadoActualAlmacenamientoModel>> restResponce = null;

        try {

            respuesta.Online = estaOnline();

            if (usuario.equals("") || password.equals("") || (!TokenValido())) {
                return (new RespuestaError<EstadoActualAlmacenamientoModel>()).RetornarRespuestaObjeto(true, false,
                        estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

            if (!respuesta.Online) {
                return (new RespuestaError<EstadoActualAlmacenamientoModel>()).RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();
            EliminarIndiceViewModel.IdPersona = Integer.valueOf(tokenModel.IdPersona);

            ApiClient ApiClient = new ApiClient(this.contexto);
            ApiClient.setAccesstoken(tokenModel.access_token);

            restResponce = ApiClient.HistoriaClinica.EliminarIndice(EliminarIndiceViewModel).execute();

            ClientResponse<EstadoActualAlmacenamientoModel> Response = new ClientResponse<EstadoActualAlmacenamientoModel>(this.contexto);

            respuesta = Response.ProcesarResponseObjeto(restResponce, true);

            return respuesta;
        } catch (Exception ex) {
            return new RespuestaExcepcion<EstadoActualAlmacenamientoModel>().RetornarRespuestaObjeto(
                    restResponce, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);

        }
    }

    /**
     * Deletes a document through a parameter map: IdPersona is copied as text from the token,
     * while IdDocumento and Compartido are turned into text with String.valueOf.
     */
    public Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> EliminarDocumentoHistoriaClinica(EliminarDocumentoViewModel EliminarDocumentoVM) {
        Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> respuesta =
                new Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<EstadoActualAlmacenamientoModel>> restResponce = null;

        try {

            respuesta.Online = estaOnline();

            if (usuario.equals("") || password.equals("") || (!TokenValido())) {
                return (new RespuestaError<EstadoActualAlmacenamientoModel>()).RetornarRespuestaObjeto(true, false,
                        estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

            if (!respuesta.Online) {
                return (new RespuestaError<EstadoActualAlmacenamientoModel>()).RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            Map<String, String> params = new HashMap<>();
            params.put("IdPersona", tokenModel.IdPersona);
            params.put("IdDocumento", String.valueOf(EliminarDocumentoVM.IdDocumento));
            params.put("Compartido", String.valueOf(EliminarDocumentoVM.Compartido));

            ApiClient ApiClient = new ApiClient(this.contexto);
            ApiClient.setAccesstoken(tokenModel.access_token);

            restResponce = ApiClient.HistoriaClinica.EliminarDocumento(params).execute();

            ClientResponse<EstadoActualAlmacenamientoModel> Response = new ClientResponse<EstadoActualAlmacenamientoModel>(this.contexto);

            respuesta = Response.ProcesarResponseObjeto(restResponce, true);
            return respuesta;
        } catch (Exception ex) {
            return new RespuestaExcepcion<EstadoActualAlmacenamientoModel>().RetornarRespuestaObjeto(
                    restResponce, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);

        }
    }

    /**
     * Requests storage space for the person whose IdPersona is in the stored token; the server's
     * answer is returned as an untyped object.
     */
    public Respuesta.RespuestaObjeto<Object> SolicitarEspacio() {
        Respuesta.RespuestaObjeto<Object> respuesta =
                new Respuesta.RespuestaObjeto<Object>();
        Response<RespuestaServicioModel.RespuestaServicioObjeto<Object>> restResponce = null;

        try {

            respuesta.Online = estaOnline();

            if (usuario.equals("") || password.equals("") || (!TokenValido())) {
                return (new RespuestaError<Object>()).RetornarRespuestaObjeto(true, false,
                        estaOnline(), "Usuario no autenticado", NotificationType.Advertencia);
            }

            if (!respuesta.Online) {
                return (new RespuestaError<Object>()).RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            ApiClient ApiClient = new ApiClient(this.contexto);
            ApiClient.setAccesstoken(tokenModel.access_token);

            restResponce = ApiClient.HistoriaClinica.SolicitarEspacio(
                            Integer.parseInt(tokenModel.IdPersona))
                    .execute();

            ClientResponse<Object> Response = new ClientResponse<Object>(this.contexto);

            respuesta = Response.ProcesarResponseObjeto(restResponce, true);
            return respuesta;
        } catch (Exception ex) {
            return new RespuestaExcepcion<Object>().RetornarRespuestaObjeto(
                    restResponce, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);

        }
    }

    /**
     * Downloads a stored file by its key through the file client. Unlike the calls above it checks
     * only the online state, not usuario, password or TokenValido(). Raw types are used, so the
     * model type depends on ClientResponse.ProcesarDescarga.
     */
    public Respuesta.RespuestaObjeto DescargarArchivoMiCarpetaMedica(String fileKey, String nombreDocumento, String tipoDocumento) {
        Respuesta.RespuestaObjeto respuesta = new Respuesta.RespuestaObjeto();
        Response restResponse = null;
        try {
            respuesta.Online = estaOnline();
            if (!respuesta.Online) {
                return (new RespuestaError()).RetornarRespuestaObjeto(true, true, false);
            }

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            FileApiDfmClient ApiClient = new FileApiDfmClient(this.contexto);
            ApiClient.setAccesstoken(tokenModel.access_token);

            restResponse = ApiClient.HistoriaClinica.descargarArchivo(fileKey).execute();

            // HTTP 204 means the server has no file for the key: a message result with Resultado
            // true is returned and nothing is processed or saved.
            if (restResponse != null && restResponse.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                Respuesta.RespuestaObjeto<Object> msjRespuesta = new Respuesta.RespuestaObjeto<>();
                msjRespuesta.Mensaje = this.contexto.getString(R.string.archivoNoDisponible);
                msjRespuesta.Resultado = true;
                return msjRespuesta;
            } else {
                // The saved name is "CarpetaMedica-" plus nombreDocumento, e.g.
                // "CarpetaMedica-informe.pdf".
                ClientResponse<Object> Response = new ClientResponse<Object>(this.contexto);

                // The last flag is true only for the exact, case-sensitive string "audio/mpeg";
                // every other type passes false. A null tipoDocumento throws here and ends in the
                // catch block.
                if (tipoDocumento.equals("audio/mpeg"))
                    respuesta = Response.ProcesarDescarga(restResponse, "CarpetaMedica-" + nombreDocumento, tipoDocumento, true);
                else {
                    respuesta = Response.ProcesarDescarga(restResponse, "CarpetaMedica-" + nombreDocumento, tipoDocumento, false);
                }
                return respuesta;
            }
        } catch (Exception ex) {
            // On any failure a ProgressListener for this download is finalized as unsuccessful
            // with a fixed message before the exception result is built.
            new ProgressListener(contexto, "Descarga Archivo Carpeta Médica",
                    TipoTransferencia.download, false).finalizar(false, "No se pudo completar la descarga.");
            return (new RespuestaExcepcion()).RetornarRespuestaObjeto(
                    restResponse, new Object() {
                    }.getClass().getEnclosingMethod().getName(), ex, contexto);
        }
    }

    /**
     * Uploads one photo part and reports the outcome in an UploadModel instead of a Respuesta;
     * Exito says whether it worked and Mensaje holds the user-facing text. There is no login
     * check, and the token and client are set up before the try, so failures there propagate to
     * the caller.
     */
    public UploadModel EnviarFotosCarpetaMedica(MultipartBody.Part archivo) {

        BearerTokenModel tokenModel = getTokenFromSharedPreferences();
        FileApiDfmClient dfmClient = new FileApiDfmClient(this.contexto);
        dfmClient.setAccesstoken(tokenModel.access_token);

        UploadModel up = new UploadModel();

        try {

            up.Online = estaOnline();
            // Offline: the message joins two string resources with a single space.
            if (!up.Online) {
                up.Exito = false;
                up.Mensaje = this.contexto.getString(R.string.estaDesconectado) + " " +
                        this.contexto.getString(R.string.conectarseAInternet);
                return up;
            }

            Response<ResponseBody> respuesta = dfmClient.HistoriaClinica.EnviarFotosCarpetaMedica(archivo).execute();

            // A 401 gets the generic "cannot process, try later" message instead of an
            // authentication message.
            if (respuesta.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                up.Exito = false;
                up.Mensaje = this.contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " " +
                        this.contexto.getString(R.string.intenteMasTarde);
                return up;
            } else if (respuesta.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                up.Exito = false;
                up.Mensaje = respuesta.errorBody().string();
                return up;
            } else if (respuesta.code() != HttpURLConnection.HTTP_OK) {
                LogHelper.logError("Error", "ServicioMiCarpetaMedica");
                up.Exito = false;
                up.Mensaje = this.contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " " +
                        this.contexto.getString(R.string.intenteMasTarde);
                return up;
            }

            up.Exito = true;
            // On 200 the whole response body is read as text into Descripcion; the body can be
            // read only once.
            up.Descripcion = respuesta.body().string();

        } catch (Exception e) {
            // Every exception, including I/O while reading a body, ends with Exito false and the
            // generic message; the method itself does not throw once inside the try.
            up.Exito = false;
            up.Mensaje = this.contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " " +
                    this.contexto.getString(R.string.intenteMasTarde);
        }

        return up;
    }
}
