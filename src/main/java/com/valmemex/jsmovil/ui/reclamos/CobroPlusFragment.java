/*
 * Runs one background submission of a ReclamoCobroPlusViewModel through
 * SyncRepository.enviarReclamoCobroPlus in a view-less fragment and hands the response to the host
 * through CobroPlusListener. enviarCobro takes the listener and application context from its
 * argument, which must implement CobroPlusListener or the cast throws ClassCastException, then
 * starts EnvioCobroTask. The task calls onPreExecute on the host, stores the response off the main
 * thread, and passes it back in onPostExecute. Because the fragment is retained, a running task
 * outlives activity recreation; onDetach clears the listener and onAttach sets it again, so a
 * result that arrives while detached is dropped.
 */
package com.valmemex.jsmovil.ui.reclamos;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoCobroPlusViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class CobroPlusFragment extends Fragment {
    interface CobroPlusListener {
        void onPreExecute();
        void onCobroResultado(Respuesta.RespuestaObjeto<Object> respuesta);
    }

    private CobroPlusListener listener;
    private EnvioCobroTask tarea;
    private Context contexto;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contexto = activity.getApplicationContext();
        listener = (CobroPlusListener) activity;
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

    public void enviarCobro(Context contexto, ReclamoCobroPlusViewModel estado) {
        this.contexto = contexto.getApplicationContext();
        listener = (CobroPlusListener) contexto;
        tarea = new EnvioCobroTask();
        tarea.execute(estado);
    }

    private class EnvioCobroTask extends AsyncTask<ReclamoCobroPlusViewModel, Void, Void> {
        Respuesta.RespuestaObjeto<Object> respuesta ;

        @Override
        protected Void doInBackground(ReclamoCobroPlusViewModel... params) {
            try {
                SyncRepository repositorio = new SyncRepository(contexto);
                respuesta = repositorio.enviarReclamoCobroPlus(params[0]);
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void resultado) {
            if (listener != null) {
                listener.onCobroResultado(respuesta);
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
