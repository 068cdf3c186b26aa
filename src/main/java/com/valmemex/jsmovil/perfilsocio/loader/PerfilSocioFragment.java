package com.valmemex.jsmovil.perfilsocio.loader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.common.entity.PerfilSocioModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * This fragment can perform long-running operations in the background and
 * communicates its status and result to the {@link PerfilSocioCallback}.
 */
public class PerfilSocioFragment extends Fragment {

    private Context appContext;

    private PerfilSocioTask task;

    private PerfilSocioCallback callback;

    /**
     * Callback that the parent Activity must implement.
     */
    public interface PerfilSocioCallback {
        void onPreExecute();
        void onPerfilLoaded(Respuesta.RespuestaObjeto<PerfilSocioModel> response);
    }

    /**
     * Called when the Fragment is first added to a host Activity.
     * Set the App Context & callback to communicate back.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.appContext = activity.getApplicationContext();
        // onAttach runs before onCreate, so the callback is already in place when the task starts.
        this.callback = (PerfilSocioCallback) activity;
    }

    /**
     * Tell the framework to set the Fragment to "retain instance"
     * and start loading the perfil.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate runs once per fragment, so the perfil is not
        // reloaded when the Activity is recreated.
        setRetainInstance(true);
        task = new PerfilSocioTask();
        // onPreExecute runs synchronously inside execute() on this thread, which is why the
        // callback must already be set here.
        task.execute();
    }

    /**
     * Drops the callback when the Fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // A result that arrives while no Activity is attached is discarded.
        callback = null;
    }

    /**
     * AsyncTask that loads the perfil socio and reports it to the callback.
     */
    private class PerfilSocioTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<PerfilSocioModel> response;

        /**
         * Notifies the UI thread that the job has begun.
         */
        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onPreExecute();
            }
        }

        /**
         * Gets the perfil socio, logging any exception.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // If this throws, response stays null and onPerfilLoaded is called with null.
                response = new SyncRepository(appContext).getPerfilSocio();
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
                callback.onPerfilLoaded(response);
            }
        }
    }
}
