/*
 * Runs the contacts request off the main thread in an AsyncTask and hands the result to the
 * activity through ContactosListener. The fragment is retained across recreation, and onAttach
 * points the listener at the newly attached activity, so the result goes to whichever instance is
 * attached; callbacks are dropped while no activity is attached. The activity calls ejecutarCarga
 * before adding the fragment.
 */
package com.valmemex.jsmovil.ui.contacto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.contactos.ContactoModel;
import com.valmemex.jsmovil.datos.modelosui.comunes.CoordenadasViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ContactosFragment extends Fragment {
    private Context contexto;

    private ContactosTask tarea;
    private ContactosListener listener;

    /**
     * Keeps the given context for the repository until onAttach replaces it with the activity.
     */
    public void ejecutarCarga (CoordenadasViewModel coordenadas, Context contexto) {
        this.contexto = contexto;

        tarea = new ContactosTask();
        tarea.execute(coordenadas);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        contexto = activity;
        listener = (ContactosListener) activity;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Retained so the running task and its result survive activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private class ContactosTask extends AsyncTask<CoordenadasViewModel, Void, Void> {
        Respuesta.RespuestaListaObjeto<ContactoModel> respuesta;

        @Override
        protected Void doInBackground(CoordenadasViewModel... params) {
            try {
                SyncRepository repositorio = new SyncRepository(contexto);
                respuesta = repositorio.getContactos(params[0]);
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            if (listener != null) {
                listener.onContactosCargados(respuesta);
            }
        }
    }

    interface ContactosListener {
        void onPreExecute();
        void onContactosCargados(Respuesta.RespuestaListaObjeto<ContactoModel> respuesta);
    }
}
