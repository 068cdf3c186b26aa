/*
 * Shows the user's list of reimbursements as an expandable list, with floating buttons to download
 * yearly reports and to start a new request. onCreate checks authentication and permission,
 * inflates the layout and builds the buttons. It then either restores a serialized
 * ReintegroListState from the saved bundle, or reuses or starts a headless ReintegroListaFragment
 * tagged "task_reintegros" that loads the list. The fragment calls back onPreExecute and
 * onResultado, and onResultado stores the loaded list in estadoActual before calling
 * mostrarResultados. That method builds a summary list and a detail map, both indexed by list
 * position, for ReintegrosExpandableAdapter; pull-to-refresh and onActivityResult both go to the
 * base class's intentRefresh.
 */
package com.valmemex.jsmovil.ui.reintegros.activities;

import android.app.FragmentManager;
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
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.reintegros.ReintegroModel;
import com.valmemex.jsmovil.ui.FloatingButton;
import com.valmemex.jsmovil.reintegros.adapter.ReintegrosExpandableAdapter;
import com.valmemex.jsmovil.reintegros.model.ReintegroListState;
import com.valmemex.jsmovil.reintegros.tareas.ReintegroListaFragment;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.TapTargetHelper;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ReintegrosActivity extends BaseActionBar implements ReintegroListaFragment.ReintegroListaListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root of the inflated reintegros layout; every findViewById in bindearControles and
     * mostrarListaReintegros searches inside it, so it must be inflated first.
     */
    public View vistaPrincipal;
    private LinearLayout layoutSinReintegros;
    private LinearLayout layoutConReintegros;
    private CardView cardUltimaSincronizacion;
    private TextView textoFechaUltimaActualizacion;
    private ReintegroListaFragment tareaReintegros;
    private FloatingButton botonDescargar;
    private FloatingButton botonNuevo;
    /**
     * Null until the first result arrives or a saved bundle restores it; it is Serializable so it
     * can be saved, and its cargado flag records that a load is in progress.
     */
    private ReintegroListState estadoActual;
    /**
     * Read once in onCreate from SyncRepository; 0 enables report download, and any value above 0
     * adds a fixed note under liquidated reimbursements.
     */
    private int tipoAfiliado;
    /**
     * Group rows of the list; entry i describes estadoActual.reintegros.get(i), and its id is set
     * to i.
     */
    private List<ItemLista> itemsResumen;
    /**
     * Child rows per group, keyed by the same position i used for itemsResumen, so group i and key
     * i always describe the same reimbursement.
     */
    private HashMap<Integer, List<ItemAnidado>> detallesPorReintegro;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Needs vistaPrincipal already inflated; the last-sync date text view is looked up inside its
     * card rather than in the root view.
     */
    private void bindearControles() {
        cardUltimaSincronizacion = (CardView)vistaPrincipal.findViewById(R.id.frgUltimaSincronizacion);
        textoFechaUltimaActualizacion = (TextView)cardUltimaSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);
        layoutSinReintegros = (LinearLayout)vistaPrincipal.findViewById(R.id.linSinReintegros);
        layoutConReintegros = (LinearLayout)vistaPrincipal.findViewById(R.id.linConReintegros);
        swipeRefresh = (SwipeRefreshLayout) vistaPrincipal.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.azulClaro, R.color.celeste, R.color.azulOscuro);
        swipeRefresh.setVisibility(View.VISIBLE);
        // Registering the activity routes each swipe gesture to onRefresh.
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * ocultarBotonesFlotantes re-attaches the same click behaviour when the buttons become fully
     * opaque, so any change here must be repeated there.
     */
    private void iniciarListeners() {
        // Creo un listener para el boton para abrir la ventana emergente de descarga de reportes.
        botonDescargar.setOnClickListener(new View.OnClickListener() {

            // Creo el listener que debo implementar.
            @Override
            public void onClick(View v) {
                // Only tipoAfiliado 0 opens the report download; any other value shows an
                // informational toast instead.
                if (tipoAfiliado == 0)
                    abrirDescargaReporte();
                else
                    new ColoredToast(ReintegrosActivity.this, 1, NotificationType.Informacion).showMessage(getString(R.string.soloTitularAccederResumenes));
            }
        });


        // Listener nuevo reintegro
        botonNuevo
                .setOnClickListener(new View.OnClickListener() {

                    // Creo el listener que debo implementar.
                    @Override
                    public void onClick(View v) {
                        abrirPreEnvio();
                    }

                });

    }

    /**
     * Builds one group row per reimbursement, using the person's name as title and the last state
     * description as subtitle.
     */
    private void crearListaItems() {
        itemsResumen = new ArrayList<>();

        for (int i = 0; i < estadoActual.reintegros.size(); i++) {
            ItemLista item = new ItemLista();
            // The position doubles as the id, which is also the key of detallesPorReintegro and
            // the index getReintegro expects.
            item.id = i;
            item.nombre = estadoActual.reintegros.get(i).getApellidoNombrePersonaFisica();
            item.descripcion = estadoActual.reintegros.get(i).getDescripcionUltimoEstado();

            itemsResumen.add(item);
        }
    }

    /**
     * Builds the ordered child rows per reimbursement: a file-number header, concept, receipt and
     * entry date, then either an amounts block or an observation, then state history, and finally
     * an options row.
     */
    private void crearMapaDetalles() {
        detallesPorReintegro = new HashMap<>();

        // Set inside the loop but checked only after it, so the missing-documentation tutorial is
        // shown at most once per call, however many reimbursements need documents.
        boolean documentacionComplementaria = false;

        for (int i = 0, tamanio = estadoActual.reintegros.size(); i < tamanio; i++) {
            List<ItemAnidado> detallesActuales = new ArrayList<>();

            ReintegroModel uno = estadoActual.reintegros.get(i);
            if(uno.documentacionComplementaria())
                documentacionComplementaria = true;

            ItemAnidado expediente = new ItemAnidado();
            expediente.grupo = ListItemType.Expediente;
            expediente.titulo = "Expediente: " + uno.getId();
            detallesActuales.add(expediente);

            ItemAnidado concepto = new ItemAnidado();
            concepto.grupo = ListItemType.Blanco;
            concepto.titulo = "Concepto: " + uno.getConcepto();
            detallesActuales.add(concepto);

            ItemAnidado comprobante = new ItemAnidado();
            comprobante.grupo = ListItemType.Blanco;
            comprobante.titulo = "Comprobante: " + uno.Comprobante;
            detallesActuales.add(comprobante);

            ItemAnidado ingreso = new ItemAnidado();
            ingreso.grupo = ListItemType.Blanco;
            ingreso.titulo = "Ingreso: " + uno.getFechaIngreso();
            detallesActuales.add(ingreso);

            // Liquidated or pending-payment items show amounts; for example, one with co-payments
            // gets liquidated amount, co-payment amount, total and modality, while one without
            // co-payments gets only total and modality.
            if(uno.liquidado() || uno.pendientePago()) {
                final boolean salto = uno.tieneCoseguros();

                if(salto) {
                    ItemAnidado montoLiquidado = new ItemAnidado();
                    montoLiquidado.grupo = ListItemType.Blanco;
                    montoLiquidado.titulo = "Monto liquidado: $" + uno.getMontoLiquidado();
                    detallesActuales.add(montoLiquidado);

                    ItemAnidado montoCoseguros = new ItemAnidado();
                    montoCoseguros.grupo = ListItemType.Blanco;
                    montoCoseguros.titulo = "Monto coseguros: $" + uno.getMontoCoseguros();
                    detallesActuales.add(montoCoseguros);
                }

                ItemAnidado montoTotal = new ItemAnidado();
                montoTotal.grupo = ListItemType.Blanco;
                montoTotal.titulo = "Total reintegrado: $" + uno.getMontoTotal();
                detallesActuales.add(montoTotal);

                ItemAnidado modalidad = new ItemAnidado();
                modalidad.grupo = ListItemType.Blanco;
                modalidad.titulo = "Modalidad: " + uno.getDescripcionModalidadCobro();
                detallesActuales.add(modalidad);

                // Modality id 13 adds the external observation; ids 1 or 3 add the mailing address
                // when PlanillaCorreo is present, plus the internal observation; any other id adds
                // nothing more.
                if(uno.getIdModalidadCobro() == 13) {
                    ItemAnidado getObservacionExterna = new ItemAnidado();
                    getObservacionExterna.grupo = ListItemType.Blanco;
                    getObservacionExterna.titulo = "Observación: " + uno.getObservacionExterna();
                    detallesActuales.add(getObservacionExterna);
                }
                else if(uno.getIdModalidadCobro() == 1 || uno.getIdModalidadCobro() == 3) {
                    if(uno.PlanillaCorreo != null) {
                        ItemAnidado domicilioEnvio = new ItemAnidado();
                        domicilioEnvio.grupo = ListItemType.Blanco;
                        domicilioEnvio.titulo = "Domicilio de Envío: " + uno.PlanillaCorreo.getDomicilioEnvio();
                        detallesActuales.add(domicilioEnvio);
                    }

                    ItemAnidado observacion = new ItemAnidado();
                    observacion.grupo = ListItemType.Blanco;
                    observacion.titulo = "Observacion: " + uno.getObservacion();
                    detallesActuales.add(observacion);
                }
            } else {
                // For items that are neither liquidated nor pending payment, a non-empty external
                // observation takes precedence, so a rejected item that has one shows it instead
                // of the rejection reason.
                if(uno.getObservacionExterna().length() > 0) {
                    if(uno.getObservacionExterna() != null && uno.getObservacionExterna().length() > 0) {
                        ItemAnidado observacionExterna = new ItemAnidado();
                        observacionExterna.grupo = ListItemType.Blanco;
                        observacionExterna.titulo = "Observación: " + uno.getObservacionExterna();
                        detallesActuales.add(observacionExterna);
                    }
                } else if(uno.rechazado() && uno.getMotivoRechazo() != null && uno.getMotivoRechazo().length() > 0) {
                    ItemAnidado motivo = new ItemAnidado();
                    motivo.grupo = ListItemType.Blanco;
                    motivo.titulo = "Motivo: " + uno.getMotivoRechazo();
                    detallesActuales.add(motivo);
                }
            }

            // Rejected or liquidated items show only their last state change; every other item
            // lists its full state history below.
            if(uno.rechazado() || uno.liquidado()) {
                ItemAnidado ultimoCambio = new ItemAnidado();
                ultimoCambio.grupo = ListItemType.Blanco;
                ultimoCambio.titulo = uno.getFechaYEstadoUltimoCambioEstado();
                detallesActuales.add(ultimoCambio);

                // A liquidated item adds a fixed note only when tipoAfiliado is above 0.
                if(uno.liquidado() && tipoAfiliado > 0) {
                    ItemAnidado liquidadoABonarCuota = new ItemAnidado();
                    liquidadoABonarCuota.grupo = ListItemType.Blanco;
                    liquidadoABonarCuota.titulo = "Observación: El reintegro es liquidado al que abona la cuota.";
                    detallesActuales.add(liquidadoABonarCuota);
                }
            } else
            if(uno.rechazado() == false && uno.liquidado() == false) {
                // Adds one row per entry of EstadoReintegro, in list order, through
                // getFechaDescripcionEstado(j); a null list adds no rows.
                int j = 0;
                while (uno.EstadoReintegro != null && j < uno.EstadoReintegro.size()) {
                    ItemAnidado cambio = new ItemAnidado();
                    cambio.grupo = ListItemType.Blanco;
                    cambio.titulo = estadoActual.reintegros.get(i).getFechaDescripcionEstado(j);
                    detallesActuales.add(cambio);

                    j++;
                }
            }

            // The options row carries no title and is always the last child, so rows added above
            // it keep it at the end.
            ItemAnidado opciones = new ItemAnidado();
            opciones.grupo = ListItemType.Opciones;
            detallesActuales.add(opciones);

            // The key must match item.id from crearListaItems for the adapter to pair groups with
            // their children.
            detallesPorReintegro.put(i, detallesActuales);
        }

        if(documentacionComplementaria) {
            mostrarTutorialDocumentacionFaltante();
        }
    }

    /**
     * Both collections are rebuilt and a new adapter is set on every call, so a reload replaces
     * the whole list instead of merging into it.
     */
    private void mostrarListaReintegros() {
        ExpandableListView listaResultados = (ExpandableListView)vistaPrincipal.findViewById(R.id.expListaResultadoReintegros);
        crearListaItems();
        crearMapaDetalles();

        ReintegrosExpandableAdapter expandibleAdapter = new ReintegrosExpandableAdapter(this, itemsResumen, detallesPorReintegro);
        listaResultados.setAdapter(expandibleAdapter);
    }

    private void mostrarResultados() {
        // A null list and an empty list both show the empty layout and the tutorial for the
        // new-request button.
        if(estadoActual.reintegros == null || estadoActual.reintegros.size() == 0) {
            layoutSinReintegros.setVisibility(View.VISIBLE);
            layoutConReintegros.setVisibility(View.GONE);

            mostrarTutorialBotonNuevo();
        } else {
            layoutConReintegros.setVisibility(View.VISIBLE);
            layoutSinReintegros.setVisibility(View.GONE);

            mostrarListaReintegros();
        }
    }

    /**
     * Sends the report screen every year from the current one down to 2014 inclusive, newest
     * first, as strings under "ANIOS_REPORTE".
     */
    private void abrirDescargaReporte() {
        // Genero un arraylist con los años de nuestro reporte.
        ArrayList listaanios = new ArrayList<String>();
        // Traigo la fecha actual.
        Calendar calendar = Calendar.getInstance();
        // Obtengo el año de esa fecha.
        int anio = calendar.get(Calendar.YEAR);
        // Utilizo un while para ir agregando desde el año actual hasta el 2014.
        while (anio>=2014){
            // Agrego el año al arraylist.
            listaanios.add(String.valueOf(anio));
            // Le resto uno al año.
            anio--;
        }

        // Creo una nueva instancia.
        Intent intent = new Intent();
        // Le indico la actividad destino.
        intent.setClass(ReintegrosActivity.this, DescargaReporteReintegrosActivity.class);
        // Le pongo el arraylist para ser enviado.
        intent.putExtra("ANIOS_REPORTE", listaanios);
        // Le agrego flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Ejecuto el llamado.
        startActivity(intent);
        // Le agrego la animación de transición.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Opens the new-request screen with an empty Bundle of extras; the no-animation flag together
     * with overridePendingTransition replaces the default transition with slides.
     */
    private void abrirPreEnvio() {
        Intent intent = new Intent();
        intent.setClass(ReintegrosActivity.this, PreEnvioReintegrosActivity.class);
        intent.putExtras(new Bundle());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Callback from ReintegroListaFragment when the load ends; the checks run in order: failure,
     * expired authentication, offline with or without cached data, online without data, and
     * finally online success.
     */
    @Override
    public void onResultado(Respuesta.RespuestaListaObjeto<ReintegroModel> resultado) {
        // Progress is hidden before any branch, so each outcome, including errors, leaves no
        // spinner running.
        ocultarProgreso();

        // Clearing cargado on the previous state keeps a later save from restoring with the
        // progress indicator still shown.
        if(estadoActual != null)
            estadoActual.cargado = false;

        // A null result and a result with Resultado false both lead to the error screen through
        // errorActivity.
        if(resultado == null || resultado.Resultado == false){
            LogHelper.logError("Error", "");
            errorActivity(this.getClass(), this);
        }
        else
        if(resultado.Autenticado == false)
            ActualizarToken();
        else
        if(resultado.Online == false) {
            // Offline with a cached list: the last-sync card shows UltimaSincronizacion formatted
            // as dd/MM/yyyy HH:mm:ss, and seleccionado plus titulo let onCreate show the card
            // again after a restore.
            if(resultado.getModelo() != null) {
                cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                estadoActual = new ReintegroListState();
                estadoActual.seleccionado = true;
                SimpleDateFormat fmt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                estadoActual.titulo = fmt.format(resultado.UltimaSincronizacion);
                textoFechaUltimaActualizacion.setText(estadoActual.titulo);
                estadoActual.reintegros = resultado.getModelo();

                mostrarResultados();
            } else desconectado(this.getClass(), this);
        } else if(resultado.getModelo() == null) {
            LogHelper.logError("Error", "");
            errorActivity(this.getClass(), this);
        } else {
            // Online success builds a fresh state without setting seleccionado or titulo, so a
            // restored state does not bring back the last-sync card.
            estadoActual = new ReintegroListState();
            estadoActual.reintegros = resultado.getModelo();

            mostrarResultados();
        }
    }

    /**
     * Called when a load starts; setting cargado lets a state saved mid-load show progress again
     * when onCreate restores it.
     */
    @Override
    public void onPreExecute() {
        mostrarProgreso();
        if(estadoActual != null)
            estadoActual.cargado = true;
    }

    /** Marca la opción de reintegros en el menú lateral. */
    @Override
    protected void onStart() {
        super.onStart();

        this.menuDrawer.setSelection(com.valmemex.jsmovil.R.id.itemMenuReintegros, false);
    }

    /**
     * Opacity 1 makes both buttons visible and clickable; 0 hides them with no click handler; any
     * value in between, such as 0.5, leaves them visible at that alpha but with their click
     * handlers removed.
     */
    @Override
    protected void ocultarBotonesFlotantes(float transparencia) {
        if(botonDescargar != null) {
            botonDescargar.setAlpha(transparencia);
            botonDescargar.setVisibility(View.VISIBLE);
            if (transparencia != 1) {
                if (transparencia == 0)
                    botonDescargar.setVisibility(View.GONE);

                botonDescargar.setOnClickListener(null);
            } else {
                botonDescargar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tipoAfiliado == 0)
                            abrirDescargaReporte();
                        else
                            new ColoredToast(ReintegrosActivity.this, 1, NotificationType.Informacion).showMessage(getString(R.string.soloTitularAccederResumenes));
                    }
                });
            }
        }

        if(botonNuevo != null) {
            botonNuevo.setAlpha(transparencia);
            botonNuevo.setVisibility(View.VISIBLE);
            if (transparencia != 1) {
                if (transparencia == 0)
                    botonNuevo.setVisibility(View.GONE);

                botonNuevo.setOnClickListener(null);
            } else {
                botonNuevo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        abrirPreEnvio();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returning result, whatever its request or result code, triggers a refresh of the
        // list.
        super.onActivityResult(requestCode, resultCode, data);

        intentRefresh();
    }

    /**
     * Before the first list arrives (estadoActual still null) the state, with the load's task
     * fragment, is saved only for a configuration change, where the retained load lives on; after
     * the process ends no load is running, so the screen must come back without it and start one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(estadoActual != null || isChangingConfigurations()) {
            super.onSaveInstanceState(outState);
            outState.putSerializable("estadoActivity", estadoActual);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fails fast: without authentication or the reimbursements permission the activity
        // finishes and returns before any layout or load work.
        super.onCreate(savedInstanceState);

        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        if (!requierePermiso(MenuSection.Reintegros)) {
            finish();
            return;
        }

        // Both views come from the base layout, and the screen's own content is added to the frame
        // only at the end of onCreate.
        FrameLayout contenidoBase = (FrameLayout) findViewById(R.id.frmActivityBaseSinSwipe);
        LinearLayout layoutPrincipal = (LinearLayout) findViewById(R.id.linActivityBaseSinSwipe);
        layoutPrincipal.setVisibility(View.VISIBLE);

        SyncRepository sync = new SyncRepository(this);
        // Must be read before the buttons can be clicked, since their handlers and the detail rows
        // depend on it.
        tipoAfiliado = sync.obtenerOrdenSocio();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent so it can be bound and filled first, then attached to
        // contenidoBase.
        vistaPrincipal = inflater.inflate(R.layout.reintegros, null, false);

        FloatingButton.Builder botonDescargarConstructor = new FloatingButton.Builder(this);
        botonDescargarConstructor.setDrawable(this.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_descargar_reporte));
        botonDescargarConstructor.setColor2(this.getResources().getColor(R.color.azulClaro));
        botonDescargarConstructor.setMargins(0, 0, 70, 5);
        botonDescargar = botonDescargarConstructor.build();

        // Boton Nuevo
        FloatingButton.Builder botonNuevoConstructor = new FloatingButton.Builder(this);
        botonNuevoConstructor.setDrawable(this.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_nuevo));
        botonNuevoConstructor.setColor2(this.getResources().getColor(R.color.azulClaro));
        botonNuevoConstructor.setMargins(0, 0, 5, 5);
        botonNuevo = botonNuevoConstructor.build();
        // The id lets mostrarTutorialBotonNuevo point the tutorial at this button.
        botonNuevo.setId(R.id.idBtnNuevaReintegro);

        // Runs after the view is inflated and both buttons are built, because it uses
        // vistaPrincipal while iniciarListeners uses the buttons.
        bindearControles();
        iniciarListeners();
        // Restoring a saved state redraws the list from the bundle and starts no new load.
        if(savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
            estadoActual = (ReintegroListState) savedInstanceState.getSerializable("estadoActivity");
            if(estadoActual.cargado)
                mostrarProgreso();
            mostrarResultados();
            // Only states built from offline data set seleccionado, so only they restore the
            // last-sync card and its date.
            if(estadoActual.seleccionado) {
                cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                textoFechaUltimaActualizacion.setText(estadoActual.titulo);
            }
        } else {
            // A fragment found under the tag is reused as it is, so a configuration change does
            // not start a second load; a new one gets its listener from iniciarListado before
            // being added.
            FragmentManager fm = getFragmentManager();
            tareaReintegros = (ReintegroListaFragment) fm.findFragmentByTag("task_reintegros");

            if (tareaReintegros == null) {
                tareaReintegros = new ReintegroListaFragment();
                tareaReintegros.iniciarListado(this);
                fm.beginTransaction().add(tareaReintegros, "task_reintegros").commit();
            }
        }

        // Inflo el contenido y se lo agrego al sector de contenido de la pantalla.
        contenidoBase.addView(vistaPrincipal);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloReintegros));

        logFireBase(this.getClass().getSimpleName());
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh delegates to the base class's reload, the same path onActivityResult
        // uses.
        super.intentRefresh();
    }

    /**
     * Shows the tutorial on the new-request button; mostrarResultados calls it when there is
     * nothing to list.
     */
    public void mostrarTutorialBotonNuevo(){
        TapTargetHelper.showOnViewFifth(this, botonNuevo, R.id.idBtnNuevaReintegro,getString(R.string.tutorialReintegrosTitulo),getString(R.string.tutorialReintegrosDescripcion));
    }

    /**
     * Shows the attachment-action tutorial; crearMapaDetalles calls it when any loaded
     * reimbursement reports needing complementary documentation.
     */
    public void mostrarTutorialDocumentacionFaltante(){
        TapTargetHelper.showOnActionButton(this, com.valmemex.contacto.R.drawable.ic_action_adjuntar, R.id.imgAdjuntar, getString(R.string.tutorialDocumentacionFaltanteTitulo), getString(R.string.tutorialDocumentacionFaltanteDescripcion));
    }

    /**
     * Position must be a valid index into the loaded list, the same index used as the group id and
     * the detail-map key; estadoActual must already be set.
     */
    public ReintegroModel getReintegro(int position)
    {
        return estadoActual.reintegros.get(position);
    }
}
