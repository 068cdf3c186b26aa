/*
 * Turns Retrofit Response objects into the app's Respuesta wrappers by branching on the HTTP
 * status code, and for downloads streams the body to a file while driving a ProgressListener
 * notification. Each public method builds a fresh entidad and first sets Online and Autenticado to
 * true. Each branch then sets Resultado, Modelo and, where it applies, Mensaje and Notificacion:
 * 200 reads the body, 401 flags an unauthenticated account, and 400 or any other unmatched code
 * gives a "Datos no válidos" warning. The only shared state is the constructor's Context, which
 * the download path needs for the FileProvider URI, the PendingIntent and the progress
 * notification.
 */
package com.valmemex.jsmovil.datos.servicios.Utils.Respuestas;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.valmemex.common.enums.TipoTransferencia;
import com.valmemex.common.messages.NotificationPayload;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.datos.servicios.Utils.Progresos.ProgressListener;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class ClientResponse<T> {

    /**
     * Used only by ProcesarDescarga, to resolve the FileProvider URI, build the PendingIntent and
     * create the ProgressListener.
     */
    private Context contexto;

    public ClientResponse(Context contex) {
        this.contexto = contex;
    }

    /**
     * Logs the status code, status message and exception message, writing "-" when
     * mensajeException is null, which is what every caller here passes; with a null response it
     * logs only a fixed line.
     */
    private void registrarExcepcionServicioEnLog(Response response, String claseMetodo, Exception mensajeException) {
        String strMensajeException = mensajeException != null ? mensajeException.getMessage() : "-";
        if (response != null) {
            Log.e("Error", "Código: " + response.code() + "\n" + response.message() + "\n Mensaje: " + strMensajeException);
        } else {
            Log.e("Exception", "Error: registrarExcepcionServicioEnLog");
        }
    }

    /**
     * Same as the two-argument form with modeloProbrable false, so a 200 reply whose Modelo is
     * null counts as a failure.
     */
    public Respuesta.RespuestaListaObjeto<T> ProcesarResponseListaObjeto(Response response) {
        return ProcesarResponseListaObjeto(response, false);
    }

    /**
     * Same as the two-argument form with modeloProbrable false.
     */
    public Respuesta.RespuestaObjeto<T> ProcesarResponseObjeto(Response response) {
        return ProcesarResponseObjeto(response, false);
    }

    /**
     * On a 200 it streams the body into public Downloads under nombreArchivo and reports progress
     * through a ProgressListener whose notification opens the file as type extraccionArchivo. The
     * entidad never carries a model, and unlike the other two methods an exception still yields a
     * filled entidad rather than null.
     */
    public Respuesta.RespuestaObjeto<T> ProcesarDescarga(Response response, String nombreArchivo, String extraccionArchivo, boolean descargarContenido) {
        Respuesta.RespuestaObjeto<T> entidad = new Respuesta.RespuestaObjeto<T>();
        ProgressListener proceso = null;
        try {
            entidad.Autenticado = true;
            entidad.Online = true;
            if (response.code() == HttpURLConnection.HTTP_OK) {
                long total = 0;
                ResponseBody body = (ResponseBody) response.body();
                byte[] buffer = new byte[4096];
                // Makes sure a Pdf subfolder of Downloads exists; the file below is opened in
                // Downloads itself, not in this folder.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Pdf");
                if (!file.exists()) {
                    file.mkdirs();
                }

                File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), nombreArchivo);

                Intent intentPdf = new Intent(Intent.ACTION_VIEW);
                intentPdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The provider authority is the app's package name, so getUriForFile throws unless
                // a FileProvider with that authority covers this path; that exception lands in the
                // catch below.
                Uri uri = FileProvider.getUriForFile(contexto, contexto.getApplicationContext().getPackageName(), pdfFile);

                intentPdf.setDataAndType(uri, extraccionArchivo);
                // The immutable view intent goes to ProgressListener so tapping the notification
                // can open the downloaded file.
                PendingIntent pIntent = PendingIntent.getActivity(contexto, 0,
                        intentPdf, PendingIntent.FLAG_IMMUTABLE);


                proceso = new ProgressListener(contexto, nombreArchivo, TipoTransferencia.download, pIntent, descargarContenido);
                // OkHttp reports -1 here when the length is unknown.
                proceso.setTamanio(body.contentLength());


                //contador que guarda el total actual de bytes descargados y los representa en el mensaje.
                InputStream input = new BufferedInputStream(body.byteStream());
                OutputStream output = new FileOutputStream(pdfFile);
                int count = 0;
                // Deadline for the next progress update, so the notification is refreshed at most
                // about once a second rather than on every 4096-byte read; a file read in 2.5 s
                // gets about two updates, and finalizar reports the end.
                long tiempo = System.currentTimeMillis() + 1000;
                while ((count = input.read(buffer)) != -1) {
                    total += count;

                    long tiempoActual = System.currentTimeMillis();

                    if (tiempoActual > tiempo) {
                        proceso.updateTransferred(total);
                        tiempo = System.currentTimeMillis() + 1000;
                    }

                    output.write(buffer, 0, count);
                }

                // Flushing and closing before finalizar leaves the file complete by the time the
                // notification reports success.
                output.flush();
                output.close();
                input.close();

                proceso.finalizar(true, "Descarga Finalizada");
                entidad.Resultado = true;
                entidad.Mensaje = null;
                entidad.setModelo(null);

            } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                entidad.Resultado = true;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("Cuenta no autenticado.", NotificationType.Advertencia);
            } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                entidad.Resultado = false;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("Datos no válidos", NotificationType.Advertencia);
            } else if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                // A 204 counts as success with no file written, and response.message() is copied into
                // Mensaje.
                entidad.Resultado = true;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("contenido no disponible", NotificationType.Informacion);
                entidad.Mensaje = response.message();
            } else {
                // Any other status, such as 404 or 500, is logged and reported as invalid data.
                Log.e("ObtenerEspecMedicas", response.code() + ": " + response.message());
                // The empty anonymous class lets getEnclosingMethod() return the name of this
                // method through reflection, which is passed as claseMetodo.
                registrarExcepcionServicioEnLog(response, new Object() {
                }

                        .getClass().getEnclosingMethod().getName(), null);
                entidad.Resultado = false;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("Datos no válidos", NotificationType.Advertencia);
            }
        } catch (Exception ex) {
            // An exception before the listener exists, for example from a null response or from
            // getUriForFile, gets a fallback listener with a fixed title and no PendingIntent so
            // the failure is still shown.
            if (proceso == null) {
                proceso = new ProgressListener(contexto, "Descarga Autorización", TipoTransferencia.download, false);
            }
            proceso.finalizar(false, "No se pudo completar la descarga.");
            entidad.Resultado = false;
            entidad.setModelo(null);
            entidad.Notificacion = new NotificationPayload("No se pudo completar la descarga.", NotificationType.Advertencia);
        }

        return entidad;
    }


    /**
     * Maps a list reply by the value of response.code(). When modeloProbrable is true, a successful
     * reply with a null Modelo is accepted. Any exception, including one from a null response,
     * returns null instead of an entidad.
     */
    public Respuesta.RespuestaListaObjeto<T> ProcesarResponseListaObjeto(Response response, Boolean modeloProbrable) {
        Respuesta.RespuestaListaObjeto<T> entidad = new Respuesta.RespuestaListaObjeto<T>();

        try {
            entidad.Online = true;
            entidad.Autenticado = true;

            // A 200 is a success only when the body is non-null with Exito true and, unless
            // modeloProbrable, a non-null Modelo; the server's Mensaje is kept only on success.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                //noinspection unchecked
                RespuestaServicioModel.RespuestaServicioListaObjeto<T> resultado = (RespuestaServicioModel.RespuestaServicioListaObjeto<T>) response.body();

                if (resultado == null) {
                    entidad.Resultado = false;
                    entidad.setModelo(null);
                    Log.e("ObtenerAplicacionModel", "Error: respuesta del servicio no válida.");
                } else if (!resultado.Exito) {
                    entidad.Resultado = false;
                    entidad.setModelo(null);
                    Log.e("ObtenerEspecMedicas", "Error: " + resultado.Mensaje);
                } else if (resultado.Modelo == null && !modeloProbrable) {
                    entidad.Resultado = false;
                    entidad.setModelo(null);
                    entidad.Notificacion = new NotificationPayload("No se puede obtener datos de la aplicación.", NotificationType.Error);
                } else {
                    entidad.Resultado = true;
                    entidad.Mensaje = resultado.Mensaje;
                    entidad.setModelo(resultado.Modelo);
                }
            } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // A 401 sets Autenticado false but Resultado true, so callers must check
                // Autenticado rather than Resultado to detect a lost session.
                entidad.Autenticado = false;
                entidad.Resultado = true;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("Cuenta no autenticado.", NotificationType.Advertencia);
            } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                entidad.Resultado = false;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("Datos no válidos", NotificationType.Advertencia);
            } else {
                Log.e("ObtenerEspecMedicas", response.code() + ": " + response.message());
                registrarExcepcionServicioEnLog(response, new Object() {
                }

                        .getClass().getEnclosingMethod().getName(), null);
                entidad.Resultado = false;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("Datos no válidos", NotificationType.Advertencia);
            }
        } catch (Exception ex) {
            entidad = null;
        }

        return entidad;
    }

    /**
     * Single-object form of the list method with the same status mapping, except that it also
     * passes the server's Mensaje and Notificacion through when Exito is false and on success. Any
     * exception, such as one from a null response, makes it return null, so callers must
     * null-check.
     */
    public Respuesta.RespuestaObjeto<T> ProcesarResponseObjeto(Response response, Boolean modeloProbrable) {
        Respuesta.RespuestaObjeto<T> entidad = new Respuesta.RespuestaObjeto<T>();

        try {
            entidad.Autenticado = true;
            entidad.Online = true;

            if (response.code() == HttpURLConnection.HTTP_OK) {
                //noinspection unchecked
                RespuestaServicioModel.RespuestaServicioObjeto<T> resultado = (RespuestaServicioModel.RespuestaServicioObjeto<T>) response.body();

                if (resultado == null) {
                    entidad.Resultado = false;
                    entidad.setModelo(null);
                    Log.e("ObtenerAplicacionModel", "Error: respuesta del servicio no válida.");
                } else if (!resultado.Exito) {
                    entidad.Resultado = false;
                    entidad.Mensaje = resultado.Mensaje;

                    // Notificacion is overwritten only when the server sent one.
                    if (resultado.Notificacion != null) {
                        entidad.Notificacion = resultado.Notificacion;
                    }

                    entidad.setModelo(null);
                    Log.e("ObtenerEspecMedicas", "Error: " + resultado.Mensaje);
                } else if (resultado.Modelo == null && !modeloProbrable) {
                    entidad.Resultado = false;
                    entidad.setModelo(null);
                    entidad.Notificacion = new NotificationPayload("No se puede obtener datos de la aplicación.", NotificationType.Error);
                } else {
                    entidad.Resultado = true;
                    entidad.Mensaje = resultado.Mensaje;
                    // On success the server's Notificacion is copied even when it is null.
                    entidad.Notificacion = resultado.Notificacion;
                    entidad.setModelo(resultado.Modelo);
                }
            } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                entidad.Autenticado = false;
                entidad.Resultado = true;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("Cuenta no autenticado.", NotificationType.Advertencia);
            } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                entidad.Resultado = false;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("Datos no válidos", NotificationType.Advertencia);
            } else {
                Log.e("ObtenerEspecMedicas", response.code() + ": " + response.message());
                registrarExcepcionServicioEnLog(response, new Object() {
                }

                        .getClass().getEnclosingMethod().getName(), null);
                entidad.Resultado = false;
                entidad.setModelo(null);
                entidad.Notificacion = new NotificationPayload("Datos no válidos", NotificationType.Advertencia);
            }
        } catch (Exception ex) {
            entidad = null;
        }

        return entidad;
    }
}
