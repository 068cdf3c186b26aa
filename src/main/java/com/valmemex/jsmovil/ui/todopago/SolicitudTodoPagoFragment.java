/*
 * Headless, retained fragment that sends one SolicitudTodoPagoModel request on a background
 * AsyncTask and reports to the hosting activity through SolicitudTodoPagoCallback. solicitar
 * records the context, casts it to the callback and executes the task; the task's onPreExecute and
 * onPostExecute forward to the listener only while it is set. onAttach points the context and
 * listener at the new activity and onDetach clears the listener, so a result arriving while
 * detached is discarded.
 */
package com.valmemex.jsmovil.ui.todopago;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.cuentacorriente.RespuestaTodoPagoModel;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.SolicitudTodoPagoModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class SolicitudTodoPagoFragment extends Fragment {
    private SolicitudTodoPagoCallback listener;
    private Context context;
    private SolicitarTodoPagoTask solicitudTask;

    /**
     * The context must implement SolicitudTodoPagoCallback; each call starts a new task and
     * replaces the reference to the previous one without cancelling it.
     */
    public void solicitar(SolicitudTodoPagoModel modelo, Context context) {
        this.context = context;
        this.listener = (SolicitudTodoPagoCallback) context;

        this.solicitudTask = new SolicitarTodoPagoTask();
        this.solicitudTask.execute(modelo);
    }

    public interface SolicitudTodoPagoCallback {
        void onPreExecute();
        void onSolicitudRespondida(Respuesta.RespuestaObjeto<RespuestaTodoPagoModel> objeto);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        this.listener = (SolicitudTodoPagoCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.listener = null;
    }

    private class SolicitarTodoPagoTask extends AsyncTask<SolicitudTodoPagoModel, Void, Void> {
        /**
         * Stays null when the repository call throws, so onSolicitudRespondida then receives null.
         */
        Respuesta.RespuestaObjeto<RespuestaTodoPagoModel> resultado;

        @Override
        protected Void doInBackground(SolicitudTodoPagoModel ... parametros) {
            try {
                SyncRepository repo = new SyncRepository(context);

                resultado = repo.solicitudTodoPago(parametros[0]);
            } catch (Exception ex) {
                Log.e("TaskSolicitudTodoPago","Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (listener != null) {
                listener.onSolicitudRespondida(resultado);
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
