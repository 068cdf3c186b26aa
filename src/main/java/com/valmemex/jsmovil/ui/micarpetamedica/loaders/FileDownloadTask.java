/*
 * Downloads one medical-folder document in the background and reports the outcome with a colored
 * toast. The caller sets the public documentId, documentKey, documentName and context fields, then
 * calls execute. doInBackground passes those fields to SyncRepository, and onPostExecute checks
 * the response in a fixed order, stopping at the first case that applies.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.loaders;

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
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;

public class FileDownloadTask extends AsyncTask<Void, Void, Void> {
    public String documentId;
    public String documentKey;
    public String documentName;

    private RespuestaObjeto<Object> response;

    /**
     * Must be set before execute; every path in onPostExecute calls methods on it, so a null value
     * would throw there.
     */
    public Context context;

    @Override
    protected Void doInBackground(Void... args) {
        try {
            SyncRepository repository = new SyncRepository(context);

            response = repository.descargarArchivoMiCarpetaMedica(documentId, documentKey, documentName);
        } catch (Exception e) {
            // On failure response stays null, which onPostExecute reports as the generic error.
            Log.e("Exception", "Error: " + e.getMessage());
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // A null response or a false Resultado takes priority over every other flag, so a response
        // that is also offline or unauthenticated still shows this error.
        if (response == null || !response.Resultado) {
            new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Error).showMessage(context.getString(R.string.noEsPosibleProcesarSolicitud)+" "+ context.getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "");
            return;
        }

        // A non-null model on a successful response shows R.string.noExisteArchivo, and this check
        // runs before the connectivity and authentication checks.
        if (response.getModelo() != null) {
            new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(context.getString(R.string.noExisteArchivo));

            return;
        }

        if (!response.Online) {
            new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(context.getString(R.string.estaDesconectado) + " " + context.getString(R.string.conectarseAInternet));
            return;
        }

        // An unauthenticated response opens PrincipalActivity instead of showing a toast.
        if (!response.Autenticado) {
            Intent loginActivityIntent = new Intent().setClass(context, PrincipalActivity.class);
            context.startActivity(loginActivityIntent);
            return;
        }

        // Reached only when Resultado, Online and Autenticado are all true and the model is null.
        new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Exito).showMessage(context.getString(R.string.seFinalizoDescarga));
    }

    @Override
    public void onPreExecute() {
    }
}
