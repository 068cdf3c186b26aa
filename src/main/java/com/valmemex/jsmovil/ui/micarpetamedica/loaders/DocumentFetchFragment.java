/*
 * Runs a document search off the main thread and reports its start and result to the host activity
 * through DocumentListener. start stores the context and detail flag, casts the context to the
 * listener, then launches DocumentFetchTask, whose background step reads those fields to query
 * SyncRepository. The fragment is retained, so a running task outlives activity recreation.
 * onAttach rebinds the listener to the new activity and onDetach clears it, so callbacks reach
 * only an attached host.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.loaders;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.historialsalud.CarpetaMedicaModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.DocumentoBusquedaViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta.RespuestaObjeto;

public class DocumentFetchFragment extends Fragment {
    public interface DocumentListener {
        void onDocumentsLoaded(RespuestaObjeto<CarpetaMedicaModel> result);
        void onDocumentsLoadStart();
    }

    private DocumentFetchTask task;
    private DocumentListener listener;
    private Context context;
    private boolean detailed = false;

    /**
     * The context must implement DocumentListener, or the cast throws ClassCastException before
     * any task starts.
     */
    public void start(DocumentoBusquedaViewModel documentos, Context context, boolean detailed) {
        this.context = context;
        this.detailed = detailed;

        this.listener = (DocumentListener) context;

        task = new DocumentFetchTask();
        task.execute(documentos);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Replaces the context passed to start with the application context, which the background
        // step then uses to build the repository.
        context = activity.getApplicationContext();
        listener = (DocumentListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private class DocumentFetchTask extends AsyncTask<DocumentoBusquedaViewModel, Void, Void> {
        /**
         * Stays null if the repository call throws, so onDocumentsLoaded can receive null and the
         * host must handle that case.
         */
        RespuestaObjeto<CarpetaMedicaModel> response = null;

        @Override
        protected Void doInBackground(DocumentoBusquedaViewModel... args) {
            try {
                SyncRepository repository = new SyncRepository(context);
                // Only the first search model is used; detailed is read from the fragment field
                // when the background step runs, not when the task is created.
                response = repository.getDocumentos(args[0], detailed);
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Skipped while no activity is attached, in which case the result is dropped rather
            // than delivered later.
            if (listener != null) {
                listener.onDocumentsLoaded(response);
            }
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onDocumentsLoadStart();
            }
        }
    }
}
