package com.valmemex.jsmovil.ui.emergencias;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.emergencias.EmergenciaModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaLocalidadModel;
import com.valmemex.jsmovil.datos.modelosui.comunes.CoordenadasViewModel;
import com.valmemex.jsmovil.datos.modelosui.emergencias.EmergenciaViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * Fragmento con métodos para encapsular y realizar las cargas necesarias en segundo plano,
 * maneja los ciclos de vida del Activity o Fragment donde es utilizado
 */
public class EmergenciasFragment extends Fragment {

    //Propiedades del clase
    private Context contexto;

    private EmergenciasLoadTask emergenciasTask;
    private LocalidadLoadTask localidadTask;
    private EmergenciasListener emergenciasListener;
    private LocalidadListener localidadListener;

    public EmergenciasFragment() {
    }

    /**
     * Carga la lista de emergencias y lo devuelve en el interface EmergenciasListener
     */
    public void loadEmergencias(EmergenciaViewModel modelo, Context context) {
        // The context must implement EmergenciasListener or this cast throws. Only its application
        // context is passed to SyncRepository, as in onAttach.
        this.contexto = context.getApplicationContext();
        this.emergenciasListener = (EmergenciasListener) context;
        // Each call starts a new task. A still-running earlier task is not cancelled and will also
        // report to the listener.
        emergenciasTask = new EmergenciasLoadTask();
        emergenciasTask.execute(modelo);
    }

    /**
     * Carga la localidad y lo devuelve en el interface LocalidadListener
     */
    public void loadLocalidad(CoordenadasViewModel modelo, Context context) {
        // The context must implement LocalidadListener or this cast throws.
        this.contexto = context.getApplicationContext();
        this.localidadListener = (LocalidadListener) context;
        localidadTask = new LocalidadLoadTask();
        localidadTask.execute(modelo);
    }

    /**
     * The activity must implement both listener interfaces. Because the fragment is retained,
     * reassigning them here reconnects running tasks to the new activity after a configuration
     * change.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.contexto = activity.getApplicationContext();
        this.localidadListener = (LocalidadListener) activity;
        this.emergenciasListener = (EmergenciasListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mantengo esta instancia de fragmento durante los cambios de configuracion
        setRetainInstance(true);
    }

    /**
     * While the fragment is detached, finished tasks find null listeners, so their results are
     * dropped.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        localidadListener = null;
        emergenciasListener = null;
    }

    /**
     * Este interface define el contrato entre este fragment y el Activity que llama.
     */
    interface EmergenciasListener {

        void onPreExecute();

        void onEmergenciasLoaded(Respuesta.RespuestaListaObjeto<EmergenciaModel> resultado);
    }

    /**
     * Este interface define el contrato entre este fragment y el Activity que llama.
     */
    interface LocalidadListener {

        void onPreExecute();

        void onLocalidadLoaded(Respuesta.RespuestaObjeto<ProvinciaLocalidadModel> resultado);
    }

    /**
     * Realiza carga de emergencias  en un hilo
     */
    private class EmergenciasLoadTask extends AsyncTask<EmergenciaViewModel, Void, Void> {

        Respuesta.RespuestaListaObjeto<EmergenciaModel> resultado;

        @Override
        protected void onPreExecute() {

            if (emergenciasListener != null) {
                emergenciasListener.onPreExecute();
            }
        }

        /**
         * Notifies the listener that the loading task has completed.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (emergenciasListener != null) {
                emergenciasListener.onEmergenciasLoaded(resultado);
            }
        }

        @Override
        protected Void doInBackground(EmergenciaViewModel... modelo) {
            // Any failure is only logged. resultado stays null and the listener receives null.
            try {
                SyncRepository repositorio = new SyncRepository(contexto);
                resultado = repositorio.getEmergencias(modelo[0]);
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }
    }

    /**
     * Realiza carga de la localidad en un hilo
     */
    private class LocalidadLoadTask extends AsyncTask<CoordenadasViewModel, Void, Void> {

        Respuesta.RespuestaObjeto<ProvinciaLocalidadModel> resultado;

        @Override
        protected void onPreExecute() {
            if (localidadListener != null) {
                localidadListener.onPreExecute();
            }
        }

        /**
         * Notifies the listener that the loading task has completed.
         */
        @Override
        protected void onPostExecute(Void result) {
            if (localidadListener != null) {
                localidadListener.onLocalidadLoaded(resultado);
            }
        }

        @Override
        protected Void doInBackground(CoordenadasViewModel... coordenada) {
            // Same as above: on failure, onLocalidadLoaded receives null.
            try {
                SyncRepository repositorio = new SyncRepository(contexto);
                resultado = repositorio.getProvinciaLocalidad(coordenada[0]);
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }
    }

}
