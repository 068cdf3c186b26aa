/*
 * Headless framework Fragment that loads shop purchases on a background AsyncTask and reports to
 * its host. cargar stores the context, casts it to the listener and starts the task. The task's
 * pre and post hooks run on the main thread and call the listener only if it isn't null.
 * setRetainInstance keeps the fragment across configuration changes, and onAttach and onDetach
 * replace or clear the listener, so the result reaches whichever host is attached when the task
 * finishes. The host must implement ComprasComerciosListener.
 */
package com.valmemex.jsmovil.resumenes.tasks;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.comercios.ComprasComerciosModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ComprasComerciosLoaderFragment extends Fragment {

    public interface ComprasComerciosListener {
        void onResultadoCompras(Respuesta.RespuestaObjeto<ComprasComerciosModel> respuesta);

        void onPreExecute();
    }

    private Context context;

    private ComprasComerciosTask task;
    private ComprasComerciosListener listener;

    public void cargar(Context context) {
        this.context = context;
        // The cast throws if the given context doesn't implement ComprasComerciosListener.
        this.listener = (ComprasComerciosListener) context;

        task = new ComprasComerciosTask();
        task.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.listener = (ComprasComerciosListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps a running task alive while its activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a result arriving between detach and re-attach is dropped, not sent to a dead
        // activity.
        listener = null;
    }

    private class ComprasComerciosTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<ComprasComerciosModel> respuesta;

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Runs off the main thread; the repository gets whichever context was last stored.
                respuesta = (new SyncRepository(context)).getComprasComercios();
            } catch (Exception e) {
                // On failure respuesta stays null, and onResultadoCompras receives null.
                Log.e("Exception", "Error: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

        @Override
        protected void onPostExecute(Void _vector) {
            if (listener != null) {
                listener.onResultadoCompras(respuesta);
            }
        }

    }
}
