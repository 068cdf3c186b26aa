/*
 * Shows a list of healthcare providers, either institutions or professionals, as an expandable
 * list. The list and its paging request arrive in the Intent extras. prepararDatos turns the
 * providers into group headers plus a map of child rows, both keyed by a running id, and hands
 * them to ListaPrestadoresAdapter. When paging is allowed, reaching the end of the list starts a
 * background task. The task asks SyncRepository for the next page and, through agregarPagina,
 * appends the result to modeloResultado and to the adapter. The scroll listener, the two tasks and
 * the id arithmetic share cargandoMasDatos and numeroPaginaAnterior. Whether a batch is treated as
 * institutions is always decided by its first element.
 */
package com.valmemex.jsmovil.ui.prestadores;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioPrestadorModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.IPrestador;
import com.valmemex.jsmovil.datos.modelos.prestadores.InstitucionModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.ProfesionalModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.InstitucionPorLocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.ProfesionalPorLocalidadViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.comun.TapTargetHelper;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemSeleccion;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.jsmovil.ui.reclamos.ReclamoCobroPlusActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListadoPrestadoresActivity extends Activity {

    private ExpandableListViewAnimada expLista;
    private ListaPrestadoresAdapter adapter;
    /**
     * Every provider shown so far, in display order. A group id is an index into this list, which
     * obtenerInterfazPrestador and reclamarCobroPlus rely on.
     */
    private List<IPrestador> modeloResultado;
    /**
     * Only one of these two request models is set, chosen by the type of the first result. That
     * same object is mutated and resent for every further page.
     */
    private InstitucionPorLocalidadViewModel modeloViewInstitucion;
    private ProfesionalPorLocalidadViewModel modeloViewProfesional;
    boolean permitirPaginacion;
    TextView texTitulo;
    /**
     * Set when a page task starts and cleared only in agregarPagina. While it is set, the scroll
     * listener starts no new request, and that includes the time after an empty or unsuccessful
     * page.
     */
    boolean cargandoMasDatos = false;
    /**
     * Counts the pages fetched after the initial list. Together with tamanioPagina it gives each
     * new group its id offset.
     */
    int numeroPaginaAnterior = 0;
    /**
     * Page size used for ids. For example, item 3 of the second fetched page (counter 2) gets id
     * 20*2+3 = 43.
     */
    int tamanioPagina = 20;

    /**
     * Hold only the batch most recently built; each armar call replaces them rather than adding to
     * them.
     */
    private List<ItemSeleccion> cabeceras;
    private HashMap<Integer, List<ItemAnidado>> detalles;

    /**
     * Intent extra keys read in prepararDatos.
     */
    public final static String MODELO = "Modelo";
    public final static String MODELO_VIEW = "ModeloView";
    public final static String TITULO = "Titulo";
    public final static String PERMITIR_PAGINACION = "PermitirPaginacion";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindearControles must run before setAdapter, because it is what creates the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_resultado_expandible);
        bindearControles();
        expLista.setAdapter(adapter);
        CardAnimations.slideUpListView(expLista);
        crearTutorial();
    }

    private void crearTutorial() {
        TapTargetHelper.showOnNavItem(
                this, com.valmemex.contacto.R.drawable.ic_toggle_star,
                R.id.idListaPrestadores, getString(R.string.tutorialMiCartillaTitulo),
                getString(R.string.tutorialMiCartillaDescripcion));
    }

    /**
     * The views are looked up before prepararDatos runs, because prepararDatos writes the title
     * into texTitulo. The adapter is then built from the first batch of headers and details.
     */
    private void bindearControles() {
        expLista = (ExpandableListViewAnimada) findViewById(R.id.expListaResultado);
        texTitulo = (TextView) findViewById(R.id.texTitulo);
        prepararDatos();

        adapter = new ListaPrestadoresAdapter(this, cabeceras, detalles);

        expLista.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                if (expLista.isGroupExpanded(groupPosition)) {
                    expLista.colapsarGrupoAnimado(groupPosition);
                } else {
                    expLista.expandirGrupoAnimado(groupPosition);
                }
                // Returning true consumes the click, so the list's default expand or collapse does
                // not run on top of the animated one.
                return true;
            }
        });

        expLista.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // paginacion deshabilitada
                if (!permitirPaginacion) {
                    return;
                }
                // se llego al final de la lista y no hay una carga en curso
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && !cargandoMasDatos && totalItemCount != 0) {
                    //Verificar si la paginación se corresponde a instituciones o profesionales.
                    if (modeloResultado.get(0).esInstitucion()) {
                        new VerMasInstitucionesTask().execute();
                    } else {
                        new VerMasProfesionalesTask().execute();
                    }
                }
            }
        });

    }

    /**
     * The MODELO extra must hold at least one provider, because get(0) here and in armarDetalles
     * decides the type. A missing title falls back to a default string and is shown in upper case.
     */
    private void prepararDatos() {
        Intent datos = getIntent();
        modeloResultado = (List<IPrestador>) datos.getSerializableExtra(MODELO);
        permitirPaginacion = datos.getBooleanExtra(PERMITIR_PAGINACION, false);
        String titulo = datos.getStringExtra(TITULO);
        if (titulo == null) {
            titulo = getString(R.string.resultado_prestadores);
        }
        texTitulo.setText(titulo.toUpperCase());

        if (modeloResultado.get(0).esInstitucion()) {
            modeloViewInstitucion = (InstitucionPorLocalidadViewModel) datos.getSerializableExtra(MODELO_VIEW);
        } else {
            modeloViewProfesional = (ProfesionalPorLocalidadViewModel) datos.getSerializableExtra(MODELO_VIEW);
        }

        // numeroPaginaAnterior is still 0 here, so the initial providers get ids 0 to n-1,
        // matching their indexes in modeloResultado.
        armarCabeceras(modeloResultado);
        armarDetalles(modeloResultado);
    }

    /**
     * Fetches the next page of institutions off the UI thread and appends it. It shows the loading
     * strip while running.
     */
    private class VerMasInstitucionesTask extends AsyncTask<Void, Void, Void> {

        InstitucionPorLocalidadViewModel modelo;
        Respuesta.RespuestaListaObjeto<InstitucionModel> respuesta;

        @Override
        protected void onPreExecute() {
            cargandoMasDatos = true;
            mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // modelo is the same object as modeloViewInstitucion, so the page number written here
            // is also in place for the next request.
            modelo = modeloViewInstitucion;

            // The counter is incremented first and the page sent is one above it: the first scroll
            // sets the counter to 1 and requests page 2.
            modelo.PaginaActual = ++numeroPaginaAnterior + 1;

            try {
                SyncRepository repositorio = new SyncRepository(getApplicationContext());
                respuesta = repositorio.getInstitucionesPorLocalidad(modelo);
            } catch (Exception e) {
                // A failure is only logged, leaving respuesta null, so onPostExecute takes the
                // error branch.
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            ocultarProgreso();

            // A missing or unsuccessful response shows an error toast. An offline one leaves for
            // the disconnected screen. An empty page returns without appending.
            if (respuesta != null && respuesta.Resultado) {
                if (!respuesta.Online) {
                    desconectado();
                } else {
                    if (respuesta.getModelo() == null || respuesta.getModelo().isEmpty()) { //No hay mas resultados
                        return;
                    }
                    agregarPagina((Serializable) respuesta.getModelo());
                }
            } else {
                new ColoredToast(ListadoPrestadoresActivity.this,
                        1, NotificationType.Error)
                        .showMessage(
                                getString(R.string.noEsPosibleProcesarSolicitud) + " "
                                        + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "");
            }
        }
    }

    /**
     * Same flow as VerMasInstitucionesTask, but it uses the professional request model and
     * getProfesionalesPorLocalidad.
     */
    private class VerMasProfesionalesTask extends AsyncTask<Void, Void, Void> {

        ProfesionalPorLocalidadViewModel modelo;
        Respuesta.RespuestaListaObjeto<ProfesionalModel> respuesta;

        @Override
        protected void onPreExecute() {
            cargandoMasDatos = true;
            mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            modelo = modeloViewProfesional;
            modelo.PaginaActual = ++numeroPaginaAnterior + 1;

            try {
                SyncRepository repositorio = new SyncRepository(getApplicationContext());
                respuesta = repositorio.getProfesionalesPorLocalidad(modelo);
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            ocultarProgreso();

            if (respuesta != null && respuesta.Resultado) {
                if (!respuesta.Online) {
                    desconectado();
                } else {

                    if (respuesta.getModelo() == null || respuesta.getModelo().isEmpty()) { //No hay mas resultados
                        return;
                    }
                    agregarPagina((Serializable) respuesta.getModelo());
                }
            } else {
                new ColoredToast(ListadoPrestadoresActivity.this,
                        1, NotificationType.Error)
                        .showMessage(
                                getString(R.string.noEsPosibleProcesarSolicitud) + " "
                                        + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "");
            }
        }
    }

    /**
     * Opens DesconectadoActivity with PrestadoresActivity as the screen to reload, then closes
     * this list.
     */
    public void desconectado() {
        Intent i = new Intent().setClass(this, DesconectadoActivity.class);
        i.putExtra("activityARecargar", PrestadoresActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Providers are added to modeloResultado before the rows are built, so new group ids index
     * into it. The headers and details built here hold only the new page, and the adapter receives
     * just that batch.
     */
    private void agregarPagina(Serializable serializable) {
        List<IPrestador> lista = (List<IPrestador>) serializable;
        modeloResultado.addAll(lista);
        armarCabeceras(lista);
        armarDetalles(lista);
        this.adapter.add(cabeceras, detalles);
        this.adapter.notifyDataSetChanged();
        cargandoMasDatos = false;
    }

    /**
     * Each header id is the page offset plus the position in the batch. For example, with counter
     * 1 and i = 5 the id is 25. The selected flag mirrors whether the provider is excluded.
     */
    private void armarCabeceras(List<IPrestador> prestadores) {
        cabeceras = new ArrayList<ItemSeleccion>();

        for (int i = 0; i < prestadores.size(); i++) {
            ItemSeleccion itemSeleccion = new ItemSeleccion();
            itemSeleccion.id = (tamanioPagina * numeroPaginaAnterior) + i;
            itemSeleccion.nombre = prestadores.get(i).getNombre();
            itemSeleccion.valor = prestadores.get(i).getDescripcionCartilla();
            itemSeleccion.seleccionado = prestadores.get(i).estaExcluido();

            cabeceras.add(itemSeleccion);
        }
    }

    /**
     * The whole batch is treated by the type of its first element. Callers pass only non-empty
     * lists.
     */
    private void armarDetalles(List<IPrestador> prestadores) {
        if (prestadores.get(0).esInstitucion()) {
            armarDetalleInstitucion(prestadores);
        } else {
            armarDetalleProfesional(prestadores);
        }
    }

    /**
     * For each institution the rows are built in this order: all addresses, then all phones, then
     * one options row last.
     */
    private void armarDetalleInstitucion(List<IPrestador> prestadores) {
        detalles = new HashMap<>();

        for (int i = 0; i < prestadores.size(); i++) {
            List<ItemAnidado> listaItemAnidado = new ArrayList<>();

            for (int h = 0; h < prestadores.get(i).getCantidadDomicilios(); h++) { //Cargar las direcciones.
                ItemAnidado itemAnidado = new ItemAnidado();
                itemAnidado.grupo = ListItemType.Direccion;
                // Two-line title: the trimmed street address, then the locality in upper case.
                itemAnidado.titulo = prestadores.get(i).getDomicilio(h).Direccion.trim() + "\n" + prestadores.get(i).getDomicilio(h).Localidad.toUpperCase().trim();
                listaItemAnidado.add(itemAnidado);
            }

            for (int h = 0; h < prestadores.get(i).getCantidadTelefonos(); h++) { //Cargar los telefonos.
                ItemAnidado itemAnidado = new ItemAnidado();
                itemAnidado.grupo = ListItemType.Telefono;
                itemAnidado.titulo = prestadores.get(i).getTelefono(h).trim();
                listaItemAnidado.add(itemAnidado);
            }

            ItemAnidado itemOpciones = new ItemAnidado(); //Agregar item para mostrar opciones.
            itemOpciones.grupo = ListItemType.Opciones;
            itemOpciones.titulo = null;

            listaItemAnidado.add(itemOpciones);
            // Uses the same key as the matching header, so the adapter can pair a group with its
            // children.
            detalles.put((tamanioPagina * numeroPaginaAnterior) + i, listaItemAnidado);
        }
    }

    /**
     * For each professional the rows are built in this order: an optional grey details row, then
     * addresses with phones grouped by locality, then an excluded marker if applicable, then an
     * options row last.
     */
    private void armarDetalleProfesional(List<IPrestador> prestadores) {
        detalles = new HashMap<>();

        for (int i = 0; i < prestadores.size(); i++) {
            List<ItemAnidado> listaItemAnidado = new ArrayList<>();
            IPrestador prestador = prestadores.get(i);

            if (prestador.getStringDetalles() != null) {
                ItemAnidado itemDetalles = new ItemAnidado();
                itemDetalles.grupo = ListItemType.Gris;
                itemDetalles.titulo = prestador.getStringDetalles();
                listaItemAnidado.add(itemDetalles);
            }

            for (int h = 0; h < prestador.getCantidadLocalidades(); h++) { //Cargar las direcciones con telefonos.
                LocalidadDomicilioPrestadorModel ldp = prestador.getLocalidadDomicilio(h);
                for (int j = 0; j < ldp.getCantidadDomicilios(); j++) {
                    ItemAnidado itemAnidado = new ItemAnidado();
                    // Only the first address of each locality uses the type that also shows the
                    // locality.
                    if (j == 0) {
                        itemAnidado.grupo = ListItemType.DireccionTelefonosLocalidad;
                    } else {
                        itemAnidado.grupo = ListItemType.DireccionTelefonos;
                    }

                    itemAnidado.titulo = ldp.getDomicilio(j).getDireccionTelefonos();
                    listaItemAnidado.add(itemAnidado);
                }
            }

            if (prestador.estaExcluido()) { //Marcar item para mostrar excluido.
                ItemAnidado itemExcluido = new ItemAnidado();
                itemExcluido.grupo = ListItemType.Excluido;
                itemExcluido.titulo = null;
                listaItemAnidado.add(itemExcluido);
            }

            ItemAnidado itemOpciones = new ItemAnidado(); //Agregar item para mostrar opciones.
            itemOpciones.grupo = ListItemType.Opciones;
            itemOpciones.titulo = null;
            listaItemAnidado.add(itemOpciones);

            detalles.put((tamanioPagina * numeroPaginaAnterior) + i, listaItemAnidado);

        }
    }

    /**
     * id is a group id. It equals the index in modeloResultado as long as every fetched page held
     * exactly tamanioPagina providers.
     */
    public IPrestador obtenerInterfazPrestador(int id) {
        return modeloResultado.get(id);
    }

    /**
     * Opens the claim screen for the provider at that group id, passing its id and name.
     */
    public void reclamarCobroPlus(int id) {
        Intent intent = new Intent().setClass(this, ReclamoCobroPlusActivity.class);
        intent.putExtra("TIPORECLAMOCOBROPLUS", 1);
        intent.putExtra("IDPROFESIONAL", modeloResultado.get(id).getId());
        intent.putExtra("NOMBREPROFESIONAL", modeloResultado.get(id).getNombre());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Gives the results area 90% of the height and the loading strip 10%, slides the strip in over
     * 1500 ms and hides the list's scroll bar.
     */
    private void mostrarProgreso() {
        final LinearLayout linCargando = (LinearLayout) findViewById(R.id.linCargando);
        LinearLayout linResultado = (LinearLayout) findViewById(R.id.linResultado);

        CircularProgressDrawable.Builder progress = new CircularProgressDrawable.Builder(this);
        progress.colors(getResources().getIntArray(R.array.gplus_colors));
        progress.sweepSpeed(1f);
        progress.strokeWidth(6f);
        progress.style(1);
        progress.build();
        linCargando.setVisibility(View.VISIBLE);

        final LinearLayout.LayoutParams soLinResultado = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.90f);
        linResultado.setLayoutParams(soLinResultado);

        LinearLayout.LayoutParams soLinCargando = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.10f);
        linCargando.setLayoutParams(soLinCargando);

        linCargando.setVisibility(View.VISIBLE);

        Animation down = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        down.setDuration(1500);
        linCargando.startAnimation(down);
        expLista.setVerticalScrollBarEnabled(false);
    }

    /**
     * Gives the full height back to the results, collapses and hides the loading strip, and
     * re-enables the scroll bar.
     */
    private void ocultarProgreso() {
        final LinearLayout linCargando = (LinearLayout) findViewById(R.id.linCargando);
        final LinearLayout linResultado = (LinearLayout) findViewById(R.id.linResultado);

        final LinearLayout.LayoutParams soLinResultado = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        linResultado.setLayoutParams(soLinResultado);

        final LinearLayout.LayoutParams soLinCargando = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0f);
        linCargando.setLayoutParams(soLinCargando);

        expLista.setVerticalScrollBarEnabled(true);
        linCargando.setVisibility(View.GONE);
    }
}
