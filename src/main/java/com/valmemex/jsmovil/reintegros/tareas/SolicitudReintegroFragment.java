/*
 * Submits a reimbursement request model through SyncRepository.enviarReintegro from a retained
 * fragment and reports its start and result to a SolicitudReintegroListener. iniciarSolicitud
 * keeps only the application context, casts the given context to the listener and starts one task
 * per call. onAttach rebinds the listener after a configuration change and onDetach clears it, so
 * a result that finishes while detached is not delivered.
 */
package com.valmemex.jsmovil.reintegros.tareas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelosui.reintegros.SolicitudReintegroViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class SolicitudReintegroFragment extends Fragment {

    public interface SolicitudReintegroListener{
        void onResultado(Respuesta.RespuestaObjeto<Object> respuesta);
        void onPreExecuteEnvio();
    }

    private Context contexto;
    private SolicitudReintegroListener listener;
    private SolicitudReintegroTask task;

    public void iniciarSolicitud(SolicitudReintegroViewModel modelo, Context contexto){
        this.contexto = contexto.getApplicationContext();
        // Throws ClassCastException before the task starts if contexto does not implement
        // SolicitudReintegroListener.
        this.listener = (SolicitudReintegroListener)contexto;
        task = new SolicitudReintegroTask();
        task.execute(modelo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contexto = activity.getApplicationContext();
        listener = (SolicitudReintegroListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private class SolicitudReintegroTask extends AsyncTask<SolicitudReintegroViewModel, Void, Void> {

        Respuesta.RespuestaObjeto<Object> respuesta;

        @Override
        protected Void doInBackground(SolicitudReintegroViewModel... models) {
            try {
                SyncRepository syncRepository = new SyncRepository(contexto);
                // models[0] is the single model passed to execute in iniciarSolicitud.
                respuesta = syncRepository.enviarReintegro(models[0]);
            } catch (Exception ex) {
                // After an exception respuesta stays null, and null is passed to onResultado.
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread once the request has finished or failed.
            if (listener != null) {
                listener.onResultado(respuesta);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                // The listener's pre-execute hook is onPreExecuteEnvio, not onPreExecute.
                listener.onPreExecuteEnvio();
            }
        }
    }

}
