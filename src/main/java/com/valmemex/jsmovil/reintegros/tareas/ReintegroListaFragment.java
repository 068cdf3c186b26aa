/*
 * Fetches the reimbursement list through SyncRepository.getReintegros from a retained fragment and
 * hands the typed list response to a ReintegroListaListener. iniciarListado binds the listener and
 * starts a task on each call. onAttach and onDetach keep the listener pointing at the current
 * activity, or at null while detached. Unlike ReintegroFragment and SolicitudReintegroFragment in
 * this package, this fragment stores the given activity itself as contexto, not its application
 * context.
 */
package com.valmemex.jsmovil.reintegros.tareas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.reintegros.ReintegroModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ReintegroListaFragment extends Fragment {

    public interface ReintegroListaListener{
        void onResultado(Respuesta.RespuestaListaObjeto<ReintegroModel> respuesta);
        void onPreExecute();
    }

    private Context contexto;
    private ReintegroListaListener listener;
    private ReintegroListaTask task;

    public void iniciarListado(Context contexto){
        // Keeps the given context itself, so the retained fragment holds this activity until the
        // next onAttach replaces it.
        this.contexto = contexto;
        // Throws ClassCastException if contexto does not implement ReintegroListaListener.
        this.listener = (ReintegroListaListener)contexto;
        task = new ReintegroListaTask();
        task.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        contexto = activity;
        listener = (ReintegroListaListener) activity;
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

    private class ReintegroListaTask extends AsyncTask<Void, Void, Void>{

        Respuesta.RespuestaListaObjeto<ReintegroModel> respuesta;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                SyncRepository syncRepository = new SyncRepository(contexto);
                respuesta = syncRepository.getReintegros();
            } catch (Exception ex) {
                // After an exception respuesta stays null, and the listener receives null.
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener != null) {
                // Skipped while no activity is attached, so the list is not delivered later.
                listener.onResultado(respuesta);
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
