/*
 * Shows the caps reported for the current member. When the view is created, it binds the layout
 * controls and starts a TopesTask that fetches the caps in the background through SyncRepository,
 * using the member id from the host ConsumosSocioActivity. On success the result is stored in the
 * activity, visibility switches between the empty and filled panels, and an AntecedenteTopeAdapter
 * is attached. bindearControles must run before cargarTopes, because the task's callbacks use
 * actividad and the bound views.
 */
package com.valmemex.jsmovil.consumos.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.consumos.AntecedenteInformadoConTopeModel;
import com.valmemex.jsmovil.consumos.adapter.AntecedenteTopeAdapter;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.consumos.activity.ConsumosSocioActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class TopesFragment
        extends Fragment {

    private View vistaRaiz;
    private ExpandableListView listaExpandible;
    private LinearLayout vistaSinTopes;
    private LinearLayout vistaConTopes;
    private ConsumosSocioActivity actividad;

    private void cargarAdaptador(){
        // A new adapter is built from the activity's getAntecedentesInformados list each time this
        // runs.
        AntecedenteTopeAdapter adaptador = new AntecedenteTopeAdapter(
                getActivity(),
                actividad.getAntecedentesInformados());
        listaExpandible.setAdapter(adaptador);
    }

    private void actualizarVisibilidad(){
        // A null or empty list shows the empty panel; any entries show the list panel, and exactly
        // one of the two is visible.
        if (actividad.getAntecedentes() == null || actividad.getAntecedentes().isEmpty() ) {
            vistaSinTopes.setVisibility(View.VISIBLE);
            vistaConTopes.setVisibility(View.GONE);
        }else{
            vistaConTopes.setVisibility(View.VISIBLE);
            vistaSinTopes.setVisibility(View.GONE);
        }
    }

    private void cargarTopes(){
        // A new task per load, since an AsyncTask instance can be executed only once.
        final TopesFragment.TopesTask task = new TopesFragment.TopesTask();
        task.execute();
    }

    private void bindearControles(){
        actividad = (ConsumosSocioActivity) getActivity();
        listaExpandible = (ExpandableListView) vistaRaiz.findViewById(R.id.expListaResultado);
        vistaSinTopes = (LinearLayout) vistaRaiz.findViewById(R.id.linSinTopes);
        vistaConTopes = (LinearLayout) vistaRaiz.findViewById(R.id.linConTopes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vistaRaiz = inflater.inflate(R.layout.lista_resultado_tope, container, false);
        bindearControles();
        cargarTopes();
        return vistaRaiz;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Tarea para obtener los tope informados, para el socio actual
     */
    private class TopesTask extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<AntecedenteInformadoConTopeModel> respuesta;

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread, reading the member id from the activity bound in
            // bindearControles.
            SyncRepository repository = new SyncRepository(getActivity());
            respuesta = repository.getTopesSocio(actividad.getSocio().IdPersona);
            return null;
        }

        @Override
        protected void onPreExecute() {
            if (actividad != null) {
                actividad.mostrarProgreso();
            }
        }

        @Override
        protected void onPostExecute(Void o) {
            if (actividad != null) {
                actividad.ocultarProgreso();
            }
            // A null or unsuccessful response goes to the error screen; otherwise a failed
            // authentication refreshes the token, and an offline response goes to the disconnected
            // screen.
            if (respuesta != null && respuesta.Resultado) {
                if (!respuesta.Autenticado) {
                    actividad.ActualizarToken();
                }else if (!respuesta.Online){
                    actividad.desconectado(TopesTask.class, getActivity());
                } else{
                    // A null model only updates visibility, so no adapter is attached.
                    if (respuesta.getModelo() == null) {
                        actualizarVisibilidad();
                    } else {
                        if (actividad != null) {
                            // Stored before actualizarVisibilidad, which reads the list back from
                            // the activity to choose the panel.
                            actividad.setAntecedentes(respuesta.getModelo());
                        }
                        actualizarVisibilidad();
                        cargarAdaptador();
                    }
                }
            } else {
                LogHelper.logError("Error", "");
                actividad.errorActivity(TopesTask.class, getActivity());
            }
        }
    }
}
