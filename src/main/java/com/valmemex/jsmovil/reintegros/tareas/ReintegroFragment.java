/*
 * Sends missing reimbursement documentation through SyncRepository from a retained fragment and
 * reports to a ReintegroListener. iniciarConsulta binds the listener itself and starts a task.
 * onAttach rebinds the listener after a configuration change, and onDetach clears it, so a result
 * that arrives while detached is lost. Each call starts a new task; earlier tasks keep running and
 * also report to whatever listener is current when they finish.
 */
package com.valmemex.jsmovil.reintegros.tareas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelosui.reintegros.ReintegroViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ReintegroFragment extends Fragment {

    public interface ReintegroListener{
        void onResultado(Respuesta.RespuestaObjeto<Object> respuesta);
        void onPreExecute();
    }

    private Context contexto;
    private ReintegroListener listener;
    private ReintegroTask task;

    /**
     * contexto must implement ReintegroListener. Only its application context is kept.
     */
    public void iniciarConsulta(ReintegroViewModel modelo, Context contexto){
        this.contexto = contexto.getApplicationContext();
        // The cast throws ClassCastException before any task starts if contexto is not a
        // ReintegroListener.
        this.listener = (ReintegroListener)contexto;
        task = new ReintegroTask();
        task.execute(modelo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contexto = activity.getApplicationContext();
        listener = (ReintegroListener) activity;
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

    private class ReintegroTask extends AsyncTask<ReintegroViewModel, Void, Void> {

        Respuesta.RespuestaObjeto<Object> respuesta;

        @Override
        protected Void doInBackground(ReintegroViewModel... params) {
            try {
                SyncRepository syncRepository = new SyncRepository(contexto);
                // params[0] is the single model passed to execute in iniciarConsulta.
                respuesta = syncRepository.enviarDocumentacionFaltanteReintegro(params[0]);

            } catch (Exception ex) {
                // After an exception respuesta stays null, and null is what the listener receives.
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener != null) {
                // Runs on the main thread, and respuesta may be null here.
                listener.onResultado(respuesta);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

    }

}
