/*
 * Retained headless fragment that runs the inquiry send on an AsyncTask and forwards its start and
 * its result to the attached activity through ConsultaListener. enviarConsulta starts the task.
 * onAttach and onDetach set or clear the listener across activity recreation, so a result that
 * arrives while no activity is attached is dropped.
 */
package com.valmemex.jsmovil.ui.consultareclamo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelosui.consultareclamo.GenerarConsultaReclamoViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class TareaConsultaReclamo extends Fragment {

    private ConsultaListener listener;

    private EnviarConsultaTask tareaEnvio;
    private Context contexto;

    public static final String TAG_TAREA_CONSULTA = "task_consultareclamo";

    interface ConsultaListener {
        void onRespuesta(Respuesta.RespuestaObjeto<Object> respuesta);

        void onPreExecute();
    }

    public void enviarConsulta(Context contexto, GenerarConsultaReclamoViewModel modelo) {
        // Only the application context is kept for the repository, so the background work holds no
        // activity reference; the cast throws ClassCastException if the caller does not implement
        // ConsultaListener.
        this.contexto = contexto.getApplicationContext();
        this.listener = (ConsultaListener) contexto;

        this.tareaEnvio = new EnviarConsultaTask();
        this.tareaEnvio.execute(modelo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.contexto = activity.getApplicationContext();
        this.listener = (ConsultaListener) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Indica que el fragmento no será destruido cuando la actividad se destruya
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Evita mantener una referencia a la actividad
        listener = null;
    }

    /**
     * Envía al servidor una consulta o reclamo del usuario
     */
    private class EnviarConsultaTask extends AsyncTask<GenerarConsultaReclamoViewModel, Void, Void> {

        /**
         * Stays null if the repository call throws, and onRespuesta then receives that null.
         */
        Respuesta.RespuestaObjeto<Object> respuesta;

        @Override
        protected Void doInBackground(GenerarConsultaReclamoViewModel... args) {

            try {
                SyncRepository repositorio = new SyncRepository(contexto);
                respuesta = repositorio.generarConsultaReclamo(args[0]);
            } catch (Exception ex) {
                // Exceptions are only logged, so onPostExecute still runs and reports to the
                // listener.
                Log.e("Exception", "Error: " + ex.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs on the main thread and is skipped while no activity is attached.
            if (listener != null) {
                listener.onRespuesta(respuesta);
            }
        }

        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }
    }
}
