/*
 * Runs the phone-related requests in the background and hands their results to the hosting
 * activity through PhoneListener: saving the phone list, loading the phones, and loading contact
 * types and phone types. Each public method binds the caller as listener and context, creates a
 * new AsyncTask with any payload and executes it. Every task calls onPreExecute on the main
 * thread, performs one SyncRepository call off it, then passes the result, null if the call threw,
 * to its callback. Instance retention and clearing the listener on detach let results survive
 * recreation and be skipped while detached.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.datospersonales.TelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoContactoTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoTelefonoSocioModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.List;

public class PhoneFragment extends Fragment {

    /**
     * Only the latest task of each kind is referenced; starting another does not cancel one
     * already running.
     */
    private SavePhonesTask savePhonesTask;
    private LoadPhonesTask loadPhonesTask;
    /**
     * Shared by every task and read when each one finishes, so a later request that binds a
     * different context also redirects callbacks of tasks still running.
     */
    private PhoneListener listener;
    private LoadContactTypesTask loadContactTypesTask;
    private LoadPhoneTypesTask loadPhoneTypesTask;
    /**
     * Used on the background thread to construct SyncRepository; either the application context
     * from onAttach or the context of the latest request.
     */
    private Context context;

    /**
     * Throws ClassCastException if the context does not implement PhoneListener; the list is kept
     * by reference on the task and read later on the background thread.
     */
    public void savePhones(Context context, List<TelefonoSocioModel> phones) {
        savePhonesTask = new SavePhonesTask();
        listener = (PhoneListener) context;
        this.context = context;
        savePhonesTask.phones = phones;
        savePhonesTask.execute();
    }

    public void loadPhones(Context context) {
        loadPhonesTask = new LoadPhonesTask();
        listener = (PhoneListener) context;
        this.context = context;
        loadPhonesTask.execute();
    }

    /**
     * Same flow as loadPhones, fetching the contact type list instead.
     */
    public void loadContactTypes(Context context) {
        loadContactTypesTask = new LoadContactTypesTask();
        listener = (PhoneListener) context;
        this.context = context;
        loadContactTypesTask.execute();
    }

    public void loadPhoneTypes(Context context) {
        loadPhoneTypesTask = new LoadPhoneTypesTask();
        listener = (PhoneListener) context;
        this.context = context;
        loadPhoneTypesTask.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity.getApplicationContext();
        // Rebinds both fields to the new activity after recreation so retained tasks report to it.
        listener = (PhoneListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps this fragment and its in-flight tasks alive across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, finishing tasks skip their callbacks.
        listener = null;
    }

    private class SavePhonesTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<Object> result;
        List<TelefonoSocioModel> phones;

        @Override
        protected Void doInBackground(Void... args) {
            // Exceptions are logged and swallowed; the listener then receives a null result.
            try {
                SyncRepository repository = new SyncRepository(context);
                result = repository.actualizarTelefonos(phones);
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // Called on the main thread once doInBackground returns.
            if (listener != null) {
                listener.onPhonesSaved(result);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

    }

    private class LoadPhonesTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaListaObjeto<TelefonoSocioModel> result;

        @Override
        protected Void doInBackground(Void... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                result = repository.getTelefonos();
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (listener != null) {
                listener.onPhonesLoaded(result);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

    }
    private class LoadContactTypesTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaListaObjeto<TipoContactoTelefonoSocioModel> result;

        @Override
        protected Void doInBackground(Void... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                result = repository.getTiposContacto();
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (listener != null) {
                listener.onContactTypesLoaded(result);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

    }
    private class LoadPhoneTypesTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaListaObjeto<TipoTelefonoSocioModel> result;

        @Override
        protected Void doInBackground(Void... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                result = repository.getTiposTelefono();
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (listener != null) {
                listener.onPhoneTypesLoaded(result);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

    }

    /**
     * Implemented by the hosting activity; onPreExecute is shared by all four requests and each
     * result callback may receive null.
     */
    interface PhoneListener {

        void onPreExecute();

        void onPhonesLoaded(Respuesta.RespuestaListaObjeto<TelefonoSocioModel> result);

        void onPhonesSaved(Respuesta.RespuestaObjeto<Object> result);

        void onContactTypesLoaded(Respuesta.RespuestaListaObjeto<TipoContactoTelefonoSocioModel> result);
        void onPhoneTypesLoaded(Respuesta.RespuestaListaObjeto<TipoTelefonoSocioModel> result);


    }

}
