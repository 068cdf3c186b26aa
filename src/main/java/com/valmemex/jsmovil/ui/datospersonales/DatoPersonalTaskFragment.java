/*
 * Loads personal data on a background thread and hands the result to the hosting Activity. A
 * retained fragment owns the AsyncTask and reports its start and end through DatoPersonalListener,
 * which the Activity must implement. onAttach and onDetach swap that listener as the Activity is
 * recreated, so a running task reports to whichever Activity is attached when it finishes.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.datospersonales.DatoPersonalModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class DatoPersonalTaskFragment extends Fragment {

    // Callback interface through which the fragment can report the
    // task's start and results back to the Activity.
    interface DatoPersonalListener {
        void onPreExecute();
        void onDatoPersonalLoaded(Respuesta.RespuestaObjeto<DatoPersonalModel> result);
    }

    private DatoPersonalListener listener;
    private DatoPersonalTask datoPersonalTask;
    private Context context;

    /**
     * The context is cast to DatoPersonalListener, so it must be an Activity implementing it or a
     * ClassCastException is thrown. Each call starts an independent task, and the field keeps only
     * the latest one.
     */
    public void loadDatoPersonal(Context context) {
        this.context = context;
        this.listener = (DatoPersonalListener) context;
        this.datoPersonalTask = new DatoPersonalTask();
        this.datoPersonalTask.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.listener = (DatoPersonalListener) activity;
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
        // With the listener cleared, both task callbacks skip delivery, so a result that arrives
        // while no Activity is attached is not delivered.
        this.listener = null;
    }


    private class DatoPersonalTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<DatoPersonalModel> resultado;

        @Override
        protected Void doInBackground(Void... params) {
            try{
                SyncRepository repository = new SyncRepository(context);
                // On any exception resultado stays null, and onDatoPersonalLoaded then receives
                // null, so the Activity must handle a null result.
                resultado = repository.getDatosPersonales();
            }catch (Exception ex){
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            if(listener != null)
                listener.onDatoPersonalLoaded(resultado);
        }

        @Override
        protected void onPreExecute() {
            if(listener != null)
                listener.onPreExecute();
        }
    }

}
