/*
 * Runs a single reimbursement query inside a retained fragment that has no view, and reports its
 * start and result to the attached activity through ConsultaListener. The query starts in
 * onCreate, so consulta must be assigned before the fragment is created. Because the instance is
 * retained, onCreate does not run again on a configuration change, and the query is not repeated.
 * onAttach rebinds the listener to the new activity and onDetach clears it, so a result that
 * finishes while no activity is attached is dropped.
 */
package com.valmemex.jsmovil.reintegros.tareas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelosui.reintegros.ConsultaReintegroViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ConsultaReintegroFragment extends Fragment {

    public interface ConsultaListener{
        void onResultado(Respuesta.RespuestaObjeto<Object> respuesta);
        void onPreExecute();
    }

    /**
     * Holds the application context, so the retained fragment keeps no reference to an activity
     * that has been destroyed.
     */
    public Context contexto;
    /**
     * Read on the background thread when the task runs; a null value is passed as it is to
     * envioConsultaReintegro.
     */
    public ConsultaReintegroViewModel consulta;
    private ConsultaListener listener;
    private ConsultaTask task;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contexto = activity.getApplicationContext();
        // Throws ClassCastException if the activity does not implement ConsultaListener.
        listener = (ConsultaListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        task = new ConsultaTask();
        task.execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private class ConsultaTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<Object> respuesta;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SyncRepository syncRepository = new SyncRepository(contexto);
                respuesta = syncRepository.envioConsultaReintegro(consulta);

            } catch (Exception ex) {
                // After an exception only a log line is written; respuesta stays null and the
                // listener receives null.
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener != null) {
                // Runs on the main thread once doInBackground returns.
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
