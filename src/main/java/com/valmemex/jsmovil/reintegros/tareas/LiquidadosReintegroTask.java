/*
 * Downloads the yearly report of settled reimbursements for tipo through SyncRepository on a
 * background thread, then reacts on the main thread with toasts or navigation. The caller must set
 * contexto and tipo before execute, since doInBackground and the callbacks read both. A null or
 * unsuccessful response shows an error toast. A successful one either reports that nothing was
 * settled or, depending on the online and authentication flags, moves to the offline or main
 * screen.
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

public class LiquidadosReintegroTask extends AsyncTask<Void, Void, Void> {
    public Context contexto;
    Respuesta.RespuestaObjeto<Object> respuesta;

    public int tipo;

    @Override
    protected Void doInBackground(Void... params) {
        try {
            SyncRepository syncRepository = new SyncRepository(contexto);
            respuesta = syncRepository.descargarReporteAnualReintegros(tipo);

        } catch (Exception ex) {
            // After an exception respuesta stays null, which sends onPostExecute into the error
            // branch.
            Log.e("Exception", "Error: " + ex.getMessage());
        }

        return null;
    }


    public void redirigirDesconectado(){
        Intent cce = new Intent().setClass(contexto, DesconectadoActivity.class);
        // Passes the calling context's class so the offline screen knows which activity to reload;
        // Class is Serializable, so this uses putExtra(String, Serializable).
        cce.putExtra("activityARecargar", contexto.getClass());
        cce.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        contexto.startActivity(cce);

    }

    @Override
    public void onPostExecute(Void result) {

        if(respuesta!= null && respuesta.Resultado){

           // Un modelo booleano en false indica que no hay reintegros liquidados
           if(respuesta.getModelo()!=null && respuesta.getModelo().getClass().getName() == Boolean.class.getName() && !(boolean)respuesta.getModelo()){
               new ColoredToast(contexto, 1, NotificationType.Informacion)
                       .showMessage(contexto.getString(R.string.noExistenReintegrosLiquidados));
           }
           else {

               // Online is checked before Autenticado, so an offline response goes to the offline
               // screen even if it is also unauthenticated. An online, authenticated response does
               // nothing more here.
               if(!respuesta.Online){
                   redirigirDesconectado();
               }
               else if(!respuesta.Autenticado){
                   Intent intent = new Intent().setClass(contexto, PrincipalActivity.class);
                   contexto.startActivity(intent);
               }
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
        // Runs on the main thread before doInBackground, so the download notice appears before the
        // request starts.
        new ColoredToast(contexto, 1, NotificationType.Advertencia)
                .showMessage(contexto.getString(R.string.seInicioDescarga));
    }
}
