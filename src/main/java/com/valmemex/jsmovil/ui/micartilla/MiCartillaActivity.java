/*
 * Shows the user's favorite providers as an expandable list split into professionals, institutions
 * and emergency services. It also lets the user change a favorite, refresh, or get contact,
 * sharing, appointment and map data for a row. A headless task fragment tagged "task_micartilla"
 * runs the load and save requests and reports back through onPreExecute, onLoadResult and
 * onSaveResult. Loaded data lives in an ActivityState, which is serialized on save and restored on
 * recreate instead of being requested again. From that state, loadItems and buildGroups build two
 * parallel structures, one header per favorite and one child list per header, both indexed by the
 * same group position.
 */
package com.valmemex.jsmovil.ui.micartilla;

import android.app.FragmentManager;
import android.content.Context;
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

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioPrestadorModel;
import com.valmemex.jsmovil.datos.modelos.micartilla.EmergenciaMiCartillaModel;
import com.valmemex.jsmovil.datos.modelos.micartilla.InstitucionMiCartillaModel;
import com.valmemex.jsmovil.datos.modelos.micartilla.PrestadorFavoritoModel;
import com.valmemex.jsmovil.datos.modelos.micartilla.ProfesionalMiCartillaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.jsmovil.ui.listas.ListaContenedor;
import com.valmemex.jsmovil.ui.listas.ProviderKind;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MiCartillaActivity extends BaseActionBar
        implements MiCartillaTaskFragment.TaskCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Inflated mi_cartilla layout. Every control lookup goes through it, and it is added to the
     * base frame at the end of onCreate.
     */
    private View contentView;
    private SwipeRefreshLayout swipeRefresh;
    private CardView cardUltimaSincronizacion;
    private LinearLayout layoutConFavoritos;
    private CardView cardSinFavoritos;
    private TextView textUltimaActualizacion;

    /**
     * Current favorites and screen flags. It is replaced by a new instance on each successful load
     * and written to the bundle under "estadoActivity".
     */
    private ActivityState estado;

    // General Components
    private List<ListaContenedor> listaItems;
    /**
     * Child rows per group, keyed by the same position as the header in listaItems, because both
     * are filled in the order professionals, institutions, emergencies.
     */
    private HashMap<Integer, List<ItemAnidado>> grupos;
    private MiCartillaAdapter adaptador;
    private ExpandableListView expandableList;

    /**
     * Headless fragment that runs the load and save requests. It is found or created under the tag
     * "task_micartilla".
     */
    private MiCartillaTaskFragment tarea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //*********** PROTECCION DE FORMULARIO **********************************
        super.onCreate(savedInstanceState);

        // Without authentication the activity closes before any view is set up, so none of the
        // fields below are assigned.
        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        //*******************SINCRONIZACION DE FORMULARIOS*********************************
        final FrameLayout frameCentral = (FrameLayout)findViewById(R.id.frmActivityBaseSinSwipe);
        final LinearLayout linearCentral = (LinearLayout)findViewById(R.id.linActivityBaseSinSwipe);
        linearCentral.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. It is attached to frameCentral only after the controls are
        // bound and the state is shown.
        contentView = inflater.inflate(R.layout.mi_cartilla, null, false);

        // Must run before either branch below, because both use the bound views and the restore
        // branch replaces estado.
        bindearControles();

        if (savedInstanceState == null) {
            FragmentManager fm = getFragmentManager();
            // Reuses a task fragment already registered under the tag, so a single instance
            // handles the requests.
            tarea = (MiCartillaTaskFragment)fm.findFragmentByTag("task_micartilla");

            if (tarea == null) {
                tarea = new MiCartillaTaskFragment();
                // commit() schedules the add, so the load is started on the instance directly
                // instead of waiting for it to attach.
                fm.beginTransaction().add(tarea, "task_micartilla").commit();
            }

            tarea.loadFavoritos(this);

        } else {
            // Recreation path: the saved state is shown again without a new request. This
            // overwrites the empty state created in bindearControles.
            estado = (ActivityState)savedInstanceState.getSerializable("estadoActivity");

            showFavorites();

            // loading is true when a request was in flight at save time. onPreExecute sets it and
            // the result callbacks clear it.
            if (estado.loading) {
                mostrarProgreso();
            }

            // Rebuilds the offline banner using the date text that was already formatted when the
            // data was loaded.
            if (estado.offline) {
                cardUltimaSincronizacion.setVisibility(View.VISIBLE);
                CardAnimations.slideUpCard(cardUltimaSincronizacion);
                textUltimaActualizacion.setText(estado.fechaSincronizacion);
            }
        }

        frameCentral.addView(contentView);
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloMiCartilla));
        logFireBase(this.getClass().getSimpleName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written when estado is null, not even the superclass state. The key must
        // match the one read in onCreate.
        if(estado != null) {
            super.onSaveInstanceState(outState);
            outState.putSerializable("estadoActivity", estado);
        }
    }

    private void bindearControles() {
        cardUltimaSincronizacion = (CardView)contentView.findViewById(R.id.frgUltimaSincronizacion);
        layoutConFavoritos = (LinearLayout)contentView.findViewById(R.id.linConFavoritos);
        cardSinFavoritos = (CardView)contentView.findViewById(R.id.linSinFavoritos);
        // The date label is looked up inside the banner card, not in the whole content view.
        textUltimaActualizacion = (TextView)cardUltimaSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);

        swipeRefresh = (SwipeRefreshLayout)contentView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setVisibility(View.VISIBLE);
        // Pull-to-refresh calls onRefresh on this activity.
        swipeRefresh.setOnRefreshListener(this);

        // Starts each creation with an empty state. The restore path in onCreate replaces it right
        // afterwards with the saved copy.
        estado = new ActivityState();
    }

    /**
     * Callback de inicio de la tarea.
     *
     */
    @Override
    public void onPreExecute() {
        // Marks the state as loading so that a recreate during the request shows the progress
        // again.
        this.mostrarProgreso();
        if(estado != null) {
            estado.loading = true;
        }
    }

    /**
     * Callback con el resultado de la carga de favoritos.
     *
     */
    @Override
    public void onLoadResult(Respuesta.RespuestaObjeto<PrestadorFavoritoModel> respuesta) {
        // Progress and the loading flag are cleared first, before any branch below may replace
        // estado.
        this.ocultarProgreso();
        if(estado != null) {
            estado.loading = false;
        }

        // A null response or a false Resultado counts as a failure and goes to the error screen.
        // Authentication is only checked after that.
        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Autenticado) {
                // Not authenticated: the token is renewed and the list is left as it is.
                this.ActualizarToken();
            } else {
                // Offline with cached data: a fresh state flagged offline keeps the formatted last
                // sync date, so the banner survives a recreate. Offline with no data goes to the
                // disconnected screen instead.
                if (!respuesta.Online) {
                    if (respuesta.getModelo() != null) {
                        cardUltimaSincronizacion.setVisibility(View.VISIBLE);

                        estado = new ActivityState();
                        estado.offline = true;
                        // The pattern comes from the formatoFecha string resource, so the
                        // displayed date follows that resource.
                        SimpleDateFormat formatoUltimaActualizacion = new SimpleDateFormat(getString(R.string.formatoFecha));
                        estado.fechaSincronizacion = formatoUltimaActualizacion.format(respuesta.UltimaSincronizacion);
                        textUltimaActualizacion.setText(estado.fechaSincronizacion);
                        estado.prestador = respuesta.getModelo();

                        showFavorites();
                    } else {
                        desconectado(this.getClass(), this);
                    }
                } else {
                    // Online without a model is treated as an error, the same as a failed
                    // response.
                    if (respuesta.getModelo() == null) {
                        LogHelper.logError("Error", "");
                        errorActivity(this.getClass(), this);
                    } else {
                        // Online success: a new state with offline false, so a later recreate does
                        // not show the banner.
                        estado = new ActivityState();
                        estado.prestador = respuesta.getModelo();

                        showFavorites();
                    }
                }
            }
        } else {
            LogHelper.logError("Error", "");
            errorActivity(this.getClass(), this);
        }
    }

    /**
     * Chooses between the empty-favorites card and the list. It needs estado to be non-null. A
     * null prestador is treated like zero favorites, so setupList only runs when there is data.
     */
    private void showFavorites() {
        // Muestra la lista de favoritos o el aviso de que no hay ninguno.
        if ((estado.prestador == null) || (estado.prestador.getCantidadFavoritos() == 0)) {
            cardSinFavoritos.setVisibility(View.VISIBLE);
            layoutConFavoritos.setVisibility(View.GONE);
        } else {
            layoutConFavoritos.setVisibility(View.VISIBLE);
            cardSinFavoritos.setVisibility(View.GONE);

            setupList();
        }
    }

    /**
     * Rebuilds both the header rows and the child lists from estado and hands them to a new
     * adapter, so each load or restore replaces the whole list.
     */
    private void setupList() {
        //llenado del listview
        expandableList = (ExpandableListView)contentView.findViewById(R.id.expListaResultadoMiCartilla);
        // loadItems and buildGroups both walk professionals, institutions and emergencies in that
        // order. Changing one order without the other would pair a header with another provider's
        // children.
        this.loadItems();
        this.buildGroups();
        adaptador = new MiCartillaAdapter(this, listaItems, grupos);
        expandableList.setAdapter(adaptador);
        CardAnimations.slideUpListView(expandableList);
    }

    private void loadItems() {
        listaItems = new ArrayList<ListaContenedor>();

        addProfessionalItems();
        addInstitutionItems();
        addEmergencyItems();
    }

    /**
     * Adds one header per favorite professional. posicion is the index in Profesionales, not in
     * the full list, and detalle tells the lookup methods which favorites list to read.
     */
    private void addProfessionalItems() {
        ProfesionalMiCartillaModel profesional;
        ListaContenedor contenedor;

        int cantidadPrestadores = estado.prestador.getCantidadProfesionalesFavoritos();
        for(int i = 0;i<cantidadPrestadores;i++) {
            profesional = estado.prestador.Profesionales.get(i);
            contenedor = new ListaContenedor();

            // Posición y detalle
            contenedor.posicion = i;
            contenedor.detalle = ProviderKind.Prestador;

            // Nombre, especialidad y localidad
            contenedor.datos.nombre = profesional.getNombre();
            contenedor.datos.especialidad = profesional.getEspecialidad();
            contenedor.datos.localidad = profesional.getLocalidad();
            contenedor.activo = profesional.estaExcluido();

            listaItems.add(contenedor);
        }
    }

    /**
     * Same as the professional headers but without a specialty. Here posicion indexes
     * Instituciones.
     */
    private void addInstitutionItems() {
        InstitucionMiCartillaModel institucion;
        ListaContenedor contenedor;

        int cantidadInstituciones = estado.prestador.getCantidadInstitucionesFavoritas();
        for(int i = 0;i<cantidadInstituciones;i++) {
            institucion = estado.prestador.Instituciones.get(i);
            contenedor = new ListaContenedor();

            // Posición y detalle
            contenedor.posicion = i;
            contenedor.detalle = ProviderKind.Institucion;

            // Nombre y localidad
            contenedor.datos.nombre = institucion.getNombre();
            contenedor.datos.localidad = institucion.getLocalidad();

            listaItems.add(contenedor);
        }
    }

    /**
     * Emergency headers come last. posicion indexes Emergencias, so the group position differs
     * whenever professionals or institutions exist.
     */
    private void addEmergencyItems() {
        EmergenciaMiCartillaModel emergencia;
        ListaContenedor contenedor;

        int cantidadEmergencias = estado.prestador.getCantidadEmergenciasFavoritas();
        for(int i = 0;i<cantidadEmergencias;i++) {
            emergencia = estado.prestador.Emergencias.get(i);
            contenedor = new ListaContenedor();

            // Posición y detalle
            contenedor.posicion = i;
            contenedor.detalle = ProviderKind.Emergencia;

            // Nombre y localidad
            contenedor.datos.nombre = emergencia.getNombre();
            contenedor.datos.localidad = emergencia.getLocalidad();

            listaItems.add(contenedor);
        }
    }

    /**
     * Starts from an empty map so each add method can take grupos.size() as the first key for its
     * category.
     */
    private void buildGroups() {
        grupos = new HashMap<Integer, List<ItemAnidado>>();

        addProfessionalGroups();
        addInstitutionGroups();
        addEmergencyGroups();
    }

    /**
     * Child order for a professional: specialties (Gris), then for each locality each address
     * (Direccion) followed by its phones, then an Excluido marker when excluded, and Opciones
     * last. For example, one specialty and two addresses with one phone each give Gris, Direccion,
     * Telefono, Direccion, Telefono, Opciones.
     */
    private void addProfessionalGroups() {
        ProfesionalMiCartillaModel profesional;
        DomicilioPrestadorModel direccion;

        // Offset for this category's keys. It is 0 here because professionals are added first.
        int numeroProfesional = grupos.size();

        int cantidadPrestadores = estado.prestador.getCantidadProfesionalesFavoritos();
        for(int i = 0;i<cantidadPrestadores;i++) {
            profesional = estado.prestador.Profesionales.get(i);

            List<ItemAnidado> childs = new ArrayList<ItemAnidado>();

            // Especialidades
            ItemAnidado item;

            int cantidadEspecialidades = profesional.getCantidadEspecialidades();
            for(int cont = 0;cont < cantidadEspecialidades;cont++) {
                item = new ItemAnidado();
                item.grupo = ListItemType.Gris;
                item.titulo = profesional.Especialidad.get(cont).Nombre.trim();
                childs.add(item);
            }

            int cantidadLocalidades = profesional.LocalidadDomicilio.size();
            for(int cont = 0;cont < cantidadLocalidades;cont++) {
                LocalidadDomicilioPrestadorModel localidad = profesional.LocalidadDomicilio.get(cont);

                // Direcciones
                int cantidadDomicilios = localidad.getCantidadDomicilios();
                for(int posDomicilio = 0;posDomicilio < cantidadDomicilios;posDomicilio++) {
                    direccion = localidad.Domicilio.get(posDomicilio);
                    item = new ItemAnidado();
                    item.grupo = ListItemType.Direccion;
                    item.titulo = direccion.getDireccion();
                    childs.add(item);

                    // Telefonos
                    int cantidadTelefonos = direccion.getCantidadTelefonos();
                    for(int posTelefono = 0;posTelefono < cantidadTelefonos;posTelefono++) {
                        item = new ItemAnidado();
                        item.grupo = ListItemType.Telefono;
                        item.titulo = direccion.Telefono.get(posTelefono).trim();
                        childs.add(item);
                    }
                }
            }

            // Indicador prestador excluido
            if(profesional.estaExcluido()) {
                item = new ItemAnidado();
                item.grupo = ListItemType.Excluido;
                item.titulo = null;
                childs.add(item);
            }

            // Opciones específicas de profesionales (ubicación y turno)
            item = new ItemAnidado();
            item.grupo = ListItemType.Opciones;
            item.titulo = null;
            childs.add(item);

            // The key is the offset plus the index, matching the header position in listaItems.
            grupos.put(numeroProfesional + i, childs);
        }
    }

    private void addInstitutionGroups() {
        InstitucionMiCartillaModel institucion;

        // Institution keys start after all professional groups. With 3 professionals, the first
        // institution uses key 3.
        int numeroInstitucion = grupos.size();

        int cantidadInstituciones = estado.prestador.getCantidadInstitucionesFavoritas();
        for(int i = 0;i<cantidadInstituciones;i++) {
            institucion = estado.prestador.Instituciones.get(i);

            List<ItemAnidado> childs = new ArrayList<ItemAnidado>();

            ItemAnidado item;

            // Dirección
            item = new ItemAnidado();
            // Every institution gets exactly one address row from its single Domicilio.
            // Professionals instead get their addresses per locality.
            item.grupo = ListItemType.Direccion;
            item.titulo = institucion.Domicilio.getDireccion();
            childs.add(item);

            // Telefonos
            int cantidadTelefonos = institucion.getCantidadTelefonos();
            for(int cont = 0;cont < cantidadTelefonos;cont++) {
                item = new ItemAnidado();
                item.grupo = ListItemType.Telefono;
                // Institution and emergency phones are added as they are. Professional phones and
                // specialty names are trimmed.
                item.titulo = institucion.Telefono.get(cont);
                childs.add(item);
            }

            // Opciones específicas de instituciones
            item = new ItemAnidado();
            item.grupo = ListItemType.Opciones;
            item.titulo = null;
            childs.add(item);

            grupos.put(numeroInstitucion + i, childs);
        }
    }

    private void addEmergencyGroups() {
        EmergenciaMiCartillaModel emergencia;

        // Emergency keys start after professionals and institutions. For example, 2 professionals
        // and 1 institution give key 3 for the first emergency.
        int numeroEmergencia = grupos.size();

        int cantidadEmergencias = estado.prestador.getCantidadEmergenciasFavoritas();
        for(int i = 0;i<cantidadEmergencias;i++) {
            emergencia = estado.prestador.Emergencias.get(i);

            List<ItemAnidado> childs = new ArrayList<ItemAnidado>();

            ItemAnidado item;

            // Telefonos (directamente sin dirección)
            int cantidadTelefonos = emergencia.getCantidadTelefonos();
            // Emergencies get no Direccion rows, so their child list holds only phones and
            // Opciones.
            for(int cont = 0;cont < cantidadTelefonos;cont++) {
                item = new ItemAnidado();
                item.grupo = ListItemType.Telefono;
                item.titulo = emergencia.Telefono.get(cont);
                childs.add(item);
            }

            // Opciones específicas de emergencias (no tienen ubicación ni turno)
            item = new ItemAnidado();
            item.grupo = ListItemType.Opciones;
            item.titulo = null;
            childs.add(item);

            grupos.put(numeroEmergencia + i, childs);
        }
    }

    /**
     * Solicita modificar el favorito del grupo indicado.
     *
     */
    public void openDetail(int groupPosition) {
        // Resolves the favorite's id through the header's kind and posicion. esProfesional is true
        // only for professionals, and cod stays 0 for a kind not handled below.
        int cod = 0;
        boolean esProfesional = false;

        ListaContenedor contenedor = listaItems.get(groupPosition);
        if (contenedor.detalle == ProviderKind.Prestador) {
            cod = estado.prestador.Profesionales.get(contenedor.posicion).getId();
            esProfesional = true;
        }

        if (contenedor.detalle == ProviderKind.Institucion) {
            cod = estado.prestador.Instituciones.get(contenedor.posicion).getId();
        }

        if (contenedor.detalle == ProviderKind.Emergencia) {
            cod = estado.prestador.Emergencias.get(contenedor.posicion).getId();
        }

        FragmentManager fm = getFragmentManager();
        // The task fragment is looked up again by tag instead of relying on the field, and is
        // created if absent, before the save is sent.
        tarea = (MiCartillaTaskFragment)fm.findFragmentByTag("task_micartilla");

        if (tarea == null) {
            tarea = new MiCartillaTaskFragment();
            fm.beginTransaction().add(tarea, "task_micartilla").commit();
        }

        // groupPosition is passed along and comes back as posicion in onSaveResult, where it is
        // used to remove the group.
        tarea.saveFavorito(this, cod, esProfesional, groupPosition);
    }

    /**
     * Offline or unauthenticated responses only show a warning toast and leave the list unchanged.
     * A null or failed response shows an error toast.
     */
    @Override
    public void onSaveResult(Respuesta.RespuestaObjeto<Object> respuesta, int posicion) {
        this.ocultarProgreso();
        if(estado != null) {
            estado.loading = false;
        }

        if (respuesta != null && respuesta.Resultado) {
            if (!respuesta.Online) {
                ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia);
                toast.showMessage(
                        getString(R.string.noSeModificoFavorito)
                                + " "
                                + getString(R.string.estaDesconectado));
                LogHelper.logError("Error", "");
            } else {
                if (!respuesta.Autenticado) {
                    ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia);
                    toast.showMessage(getString(R.string.autenticarseParaFavoritos));
                } else {
                    // When the adapter reports the group removed, the screen refreshes at once.
                    // Otherwise every group is collapsed and the adapter is notified before the
                    // refresh.
                    if (adaptador.removeGroup(posicion)) {
                        super.intentRefresh();
                    } else {
                        // Colapsa todos los grupos
                        int cantidad = adaptador.getGroupCount();
                        for(int i = 0; i < cantidad; i++) {
                            expandableList.collapseGroup(i);
                        }

                        // Se fuerza la actualización a través del refresh
                        adaptador.notifyDataSetChanged();
                        super.intentRefresh();
                    }
                }
            }
        } else {
            ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error);
            toast.showMessage(
                    getString(R.string.noSeModificoFavorito)
                            + " "
                            + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "");
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the base class refresh, the same one called after a successful
        // save.
        super.intentRefresh();
    }

    /**
     * addressPosition is a child index within the group. Counting the Direccion rows before it
     * gives the address index passed to the model. For children Gris, Direccion, Telefono,
     * Direccion, position 1 gives 0 and position 3 gives 1. Emergencies get an empty list.
     */
    public List<Double> getCoordinates(int groupPosition, int addressPosition) {
        List<ItemAnidado> detalles = grupos.get(groupPosition);

        int cant = 0;
        for(int i = 0; i < addressPosition; i++) {
            if(detalles.get(i).grupo == ListItemType.Direccion) {
                cant++;
            }
        }

        ListaContenedor contenedor = listaItems.get(groupPosition);

        List<Double> coordenadas = new ArrayList<Double>();

        if (contenedor.detalle == ProviderKind.Prestador)
            coordenadas = estado.prestador.Profesionales.get(contenedor.posicion).obtenerCoordenadasDomicilio(cant);

        if (contenedor.detalle == ProviderKind.Institucion)
            coordenadas = estado.prestador.Instituciones.get(contenedor.posicion).obtenerCoordenadasDomicilio(cant);

        return coordenadas;
    }

    /**
     * Returns an empty string when the header's kind matches none of the three.
     */
    public String getShareData(int groupPosition) {
        ListaContenedor contenedor = listaItems.get(groupPosition);

        String textoCompartir = "";

        if (contenedor.detalle == ProviderKind.Prestador)
            textoCompartir = estado.prestador.Profesionales.get(contenedor.posicion).obtenerDatosCompartir();

        if (contenedor.detalle == ProviderKind.Institucion)
            textoCompartir = estado.prestador.Instituciones.get(contenedor.posicion).obtenerDatosCompartir();

        if (contenedor.detalle == ProviderKind.Emergencia)
            textoCompartir = estado.prestador.Emergencias.get(contenedor.posicion).obtenerDatosCompartir();

        return textoCompartir;
    }

    /**
     * Falls back to an empty list for any other kind.
     */
    public List<String> getContactData(int groupPosition) {
        ListaContenedor contenedor = listaItems.get(groupPosition);

        List<String> datos = new ArrayList<String>();

        if (contenedor.detalle == ProviderKind.Prestador)
            datos = estado.prestador.Profesionales.get(contenedor.posicion).obtenerDatosContacto();

        if (contenedor.detalle == ProviderKind.Institucion)
            datos = estado.prestador.Instituciones.get(contenedor.posicion).obtenerDatosContacto();

        if (contenedor.detalle == ProviderKind.Emergencia)
            datos = estado.prestador.Emergencias.get(contenedor.posicion).obtenerDatosContacto();

        return datos;
    }

    /**
     * Only professionals and institutions carry appointment data. Emergency rows get an empty
     * list.
     */
    public List<String> getTurnData(int groupPosition) {
        ListaContenedor contenedor = listaItems.get(groupPosition);

        List<String> datos = new ArrayList<String>();

        if (contenedor.detalle == ProviderKind.Prestador)
            datos = estado.prestador.Profesionales.get(contenedor.posicion).obtenerDatosTurno();

        if (contenedor.detalle == ProviderKind.Institucion)
            datos = estado.prestador.Instituciones.get(contenedor.posicion).obtenerDatosTurno();

        return datos;
    }
}
