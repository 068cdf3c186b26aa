/*
 * Downloads the receipt for one practice code in the background and reacts on the UI thread. It
 * shows a warning toast when it starts, then, depending on the repository response, opens the
 * disconnected screen, returns to the login screen, or shows an error toast. The caller must set
 * codigo and contexto before calling execute(). An AsyncTask instance runs only once, so each
 * download needs a new object.
 */
package com.valmemex.jsmovil.ui.practicasliberadas;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelosui.practicasliberadas.ComprobantePracticaViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

class DescargaComprobante extends AsyncTask<Void, Void, Void> {

    String codigo;
    Context contexto;
    Respuesta.RespuestaObjeto<Object> respuesta;

    /**
     * Passes the current activity's class under "activityARecargar", so the disconnected screen is
     * told which activity to reopen.
     */
    public void redirigirDesconectado() {
        Intent intent;
        intent = new Intent().setClass(contexto, DesconectadoActivity.class);
        intent.putExtra("activityARecargar", contexto.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        contexto.startActivity(intent);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            SyncRepository repository = new SyncRepository(contexto);
            ComprobantePracticaViewModel viewModel = new ComprobantePracticaViewModel();
            viewModel.Codigo = codigo;
            // The response is kept in a field because onPostExecute receives only Void. If this
            // call throws, respuesta stays null and onPostExecute takes the error branch.
            respuesta = repository.descargarComprobantePractica(viewModel);
        }
        catch(Exception e) {
            Log.e("Exception","Error: " + e.getMessage());
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(contexto.getString(R.string.seInicioDescarga));
    }

    @Override
    public void onPostExecute(Void param) {
        // A null response (from a failed or thrown call) and a response with Resultado false both
        // end in the generic error toast. On success with Online and Autenticado both true,
        // nothing more happens here.
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Online) { // Se obtuvo el resultado pero no conectado a la red
                redirigirDesconectado();
            } else {
                if (!respuesta.Autenticado) {
                    Intent intent = new Intent().setClass(contexto, PrincipalActivity.class);
                    contexto.startActivity(intent);
                }
            }
        }
        else {
            new ColoredToast(contexto,Toast.LENGTH_LONG, NotificationType.Error).
                    showMessage(contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " " + contexto.getString(R.string.intenteMasTarde));
            LogHelper.logError("Error","");
        }
    }
}
