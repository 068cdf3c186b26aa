/*
 * A headless fragment that runs the groups query off the UI thread and reports to the activity
 * implementing GruposListener. setRetainInstance keeps the fragment and its running AsyncTask
 * alive across activity recreation. Meanwhile, onAttach and onDetach swap the listener, so the
 * result goes to whichever activity is attached, or is dropped if none is.
 */
package com.valmemex.jsmovil.ui.practicasliberadas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.practicasliberadas.GrupoCapituloModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class TareaGruposCapitulos extends Fragment {

    interface GruposListener {
        void onRespuestaGrupos(Respuesta.RespuestaListaObjeto<GrupoCapituloModel> respuesta);
        void onPreExecute();
    }

    private GruposListener listener;
    private Context contexto;
    private ConsultaGrupos tarea;

    public void cargarGrupos(Context contexto) {
        // The application context is given to the repository, so the background work does not hold
        // the activity.
        this.contexto = contexto.getApplicationContext();
        // Throws ClassCastException if the caller does not implement GruposListener.
        listener = (GruposListener) contexto;
        tarea = new ConsultaGrupos();
        tarea.execute();
    }

    /**
     * Al adjuntarse al activity, toma el contexto de la aplicación
     * y usa el activity como listener
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contexto = activity.getApplicationContext();
        listener = (GruposListener) activity;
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

    private class ConsultaGrupos extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaListaObjeto<GrupoCapituloModel> respuesta;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                SyncRepository repository = new SyncRepository(contexto);
                // If this throws, the exception is logged and respuesta stays null, which the
                // listener treats as an error.
                respuesta = repository.getGruposCapitulos();
            }
            catch(Exception e) {
                Log.e("Exception","Error: " + e.getMessage());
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
        protected void onPostExecute(Void param) {
            // Skipped while detached, so a result that arrives between onDetach and onAttach is
            // lost.
            if (listener != null) {
                listener.onRespuestaGrupos(respuesta);
            }
        }
    }
}
