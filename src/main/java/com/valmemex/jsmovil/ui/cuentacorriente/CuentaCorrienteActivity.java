/*
 * Lists the user's current-account statements by month in an animated expandable list. Loading
 * runs through a headless CuentaCorrienteFragment tagged "task_cuentacorriente", which reports
 * back through onPreExecute and onCargaCompleta. Results go into a CuentaCorrienteState that is
 * saved in onSaveInstanceState together with the list height. On recreation onCreate rebuilds the
 * view from that state instead of starting a new load. actualizarVista chooses between the empty
 * layout and the list, and configurarLista builds group headers and children from estado.cuentas.
 * A floating button opens the health-expenses download screen with a list of years, and a text
 * link opens the purchases screen.
 */
package com.valmemex.jsmovil.ui.cuentacorriente;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmemex.common.enums.MenuSection;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.FloatingButton;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.CuentaCorrienteModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comprascomercios.activities.ComprasComerciosActivity;
import com.valmemex.jsmovil.ui.comun.TapTargetHelper;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CuentaCorrienteActivity extends BaseActionBar implements CuentaCorrienteFragment.CargaListener, SwipeRefreshLayout.OnRefreshListener {

    private ExpandableListViewAnimada listaResultado;
    private View rootView;
    private LinearLayout layoutSinCuentaCorriente;
    private LinearLayout layoutConCuentaCorriente;
    private LinearLayout layoutTieneDeuda;
    private List<ItemLista> cabeceras;
    private CuentaCorrienteAdapter adaptador;
    private HashMap<Integer, List<ItemAnidado>> hijosPorGrupo;
    private FrameLayout contenedor;
    private TextView textoFechaUltimaActualizacion;
    private CardView cardUltimaSincronizacion;
    /**
     * Null until a load result arrives or saved state is restored, which is why the load callbacks
     * check it before use. It is replaced by a new object on each successful result.
     */
    private CuentaCorrienteState estado;
    private SwipeRefreshLayout swipeRefresh;
    private CuentaCorrienteFragment tareaCuentaCorriente;
    private FloatingButton botonFlotante;
    private TextView textoLlamarMisCompras;
    /**
     * List height restored from saved state. configurarLista uses it once and then resets it to 0,
     * so later rebuilds measure the list again.
     */
    private int alturaGuardada = 0;


    /**
     * Must run after rootView is inflated, since every view is looked up inside it. It also
     * registers this activity as the swipe-refresh listener.
     */
    private void bindearControles() {

        cardUltimaSincronizacion = (CardView) rootView.findViewById(R.id.frgUltimaSincronizacion);
        textoFechaUltimaActualizacion = (TextView) cardUltimaSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);
        layoutSinCuentaCorriente = (LinearLayout) rootView.findViewById(R.id.linSinCuentaCorriente);
        layoutConCuentaCorriente = (LinearLayout) rootView.findViewById(R.id.linConCuentaCorriente);
        layoutTieneDeuda = (LinearLayout) rootView.findViewById(R.id.linTieneDeuda);
        textoLlamarMisCompras = (TextView) rootView.findViewById(R.id.llamarAMisCompras);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

        swipeRefresh.setColorSchemeResources(R.color.azulClaro, R.color.celeste, R.color.azulOscuro);
        swipeRefresh.setVisibility(View.VISIBLE);
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * botonFlotante must already be built; onCreate builds it before calling this.
     */
    private void iniciarListeners() {

        botonFlotante.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                abrirDescargaGastos();
            }
        });

        textoLlamarMisCompras.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent oIntent = new Intent().setClass(CuentaCorrienteActivity.this, ComprasComerciosActivity.class);
                oIntent.putExtra("AccesoPorCuentaCorrienteActivity", true);
                oIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                CuentaCorrienteActivity.this.startActivity(oIntent);
            }
        });
    }

    /**
     * One header per account, with id equal to its index in estado.cuentas. The description joins
     * the state and the amount: state "X" with amount 100 gives "X $100".
     */
    private void cargarCabeceras() {
        cabeceras = new ArrayList<ItemLista>();

        for (int i = 0; i < estado.cuentas.size(); i++) {

            ItemLista cabecera = new ItemLista();
            cabecera.id = i;
            cabecera.nombre = estado.cuentas.get(i).getMesAnio();
            cabecera.descripcion = estado.cuentas.get(i).getEstado() + " $" + estado.cuentas.get(i).getImporte();
            cabeceras.add(cabecera);
        }
    }

    /**
     * Children are keyed by the same index as the headers. Each group holds a closing-date row, a
     * payment-method row, one row per person whose titulo holds that person's index as text, and a
     * final options row. An account with two persons gets five children.
     */
    private void cargarHijos() {

        hijosPorGrupo = new HashMap<Integer, List<ItemAnidado>>();

        for (int i = 0; i < estado.cuentas.size(); i++) {

            List<ItemAnidado> subItems = new ArrayList<ItemAnidado>();
            CuentaCorrienteModel cuenta = estado.cuentas.get(i);

            ItemAnidado subItem = new ItemAnidado();
            subItem.grupo = ListItemType.Blanco;
            subItem.titulo = String.format(this.getString(R.string.fechaCierre), cuenta.getFechaCierre());
            subItems.add(subItem);

            subItem = new ItemAnidado();
            subItem.grupo = ListItemType.Blanco;
            subItem.titulo = String.format((this.getString(R.string.formaPago)), cuenta.getFormaPago());
            subItems.add(subItem);

            for (int iCuentasPersonas = 0; iCuentasPersonas < cuenta.CuentasPersonas.size(); iCuentasPersonas++) {

                subItem = new ItemAnidado();
                subItem.grupo = ListItemType.CuentaCorrientePersona;
                subItem.titulo = String.valueOf(iCuentasPersonas);
                subItems.add(subItem);
            }

            subItem = new ItemAnidado();
            subItem.grupo = ListItemType.Opciones;
            subItems.add(subItem);

            hijosPorGrupo.put(i, subItems);
        }

    }


    private void actualizarVista() {

        // An empty result shows the no-account layout and skips configurarLista, which reads index
        // 0. The tutorial check runs in both cases.
        if (estado.cuentas.size() == 0) {

            layoutSinCuentaCorriente.setVisibility(View.VISIBLE);
            layoutConCuentaCorriente.setVisibility(View.GONE);
        } else {

            layoutConCuentaCorriente.setVisibility(View.VISIBLE);
            layoutSinCuentaCorriente.setVisibility(View.GONE);

            configurarLista();
        }

        mostrarTutorial();
    }

    /**
     * Called only when estado.cuentas has at least one entry. The debt banner depends on the first
     * account alone, and this method only hides it.
     */
    private void configurarLista() {

        listaResultado = (ExpandableListViewAnimada) rootView.findViewById(R.id.expListaResultado);
        if (estado.cuentas.get(0) != null) {

            if (!estado.cuentas.get(0).TieneDeuda)
                layoutTieneDeuda.setVisibility(View.GONE);
        }

        cargarCabeceras();
        cargarHijos();

        adaptador = new CuentaCorrienteAdapter(this, cabeceras, hijosPorGrupo);
        listaResultado.setAdapter(adaptador);

        CardAnimations.slideUpListView(listaResultado);

        // A saved height wins over the measured one, so a restored list keeps the size it had with
        // its groups expanded.
        int altura = alturaGuardada;
        if (altura == 0) altura = listaResultado.getAltoDeLaLista();

        listaResultado.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        altura));
        alturaGuardada = 0;

        // The list height is set explicitly, so each expand or collapse first grows or shrinks it
        // by that group's children height. Returning true consumes the click, so the default
        // expansion does not run on top of the animated one.
        listaResultado.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                int altura = listaResultado.getAltoHijos(groupPosition);

                if (listaResultado.isGroupExpanded(groupPosition)) {

                    listaResultado.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    listaResultado.getHeight() - altura));
                    listaResultado.colapsarGrupoAnimado(groupPosition);
                } else {

                    listaResultado.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    listaResultado.getHeight() + altura));
                    listaResultado.expandirGrupoAnimado(groupPosition);
                }
                return true;
            }
        });
    }

    /**
     * Runs only when the application object exists and its ResaltarInformeGanancias flag is set.
     * It highlights the floating button by its assigned id.
     */
    private void mostrarTutorial() {

        if (JsMovil.aplicacion!= null && JsMovil.aplicacion.ResaltarInformeGanancias) {

            TapTargetHelper.showOnViewAltTwo(
                    this,
                    botonFlotante,
                    R.id.idBtnDescargarCuentaCorriente,
                    this.getString(R.string.tutorialCuentaCorrienteTitulo),
                    this.getString(R.string.tutorialCuentaCorrienteDescripcion));
        }
    }

    /**
     * Builds the years from the current year down to 2014 inclusive, newest first, which gives
     * anioActual - 2014 + 1 entries. DescargaGastosDeSaludActivity reads this list as
     * "ANIOS_REPORTE".
     */
    private void abrirDescargaGastos() {

        ArrayList<String> anios = new ArrayList<String>();
        int anioDesde = 2014;
        int anioActual = Calendar.getInstance().get(Calendar.YEAR);

        for (int i = anioActual; i >= anioDesde; i--) {
            anios.add(String.valueOf(i));
        }

        Intent oIntent = new Intent().setClass(this, DescargaGastosDeSaludActivity.class);
        oIntent.putExtra("ANIOS_REPORTE", anios);
        oIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.startActivity(oIntent);
        this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private void mostrarLlamadaMisCompras() {
        // The purchases link is shown only when the application-level flag returns false.
        if (!JsMovil.getMostrarMensajeResumenes()) {
            textoLlamarMisCompras.setVisibility(View.VISIBLE);
            JsMovil.setMostrarMensajeResumenes(false);
        }
    }

    // =========================================================================
    // region ( Eventos )
    // =========================================================================
    @Override
    public void onPreExecute() {
        // On the first load estado is still null, so the loading flag is recorded only when a
        // state already exists.
        mostrarProgreso();
        if (estado != null)
            estado.cargando = true;
    }

    @Override
    public void onCargaCompleta(Respuesta.RespuestaListaObjeto<CuentaCorrienteModel> resultado) {

        ocultarProgreso();

        if (estado != null)
            estado.cargando = false;

        // A missing or unsuccessful result goes to the error screen. Otherwise an unauthenticated
        // result asks for a new token. An offline result uses the cached model if there is one, or
        // the disconnected screen if not. An online result needs a non-null model.
        if (resultado != null && resultado.Resultado) {

            if (!resultado.Autenticado)
                ActualizarToken();
            else if (!resultado.Online) {

                if (resultado.getModelo() != null) {

                    cardUltimaSincronizacion.setVisibility(View.VISIBLE);

                    // The offline state also keeps the formatted sync date, so a restored activity
                    // can show the sync card again without a new result.
                    estado = new CuentaCorrienteState();
                    estado.offline = true;
                    SimpleDateFormat obtenerFecha = new SimpleDateFormat(this.getString(R.string.formatoFecha));
                    // The date pattern comes from the formatoFecha string resource.
                    estado.fechaSincronizacion = obtenerFecha.format(resultado.UltimaSincronizacion);

                    textoFechaUltimaActualizacion.setText(estado.fechaSincronizacion);

                    estado.cuentas = resultado.getModelo();
                    actualizarVista();
                } else {
                    desconectado(getClass(), this);
                }


            } else {
                if (resultado.getModelo() == null) {
                    LogHelper.logError("Error", "");
                    errorActivity(getClass(), this);
                } else {
                    estado = new CuentaCorrienteState();
                    estado.cuentas = resultado.getModelo();
                    actualizarVista();
                }
            }
        } else {
            LogHelper.logError("Error", "");
            errorActivity(getClass(), this);
        }
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh is handed to the base class's intentRefresh.
        super.intentRefresh();
    }

    /**
     * The position matches a header id. It throws if estado is null or the index is out of range.
     */
    public CuentaCorrienteModel getCuentaCorriente(int iPosicion) {
        return estado.cuentas.get(iPosicion);
    }

    /**
     * Alpha 1 shows the button and attaches the click handler again. Any other value removes the
     * handler, and 0 also hides the button. For example, 0.5 leaves it visible but not clickable.
     */
    @Override
    protected void ocultarBotonesFlotantes(float alpha) {

        if (botonFlotante != null) {

            botonFlotante.setAlpha(alpha);
            botonFlotante.setVisibility(View.VISIBLE);

            if (alpha != 1.0) {

                if (alpha == 0)
                    botonFlotante.setVisibility(View.GONE);

                botonFlotante.setOnClickListener(null);

            } else {
                botonFlotante.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                            abrirDescargaGastos();
                    }
                });
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The authentication and section-permission checks end the activity before any view is
        // built.
        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        if (!requierePermiso(MenuSection.CuentaCorriente)) {
            finish();
            return;
        }


        contenedor = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.cuenta_corriente, null, false);

        // The button is built before bindearControles and iniciarListeners, because
        // iniciarListeners attaches its click handler.
        FloatingButton.Builder builder = new FloatingButton.Builder(this);

        builder.setDrawable(getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_simbolo_dinero));
        builder.setColor2(getResources().getColor(R.color.azulClaro));
        builder.setMargins(0,0,5,5);
        botonFlotante = builder.build();
        botonFlotante.setId(R.id.idBtnDescargarCuentaCorriente);

        bindearControles();
        iniciarListeners();

        // With saved state, the view is rebuilt from it and no load starts. A spinner is shown
        // again if the load was still running when the state was saved.
        if (savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {

            estado = (CuentaCorrienteState) savedInstanceState.getSerializable("estadoActivity");
            alturaGuardada = savedInstanceState.getInt("alturaLista", 0);

            if (estado.cargando)
                mostrarProgreso();

            actualizarVista();

            if (estado.offline) {
                cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                textoFechaUltimaActualizacion.setText(estado.fechaSincronizacion);
            }

        } else {

            FragmentManager fragments = this.getFragmentManager();
            // Looks the task fragment up by tag first, so a recreation without saved state does
            // not start a second load.
            tareaCuentaCorriente = (CuentaCorrienteFragment) fragments.findFragmentByTag("task_cuentacorriente");
            if (tareaCuentaCorriente == null) {
                tareaCuentaCorriente = new CuentaCorrienteFragment();
                // cargar is called before the fragment is added, with this activity as the
                // callback target.
                tareaCuentaCorriente.cargar(this);
                FragmentTransaction transaction = fragments.beginTransaction();
                transaction.add(tareaCuentaCorriente, "task_cuentacorriente").commit();
            }
        }

        this.mostrarLlamadaMisCompras();

        contenedor.addView(rootView);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloCuentaCorriente));

        logFireBase(this.getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);
        if (estado != null) {
            savedInstanceState.putSerializable("estadoActivity", estado);
        }
        if (listaResultado != null)
            savedInstanceState.putInt("alturaLista", listaResultado.getHeight());
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Marks this section in the menu drawer each time the activity becomes visible.
        menuDrawer.setSelection(R.id.idMenuCuentaCorriente);
    }

    // =========================================================================
    // endregion ( Eventos )
    // =========================================================================
}
