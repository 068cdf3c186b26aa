/*
 * Requests an immediate aid. A headless CondicionAyudaFragment reports back through onPreExecute
 * and onCondicionCargada. A successful load keeps the condition in a PedidoAyudaState, exposed by
 * getCondicionAyuda, and adds PedidoAyudaInmediataFragment into frmContenido. The state goes into
 * the instance bundle so recreation can restore it.
 */
package com.valmemex.jsmovil.ui.ayudaseconomicas.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ayudas.fragments.CondicionAyudaFragment;
import com.valmemex.jsmovil.ayudaseconomicas.pedido.PedidoAyudaInmediataFragment;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.CondicionAyudaInmediataModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class PedidoAyudaInmediataActivity extends BaseActionBar implements CondicionAyudaFragment.CondicionAyudaListener {

    private PedidoAyudaState state;
    private PedidoAyudaInmediataFragment pedidoFragment;
    View contentView;

    /**
     * Highlights this screen's entry in the navigation drawer each time the activity starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        menuDrawer.setSelection(R.id.nav_ayuda_inmediata, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        FrameLayout frameActivity = (FrameLayout) this.findViewById(R.id.frmActivity);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pedido_ayuda_inmediata, null, false);
        FragmentManager fm = getFragmentManager();

        // Covers a first launch, or a save made before any condition loaded. The fragment is
        // reused by tag or added once. state stays null until onCondicionCargada succeeds.
        if (savedInstanceState == null || savedInstanceState.getSerializable("estadoActivity") == null) {
            CondicionAyudaFragment task = (CondicionAyudaFragment) fm.findFragmentByTag("task_pedido_ayuda");
            if (task == null) {
                task = new CondicionAyudaFragment();
                fm.beginTransaction().add(task, "task_pedido_ayuda").commit();
            }

        } else {
            state = (PedidoAyudaState) savedInstanceState.getSerializable("estadoActivity");

            // Only the progress view is restored here; this path adds no fragment.
            if (state.procesando) {
                mostrarProgreso();
            }
        }

        frameActivity.addView(contentView);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloNuevaAyudaEconomica));
        logFireBase(this.getClass().getSimpleName());
    }

    /**
     * On the first load state is still null, so the in-progress flag is recorded only for later
     * loads.
     */
    @Override
    public void onPreExecute() {
        mostrarProgreso();

        if (state != null) {
            state.procesando = true;
        }

    }

    /**
     * Needs state to be set, which happens only after a successful onCondicionCargada or a restore
     * from the bundle.
     */
    public CondicionAyudaInmediataModel getCondicionAyuda() {
        return state.condicion;
    }

    /**
     * Writes nothing while state is null, so a recreation before the first successful load takes
     * onCreate's first-launch path again.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (state != null) {
            super.onSaveInstanceState(bundle);
            bundle.putSerializable("estadoActivity", state);
        }
    }

    /**
     * Checks the response in order: a missing or failed one opens the error screen, an
     * unauthenticated one refreshes the token, and an offline one opens the offline screen.
     * Otherwise it stores the condition and shows the pedido fragment.
     */
    @Override
    public void onCondicionCargada(Respuesta.RespuestaObjeto<CondicionAyudaInmediataModel> respuesta) {
        ocultarProgreso();

        if (state != null) {
            state.procesando = false;
        }

        if (respuesta == null || !respuesta.Resultado) {
            LogHelper.logError("Error", "");
            errorActivity(this.getClass(), this);
        } else if (!respuesta.Autenticado) {
            ActualizarToken();
        } else if (!respuesta.Online) {
            desconectado(this.getClass(), this);
        } else {
            state = new PedidoAyudaState();
            state.condicion = respuesta.getModelo();

            FragmentManager fm = getFragmentManager();
            // Found by tag first, so repeated successful loads do not stack a second fragment in
            // frmContenido.
            pedidoFragment = (PedidoAyudaInmediataFragment) fm.findFragmentByTag("pedido_ayuda_adelante");
            if (pedidoFragment == null) {
                pedidoFragment = new PedidoAyudaInmediataFragment();
                fm.beginTransaction().add(R.id.frmContenido, pedidoFragment, "pedido_ayuda_adelante").commit();
            }
        }

    }
}
