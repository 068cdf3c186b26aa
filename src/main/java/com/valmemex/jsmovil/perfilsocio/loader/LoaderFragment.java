package com.valmemex.jsmovil.perfilsocio.loader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * This fragment can perform long-running operations in the background and
 * communicates its status and result to the {@link LoadCallback}.
 */
public class LoaderFragment extends Fragment {

    private Context appContext;

    private LoadTask task;

    private LoadCallback callback;

    /**
     * Starts the background load, using the given context as the callback.
     */
    public void startLoading(Context context) {
        this.appContext = context;
        // Throws ClassCastException unless the context implements LoadCallback. Any later onAttach
        // replaces this callback with the attached Activity.
        this.callback = (LoadCallback) context;
        // A fresh task per call, since an AsyncTask can be executed only once. Calling this again
        // starts a second load without stopping the first.
        this.task = new LoadTask();
        this.task.execute();
    }

    /**
     * Callback that the parent Activity must implement.
     */
    public interface LoadCallback {
        void onLoadStarted();
        void onLoadFinished(Respuesta.RespuestaObjeto<Object> response);
    }

    /**
     * Called when the Fragment is first added to a host Activity.
     * Set the App Context & callback to communicate back.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is used so the background request does not keep a reference to
        // an Activity that may be destroyed.
        this.appContext = activity.getApplicationContext();
        this.callback = (LoadCallback) activity;
    }

    /**
     * Tell the framework to set the Fragment to "retain instance".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment survives configuration changes, so a running task is kept. onAttach then
        // rebinds the callback to the new Activity.
        setRetainInstance(true);
    }

    /**
     * Drops the callback when the Fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // While detached, start and finish notifications are dropped, not queued.
        callback = null;
    }

    /**
     * AsyncTask that runs the request and reports the result to the callback.
     */
    private class LoadTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<Object> response;

        /**
         * Notifies the UI thread that the job has begun.
         */
        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onLoadStarted();
            }
        }

        /**
         * Runs the request, logging any exception.
         */
        @Override
        protected Void doInBackground(Void... unused) {
            try {
                // If this throws, response stays null and onLoadFinished receives null.
                response = new SyncRepository(appContext).guardarTerminosYCondiciones();
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        /**
         * In case there is no callback attached to the Fragment
         * return. Otherwise notify the callback that the task is complete,
         * passing along the result value.
         */
        @Override
        protected void onPostExecute(Void unused) {
            if (callback != null) {
                callback.onLoadFinished(response);
            }
        }
    }
}
