/*
 * A headless fragment that loads the practices of one group off the UI thread and reports to the
 * activity implementing PracticasListener. setRetainInstance keeps the fragment and its AsyncTask
 * across recreation. onAttach and onDetach replace or clear the listener, so the callbacks reach
 * the current activity or are skipped when none is attached.
 */
package com.valmemex.jsmovil.ui.practicasliberadas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.practicasliberadas.CapituloPracticaLiberadaModel;
import com.valmemex.jsmovil.datos.modelosui.practicasliberadas.CapituloViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class TareaPracticasGrupo extends Fragment {

    interface PracticasListener {
        void onRespuesta(Respuesta.RespuestaListaObjeto<CapituloPracticaLiberadaModel> respuesta);
        void onPreExecute();
    }

    private PracticasListener listener;
    private Context contexto;
    private ConsultaPracticas tarea;

    public void cargarPracticas(Context contexto, String descripcion) {
        // The application context goes to the repository, so the background work does not keep the
        // activity alive.
        this.contexto = contexto.getApplicationContext();
        // Throws ClassCastException if the caller does not implement PracticasListener.
        listener = (PracticasListener) contexto;
        tarea = new ConsultaPracticas();
        CapituloViewModel modelo = new CapituloViewModel();
        // The group description is wrapped in a CapituloViewModel and passed as the task's single
        // parameter, read as params[0].
        modelo.Descripcion = descripcion;
        tarea.execute(modelo);
    }

    /**
     * Al adjuntarse al activity, toma el contexto de la aplicación
     * y usa el activity como listener
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contexto = activity.getApplicationContext();
        listener = (PracticasListener) activity;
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

    private class ConsultaPracticas extends AsyncTask<CapituloViewModel, Void, Void> {

        Respuesta.RespuestaListaObjeto<CapituloPracticaLiberadaModel> respuesta;

        @Override
        protected Void doInBackground(CapituloViewModel... params) {
            try {
                SyncRepository repository = new SyncRepository(contexto);
                // Any exception is logged and leaves respuesta null, which GrupoPracticasActivity
                // handles as an error.
                respuesta = repository.getPracticasCapitulo(params[0]);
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
            // Skipped while no activity is attached, so a result finishing in that gap is
            // discarded.
            if (listener != null) {
                listener.onRespuesta(respuesta);
            }
        }
    }
}
