/*
 * Runs one account download on a background thread and reports the outcome to the user on the UI
 * thread. onPreExecute shows a warning toast saying the download began. doInBackground chooses one
 * of two SyncRepository downloads by esAlternativo, both keyed by idCuenta, and stores the
 * response in resultado. onPostExecute reads that field and shows an error toast, the disconnected
 * screen, the login screen or nothing. The caller must set contexto, esAlternativo and idCuenta
 * before calling execute, because every phase reads them.
 */
package com.valmemex.jsmovil.ui.cuentacorriente;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

class CuentaCorrienteTask extends AsyncTask<Void, Void, Void> {

    /**
     * Written only by doInBackground and read by onPostExecute. It stays null when the download
     * throws, and onPostExecute treats null as a failure.
     */
    Respuesta.RespuestaObjeto<Object> resultado;
    Context contexto;
    boolean esAlternativo;
    long idCuenta;

    public void mostrarDesconectado() {
        Intent actividadClave = new Intent().setClass(contexto, DesconectadoActivity.class);
        // Puts the class of contexto under activityARecargar, so the disconnected screen receives
        // the screen it should reload.
        actividadClave.putExtra("activityARecargar", contexto.getClass());
        actividadClave.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        contexto.startActivity(actividadClave);
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            SyncRepository sincronizador = new SyncRepository(contexto);
            if (esAlternativo) {
                resultado = sincronizador.descargarResumenCuentaCorriente(idCuenta);
            } else {
                resultado = sincronizador.descargarPredescuento(idCuenta);
            }
        } catch (Exception ex) {
            // The exception is only logged. resultado keeps its earlier value, normally null, and
            // onPostExecute then shows the generic error toast.
            Log.e("Exception", "Error: " + ex.getMessage());
        }
        return null;
    }

    @Override
    public void onPostExecute(Void unidad) {
        // ¿Resultado válido?
        if (resultado !=null && resultado.Resultado) {
            // ¿Existe un error?
            if (resultado.Mensaje != null) {
                // Mostrar el mensaje.
                ColoredToast toastError = new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Error);
                toastError.showMessage(resultado.Mensaje);
            } else {
                // ¿No se encuentra conectado?
                if (!resultado.Online) {
                    // Checked only when Mensaje is null. When the response is valid, online and
                    // authenticated, with no message, nothing is shown at all.
                    mostrarDesconectado();
                } else {
                    // ¿Esta neceario autenticarse?
                    if (!resultado.Autenticado) {
                        // Ir a la clave.
                        Intent actividadClave = new Intent().setClass(contexto, PrincipalActivity.class);
                        contexto.startActivity(actividadClave);
                    }
                }
            }
        } else {
            // Reached when resultado is null or Resultado is false. Shows the cannot-process text
            // and the try-later text joined by a space.
            ColoredToast toastError = new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Error);
            toastError.showMessage(contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " " + contexto.getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "");
        }
    }

    @Override
    public void onPreExecute() {
        ColoredToast toastAdvertencia = new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Advertencia);
        toastAdvertencia.showMessage(contexto.getString(R.string.seInicioDescarga));
    }
}
