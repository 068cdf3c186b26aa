/*
 * Runs the address screen's four network operations, each as its own AsyncTask built on
 * SyncRepository: loading categories, loading addresses, saving the address list, and loading
 * suggested options for one address. All tasks share one DomiciliosListener and one application
 * context held by a retained fragment. A task started before a configuration change therefore
 * reports to the Activity attached when it ends. Every task calls the shared onPreExecute first
 * and a task-specific callback afterwards, and results are null when the repository call throws.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.datospersonales.CategoriaDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.List;

public class DomiciliosTaskFragment extends Fragment {

    // Callback interface through which the fragment can report the
    // tasks' start and results back to the Activity.
    interface DomiciliosListener {
        void onPreExecute();
        void onCategoriasLoaded(Respuesta.RespuestaListaObjeto<CategoriaDomicilioSocioModel> result);
        void onDomiciliosLoaded(Respuesta.RespuestaListaObjeto<DomicilioSocioModel> result);
        void onDomiciliosSaved(Respuesta.RespuestaObjeto<Object> result);
        void onOpcionesMerlinLoaded(Respuesta.RespuestaListaObjeto<OpcionMerlinModel> result, int posicionDomicilio);
    }

    private DomiciliosListener listener;
    /**
     * These fields keep the latest task of each kind. Starting another of the same kind replaces
     * the reference but does not stop the earlier task.
     */
    private DomiciliosListTask domiciliosListTask;
    private CategoriasTask categoriasTask;
    private SaveDomiciliosTask saveTask;
    private OpcionesMerlinLoadTask opcionesTask;
    /**
     * Application context shared by every task. It is reassigned by each starter method and by
     * onAttach.
     */
    private Context context;

    /**
     * Each starter casts the context to DomiciliosListener, so it must be the hosting Activity,
     * and keeps only its application context. The list is handed to the task by reference before
     * execute, so the repository sees it as it stands when doInBackground runs.
     */
    public void saveDomicilios(Context context, List<DomicilioSocioModel> domicilios) {
        this.saveTask = new SaveDomiciliosTask();
        this.listener = (DomiciliosListener) context;
        this.context = context.getApplicationContext();
        this.saveTask.domicilios = domicilios;
        this.saveTask.execute();
    }

    public void loadDomicilios(Context context) {
        this.domiciliosListTask = new DomiciliosListTask();
        this.listener = (DomiciliosListener) context;
        this.context = context.getApplicationContext();
        this.domiciliosListTask.execute();
    }

    public void loadCategorias(Context context) {
        this.categoriasTask = new CategoriasTask();
        this.listener = (DomiciliosListener) context;
        this.context = context.getApplicationContext();
        this.categoriasTask.execute();
    }

    /**
     * The view model is stored on the task so that, after loading, its posicionDomicilio travels
     * back with the options and tells the Activity which address they belong to.
     */
    public void loadOpciones(Context context, OpcionMerlinViewModel viewModel) {
        this.opcionesTask = new OpcionesMerlinLoadTask();
        this.listener = (DomiciliosListener) context;
        this.context = context.getApplicationContext();
        this.opcionesTask.viewModel = viewModel;
        this.opcionesTask.execute();
    }

    /**
     * Runs again for each recreated Activity while the retained fragment lives on, rebinding both
     * the listener and the context to the new instance.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity.getApplicationContext();
        this.listener = (DomiciliosListener) activity;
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
        // With no listener, every task's onPostExecute skips its callback, and the result is not
        // resent later.
        this.listener = null;
    }


    /**
     * Loads address categories. On failure, onCategoriasLoaded receives null.
     */
    private class CategoriasTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaListaObjeto<CategoriaDomicilioSocioModel> resultado;

        @Override
        protected Void doInBackground(Void... params) {
            try{
                SyncRepository repository = new SyncRepository(context);
                resultado = repository.getCategoriasDomicilio();
            }catch (Exception ex){
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            if(listener != null)
                listener.onCategoriasLoaded(resultado);
        }

        @Override
        protected void onPreExecute() {
            if(listener != null)
                listener.onPreExecute();
        }
    }

    /**
     * Sends the whole address list in one repository call and reports through onDomiciliosSaved.
     * An exception leaves the result null.
     */
    private class SaveDomiciliosTask extends AsyncTask<Void, Void, Void> {

        List<DomicilioSocioModel> domicilios;
        Respuesta.RespuestaObjeto<Object> resultado;

        @Override
        protected Void doInBackground(Void... params) {
            try{
                SyncRepository repository = new SyncRepository(context);
                resultado = repository.actualizarDomicilios(domicilios);
            }catch (Exception ex){
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            if(listener != null)
                listener.onDomiciliosSaved(resultado);
        }

        @Override
        protected void onPreExecute() {
            if(listener != null)
                listener.onPreExecute();
        }
    }

    /**
     * Fetches the stored addresses for onDomiciliosLoaded, passing null after an exception.
     */
    private class DomiciliosListTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaListaObjeto<DomicilioSocioModel> resultado;

        @Override
        protected Void doInBackground(Void... params) {
            try{
                SyncRepository repository = new SyncRepository(context);
                resultado = repository.getDomicilios();
            }catch (Exception ex){
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            if(listener != null)
                listener.onDomiciliosLoaded(resultado);
        }

        @Override
        protected void onPreExecute() {
            if(listener != null)
                listener.onPreExecute();
        }
    }

    /**
     * Fetches options for one address. viewModel must be set before execute, because both
     * doInBackground and onPostExecute read it.
     */
    private class OpcionesMerlinLoadTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaListaObjeto<OpcionMerlinModel> resultado;
        OpcionMerlinViewModel viewModel;

        @Override
        protected Void doInBackground(Void... params) {
            try{
                SyncRepository repository = new SyncRepository(context);
                resultado = repository.getOpcionesMerlin(viewModel);
            }catch (Exception ex){
                Log.e("Exception", "Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            // The address position is sent even when the result is null, so the Activity still
            // knows which address the request was for.
            if(listener != null)
                listener.onOpcionesMerlinLoaded(resultado, viewModel.posicionDomicilio);
        }

        @Override
        protected void onPreExecute() {
            // All four tasks share this one start callback, so the Activity cannot tell from it
            // which operation began.
            if(listener != null)
                listener.onPreExecute();
        }
    }

}
