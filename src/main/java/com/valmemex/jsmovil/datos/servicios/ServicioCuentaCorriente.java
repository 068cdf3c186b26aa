/*
 * Wraps the account-statement endpoints of the remote API in blocking calls that always return a
 * response envelope instead of throwing. Each method checks connectivity with estaOnline(), reads
 * the bearer token from shared preferences, builds an ApiClient carrying its access token, runs
 * the call synchronously with execute() and passes the Retrofit Response to ClientResponse for
 * parsing or saving to a file. BuscarCuentaCorriente and solicitudTodoPago first require non-empty
 * usuario and password and a valid token; the four download methods check only connectivity. Any
 * exception becomes a RespuestaExcepcion envelope that carries the response, which may still be
 * null, and the failing method's name.
 */
package com.valmemex.jsmovil.datos.servicios;

import android.content.Context;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.enums.TipoTransferencia;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.CuentaCorrienteModel;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.RespuestaTodoPagoModel;
import com.valmemex.jsmovil.datos.servicios.ApiService.ApiClient;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.ClientResponse;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaError;
import com.valmemex.jsmovil.datos.servicios.Utils.Respuestas.RespuestaExcepcion;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaListaObjeto;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioListaObjeto;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto;

import retrofit2.Response;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class ServicioCuentaCorriente extends Servicios {
    public ServicioCuentaCorriente(Context context, boolean mostrarProgreso) {

        super(context, mostrarProgreso);
    }

    /**
     * The authenticated methods below compare the usuario and password fields with the empty
     * string before making any call.
     */
    public ServicioCuentaCorriente(Context context, String usuario,
                                   String password, boolean mostrarProgreso) {
        super(context, usuario, password, mostrarProgreso);
    }

    //
    // AUTENTICADOS
    //

    public RespuestaListaObjeto<CuentaCorrienteModel> BuscarCuentaCorriente() {

        RespuestaListaObjeto<CuentaCorrienteModel> respuesta = new RespuestaListaObjeto<>();

        Response<RespuestaServicioListaObjeto<CuentaCorrienteModel>> response = null;

        try {
            // This Online value only drives the offline check below. Every return path hands back
            // a different envelope, so it never reaches the caller by itself.
            respuesta.Online = estaOnline();

            // "".equals(x) is null-safe, so a null usuario or password passes this test and only
            // an exact empty string blocks. TokenValido() runs last because of short-circuit
            // evaluation.
            if (!"".equals(usuario) && !"".equals(password)
                    && TokenValido()) {
                // Offline is tested only after the credentials pass, so an unauthenticated user
                // who is offline gets the "Usuario no autenticado" warning and not the offline
                // envelope.
                if (respuesta.Online == false)
                    return new RespuestaError<CuentaCorrienteModel>()
                            .RetornarRespuestaListaObjeto(true, true,
                                    false);

                BearerTokenModel tokenModel = getTokenFromSharedPreferences();
                // The token keeps IdPersona as a string. A null or non-numeric value makes
                // parseInt throw, and the catch turns that into an exception envelope.
                int IdPersona = Integer.parseInt(tokenModel.IdPersona);

                // Unlike the download methods, this client gets an explicit date pattern: second
                // precision, with no zone and no fractional part.
                ApiClient client = new ApiClient(contexto,"yyyy-MM-dd'T'HH:mm:ss");
                client.setAccesstoken(tokenModel.access_token);
                // execute() blocks the calling thread until the server answers. A transport
                // failure throws here and leaves response null for the exception envelope.
                response = client.CuentaCorriente.CuentaCorriente(IdPersona).execute();

                ClientResponse<CuentaCorrienteModel> clientResponse = new ClientResponse<>(
                        contexto);
                respuesta = clientResponse
                        .ProcesarResponseListaObjeto(response, true);

                // Callers always get a non-null list, even when the service sends no model, so
                // they can iterate without a null check.
                if (respuesta.getModelo() == null)
                    respuesta.setModelo(new ArrayList<>());

                return respuesta;
            }

            // Reached when usuario or password is empty or the token is invalid. Online is read
            // again here instead of reusing the earlier value.
            return new RespuestaError<CuentaCorrienteModel>()
                    .RetornarRespuestaListaObjeto(true, false,
                            estaOnline(), "Usuario no autenticado",
                            NotificationType.Advertencia);
        } catch (Exception e) {
            // The empty anonymous subclass exists so that getEnclosingMethod() can supply the name
            // "BuscarCuentaCorriente" to the exception envelope.
            return new RespuestaExcepcion<CuentaCorrienteModel>()
                    .RetornarRespuestaListaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Downloads a PDF for one consultation. The member number comes from the stored token, and
     * there is no credential or TokenValido() check, only connectivity.
     */
    public RespuestaObjeto<Object> DescargarGastosDeSalud(int idConsulta) {
        RespuestaObjeto<Object> respuesta = new RespuestaObjeto<Object>();

        Response response = null;

        try {
            respuesta.Online = estaOnline();

            if (respuesta.Online == false)
                return new RespuestaError<Object>()
                        .RetornarRespuestaObjeto(true, true,
                                false);

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            ApiClient client = new ApiClient(contexto);
            client.setAccesstoken(tokenModel.access_token);
            // NumeroSocio is parsed from the token string. A null token or a non-numeric number
            // throws, and the catch below handles it.
            response = client.CuentaCorriente.DescargarGastosDeSalud(Integer.parseInt(tokenModel.NumeroSocio), idConsulta).execute();

            // HTTP 204 means the server has no file. The method returns a successful envelope with
            // the "archivoNoDisponible" message and modelo set to false, so callers can tell "no
            // file" apart from a failure.
            if (response != null && response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                respuesta = new RespuestaObjeto<Object>();
                respuesta.Mensaje = contexto.getString(R.string.archivoNoDisponible);
                respuesta.Resultado = true;
                respuesta.setModelo(false);

                return respuesta;
            }

            ClientResponse<Object> clientResponse = new ClientResponse<>(contexto);
            // The file name embeds the consultation id, for example idConsulta 42 gives
            // "JS-InformeDePagos-42.pdf".
            return clientResponse.ProcesarDescarga(response, "JS-InformeDePagos-" + idConsulta + ".pdf", "application/pdf", false);

        } catch (Exception e) {
            // A progress listener is created here only to be finished at once as failed, which
            // reports the aborted download through the same progress mechanism a normal download
            // uses.
            ProgressListener progressListener = new ProgressListener(contexto, "Descarga Constancia de Cancelacion de Salud", TipoTransferencia.download, false);
            progressListener.finalizar(false, "No se pudo completar la descarga.");

            return new RespuestaExcepcion<Object>()
                    .RetornarRespuestaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Same flow as DescargarGastosDeSalud, but the campaign id goes straight to the endpoint and
     * nothing is read from the token except the access token.
     */
    public RespuestaObjeto<Object> DescargarResumenCuentaCorriente(long campaniaId) {
        RespuestaObjeto<Object> respuesta = new RespuestaObjeto<Object>();

        Response response = null;

        try {
            respuesta.Online = estaOnline();

            if (respuesta.Online == false)
                return new RespuestaError<Object>()
                        .RetornarRespuestaObjeto(true, true,
                                false);

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            ApiClient client = new ApiClient(contexto);
            client.setAccesstoken(tokenModel.access_token);
            response = client.CuentaCorriente.DescargarResumen(campaniaId).execute();

            // On 204 the envelope gets the message and Resultado true, but modelo is left at the
            // default of a new RespuestaObjeto.
            if (response != null && response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                respuesta = new RespuestaObjeto<Object>();
                respuesta.Mensaje = contexto
                        .getString(R.string.archivoNoDisponible);
                respuesta.Resultado = true;

                return respuesta;
            }

            ClientResponse<Object> clientResponse = new ClientResponse<>(
                    contexto);
            // There are spaces around the second hyphen, so campaniaId 7 gives "JS-ResumenCuenta -
            // 7.pdf".
            return clientResponse.ProcesarDescarga(response, "JS-ResumenCuenta - " + campaniaId + ".pdf",
                    "application/pdf", false);
        } catch (Exception e) {
            ProgressListener progressListener = new ProgressListener(contexto,
                    "Descarga Resumen", TipoTransferencia.download, false);
            progressListener.finalizar(false,
                    "No se pudo completar la descarga.");

            return new RespuestaExcepcion<Object>()
                    .RetornarRespuestaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Both ids go to the endpoint, but only campaniaId appears in the saved file name, so two
     * clientes in the same campaign produce the same name.
     */
    public RespuestaObjeto<Object> DescargarResumenTarjeta(long campaniaId, int clienteId) {
        RespuestaObjeto<Object> respuesta = new RespuestaObjeto<Object>();

        Response response = null;

        try {
            respuesta.Online = estaOnline();

            if (respuesta.Online == false)
                return new RespuestaError<Object>()
                        .RetornarRespuestaObjeto(true, true,
                                false);

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            ApiClient client = new ApiClient(contexto);
            client.setAccesstoken(tokenModel.access_token);
            response = client.CuentaCorriente.DescargarResumenTarjeta(campaniaId, clienteId).execute();

            if (response != null && response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                respuesta = new RespuestaObjeto<Object>();
                respuesta.Mensaje = contexto
                        .getString(R.string.archivoNoDisponible);
                respuesta.Resultado = true;

                return respuesta;
            }

            ClientResponse<Object> clientResponse = new ClientResponse<>(
                    contexto);
            // For example, campaniaId 7 gives "JS-ResumenTarjeta - 7.pdf" whatever clienteId is.
            return clientResponse.ProcesarDescarga(response, "JS-ResumenTarjeta - " + campaniaId + ".pdf",
                    "application/pdf", false);
        } catch (Exception e) {
            ProgressListener progressListener = new ProgressListener(contexto,
                    "Descarga Resumen", TipoTransferencia.download, false);
            progressListener.finalizar(false,
                    "No se pudo completar la descarga.");

            return new RespuestaExcepcion<Object>()
                    .RetornarRespuestaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Same download flow for the predescuento document of one campaign, with no credential check.
     */
    public RespuestaObjeto<Object> DescargarPredescuento(long campaniaId) {
        RespuestaObjeto<Object> respuesta = new RespuestaObjeto<Object>();

        Response response = null;

        try {
            respuesta.Online = estaOnline();

            if (respuesta.Online == false)
                return new RespuestaError<Object>()
                        .RetornarRespuestaObjeto(true, true,
                                false);

            BearerTokenModel tokenModel = getTokenFromSharedPreferences();

            ApiClient client = new ApiClient(contexto);
            client.setAccesstoken(tokenModel.access_token);
            response = client.CuentaCorriente.DescargarPredescuento(campaniaId).execute();

            if (response != null && response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                respuesta = new RespuestaObjeto<Object>();
                respuesta.Mensaje = contexto
                        .getString(R.string.archivoNoDisponible);
                respuesta.Resultado = true;

                return respuesta;
            }

            ClientResponse<Object> clientResponse = new ClientResponse<>(
                    contexto);
            // For example, campaniaId 7 gives "JS-ResumenCuenta - 7.pdf".
            return clientResponse.ProcesarDescarga(response, "JS-ResumenCuenta - " + campaniaId + ".pdf",
                    "application/pdf", false);
        } catch (Exception e) {
            ProgressListener progressListener = new ProgressListener(contexto,
                    "Descarga Resumen", TipoTransferencia.download, false);
            progressListener.finalizar(false,
                    "No se pudo completar la descarga.");

            return new RespuestaExcepcion<Object>()
                    .RetornarRespuestaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }
    }

    /**
     * Unlike the other methods, the member number and operation data come from the arguments and
     * not from the stored token. Only the access token is taken from it.
     */
    public RespuestaObjeto<RespuestaTodoPagoModel> solicitudTodoPago(int numeroSocio, int nroOperacion, int idTipCompra, int fechaNac) {
        RespuestaObjeto<RespuestaTodoPagoModel> respuesta = new RespuestaObjeto<>();

        Response<RespuestaServicioObjeto<RespuestaTodoPagoModel>> response = null;

        try {
            respuesta.Online = estaOnline();
            respuesta.Online = estaOnline();

            if (!"".equals(usuario) && !"".equals(password)
                    && TokenValido()) {
                if (respuesta.Online == false)
                    return new RespuestaError<RespuestaTodoPagoModel>()
                            .RetornarRespuestaObjeto(true, true,
                                    false);

                BearerTokenModel tokenModel = getTokenFromSharedPreferences();

                ApiClient client = new ApiClient(contexto);
                client.setAccesstoken(tokenModel.access_token);
                // fechaNac is sent as an int, just as the caller passed it.
                response = client.CuentaCorriente.SolicitudTodoPago(numeroSocio, nroOperacion, idTipCompra, fechaNac).execute();

                ClientResponse<RespuestaTodoPagoModel> clientResponse = new ClientResponse<>(contexto);
                respuesta = clientResponse
                        .ProcesarResponseObjeto(response, true);

                // As in BuscarCuentaCorriente, a missing model is replaced by an empty
                // RespuestaTodoPagoModel, so callers can read fields without a null check.
                if (respuesta.getModelo() == null)
                    respuesta.setModelo(new RespuestaTodoPagoModel());

                return respuesta;
            }

            // Reached when the credentials are empty or the token is invalid.
            return new RespuestaError<RespuestaTodoPagoModel>()
                    .RetornarRespuestaObjeto(true, false,
                            estaOnline(), "Usuario no autenticado",
                            NotificationType.Advertencia);
        } catch (Exception e) {
            return new RespuestaExcepcion<RespuestaTodoPagoModel>()
                    .RetornarRespuestaObjeto(response, new Object() {
                    }.getClass().getEnclosingMethod().getName(), e, contexto);
        }

    }
}
