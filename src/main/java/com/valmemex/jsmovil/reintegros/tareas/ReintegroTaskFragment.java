/*
 * Requests member reimbursement data for a ReintegroViewModel through getSocioReintegro from a
 * retained fragment. It returns the typed SolicitudReintegroModel response to a SolicitudListener
 * through onResultadoConsulta. iniciarConsulta binds the listener and starts one task per call,
 * while onAttach and onDetach swap the listener across configuration changes. The given context
 * itself, not its application context, is handed to the repository.
 */
package com.valmemex.jsmovil.reintegros.tareas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.reintegros.SolicitudReintegroModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.ReintegroViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ReintegroTaskFragment extends Fragment {

    public interface SolicitudListener{
        void onResultadoConsulta(Respuesta.RespuestaObjeto<SolicitudReintegroModel> respuesta);
        void onPreExecute();
    }

    private Context contexto;
    private SolicitudListener listener;
    private SolicitudTask task;

    public void iniciarConsulta(Context contexto, ReintegroViewModel modelo){
        this.contexto = contexto;
        // Throws ClassCastException if contexto does not implement SolicitudListener.
        this.listener = (SolicitudListener)contexto;
        task = new SolicitudTask();
        task.execute(modelo);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contexto = activity;
        listener = (SolicitudListener)activity;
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

    private class SolicitudTask extends AsyncTask<ReintegroViewModel, Void, Void> {

        Respuesta.RespuestaObjeto<SolicitudReintegroModel> respuesta;

        @Override
        protected Void doInBackground(ReintegroViewModel... params) {
            try {
                SyncRepository syncRepository = new SyncRepository(contexto);
                // params[0] is the model passed to execute in iniciarConsulta.
                respuesta = syncRepository.getSocioReintegro(params[0]);

            } catch (Exception ex) {
                // After an exception respuesta stays null, and the listener receives null.
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener != null) {
                // Runs on the main thread; it is skipped while detached, so a result that finishes
                // then is not delivered.
                listener.onResultadoConsulta(respuesta);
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
