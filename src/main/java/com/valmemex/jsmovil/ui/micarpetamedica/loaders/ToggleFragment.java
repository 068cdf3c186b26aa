/*
 * Sends a lock or unlock request for the clinical history in the background and reports it to the
 * host through ToggleListener. start casts the context to the listener, copies the flag into a new
 * ToggleTask and executes it. The retained fragment keeps the task alive across activity
 * recreation; onAttach rebinds the listener and context and onDetach clears the listener.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.loaders;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;

public class ToggleFragment extends Fragment {

    public interface ToggleListener {
        /**
         * Called from the task's onPreExecute on the main thread before the request starts.
         */
        void onPreExecute();
        void onToggleResult(RespuestaObjeto<Boolean> result);
    }

    private ToggleListener listener;
    private Context context;

    /**
     * The context must implement ToggleListener; lock reaches bloquearHistoriaClinica through the
     * task's enabled field.
     */
    public void start(Context context, boolean lock) {
        this.context = context;
        this.listener = (ToggleListener) context;

        ToggleTask task = new ToggleTask();
        task.enabled = lock;
        task.execute(lock);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
        listener = (ToggleListener) activity;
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

    private class ToggleTask extends AsyncTask<Boolean, Void, Void> {
        boolean enabled;

        /**
         * Stays null if the repository call throws, so onToggleResult may receive null.
         */
        RespuestaObjeto<Boolean> response = null;

        @Override
        protected Void doInBackground(Boolean... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                response = repository.bloquearHistoriaClinica(enabled);
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Skipped when detached, so the toggle result is dropped.
            if (listener != null) {
                listener.onToggleResult(response);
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
