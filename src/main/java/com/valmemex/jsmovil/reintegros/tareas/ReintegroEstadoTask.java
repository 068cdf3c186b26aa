/*
 * Downloads reimbursement data for tipo on a background thread, using listado to choose between
 * descargarReclamoReintegro and descargarReintegro, then reacts on the main thread. contexto, tipo
 * and listado must be set before execute. A null or unsuccessful response shows an error toast and
 * logs. A successful one opens the offline screen when not online, or the main screen when not
 * authenticated.
 */
package com.valmemex.jsmovil.reintegros.tareas;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ReintegroEstadoTask extends AsyncTask<Void, Void, Void> {
    public Context contexto;
    Respuesta.RespuestaObjeto<Object> respuesta;
    /**
     * Defaults to false, which selects descargarReintegro.
     */
    public boolean listado = false;


    public int tipo;

    @Override
    protected Void doInBackground(Void... params) {
        try {
            SyncRepository syncRepository = new SyncRepository(contexto);
            if(listado)
                respuesta = syncRepository.descargarReclamoReintegro(tipo);
            else
                respuesta = syncRepository.descargarReintegro(tipo);

        } catch (Exception ex) {
            // After an exception respuesta stays null and onPostExecute shows the error toast.
            Log.e("Exception", "Error: " + ex.getMessage());
        }

        return null;
    }


    public void redirigirDesconectado(){
        Intent cce = new Intent().setClass(contexto, DesconectadoActivity.class);
        // The caller's class goes along as a Serializable extra so the offline screen knows which
        // activity to reload.
        cce.putExtra("activityARecargar", contexto.getClass());
        cce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        contexto.startActivity(cce);

    }

    @Override
    public void onPostExecute(Void result) {

        if(respuesta!=null && respuesta.Resultado){

            // Online is checked first; an online, authenticated response leads to no action here.
            if(!respuesta.Online){
                redirigirDesconectado();
            }
            else if(!respuesta.Autenticado){
                Intent intent = new Intent().setClass(contexto, PrincipalActivity.class);
                contexto.startActivity(intent);
            }
        }
        else {
            new ColoredToast(contexto, 1, NotificationType.Error)
                    .showMessage(contexto.getString(R.string.noEsPosibleProcesarSolicitud)+" "+contexto.getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "");
        }

    }

    @Override
    public void onPreExecute() {
        // Shown on the main thread before the background request begins.
        new ColoredToast(contexto, 1, NotificationType.Advertencia)
                .showMessage(contexto.getString(R.string.seInicioDescarga));
    }
}
