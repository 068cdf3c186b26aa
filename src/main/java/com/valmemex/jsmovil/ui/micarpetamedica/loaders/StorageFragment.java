/*
 * Sends a health history model to the server in the background and returns the resulting storage
 * state to the host through StorageListener. start stores the context, casts it to the listener
 * and executes StorageTask with the model. The fragment is retained so the task survives activity
 * recreation. onAttach rebinds the listener and switches to the application context, and onDetach
 * clears the listener so no callback reaches a detached host.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.loaders;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.historialsalud.EstadoActualAlmacenamientoModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.HistorialSaludViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;

public class StorageFragment extends Fragment {
    public interface StorageListener {
        void onStorageLoaded(RespuestaObjeto<EstadoActualAlmacenamientoModel> result);

        void onStorageLoadStart();
    }

    private StorageTask task;
    private StorageListener listener;
    private Context context;

    /**
     * data travels through execute and is read back as args[0]; a null model reaches
     * enviarHistorialSalud as null.
     */
    public void start(HistorialSaludViewModel data, Context context) {
        this.context = context;
        // Throws ClassCastException if the context does not implement StorageListener.
        this.listener = (StorageListener) context;

        task = new StorageTask();
        task.execute(data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
        listener = (StorageListener) activity;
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

    private class StorageTask extends AsyncTask<HistorialSaludViewModel, Void, Void> {
        /**
         * Null when enviarHistorialSalud throws, so onStorageLoaded must accept a null result.
         */
        RespuestaObjeto<EstadoActualAlmacenamientoModel> response;

        @Override
        protected Void doInBackground(HistorialSaludViewModel... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                response = repository.enviarHistorialSalud(args[0]);
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If no activity is attached when the task ends, the storage result is lost.
            if (listener != null) {
                listener.onStorageLoaded(response);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onStorageLoadStart();
            }
        }
    }
}
