/*
 * Sends one background request through SyncRepository.marcarMensajeDatosPersonalesLeido and
 * reports it to the attached activity through PrimaryMailListener. onLoading fires before the
 * request and onPrimaryMailLoaded after it, both on the main thread. The fragment is retained
 * across recreation, and the listener exists only between onAttach and onDetach.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class MensajeLeidoTaskFragment extends Fragment {

    private LoadPrimaryMailTask loadTask;
    private PrimaryMailListener listener;
    private Context context;

    public void loadPrimaryMail(Context context) {
        // The listener is not set here, so callbacks reach only an activity already bound by
        // onAttach; calling this before attachment runs the request silently.
        this.context = context.getApplicationContext();
        loadTask = new LoadPrimaryMailTask();
        loadTask.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity.getApplicationContext();
        listener = (PrimaryMailListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance and its running task across activity recreation so the new activity
        // receives the result.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Results arriving after detach are dropped rather than sent to a dead activity.
        listener = null;
    }

    private class LoadPrimaryMailTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<Object> result;

        @Override
        protected Void doInBackground(Void... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                // If this throws, result stays null and onPrimaryMailLoaded receives null.
                result = repository.marcarMensajeDatosPersonalesLeido();
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (listener != null) {
                listener.onPrimaryMailLoaded(result);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onLoading();
            }
        }

    }

    interface PrimaryMailListener {

        void onPrimaryMailLoaded(Respuesta.RespuestaObjeto<Object> result);

        void onLoading();

    }

}
