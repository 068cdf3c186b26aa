/*
 * Saves one address through SyncRepository on a background thread and reports the start and the
 * result to the hosting Activity through DomicilioSocioListener. The fragment retains itself
 * across configuration changes so the running task survives. onAttach rebinds the listener to the
 * new Activity, onDetach clears it, and the task skips its callbacks while the listener is null.
 * The repository is built from the application context, not from the Activity.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioSocioModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class DomicilioSocioTaskFragment extends Fragment {

    // Callback interface through which the fragment can report the
    // task's start and results back to the Activity.
    interface DomicilioSocioListener {
        void onTaskStarted();
        void onTaskFinished(Respuesta.RespuestaObjeto<Object> result);

    }

    private DomicilioSocioListener listener;
    private DomicilioSocioTask domicilioSocioTask;
    private Context context;

    /**
     * The context must implement DomicilioSocioListener or the cast throws. Only its application
     * context is kept for the repository. The address is set on the task before execute because
     * doInBackground reads it on the worker thread.
     */
    public void saveDomicilio(DomicilioSocioModel domicilio, Context context) {
        this.listener = (DomicilioSocioListener) context;
        this.domicilioSocioTask = new DomicilioSocioTask();
        this.context = context.getApplicationContext();
        this.domicilioSocioTask.domicilio = domicilio;
        this.domicilioSocioTask.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity.getApplicationContext();
        this.listener = (DomicilioSocioListener) activity;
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


    private class DomicilioSocioTask extends AsyncTask<Void, Void, Void> {

        DomicilioSocioModel domicilio;
        Respuesta.RespuestaObjeto<Object> resultado;

        @Override
        protected Void doInBackground(Void... params) {
            try{
                SyncRepository repository = new SyncRepository(context);
                // If the call throws, the exception is only logged and onTaskFinished receives a
                // null result.
                resultado = repository.actualizarDomicilio(domicilio);
            }catch (Exception ex){
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            if(listener != null)
                listener.onTaskFinished(resultado);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the Activity can show progress
            // before the save starts.
            if(listener != null)
                listener.onTaskStarted();
        }
    }

}
