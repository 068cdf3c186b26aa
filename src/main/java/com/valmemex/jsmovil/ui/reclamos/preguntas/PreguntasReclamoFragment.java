/*
 * Loads the complaint questions off the main thread and hands the response to the hosting
 * activity, which must implement PreguntasListener. The fragment is retained across configuration
 * changes, so a running CargarPreguntasTask outlives the activity. onAttach points listener at the
 * new activity and onDetach clears it. Callers start a load with cargarPreguntas, then receive
 * mostrarCargando before the fetch and mostrarPreguntas after it.
 */
package com.valmemex.jsmovil.ui.reclamos.preguntas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.consumos.PreguntaReclamoConsumoModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class PreguntasReclamoFragment extends Fragment
{
    private PreguntasListener listener;

    private CargarPreguntasTask tarea;
    private Context contexto;

    public interface PreguntasListener {
        void mostrarCargando();
        void mostrarPreguntas(Respuesta.RespuestaListaObjeto<PreguntaReclamoConsumoModel> resultado);
    }

    public void cargarPreguntas(Context contexto)
    {
        this.contexto = contexto;
        // The context is cast to the listener, so passing one that doesn't implement
        // PreguntasListener throws ClassCastException here.
        this.listener = (PreguntasListener) contexto;

        tarea = new CargarPreguntasTask();
        tarea.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.contexto = activity;
        this.listener = (PreguntasListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeps this instance, and the task that reads its fields, alive across rotation.
        setRetainInstance(true);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.listener = null;
    }

    private class CargarPreguntasTask extends AsyncTask<Void, Void, Void>
    {
        Respuesta.RespuestaListaObjeto<PreguntaReclamoConsumoModel> respuesta;

        @Override
        protected Void doInBackground(Void... params)
        {
            SyncRepository repositorioSincronizacion;

            // Any failure is only logged and leaves respuesta null, so mostrarPreguntas then
            // receives null.
            try {
                repositorioSincronizacion = new SyncRepository(contexto);
                respuesta = repositorioSincronizacion.getPreguntasReclamo();
            } catch (Exception exc) {
                Log.e("Exception", "Error: " + exc.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {

            // listener is null between onDetach and the next onAttach, and a result that arrives
            // in that gap is dropped.
            if (listener != null)
                listener.mostrarPreguntas(respuesta);
        }

        @Override
        protected void onPreExecute() {
            if (listener != null)
                listener.mostrarCargando();
        }
    }
}
