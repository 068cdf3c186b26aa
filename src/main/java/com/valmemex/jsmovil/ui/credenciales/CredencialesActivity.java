/*
 * Lists the user's credentials and provisional cards in an animated expandable list and offers a
 * floating button to report credentials that are in use. A retained ProvisoriosFragment loads the
 * data and reports back through onPreExecute and onProvisoriosCargados. Those callbacks fill the
 * CredencialesBundle state, which updateContentVisibility turns into either an empty-state layout
 * or the list. The state and the list height are saved across recreation, so a reload is not
 * started again and a load still in progress shows its progress indicator again.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmemex.common.enums.MenuSection;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.FloatingButton;
import com.valmemex.jsmovil.datos.modelos.credenciales.CredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.CredencialProvisorioModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.EstadoCredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ICredencialProvisorio;
import com.valmemex.jsmovil.datos.modelos.credenciales.ProvisorioModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.TapTargetHelper;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CredencialesActivity extends BaseActionBar implements ProvisoriosFragment.ProvisoriosCallback, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created lazily in setupExpandableList, so it stays null until some content has been shown.
     */
    private ExpandableListViewAnimada listaResultado;
    private CredencialesBundle estado;

    /**
     * Combined list with credentials first and provisional cards after them, so a group position
     * indexes straight into it.
     */
    private List<ICredencialProvisorio> items;

    private CredencialesAdapter adapter;
    private List<ItemLista> grupos;
    private HashMap<Integer, List<ItemAnidado>> hijos;
    private TextView ultimaActualizacionText;
    private LinearLayout sinCredencialesLayout;
    private LinearLayout conCredencialesLayout;
    private CardView ultimaSincronizacionCard;
    private FrameLayout frameContenido;
    private FloatingButton botonDenunciar;
    private View rootView;
    /**
     * Height restored from saved state. It is used once by setupExpandableList and then reset to
     * 0.
     */
    private int alturaLista = 0;
    private ProvisoriosFragment tareaTask;
    private SwipeRefreshLayout swipeRefresh;
    private CardView mensajesCard;
    private TextView mensajesText;

    private void bindearControles() {

        //Inicializamos los controles
        ultimaSincronizacionCard = (CardView) rootView.findViewById(R.id.frgUltimaSincronizacion);
        ultimaActualizacionText = (TextView) ultimaSincronizacionCard.findViewById(R.id.texFechaUltimaActualizacion);
        sinCredencialesLayout = (LinearLayout) rootView.findViewById(R.id.linSinCredenciales);
        conCredencialesLayout = (LinearLayout) rootView.findViewById(R.id.linConCredenciales);
        mensajesText = (TextView) rootView.findViewById(R.id.texMensajes);
        mensajesCard = (CardView) rootView.findViewById(R.id.carMensajes);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.azulClaro, R.color.celeste, R.color.azulOscuro);
        swipeRefresh.setVisibility(android.view.View.VISIBLE);
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Marks the load as pending so that a recreated activity calls mostrarProgreso again.
     */
    @Override
    public void onPreExecute() {

        mostrarProgreso();
        if (estado != null)
            estado.pendiente = true;
    }

    @Override
    public void onRefresh() {
        super.intentRefresh();
    }

    private void iniciarListeners() {
        //Seteamos el listener del boton flotante
        botonDenunciar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDenuncia();
            }
        });
    }

    /**
     * Group ids equal the list index, matching the child map keys. Only real credentials get their
     * card number appended on a second line, which requires non-provisional items to be
     * CredencialModel instances.
     */
    private void buildGroupItems(List<ICredencialProvisorio> menuItems) {

        grupos = new ArrayList<ItemLista>();
        for (int i = 0; i < menuItems.size(); i++) {

            ItemLista menuItem = new ItemLista();
            menuItem.id = i;
            if (!menuItems.get(i).esProvisorio()) {
                menuItem.nombre = menuItems.get(i).getNombre() + "\nTarjeta: " + ((CredencialModel) menuItems.get(i)).getNumeroTarjeta();
            } else {
                menuItem.nombre = menuItems.get(i).getNombre();
            }

            menuItem.descripcion = menuItems.get(i).getDescripcion();

            grupos.add(menuItem);
        }
    }

    /**
     * Builds one child list per group. For example, a valid credential not in use with two
     * tracking states and no observations gets six children: dates, "SEGUIMIENTO:", two states,
     * the button and options.
     */
    private void buildChildItems(List<ICredencialProvisorio> menuItems) {
        hijos = new HashMap<Integer, List<ItemAnidado>>();
        for (int i = 0; i < menuItems.size(); i++) {
            List<ItemAnidado> elementos = new ArrayList<ItemAnidado>();

            if (!menuItems.get(i).esProvisorio()) {
                CredencialModel temporal = (CredencialModel) menuItems.get(i);

                ItemAnidado activacionItem = new ItemAnidado();
                activacionItem.grupo = ListItemType.Blanco;
                activacionItem.titulo = "\n\nActivaci\u00f3n: " + temporal.getStringFechaActivacion()
                        + "\nVencimiento: " + temporal.getStringFechaVencimiento();
                elementos.add(activacionItem);

                //El item de "SEGUIMIENTO" solo va si no esta EN USO
                if (!temporal.enUso()) {
                    ItemAnidado seguimiento = new ItemAnidado();
                    seguimiento.grupo = ListItemType.Credenciales;
                    seguimiento.titulo = "SEGUIMIENTO:";
                    elementos.add(seguimiento);

                    //Fecha:Estado
                    for (int j = 0; temporal.EstadoCredencial != null && j < temporal.EstadoCredencial.size(); j++) {
                        ItemAnidado estado = new ItemAnidado();
                        estado.grupo = ListItemType.Blanco;
                        estado.titulo = temporal.getFechaDescripcionEstado(j);
                        elementos.add(estado);
                    }
                }

                if (temporal.getObservaciones() != null) {
                    ItemAnidado observacion = new ItemAnidado();
                    observacion.grupo = ListItemType.Gris;
                    observacion.titulo = temporal.getObservaciones();
                    elementos.add(observacion);
                }

                //Boton con el id de la credencial, solo si esta vigente
                if (temporal.estaVigente()) {

                    ItemAnidado botonCredencial = new ItemAnidado();
                    botonCredencial.grupo = ListItemType.Boton;
                    // The button's title carries the item id as text and not a label.
                    botonCredencial.titulo = menuItems.get(i).getId() + "";
                    elementos.add(botonCredencial);
                }
            } else {
                ProvisorioModel provisorio = (ProvisorioModel) menuItems.get(i);

                ItemAnidado plan = new ItemAnidado();
                plan.grupo = ListItemType.Blanco;
                plan.titulo = "Plan: " + provisorio.NombrePlan
                        + "\nVencimiento: " + provisorio.getStringFechaVencimiento();
                elementos.add(plan);

                //Boton con el id del provisorio
                ItemAnidado botonProvisorio = new ItemAnidado();
                botonProvisorio.grupo = ListItemType.Boton;
                botonProvisorio.titulo = menuItems.get(i).getId() + "";
                elementos.add(botonProvisorio);
            }

            //Item de opciones
            ItemAnidado botonSolicitud = new ItemAnidado();
            botonSolicitud.grupo = ListItemType.Opciones;
            botonSolicitud.titulo = null;
            elementos.add(botonSolicitud);
            hijos.put(i, elementos);
        }
    }

    private void updateContentVisibility() {

        // Both lists must be non-null here. The empty layout appears only when both lists are
        // empty.
        if (estado.credenciales.size() == 0 && estado.provisorios.size() == 0) {
            sinCredencialesLayout.setVisibility(android.view.View.VISIBLE);
            conCredencialesLayout.setVisibility(android.view.View.GONE);
        } else {
            conCredencialesLayout.setVisibility(android.view.View.VISIBLE);
            sinCredencialesLayout.setVisibility(android.view.View.GONE);

            setupExpandableList();
            showTutorial();
        }
    }

    private void setupExpandableList() {
        listaResultado = (ExpandableListViewAnimada) rootView.findViewById(R.id.expListaResultado);
        refreshLists();

        adapter = new CredencialesAdapter(this, grupos, hijos);
        listaResultado.setAdapter(adapter);
        CardAnimations.slideUpListView(listaResultado);

        // A height saved before recreation takes precedence over the measured total. It is then
        // cleared so later rebuilds measure again.
        int altura = alturaLista == 0 ? listaResultado.getAltoDeLaLista() : alturaLista;
        listaResultado.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, altura));
        this.alturaLista = 0;

        listaResultado.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // The list has a fixed height, so it is grown or shrunk by the group's children
                // height before the group is expanded or collapsed. For example, 600 px with 200
                // px of children becomes 800 px on expand.
                int altoHijo = listaResultado.getAltoHijos(groupPosition);

                if (listaResultado.isGroupExpanded(groupPosition)) {
                    listaResultado.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, listaResultado.getHeight() - altoHijo));
                    listaResultado.collapseGroup(groupPosition);

                } else {
                    listaResultado.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, listaResultado.getHeight() + altoHijo));
                    listaResultado.expandGroup(groupPosition);
                }
                // Returning true consumes the click, so the default toggle does not expand or
                // collapse the group a second time.
                return true;

            }
        });
    }

    private void showTutorial() {
        TapTargetHelper.showOnViewAlt(this, botonDenunciar, R.id.idBtnDenunciarCredenciales, getString(R.string.tutorialCredencialesTitulo), getString(R.string.tutorialCredencialesDescripcion));
    }

    /**
     * Keeps only the credentials whose enUso() is true. Provisional cards are never included.
     */
    private ArrayList<CredencialModel> getCredencialesEnUso() {
        ArrayList<CredencialModel> credencialesConUso = new ArrayList<>();
        for (CredencialModel credencial : estado.credenciales) {
            if (credencial.enUso()) credencialesConUso.add(credencial);
        }

        return credencialesConUso;
    }

    private void openDenuncia() {

        if (estado != null) {

            ArrayList<CredencialModel> credencialesConUso = getCredencialesEnUso();

            // With nothing in use, a warning toast replaces the report screen.
            if (credencialesConUso.size() == 0) {
                new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.noHayCredencialesEnUso));

            } else {
                //Lanzamos el activity de denuncia
                Intent intent = new Intent().setClass(this, DenunciaCredencialesActivity.class);
                intent.putExtra("credencialesEnUso", credencialesConUso);
                // Passes the delivery address observation stored in sortKey, which only the online
                // load branch sets.
                intent.putExtra("observacionDomicilio", estado.sortKey);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        }
    }

    /**
     * Rebuilds the combined list and both adapter collections from the current state. It must run
     * before the adapter is created.
     */
    private void refreshLists() {
        items = new ArrayList<>();
        items.addAll(estado.credenciales);
        items.addAll(estado.provisorios);

        buildGroupItems(items);
        buildChildItems(items);
    }

    @Override
    public void onProvisoriosCargados(Respuesta.RespuestaObjeto<CredencialProvisorioModel> carga) {
        ocultarProgreso();
        if (estado != null)
            estado.pendiente = false;

        // A null or failed response goes to the error screen. A successful one is split into token
        // refresh, offline data, missing model, or fresh online data.
        if (carga != null && carga.Resultado) {
            if (!carga.Autenticado) {
                //Hay que refrescar el token
                ActualizarToken();
            } else if (!carga.Online) {

                // In the offline case, cached data is shown together with its last sync time.
                // Without a cached model, the disconnected screen appears instead.
                if (carga.getModelo() != null) {
                    ultimaSincronizacionCard.setVisibility(android.view.View.VISIBLE);
                    estado.loaded = true;

                    SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.formatoFecha));
                    // Kept in the state so that the last-sync text can be shown again after
                    // recreation.
                    estado.query = dateFormat.format(carga.UltimaSincronizacion);

                    ultimaActualizacionText.setText(estado.query);
                    estado.credenciales = carga.getModelo().Credenciales;
                    estado.provisorios = carga.getModelo().Provisorios;

                    updateContentVisibility();
                } else {
                    desconectado(getClass(), this);
                }
            } else if (carga.getModelo() == null) {
                //Hay que mostrar la pantalla de error
                LogHelper.logError("Error", "");
                errorActivity(getClass(), this);
            } else {
                //Se pudo obtener el listado de credenciales y provisorios correctamente, luego actualizamos el UI
                estado = new CredencialesBundle();
                estado.credenciales = carga.getModelo().Credenciales;
                estado.provisorios = carga.getModelo().Provisorios;
                estado.sortKey = carga.getModelo().ObservacionDomicilioEntrega;

                updateContentVisibility();
            }
        } else {
            //Hay que mostrar la pantalla de error
            LogHelper.logError("Error", "");
            errorActivity(getClass(), this);
        }
    }

    /**
     * The position indexes estado.credenciales only, so it must fall within the credentials at the
     * front of the combined list.
     */
    public void onProvisorioAssigned(int idProvisorio, int position) {

        items = new ArrayList<>();
        estado.credenciales.get(position).setIdProvisorio(idProvisorio);
        items.addAll(estado.credenciales);
        items.addAll(estado.provisorios);
        buildGroupItems(items);
        buildChildItems(items);

        adapter.notifyDataSetChanged();
    }

    public void showMessage(String message) {
        mensajesText.setText(message);
        CardAnimations.slideUpCard(mensajesCard);
    }

    /**
     * Positions follow the combined order, credentials first and then provisional cards.
     */
    public ICredencialProvisorio getProvisorio(int position) {
        return items.get(position);
    }

    @Override
    protected void ocultarBotonesFlotantes(float alpha) {

        if (botonDenunciar != null) {
            botonDenunciar.setAlpha(alpha);
            botonDenunciar.setVisibility(View.VISIBLE);
            if (alpha != 1) {
                if (alpha == 0) botonDenunciar.setVisibility(View.GONE);
                botonDenunciar.setOnClickListener(null);
            } else {
                botonDenunciar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        openDenuncia();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks return early because finish() alone would not stop the rest of onCreate.
        if (!requiereAutenticacion()) {
            finish();
            return; //Necesario, si no el Activity sigue ejecutando al onCreate()
        }

        // Verifica si se tiene permiso para ver las credenciales
        if (!requierePermiso(MenuSection.Credenciales)) {
            finish();
            return; //Necesario, si no el Activity sigue ejecutando al onCreate()
        }

        frameContenido = (FrameLayout) findViewById(R.id.frmActivity);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.credenciales, null, false);

        //Creo el boton flotante
        FloatingButton.Builder builderX = new FloatingButton.Builder(this);
        // The drawable comes from the resources of the contacto module and not from this app's R.
        builderX.setDrawable(getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_denunciar));
        builderX.setColor2(getResources().getColor(R.color.azulClaro));
        builderX.setMargins(0, 0, 5, 5);
        botonDenunciar = builderX.build();
        botonDenunciar.setId(R.id.idBtnDenunciarCredenciales);

        bindearControles();
        iniciarListeners();

        // Saved state means data was already loaded or requested, so it is restored instead of
        // starting a new task.
        if (savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
            //Restauramos el estado del activity en caso de que se haya destruido anteriormente
            estado = (CredencialesBundle) savedInstanceState.getSerializable("estadoActivity");
            alturaLista = savedInstanceState.getInt("alturaLista", 0);

            if (estado.pendiente)
                mostrarProgreso();
            // Rebuilds the list or the empty layout from the restored lists. The saved height in
            // alturaLista keeps expanded groups sized.
            updateContentVisibility();

            if (estado.loaded) {
                ultimaSincronizacionCard.setVisibility(View.VISIBLE);
                ultimaActualizacionText.setText(estado.query);
            }

        } else {
            FragmentManager fm = getFragmentManager();
            tareaTask = (ProvisoriosFragment) fm.findFragmentByTag("task_credenciales");

            // The task fragment is looked up by tag so that one that already exists is not started
            // again. Loading is started before the fragment is committed.
            if (tareaTask == null) {
                //Creamos el fragment para realizar la tarea en segundo plano
                tareaTask = new ProvisoriosFragment();
                tareaTask.iniciarCarga(this);
                fm.beginTransaction().add(tareaTask, "task_credenciales").commit();
            }

            estado = new CredencialesBundle();
        }
        frameContenido.addView(rootView);

        //Sobreescribimos el titulo y los datos del menu
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloCredenciales));

        //Registro de la pantalla en Firebase
        logFireBase(getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // State is written only when it exists, while the list height is saved whenever the list
        // has been built.
        if (estado != null) {
            super.onSaveInstanceState(outState);
            outState.putSerializable("estadoActivity", estado);
        }
        if (listaResultado != null)
            outState.putInt("alturaLista", listaResultado.getHeight());
    }

    @Override
    protected void onStart() {
        super.onStart();
        menuDrawer.setSelection(2131296567L, false);
    }
}
