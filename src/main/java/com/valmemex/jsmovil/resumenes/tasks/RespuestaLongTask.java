/*
 * AsyncTask that asks SyncRepository to download a card statement by long id and reports the
 * outcome through toasts or navigation. The caller must assign id and context before execute(). A
 * warning toast announces the start. When the response's Resultado is true, a Mensaje is shown as
 * an error; if there is none, an offline response opens the disconnected screen and an
 * unauthenticated one opens the login flow. A null or unsuccessful response shows a generic error
 * toast and logs it.
 */
package com.valmemex.jsmovil.resumenes.tasks;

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

public class RespuestaLongTask extends AsyncTask<Void, Void, Void> {

    public long id;
    public Context context;
    public Respuesta.RespuestaObjeto<Object> respuesta;

    /**
     * The extra carries the current context's class so the disconnected screen can reload it.
     */
    public void redirigirDesconectado() {
        Intent intent = new Intent().setClass(context, DesconectadoActivity.class);

        intent.putExtra("activityARecargar", context.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected Void doInBackground(Void... arg0) {

        try {
            // Any exception is caught and logged, leaving respuesta null for the error branch in
            // onPostExecute.
            respuesta = (new SyncRepository(context)).descargarResumenTarjeta(id);
        } catch (Exception e) {
            Log.e("Exception", "Error: " + e.getMessage());
        }

        return null;
    }

    @Override
    public void onPreExecute(){
        // Called on the thread that runs execute(), before the background work, so context must be
        // set beforehand.
        ColoredToast toast = new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Advertencia);
        toast.showMessage(context.getString(R.string.seInicioDescarga));
    }


    @Override
    public void onPostExecute(Void _vector) {
        // Mensaje is checked before Online and Autenticado, so a message hides both redirects. A
        // successful, online, authenticated response with no message produces no feedback.
        if (respuesta != null && respuesta.Resultado) {
            if(respuesta.Mensaje != null){
                ColoredToast toast = new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Error);
                toast.showMessage(respuesta.Mensaje);
            }else{
                if(!respuesta.Online){
                    redirigirDesconectado();
                }else{
                    if(!respuesta.Autenticado){
                        Intent intent = new Intent().setClass(context, PrincipalActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        } else {
            ColoredToast toast = new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Error);
            toast.showMessage(context.getString(R.string.noEsPosibleProcesarSolicitud) + " " + context.getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "");
        }
    }
}
