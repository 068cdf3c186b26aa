/*
 * Shows the user's merchant purchases in a tabbed ViewPager, fed by a ComprasComerciosModel held
 * in a serializable ComprasComerciosState. On a fresh start, onCreate adds a headless
 * ComprasComerciosLoaderFragment under a tag. Its callbacks onPreExecute and onResultadoCompras
 * toggle progress and either build the state and pages or route to token refresh, offline or error
 * screens. After recreation, the state comes back from the saved bundle and the pages are rebuilt
 * without a new request. A message card, shown while a global flag is set, starts a
 * ResumenesLoaderFragment; its onResultado animates the card away and clears the flag.
 */
package com.valmemex.jsmovil.ui.comprascomercios.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.Drawer.ItemsDrawer;
import com.valmemex.jsmovil.datos.modelos.comercios.ComprasComerciosModel;
import com.valmemex.jsmovil.datos.modelos.comercios.ConsumoAgrupadoModel;
import com.valmemex.jsmovil.datos.modelos.comercios.ResumenTarjetasModel;
import com.valmemex.jsmovil.adapters.TabsPagerAdapter;
import com.valmemex.jsmovil.consumos.ConsumosActualesFragment;
import com.valmemex.jsmovil.consumos.ConsumosPendientesFragment;
import com.valmemex.jsmovil.consumos.LimitesVencimientosFragment;
import com.valmemex.jsmovil.consumos.ResumenesAnterioresFragment;
import com.valmemex.jsmovil.resumenes.tasks.ComprasComerciosLoaderFragment;
import com.valmemex.jsmovil.resumenes.tasks.ResumenesLoaderFragment;
import com.valmemex.jsmovil.support.SessionInfo;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ComprasComerciosActivity extends BaseActionBar implements ComprasComerciosLoaderFragment.ComprasComerciosListener, ResumenesLoaderFragment.ResumenesListener {
    /**
     * Loader started from the message card; it reports through onPreExecuteMensajeLeido and
     * onResultado.
     */
    private ResumenesLoaderFragment mensajeLeidoTask;

    private View contentView;
    private CardView ultimaSincronizacionCard;
    private CardView mensajeCard;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout comprasContainer;
    private TextView fechaActualizacionText;
    /**
     * Null until a load result arrives or a saved bundle restores it. Several callbacks null-check
     * it, while the count and getter methods dereference it directly.
     */
    private ComprasComerciosState estado;

    /**
     * Writes into the current model, so estado must already be set.
     */
    public void setTieneSolicitudBajaEnCurso(boolean Activo) {
        estado.modelo.TieneSolicitudBajaEnCurso = Activo;
    }

    public boolean tieneConsumosActuales() {
        return estado.modelo.ConsumosActuales != null;
    }

    public boolean tieneConsumosPendientes() {
        return estado.modelo.ConsumosPendientes != null;
    }

    private void bindearControles() {
        ultimaSincronizacionCard = (CardView) contentView.findViewById(R.id.frgUltimaSincronizacion);
        fechaActualizacionText = (TextView) ultimaSincronizacionCard.findViewById(R.id.texFechaUltimaActualizacion);
        comprasContainer = (LinearLayout) contentView.findViewById(R.id.linComprasComercios);
        tabLayout = (TabLayout) contentView.findViewById(R.id.tabs);
        viewPager = (ViewPager) contentView.findViewById(R.id.pagerComprasComercios);
    }

    /**
     * Page order depends on whether the session user is the primary member. For a primary member
     * there are four pages: limits, previous summaries, current, pending. Otherwise there are
     * three, with summaries left out. The same flag goes to configurarTabs so custom tab views
     * line up with page indexes.
     */
    private void configurarPaginas() {
        boolean mostrarResumenTarjeta = new SessionInfo(this).isPrimaryMember();
        comprasContainer.setVisibility(View.VISIBLE);

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.setContext(this);
        adapter.addFragment(new LimitesVencimientosFragment(), getString(R.string.tituloFragmentlimitesVencimientos));
        if (mostrarResumenTarjeta) {
            adapter.addFragment(new ResumenesAnterioresFragment(), getString(R.string.tituloFragmentresumenesAnteriores));
        }
        adapter.addFragment(new ConsumosActualesFragment(), getString(R.string.tituloFragmentConsumosActuales));
        adapter.addFragment(new ConsumosPendientesFragment(), getString(R.string.tituloFragmentConsumosPendientes));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        configurarTabs(mostrarResumenTarjeta);
    }

    /**
     * Requires tieneConsumosActuales() to be true; otherwise ConsumosActuales is null and this
     * dereferences it.
     */
    public int contarConsumosActuales() {
        return estado.modelo.ConsumosActuales.ConsumosAgrupados.size();
    }

    public int contarConsumosPendientes() {
        return estado.modelo.ConsumosPendientes.ConsumosAgrupados.size();
    }

    /**
     * Unlike the two counters above, a missing card-summary list counts as 0 instead of failing.
     */
    public int contarResumenesTarjeta() {
        if (estado.modelo.ReporteResumenTarjeta == null)
            return 0;
        else
            return estado.modelo.ReporteResumenTarjeta.size();
    }

    public ComprasComerciosModel getModelo() {
        return estado.modelo;
    }

    public ConsumoAgrupadoModel getConsumoActual(int indicePadre) {
        return estado.modelo.ConsumosActuales.getConsumosAgrupados(indicePadre);
    }

    public ConsumoAgrupadoModel getConsumoPendiente(int indicePadre) {
        return estado.modelo.ConsumosPendientes.getConsumosAgrupados(indicePadre);
    }

    /**
     * Index follows ReporteResumenTarjeta's order; an index outside the list throws, as List.get
     * does.
     */
    public ResumenTarjetasModel getResumenTarjeta(int indicePadre) {
        return estado.modelo.ReporteResumenTarjeta.get(indicePadre);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When not authenticated the activity finishes and nothing is inflated or loaded.
        if (!requiereAutenticacion()) {
            finish();
        } else {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.compras_comercios, null, false);
            FrameLayout linActivityBase = (FrameLayout) findViewById(R.id.frmActivityBaseSinSwipe);
            LinearLayout linActivityBaseSinSwipe = (LinearLayout) findViewById(R.id.linActivityBaseSinSwipe);
            linActivityBaseSinSwipe.setVisibility(View.VISIBLE);

            bindearControles();

            // Restore path: a saved state exists only after a result arrived, so pages are rebuilt
            // from it with no new request. If a load was marked running, the progress indicator is
            // shown again.
            if (savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
                estado = (ComprasComerciosState) savedInstanceState.getSerializable("estadoActivity");
                if (estado.cargando)
                    mostrarProgreso();
                configurarPaginas();
                if (estado.mostrarUltimaSincronizacion) {
                    ultimaSincronizacionCard.setVisibility(View.VISIBLE);
                    fechaActualizacionText.setText(estado.fechaSincronizacion);
                }
            } else {
                FragmentManager fm = getFragmentManager();
                // If a loader with this tag is already in the fragment manager, none is created
                // here, so no second load is started.
                ComprasComerciosLoaderFragment task = (ComprasComerciosLoaderFragment) fm.findFragmentByTag("task_comprasComercios");

                if (task == null) {
                    task = new ComprasComerciosLoaderFragment();
                    // cargar gets this activity as listener before the fragment is added and
                    // committed.
                    task.cargar(this);
                    fm.beginTransaction().add(task, "task_comprasComercios").commit();
                }
            }

            linActivityBase.addView(contentView);
            cambiarTituloYDatosMenu(getResources().getString(R.string.tituloComprasComercios));
            logFireBase(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onPreExecute() {
        mostrarProgreso();
        // estado is still null during the first load, so the cargando flag is recorded only when
        // an earlier state exists.
        if (estado != null)
            estado.cargando = true;
    }

    /**
     * Each call re-finds the card and replaces its click listener. Calling it from both onResume
     * and onResultadoCompras therefore sets one listener, not several.
     */
    private void configurarMensajeLeido() {
        mensajeCard = (CardView) contentView.findViewById(R.id.frgMensaje);
        mensajeCard.setVisibility(View.VISIBLE);
        LinearLayout linEntendido = (LinearLayout) mensajeCard.findViewById(R.id.linEntendido);

        linEntendido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                mensajeLeidoTask = new ResumenesLoaderFragment();
                // Every click creates and adds a new loader under the same tag. cargar then starts
                // it with this activity as listener.
                fm.beginTransaction().add(mensajeLeidoTask, "task_mensajeLeido").commit();
                mensajeLeidoTask.cargar(ComprasComerciosActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the card comes back each time while the global flag stays
        // true.
        if (JsMovil.getMostrarMensajeComprasComercios()) {
            configurarMensajeLeido();
        }
    }

    @Override
    public void onResultadoCompras(Respuesta.RespuestaObjeto<ComprasComerciosModel> result) {
        ocultarProgreso();
        if (estado != null)
            estado.cargando = false;

        // Outcomes: null or unsuccessful result leads to the error screen. Not authenticated
        // triggers a token refresh. Offline with a model shows cached data with the last-sync
        // date; offline without one shows the disconnected screen. Online without a model leads to
        // the error screen; online with one builds the pages.
        if (result != null && result.Resultado) {
            if (!result.Autenticado) {
                ActualizarToken();
            } else if (!result.Online) {
                if (result.getModelo() != null) {
                    ultimaSincronizacionCard.setVisibility(View.VISIBLE);

                    // A fresh state replaces any earlier one, so cargando starts false here.
                    estado = new ComprasComerciosState();
                    estado.mostrarUltimaSincronizacion = true;

                    SimpleDateFormat df = new SimpleDateFormat(getString(R.string.formatoFecha), Locale.getDefault());
                    // Formatted with the pattern from R.string.formatoFecha in the device locale.
                    // It is stored as text so the state can restore the label without the date
                    // object.
                    estado.fechaSincronizacion = df.format(result.UltimaSincronizacion);
                    fechaActualizacionText.setText(estado.fechaSincronizacion);
                    estado.modelo = result.getModelo();
                    configurarPaginas();
                } else
                    desconectado(this.getClass(), this);
            } else {
                if (result.getModelo() == null) {
                    LogHelper.logError("Error", "");
                    errorActivity(this.getClass(), this);
                } else {
                    // Online results also show the message card while the global flag is set.
                    if (JsMovil.getMostrarMensajeComprasComercios())
                        configurarMensajeLeido();

                    estado = new ComprasComerciosState();
                    estado.modelo = result.getModelo();
                    configurarPaginas();
                }
            }
        } else {
            LogHelper.logError("Error", "");
            errorActivity(this.getClass(), this);
        }
    }

    @Override
    public void onPreExecuteMensajeLeido() {
        mostrarProgreso();
        if (estado != null)
            estado.cargando = true;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both the base state and the activity state are saved only once estado exists. Before the
        // first result nothing is added to the bundle, so a recreated activity takes the loading
        // path in onCreate.
        if (estado != null) {
            super.onSaveInstanceState(outState);
            outState.putSerializable("estadoActivity", estado);
        }
    }

    @Override
    public void onResultado(Respuesta.RespuestaObjeto<Object> result) {
        ocultarProgreso();
        // Null or failed results only get an error toast and a log entry; the message card stays
        // and the flag is unchanged.
        if (result == null || !result.Resultado) {
            new ColoredToast(getApplicationContext(), 1, NotificationType.Error).showMessage(getApplicationContext().getString(R.string.noEsPosibleProcesarSolicitud) + " " + getApplicationContext().getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "");
        }
        if (result != null && result.Resultado) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_out);
            // The card is hidden in onAnimationEnd rather than immediately, so it stays visible
            // while it slides out over 500 ms.
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mensajeCard.setVisibility(View.GONE);
                    ItemsDrawer itemsDrawer = new ItemsDrawer();
                    // Once the message is gone, the drawer entry for purchases is updated through
                    // a fresh ItemsDrawer.
                    menuDrawer.updateItem(itemsDrawer.MisCompras);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mensajeCard.startAnimation(animation);

            // Clearing the global flag stops onResume and later results from showing the card
            // again.
            JsMovil.setMostrarMensajeComprasComercios(Boolean.FALSE);
            super.restaurarComprasComercios();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        menuDrawer.setSelection(2131296546L, false);
    }

    /**
     * Must run after setupWithViewPager so the tabs exist; getTabAt returns null past the
     * adapter's page count. With the flag true, four tabs get custom views: consultation,
     * summaries, current, pending. With it false, three do, with summaries dropped, matching
     * configurarPaginas.
     */
    public void configurarTabs(boolean mostrarResumenTarjeta) {
        if (mostrarResumenTarjeta) {
            //Configurar el primer tab
            TextView tabDatos = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_personalizado, null);
            tabDatos.setText(getString(R.string.tituloTabConsulta));
            tabDatos.setCompoundDrawablesWithIntrinsicBounds(0, com.valmemex.contacto.R.drawable.ic_action_datos, 0, 0);
            tabLayout.getTabAt(0).setCustomView(tabDatos);

            //Configurar el segundo tab
            TextView tabResumen = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_personalizado, null);
            tabResumen.setText(getString(R.string.tituloTabResumenes));
            tabResumen.setCompoundDrawablesWithIntrinsicBounds(0, com.valmemex.contacto.R.drawable.ic_action_resumen, 0, 0);
            tabLayout.getTabAt(1).setCustomView(tabResumen);

            //Configurar el tercer tab
            TextView tabActuales = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_personalizado, null);
            tabActuales.setText(getString(R.string.tituloTabActual));
            tabActuales.setCompoundDrawablesWithIntrinsicBounds(0, com.valmemex.contacto.R.drawable.ic_action_actual, 0, 0);
            tabLayout.getTabAt(2).setCustomView(tabActuales);

            //Configurar el cuarto tab
            TextView tabPendientes = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_personalizado, null);
            tabPendientes.setText(getString(R.string.tituloTabPendiente));
            tabPendientes.setCompoundDrawablesWithIntrinsicBounds(0, com.valmemex.contacto.R.drawable.ic_action_pendiente, 0, 0);
            tabLayout.getTabAt(3).setCustomView(tabPendientes);
        } else {
            //Configurar el primer tab
            TextView tabDatos = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_personalizado, null);
            tabDatos.setText(getString(R.string.tituloTabConsulta));
            tabDatos.setCompoundDrawablesWithIntrinsicBounds(0, com.valmemex.contacto.R.drawable.ic_action_datos, 0, 0);
            tabLayout.getTabAt(0).setCustomView(tabDatos);

            //Configurar el segundo tab
            TextView tabActuales = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_personalizado, null);
            tabActuales.setText(getString(R.string.tituloTabActual));
            tabActuales.setCompoundDrawablesWithIntrinsicBounds(0, com.valmemex.contacto.R.drawable.ic_action_actual, 0, 0);
            tabLayout.getTabAt(1).setCustomView(tabActuales);

            //Configurar el tercer tab
            TextView tabPendientes = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_personalizado, null);
            tabPendientes.setText(getString(R.string.tituloTabPendiente));
            tabPendientes.setCompoundDrawablesWithIntrinsicBounds(0, com.valmemex.contacto.R.drawable.ic_action_pendiente, 0, 0);
            tabLayout.getTabAt(2).setCustomView(tabPendientes);
        }
    }
}
