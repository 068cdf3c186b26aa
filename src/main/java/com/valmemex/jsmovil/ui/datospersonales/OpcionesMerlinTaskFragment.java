/*
 * Loads suggested address options for a given view model on a background thread and passes them to
 * the hosting Activity through OpcionesMerlinListener. The retained fragment keeps the task alive
 * across configuration changes. onAttach rebinds the listener and the application context to the
 * new Activity, onDetach clears the listener, and the task reports only while a listener is set.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class OpcionesMerlinTaskFragment extends Fragment {

    // Callback interface through which the fragment can report the
    // task's start and results back to the Activity.
    interface OpcionesMerlinListener {
        void onOpcionesMerlinStarted();
        void onOpcionesLoaded(Respuesta.RespuestaListaObjeto<OpcionMerlinModel> result);
    }

    private OpcionesMerlinListener listener;
    private OpcionesMerlinTask opcionesMerlinTask;
    private Context context;

    /**
     * The context must implement OpcionesMerlinListener or the cast throws. The view model is set
     * on the task before execute because doInBackground reads it on the worker thread.
     */
    public void loadOpciones(OpcionMerlinViewModel viewModel, Context context) {
        this.context = context.getApplicationContext();
        this.listener = (OpcionesMerlinListener) context;
        this.opcionesMerlinTask = new OpcionesMerlinTask();
        this.opcionesMerlinTask.viewModel = viewModel;
        this.opcionesMerlinTask.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity.getApplicationContext();
        this.listener = (OpcionesMerlinListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tell the system to retain this fragment instance across a configuration change
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }


    private class OpcionesMerlinTask extends AsyncTask<Void, Void, Void> {

        OpcionMerlinViewModel viewModel;
        Respuesta.RespuestaListaObjeto<OpcionMerlinModel> resultado;

        @Override
        protected Void doInBackground(Void... params) {
            try{
                SyncRepository repository = new SyncRepository(context);
                // Any exception is logged and leaves resultado null, which onOpcionesLoaded then
                // receives.
                resultado = repository.getOpcionesMerlin(viewModel);
            }catch (Exception ex){
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            if(listener != null)
                listener.onOpcionesLoaded(resultado);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background call starts.
            if(listener != null)
                listener.onOpcionesMerlinStarted();
        }
    }

}
