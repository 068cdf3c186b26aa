/*
 * Retained fragment that loads the immediate-aid conditions through SyncRepository once, when it
 * is created, and reports them to the host activity through CondicionAyudaListener. onAttach runs
 * before onCreate, so the listener is already set when the task's onPreExecute fires. onDetach
 * clears it, and callbacks are skipped while it is null.
 */
package com.valmemex.jsmovil.ayudas.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.CondicionAyudaInmediataModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class CondicionAyudaFragment extends Fragment {

    // Elementos de la tarea asíncrona
    private Context context;
    private CondicionAyudaListener listener;

    public CondicionAyudaFragment() {
    }

    public interface CondicionAyudaListener {
        void onPreExecute();
        void onCondicionCargada(Respuesta.RespuestaObjeto<CondicionAyudaInmediataModel> respuesta);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The application context is kept, so the task holds no reference to an activity that may
        // be destroyed while it runs.
        this.context = activity.getApplicationContext();
        this.listener = (CondicionAyudaFragment.CondicionAyudaListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        // Because the instance is retained, onCreate is not repeated on recreation and the load is
        // not restarted.
        CondicionAyudaTask loadTask = new CondicionAyudaTask();
        loadTask.execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    private class CondicionAyudaTask extends AsyncTask<Void, Void, Void> {

        /**
         * Null if the fetch throws, and passed to the callback as is.
         */
        Respuesta.RespuestaObjeto<CondicionAyudaInmediataModel> respuesta;

        @Override
        protected void onPreExecute() {
            if(listener != null) {
                listener.onPreExecute();
            }
        }

        @Override
        protected Void doInBackground(Void... args) {
            try {

                SyncRepository dataRepository = new SyncRepository(context);
                respuesta = dataRepository.getCondicionesAyudaInmediata();

            } catch (Exception ex) {
                // Errors are only logged and the task still reports back.
                Log.e("Exception", "Error: " + ex.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(listener != null) listener.onCondicionCargada(respuesta);
        }

    }


}
