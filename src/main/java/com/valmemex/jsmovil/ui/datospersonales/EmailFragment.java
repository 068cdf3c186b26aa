/*
 * Runs the e-mail requests for the personal-data screens on background threads and reports each
 * outcome to the hosting activity through EmailListener. Each public method records the caller as
 * listener and context, creates a fresh AsyncTask, hands it any payload and starts it. Each task
 * calls listener.onPreExecute on the main thread, then one SyncRepository method in the
 * background, then passes the stored result to its matching callback. The fragment retains its
 * instance and unhooks the listener on detach, so a result that arrives while no activity is
 * attached is dropped.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.datospersonales.ActualizacionEmailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailRegistroSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoMailSocioModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class EmailFragment extends Fragment {

    /**
     * Each field holds only the most recently started task of its kind; a new request replaces the
     * reference without cancelling the earlier task, which still finishes and calls back.
     */
    private LoadMailTypesTask loadMailTypesTask;
    private RegisterMailTask registerMailTask;
    private LoadMailTask loadMailTask;
    private UpdateMailTask updateMailTask;
    /**
     * Set by onAttach and by every request method and cleared by onDetach; every task checks it
     * for null before calling back.
     */
    private EmailListener listener;
    /**
     * Read on the background thread by each task to build its SyncRepository; it holds the
     * application context after onAttach, or the context passed to the last request.
     */
    private Context context;

    /**
     * The context must implement EmailListener or the cast throws ClassCastException before any
     * task starts; the model is set before execute so doInBackground sees it.
     */
    public void updateEmail(Context context, ActualizacionEmailSocioModel object) {
        updateMailTask = new UpdateMailTask();
        listener = (EmailListener) context;
        this.context = context;
        updateMailTask.model = object;
        updateMailTask.execute();
    }

    /**
     * Same flow as updateEmail, with no payload.
     */
    public void loadMail(Context context) {
        loadMailTask = new LoadMailTask();
        listener = (EmailListener) context;
        this.context = context;
        loadMailTask.execute();
    }

    public void loadMailTypes(Context context) {
        loadMailTypesTask = new LoadMailTypesTask();
        listener = (EmailListener) context;
        this.context = context;
        loadMailTypesTask.execute();
    }

    public void registerMail(Context context, MailRegistroSocioModel model) {
        registerMailTask = new RegisterMailTask();
        listener = (EmailListener) context;
        this.context = context;
        registerMailTask.model = model;
        registerMailTask.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields point at the new activity, so tasks kept alive across recreation report to
        // it.
        this.context = activity.getApplicationContext();
        listener = (EmailListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its tasks and fields, alive when the activity is recreated,
        // which is what lets onAttach rebind the running tasks.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tasks that finish after this point skip their callback instead of reaching a destroyed
        // activity.
        listener = null;
    }

    private class UpdateMailTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<Object> result;
        ActualizacionEmailSocioModel model;

        @Override
        protected Void doInBackground(Void... args) {
            // Any exception is only logged, so result stays null and that null is what the
            // callback receives.
            try {
                SyncRepository repository = new SyncRepository(context);
                result = repository.actualizarEmails(model);
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            // onPostExecute runs on the main thread, so the listener may touch views directly.
            if (listener != null) {
                listener.onMailUpdated(result);
            }
        }

        @Override
        protected void onPreExecute() {
            // Each of the four tasks fires this same onPreExecute, so the listener cannot tell
            // which request is starting.
            if (listener != null) {
                listener.onPreExecute();
            }
        }

    }

    private class LoadMailTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<MailSocioModel> result;

        @Override
        protected Void doInBackground(Void... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                result = repository.getMails();
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (listener != null) {
                listener.onMailLoaded(result);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

    }

    private class RegisterMailTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<Object> result;
        MailRegistroSocioModel model;

        @Override
        protected Void doInBackground(Void... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                // The payload comes from registerMail; it is still null if execute was called
                // without setting it.
                result = repository.cambiarMailRegistro(model);
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (listener != null) {
                listener.onMailRegistered(result);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

    }

    private class LoadMailTypesTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaListaObjeto<TipoMailSocioModel> result;

        @Override
        protected Void doInBackground(Void... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                result = repository.getTiposEmail();
            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            if (listener != null) {
                listener.onMailTypesLoaded(result);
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
     * Implemented by the hosting activity; each result callback may receive null when the
     * repository call threw.
     */
    interface EmailListener {

        void onPreExecute();

        void onMailLoaded(Respuesta.RespuestaObjeto<MailSocioModel> result);

        void onMailRegistered(Respuesta.RespuestaObjeto<Object> result);

        void onMailUpdated(Respuesta.RespuestaObjeto<Object> result);

        void onMailTypesLoaded(Respuesta.RespuestaListaObjeto<TipoMailSocioModel> result);

    }

}
