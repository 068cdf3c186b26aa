/*
 * Retained headless Fragment that marks the purchases message as read through SyncRepository on a
 * background task. The listener comes only from onAttach, where the host is cast to
 * ResumenesListener, and onDetach clears it, so callbacks are dropped while no host is attached.
 * cargar replaces the stored context with the one it is given and starts the task.
 * onPreExecuteMensajeLeido fires before the request, and onResultado receives the response after
 * it, or null if the call threw.
 */
package com.valmemex.jsmovil.resumenes.tasks;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ResumenesLoaderFragment extends Fragment {

    public interface ResumenesListener {
        void onResultado(Respuesta.RespuestaObjeto<Object> respuesta);

        void onPreExecuteMensajeLeido();
    }

    private Context context;

    private ResumenesTask task;
    private ResumenesListener listener;

    public void cargar(Context context) {
        this.context = context;

        // Unlike the listener, the context used by the task comes from this call, replacing the
        // application context stored in onAttach.
        task = new ResumenesTask();
        task.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the application context rather than the activity, so a retained fragment keeps no
        // activity reference through it.
        this.context = activity.getApplicationContext();
        this.listener = (ResumenesListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps the task and this fragment across activity recreation, and onAttach
        // re-points the listener.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private class ResumenesTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<Object> respuesta;

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                respuesta = (new SyncRepository(context)).marcarMensajeComprasLeido();
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecuteMensajeLeido();
            }
        }

        @Override
        protected void onPostExecute(Void _vector) {
            if (listener != null) {
                // respuesta is null when the repository call threw, so the listener must handle
                // null.
                listener.onResultado(respuesta);
            }
        }

    }
}
