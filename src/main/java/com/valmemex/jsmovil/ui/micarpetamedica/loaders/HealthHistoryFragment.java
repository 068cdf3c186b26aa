/*
 * Loads the health history in the background and hands it to the host activity through
 * HealthHistoryListener. start casts the given context to the listener and runs HealthHistoryTask,
 * which builds SyncRepository from the stored context. The fragment is retained across activity
 * recreation. onAttach points the listener and context at the new activity and onDetach clears the
 * listener, so the start and result callbacks reach only an attached host.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.loaders;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;

public class HealthHistoryFragment extends Fragment {
    public interface HealthHistoryListener {
        void onHealthHistoryLoaded(RespuestaObjeto<HistorialSaludModel> result);

        void onHealthHistoryLoadStart();
    }

    private HealthHistoryTask task;
    private HealthHistoryListener listener;
    private Context context;

    public void start(Context context) {
        this.context = context;
        // Throws ClassCastException if the context does not implement HealthHistoryListener.
        this.listener = (HealthHistoryListener) context;

        task = new HealthHistoryTask();
        task.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context replaces the one from start and is what the background step uses
        // for the repository.
        context = activity.getApplicationContext();
        listener = (HealthHistoryListener) activity;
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

    private class HealthHistoryTask extends AsyncTask<Void, Void, Void> {
        /**
         * Left null when the repository call throws; the listener then receives null.
         */
        RespuestaObjeto<HistorialSaludModel> response;

        @Override
        protected Void doInBackground(Void... v) {
            try {
                SyncRepository repository = new SyncRepository(context);
                response = repository.getDatosHistorialSalud();
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // With no attached activity the loaded result is discarded, not queued.
            if (listener != null) {
                listener.onHealthHistoryLoaded(response);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onHealthHistoryLoadStart();
            }
        }
    }
}
