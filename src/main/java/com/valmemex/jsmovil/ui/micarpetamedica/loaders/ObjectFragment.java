/*
 * Calls SyncRepository.solicitarEspacio in the background and reports the start and the result to
 * the host through ObjectListener. start casts the context to the listener and launches a fresh
 * ObjectTask on each call without keeping a reference, so every call makes its own request. As a
 * retained fragment it survives activity recreation; onAttach rebinds the listener and context,
 * and onDetach clears the listener.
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

public class ObjectFragment extends Fragment {
    public interface ObjectListener {
        void onObjectLoaded(RespuestaObjeto<Object> result);

        void onObjectLoadStart();
    }

    private ObjectListener listener;
    private Context context;

    public void start(Context context) {
        this.context = context;
        // The cast fails with ClassCastException unless the context implements ObjectListener.
        this.listener = (ObjectListener) context;

        ObjectTask task = new ObjectTask();
        task.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
        listener = (ObjectListener) activity;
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

    private class ObjectTask extends AsyncTask<Void, Void, Void> {
        /**
         * Remains null if the repository call throws, and onObjectLoaded then receives null.
         */
        RespuestaObjeto<Object> response;

        @Override
        protected Void doInBackground(Void... v) {
            try {
                SyncRepository repository = new SyncRepository(context);
                response = repository.solicitarEspacio();
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener != null) {
                listener.onObjectLoaded(response);
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, and only if an activity is attached.
            if (listener != null) {
                listener.onObjectLoadStart();
            }
        }
    }
}
