/*
 * Retained fragment that fetches new bank account data through SyncRepository on a background task
 * started in onCreate. It delivers the result to the host activity through CuentaBancariaListener.
 * The listener is set in onAttach, which runs before onCreate, and cleared in onDetach, so results
 * that finish while the fragment is detached are dropped.
 */
package com.valmemex.jsmovil.ayudas.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.NuevaCuentaBancariaModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class NuevaCuentaBancariaFragment extends Fragment {

    // Elementos de la tarea asíncrona
    private CuentaBancariaTask loadTask;
    private Context context;
    private CuentaBancariaListener listener;

    public NuevaCuentaBancariaFragment() {
    }

    public interface CuentaBancariaListener {
        void onPreExecute();
        void onCuentaCargada(Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> respuesta);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Application context, so the running task keeps no activity alive.
        this.context = activity.getApplicationContext();
        // Throws ClassCastException if the activity does not implement CuentaBancariaListener.
        this.listener = (NuevaCuentaBancariaFragment.CuentaBancariaListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps onCreate from running again on activity recreation, so the request is
        // made once per instance.
        setRetainInstance(true);

        loadTask = new CuentaBancariaTask();
        loadTask.execute();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    private class CuentaBancariaTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<NuevaCuentaBancariaModel> respuesta;

        @Override
        protected void onPreExecute() {
            if(listener != null) {
                listener.onPreExecute();
            }
        }

        @Override
        protected Void doInBackground(Void... args) {
            try {

                SyncRepository dataRepository = new SyncRepository(context);
                respuesta = dataRepository.getNuevaCuentaBancaria();

            } catch (Exception ex) {
                // Errors are only logged; respuesta stays null and onCuentaCargada still receives
                // it.
                Log.e("Exception", "Error: " + ex.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the fetch.
            if(listener != null) listener.onCuentaCargada(respuesta);
        }

    }


}
