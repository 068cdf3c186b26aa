/*
 * Headless fragment that runs two background jobs against SyncRepository: loading the
 * saved-provider list with getMiCartilla and removing one favorite with quitarFavorito. Results
 * are delivered on the main thread to the host activity through TaskCallback, which the host must
 * implement. onPreExecute is signalled first so the host can show progress. The fragment is
 * retained across configuration changes, and its callback is cleared on detach, so results that
 * finish while no activity is attached are discarded.
 */
package com.valmemex.jsmovil.ui.micartilla;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.micartilla.PrestadorFavoritoModel;
import com.valmemex.jsmovil.datos.modelosui.micartilla.PrestadorFavoritoViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class MiCartillaTaskFragment extends Fragment {

    private Context context;

    private LoadFavoritosTask cargarTask;
    private SaveFavoritoTask guardarTask;
    /**
     * Current receiver for results; reassigned on attach and on each call, and null while
     * detached.
     */
    private TaskCallback adapter;

    interface TaskCallback {
        void onLoadResult(Respuesta.RespuestaObjeto<PrestadorFavoritoModel> response);
        void onSaveResult(Respuesta.RespuestaObjeto<Object> response, int position);
        void onPreExecute();
    }

    /**
     * Throws ClassCastException unless context implements TaskCallback.
     */
    public void loadFavoritos(Context context) {

        this.context = context;
        this.adapter = (TaskCallback) context;

        cargarTask = new LoadFavoritosTask();
        cargarTask.execute();
    }

    /**
     * position is stored in PosicionCabecera so the task can hand it back to onSaveResult with the
     * response.
     */
    public void saveFavorito(Context context, int idFavorito, boolean esProfesional, int position) {

        this.context = context;
        this.adapter = (TaskCallback) context;

        guardarTask = new SaveFavoritoTask();

        PrestadorFavoritoViewModel favorito = new PrestadorFavoritoViewModel();
        favorito.IdFavorito = idFavorito;
        favorito.EsProfesional = esProfesional;
        favorito.PosicionCabecera = position;
        guardarTask.execute(favorito);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity.getApplicationContext();
        this.adapter =  (TaskCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and the tasks it holds, alive across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        adapter = null;
    }

    private class LoadFavoritosTask extends AsyncTask<Void, Void, Void> {

        Respuesta.RespuestaObjeto<PrestadorFavoritoModel> response;

        @Override
        protected void onPreExecute() {

            if(adapter != null) {
                adapter.onPreExecute();
            }
        }

        @Override
        protected Void doInBackground(Void... param) {
            try {
                SyncRepository repository = new SyncRepository(context);
                response = repository.getMiCartilla();

            } catch (Exception ex) {
                // On failure response stays null and onLoadResult still receives it, so receivers
                // must handle null.
                Log.e("Exception","Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if(adapter != null) {
                adapter.onLoadResult(response);
            }
        }
    }

    private class SaveFavoritoTask extends AsyncTask<PrestadorFavoritoViewModel, Void, Void> {

        Respuesta.RespuestaObjeto<Object> response;
        int position;

        @Override
        protected void onPreExecute() {

            if(adapter != null) {
                adapter.onPreExecute();
            }
        }

        @Override
        protected Void doInBackground(PrestadorFavoritoViewModel... param) {
            // Read before the try so the position is reported back even when the repository call
            // fails.
            position = param[0].PosicionCabecera;
            try {
                SyncRepository repository = new SyncRepository(context);
                response = repository.quitarFavorito(param[0]);

            } catch (Exception ex) {
                Log.e("Exception","Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            if(adapter != null) {
                adapter.onSaveResult(response, position);
            }
        }
    }
}
