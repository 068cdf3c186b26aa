/*
 * Sends a ReclamoConsumoViewModel through SyncRepository.enviarReclamoConsumo on a background
 * AsyncTask owned by a view-less fragment, and reports to the host through ReclamoEnvioListener.
 * enviarReclamo binds the listener and application context from its argument, which must implement
 * ReclamoEnvioListener, then starts EnvioReclamoTask. The task notifies the host in onPreExecute,
 * stores the response in doInBackground, and hands it over on the main thread in onPostExecute.
 * Retaining the instance lets the task report to a recreated activity once onAttach rebinds the
 * listener; while detached the listener is null and the result is dropped.
 */
package com.valmemex.jsmovil.ui.reclamos;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoConsumoViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ReclamoConsumoFragment extends Fragment {

    interface ReclamoEnvioListener {
        void onPreExecute();
        void onEnvioResultado(Respuesta.RespuestaObjeto<Object> respuesta);
    }

    private ReclamoEnvioListener listener;
    private EnvioReclamoTask tarea;
    private Context contexto;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contexto = activity.getApplicationContext();
        listener = (ReclamoEnvioListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

    }

    public void enviarReclamo(Context contexto, ReclamoConsumoViewModel estado) {
        this.contexto = contexto.getApplicationContext();
        listener = (ReclamoEnvioListener) contexto;
        tarea = new EnvioReclamoTask();
        tarea.execute(estado);
    }

    private class EnvioReclamoTask extends AsyncTask<ReclamoConsumoViewModel, Void, Void> {

        Respuesta.RespuestaObjeto<Object> respuesta;

        @Override
        protected Void doInBackground(ReclamoConsumoViewModel... params) {
            try {
                SyncRepository repositorio = new SyncRepository(contexto);
                // Any exception leaves respuesta null, and the host then receives null.
                respuesta = repositorio.enviarReclamoConsumo(params[0]);
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void resultado) {
            if (listener != null) {
                listener.onEnvioResultado(respuesta);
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
