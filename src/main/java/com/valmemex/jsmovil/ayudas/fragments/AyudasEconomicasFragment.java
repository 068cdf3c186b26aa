/*
 * Retained fragment that fetches the active economic aids through SyncRepository on a background
 * task and hands the result to the host, which must implement AyudasListener. onAttach binds the
 * listener and onDetach clears it. setRetainInstance keeps the instance across activity
 * recreation, so the next onAttach rebinds it. Loading starts only when cargarAyudas is called.
 */
package com.valmemex.jsmovil.ayudas.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.AyudaEconomicaModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class AyudasEconomicasFragment extends Fragment {

    // Elementos de la tarea asíncrona
    private AyudasLoadTask loadTask;
    private Context context;
    private AyudasListener listener;

    public AyudasEconomicasFragment() {
    }

    public interface AyudasListener {
        void onPreExecute();
        void onAyudasCargadas(Respuesta.RespuestaListaObjeto<AyudaEconomicaModel> ayudas);
    }

    /**
     * Cargar todas las ayudas activas para el usuario
     * @param context Contexto
     */
    public void cargarAyudas(Context context) {
        this.context = context;
        // Throws ClassCastException if the context does not implement AyudasListener.
        this.listener = (AyudasEconomicasFragment.AyudasListener) context;
        // A new task is created per call, since an AsyncTask runs only once.
        loadTask = new AyudasLoadTask();
        loadTask.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.context = activity;
        this.listener = (AyudasEconomicasFragment.AyudasListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    private class AyudasLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null when the fetch throws, so onAyudasCargadas may receive null.
         */
        Respuesta.RespuestaListaObjeto<AyudaEconomicaModel> resultado;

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
                resultado = dataRepository.getAyudasEconomicasActivas();

            } catch (Exception ex) {
                // Failures are only logged; the callback still runs.
                Log.e("Exception", "Error: " + ex.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread; with no listener attached the result is dropped.
            if(listener != null) listener.onAyudasCargadas(resultado);
        }

    }


}
