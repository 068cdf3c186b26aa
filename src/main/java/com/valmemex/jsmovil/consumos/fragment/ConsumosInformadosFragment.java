/*
 * Lists the member's reported consumption records in an animated expandable list and loads further
 * pages as the user scrolls to the bottom. The host ConsumosSocioActivity owns the record list,
 * page size, current page and loading flag; this fragment turns each ConsumoInformadoModel into
 * one group (its date) and a list of child rows keyed by the record's absolute index across pages.
 * When the end of the list is reached and more records exist, ConsultaConsumosTask fetches the
 * next page, appends it to the activity's list, advances the page and passes only the new groups
 * and children to the adapter. The public methods take absolute indices into the activity's list
 * to toggle, read and filter details marked as claimed, and to open ReclamoConsumoActivity.
 */
package com.valmemex.jsmovil.consumos.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumoInformadoDetalleModel;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumoInformadoModel;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumosSocioModel;
import com.valmemex.jsmovil.datos.modelosui.consumos.ConsumosSocioViewModel;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.consumos.adapter.ConsumosExpandableAdapter;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.consumos.activity.ConsumosSocioActivity;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemDetallado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.jsmovil.ui.reclamos.ReclamoConsumoActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsumosInformadosFragment
        extends Fragment {

    private View vistaRaiz;
    private ExpandableListViewAnimada listaExpandible;
    private ConsumosExpandableAdapter adaptador;
    /**
     * Child rows keyed by absolute record index; replaced on each page build, so it holds only the
     * most recently built page.
     */
    private HashMap<Integer, List<ItemDetallado>> hijosPorGrupo;
    /**
     * Group rows of the most recently built page only; earlier pages live in the adapter.
     */
    private List<ItemLista> grupos;
    private TextView tituloTexto;
    private ConsumosSocioActivity actividad;

    /**
     * Agrega un grupo de consumos, a la lista de consumos cargados
     * @param consumos el grupo de consumos a agregar, en cada paginado
     */
    private void agregarConsumos(List<ConsumoInformadoModel> consumos){
        // Both builders must run before add, since they replace grupos and hijosPorGrupo with this
        // page's rows only; the loading flag is cleared once the adapter has them.
        cargarGrupos(consumos);
        cargarHijos(consumos);
        adaptador.add(grupos, hijosPorGrupo);
        adaptador.notifyDataSetChanged();
        actividad.setLoading(false);
    }

    /**
     * Arma la lista de grupos del expandible, que representan los
     * antecedentes de consumo, con información parcial del mismo
     * @param consumos grupo de consumos
     */
    private void cargarGrupos(List<ConsumoInformadoModel> consumos){
        // A fresh list per call, so groups from the previous page are not passed to the adapter a
        // second time.
        grupos = new ArrayList<ItemLista>();
        ItemLista item;
        for (int i = 0; i < consumos.size(); i++) {
            item = new ItemLista();
            // Absolute index = page size × (PaginaActual − 1) + i; for example, with a page size
            // of 10, PaginaActual 3 and i = 2, the id is 22, and with PaginaActual 1 the ids run
            // 0..n−1.
            item.id = actividad.getPageSize() * (actividad.getViewModel().PaginaActual -1) + i;
            item.nombre = consumos.get(i).getFechaConsumoInformado();
            grupos.add(item);
        }
    }

    /**
     * Arma la lista de hijos del expandible, asociados a un
     * padre, que representa el detalle item de cada antecedente de consumo
     * @param consumos grupo de consumos
     */
    private void cargarHijos(List<ConsumoInformadoModel> consumos){
        hijosPorGrupo = new HashMap<Integer, List<ItemDetallado>>();
        ItemDetallado detalle;
        ConsumoInformadoModel consumo;
        ConsumoInformadoDetalleModel consumoDetalle;
        int cantidadDetalles;
        List<ItemDetallado> hijos;
        ItemDetallado opcion;
        ItemDetallado reclamo;
        int tamanioLista = consumos.size();
        for (int i = 0; i < tamanioLista; i++) {
            consumo = consumos.get(i);
            hijos = new ArrayList<ItemDetallado>();
            // Each record's children always start with a gray row holding its consumption number.
            ItemDetallado numeroConsumo = new ItemDetallado();
            numeroConsumo.grupo = ListItemType.Gris;
            numeroConsumo.nombre =  "Número de consumo: " + String.valueOf(consumo.IdAntecedenteConsumo).trim().toString();
            hijos.add(numeroConsumo);
            // A red row naming the claim in progress follows directly when the record already has
            // one.
            if(consumo.TieneReclamo){
                reclamo = new ItemDetallado();
                reclamo.grupo = ListItemType.Rojo;
                reclamo.nombre =  "Reclamo en trámite: "+ consumo.Reclamo;
                hijos.add(reclamo);
            }

            cantidadDetalles = consumo.ListaConsumosDetalle.size();
            for (int j = 0; j < cantidadDetalles; j++) {
                consumoDetalle = consumo.ListaConsumosDetalle.get(j);
                detalle = new ItemDetallado();
                // A record with a single detail uses the Blanco row type; with two or more, every
                // detail uses DetalleAntecedenteConsumo.
                if (cantidadDetalles == 1) {
                    detalle.grupo = ListItemType.Blanco;
                }else{
                    detalle.grupo = ListItemType.DetalleAntecedenteConsumo;
                }
                detalle.nombre = consumoDetalle.Codigo + " - " + consumoDetalle.DescripcionCorta;
                detalle.apellido = "Cantidad: " + consumoDetalle.Cantidad;

                // True only for the last detail (for example j = 2 when there are 3), so the
                // practitioner, institution and pharmacy lines appear once per record, and the
                // institution is dropped whenever a pharmacy is present.
                if(cantidadDetalles - j == 1){
                    if(consumo.tieneProfesional())
                        detalle.telefono = "Efector: " + consumo.getProfesional();

                    if(consumo.tieneProveedor() && !consumo.tieneFarmacia())
                        detalle.direccion = "Institución: " + consumo.getProveedor();

                    if(consumo.tieneFarmacia())
                        detalle.email = "Farmacia: " + consumo.getFarmacia();
                }

                detalle.ciudad = consumoDetalle.CodigoConsultaProfesional;
                boolean tienePermitidoDenunciar = consumoDetalle.PermiteDenuncia;
                hijos.add(detalle);
            }

            // The options row is added only for records without a claim in progress, so claimed
            // records offer no claim action.
            if(!consumo.TieneReclamo) {
                opcion = new ItemDetallado();
                opcion.grupo = ListItemType.Opciones;
                hijos.add(opcion);
            }

            // Uses the same formula as the group ids in cargarGrupos, so group i and its children
            // share a key.
            hijosPorGrupo.put(actividad.getPageSize() * (actividad.getViewModel().PaginaActual -1) + i, hijos);
        }
    }

    /**
     * Modifica el peso asignado a cada LinearLayout a fin de mostrar
     * el control de cargando
     */
    private void mostrarCargando(){
        LinearLayout linCargando = (LinearLayout) vistaRaiz.findViewById(R.id.linCargando);
        LinearLayout linResultado = (LinearLayout) vistaRaiz.findViewById(R.id.linResultado);

        linCargando.setVisibility(View.VISIBLE);
        // Both heights are 0 with weights 0.9 and 0.1, so the results panel takes 90% of the
        // parent's vertical space and the loading strip takes 10%.
        float weight = (float) 0.9;
        linResultado.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight));
        weight = (float) 0.1;
        linCargando.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight));

        Animation animacion = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        animacion.setDuration(1500);
        linCargando.startAnimation(animacion);
        // The scrollbar is hidden while a page loads and turned back on in ocultarCargando.
        listaExpandible.setVerticalScrollBarEnabled(false);
    }

    /**
     * Modifica el peso asignado a cada LinearLayout a fin de ocultar
     * cargando
     */
    private void ocultarCargando(){
        LinearLayout linCargando = (LinearLayout) vistaRaiz.findViewById(R.id.linCargando);
        LinearLayout linResultado = (LinearLayout) vistaRaiz.findViewById(R.id.linResultado);

        // Weights 1 and 0 give all the space back to the results panel before the loading strip is
        // hidden.
        linResultado.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, (float) 1));
        linCargando.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0));

        listaExpandible.setVerticalScrollBarEnabled(true);
        linCargando.setVisibility(View.GONE);
    }

    /**
     * Carga inicialmente el título y los grupos y detalles de los antecedentes
     * de consumo consultados
     */
    private void cargarConsumosIniciales(){
        getActivity().getIntent();
        tituloTexto.setText(getResources().getString(R.string.encabezadoConsumos));

        // The first build reads the whole list already held by the activity, so its keys depend on
        // PaginaActual at the time of this call.
        cargarGrupos(actividad.getConsumos().ListaConsumos);
        cargarHijos(actividad.getConsumos().ListaConsumos);

    }

    /**
     * Acción que vincula los controles del fragment con objetos java, e inicia el evento de
     * consumos consultados, para el socio actual
     */
    private void bindearControles(){
        actividad = (ConsumosSocioActivity) getActivity();
        // With no records, only the empty-state panel is shown, and listaExpandible, tituloTexto
        // and adaptador stay null.
        if (actividad.getConsumos().ListaConsumos.size() == 0) {
            ((LinearLayout) vistaRaiz.findViewById(R.id.linSinConsumos)).setVisibility(View.VISIBLE);
            ((LinearLayout) vistaRaiz.findViewById(R.id.linResultado)).setVisibility(View.GONE);
        }else {
            listaExpandible = (ExpandableListViewAnimada) vistaRaiz.findViewById(R.id.expListaResultado);
            tituloTexto = (TextView) vistaRaiz.findViewById(R.id.texTitulo);

            cargarConsumosIniciales();

            adaptador = new ConsumosExpandableAdapter(getActivity(), this, grupos,hijosPorGrupo);
            listaExpandible.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so the animated expand or collapse
                    // replaces the list view's default toggle.
                    if (listaExpandible.isGroupExpanded(groupPosition)) {
                        listaExpandible.colapsarGrupoAnimado(groupPosition);
                    } else {
                        listaExpandible.expandirGrupoAnimado(groupPosition);
                    }
                    return true;
                }
            });
            listaExpandible.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (actividad.getState() != null) {
                        // Fires only when the last row is visible, no page is loading and the list
                        // is not empty; because onPreExecute sets the loading flag before execute
                        // returns, later scroll callbacks do not start a second task.
                        if ((firstVisibleItem + visibleItemCount == totalItemCount) && !actividad.isLoading() && totalItemCount != 0) {
                            // Pages only if the total exceeds one page and not all records are
                            // loaded; for example, a total of 45 with a page size of 20 fetches at
                            // 20 and 40 loaded, then stops once 45 are loaded.
                            if (actividad.getConsumos().CantidadRegistros > actividad.getViewModel().TamanioPagina &&
                                    actividad.getConsumos().ListaConsumos.size() < actividad.getConsumos().CantidadRegistros) {
                                new ConsultaConsumosTask().ejecutar(getActivity(), actividad.getViewModel());
                            }
                        }
                    }
                }
            });
            listaExpandible.setAdapter(adaptador);
            CardAnimations.slideUpListView(listaExpandible);
        }
    }

    /**
     * Devuelve el antecedente completo si tiene un solo detalle; si no, solo
     * los detalles marcados como reclamados
     * @param posicionInicial indice de la lista de consumos
     */
    public ConsumoInformadoModel obtenerConsumoParaReclamo(int posicionInicial){
        // A record with one detail is returned as is, whatever its Reclamado flag; otherwise a
        // copy holding only the details marked Reclamado is returned.
        if (actividad.getConsumos().ListaConsumos.get(posicionInicial).ListaConsumosDetalle.size() == 1) {
            return actividad.getConsumos().ListaConsumos.get(posicionInicial);
        }
        return filtrarReclamados(posicionInicial);
    }

    /**
     * Inicia la actividad de reclamo cuando el usuario selecciona un antecendente, para reclamarlo
     */
    public void iniciarReclamo(int posicionInicial){
        ConsumoInformadoModel consumoAReclamar = obtenerConsumoParaReclamo(posicionInicial);

        // An empty filtered list means no detail was marked, so the user is told to select one.
        if(consumoAReclamar.ListaConsumosDetalle.size() > 0){
            // Only the first detail's PermiteDenuncia decides whether the claim screen opens.
            if(consumoAReclamar.ListaConsumosDetalle.get(0).PermiteDenuncia){
                Intent intent = new Intent().setClass(getActivity(), ReclamoConsumoActivity.class);
                intent.putExtra("CONSUMO",consumoAReclamar);
                intent.putExtra("SOCIO",actividad.getSelectedSocio());
                intent.putExtra("TELEFONO_CONTACTO",actividad.getConsumos().TelefonoContacto);
                // The intent flag suppresses the default launch animation, and
                // overridePendingTransition then applies the slide animations.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                actividad.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }else{
                ColoredToast toast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia);
                toast.showMessage(getString(R.string.elConsumoNoSePuedeDenunciar));
            }
        }else {
            ColoredToast toast = new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia);
            toast.showMessage(getString(R.string.seleccionarDetalleConsumo));
        }
    }

    /**
     * Cambia el estado de "reclamado" de un consumo
     * @param posicionConsumo indice de la lista de consumos
     * @param posicionDetalleConsumo indice del detalle de la lista en el antecedente de consumo
     */
    public void cambiarReclamado(int posicionConsumo, int posicionDetalleConsumo){
        // Flips the flag on the activity's own model in place; filtrarReclamados and estaReclamado
        // later read this same flag.
        actividad.getConsumos().ListaConsumos.get(posicionConsumo).
                ListaConsumosDetalle.get(posicionDetalleConsumo).Reclamado
                = !actividad.getConsumos().ListaConsumos.get(posicionConsumo).
                ListaConsumosDetalle.get(posicionDetalleConsumo).Reclamado;
    }

    /**
     * Informa si el consumo indicado se grabó el mismo día que el primero de la lista
     * @param posicion indice de la lista de consumos
     */
    public boolean mismoDia(int posicion){
        // Formatting both dates as yyyy-MM-dd compares calendar days only, ignoring time; a new
        // formatter is created on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String consultaFecha = sdf.format(actividad.getConsumos().ListaConsumos.get(0).FechaGrabacion);
        String consumoFecha = sdf.format(actividad.getConsumos().ListaConsumos.get(posicion).FechaGrabacion);
        return consultaFecha.equals(consumoFecha);
    }

    /**
     * Informa si un item de un antecedente de consumo está reclamado o no
     * @param posicionConsumo indice de la lista de consumos
     * @param posicionDetalleConsumo indice del detalle de la lista en el antecedente de consumo
     */
    public boolean estaReclamado(int posicionConsumo, int posicionDetalleConsumo){
        return actividad.getConsumos().ListaConsumos.get(posicionConsumo).
                ListaConsumosDetalle.get(posicionDetalleConsumo).Reclamado;
    }

    /**
     * Obtiene un antecedente de consumo de la lista de antecedentes
     * @param posicionInicial indice de la lista de consumos
     */
    public ConsumoInformadoModel obtenerConsumo(int posicionInicial){
        return actividad.getConsumos().ListaConsumos.get(posicionInicial);
    }

    /**
     * Filtra los ítems de un antecedente de consumo y obtiene solamente los que tienen
     * estado "reclamado"
     * @param posicionInicial indice del antecedente de consumo a filtrar
     */
    public ConsumoInformadoModel filtrarReclamados(int posicionInicial){
        ConsumoInformadoModel consumo = actividad.getConsumos().ListaConsumos.get(posicionInicial);
        // The copy carries only the fields set below plus the claimed details; those details are
        // the same objects, not copies.
        ConsumoInformadoModel consumoReclamado = new ConsumoInformadoModel();
        consumoReclamado.ListaConsumosDetalle = new ArrayList<>();

        consumoReclamado.Fecha = consumo.Fecha;
        consumoReclamado.FechaGrabacion = consumo.FechaGrabacion;
        consumoReclamado.IdAntecedenteConsumo = consumo.IdAntecedenteConsumo;
        consumoReclamado.IdCategoriaGlobal = consumo.IdCategoriaGlobal;
        consumoReclamado.TieneReclamo = consumo.TieneReclamo;

        // Keeps the original order of the details that are marked Reclamado.
        for (ConsumoInformadoDetalleModel detalleCosumo: consumo.ListaConsumosDetalle) {
            if(detalleCosumo.Reclamado){
                consumoReclamado.ListaConsumosDetalle.add(detalleCosumo);
            }
        }
        return consumoReclamado;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated first, since bindearControles looks up every control through
        // vistaRaiz.
        vistaRaiz = inflater.inflate(R.layout.lista_resultado_expandible, container, false);
        bindearControles();
        return vistaRaiz;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The activity state is written under "estadoActivity" only when it is non-null.
        if(actividad.getState() != null) {
            super.onSaveInstanceState(outState);
            outState.putSerializable("estadoActivity", actividad.getState());
        }
        if(listaExpandible != null){
            listaExpandible.getAltoDeLaLista();
        }
    }

    private class ConsultaConsumosTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays null if the fetch throws, which sends onPostExecute to the error branch.
         */
        Respuesta.RespuestaObjeto<ConsumosSocioModel> respuesta;
        private Context contexto;
        public ConsumosSocioViewModel viewModel;

        /**
         * Stores the context and view model before execute; an AsyncTask instance can run only
         * once, so each page needs a new task.
         */
        public void ejecutar(Context miContexto, ConsumosSocioViewModel miViewModel) {
            contexto = miContexto;
            viewModel = miViewModel;
            execute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                SyncRepository repository = new SyncRepository(contexto);
                respuesta = repository.getConsumosSocio(viewModel);
            }catch (Exception ex){
                Log.e("Exception","Error: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, marking the activity as loading
            // and showing the loading strip.
            actividad.setLoading(true);
            mostrarCargando();
        }

        @Override
        protected void onPostExecute(Void o) {
            // When the state is non-null the loading flag is cleared here, whatever the outcome;
            // on success agregarConsumos clears it again.
            if(actividad.getState() != null) {
                actividad.setLoading(false);
            }
            ocultarCargando();
            // A null or unsuccessful response goes to the error screen; otherwise a failed
            // authentication refreshes the token, an offline response goes to the disconnected
            // screen, and only then is the model used.
            if (respuesta != null && respuesta.Resultado) {
                if (!respuesta.Autenticado) {
                    actividad.ActualizarToken();
                }else if (!respuesta.Online){
                    actividad.desconectado(ConsultaConsumosTask.class, getActivity());
                } else{
                    if (respuesta.getModelo() != null) {
                        // The page is appended to the activity's list first, so the absolute
                        // indices used by the public methods cover the new rows; then the page is
                        // advanced and the adapter updated.
                        actividad.getConsumos().ListaConsumos.addAll(respuesta.getModelo().ListaConsumos);
                        actividad.setCurrentPage(actividad.getViewModel().PaginaActual + 1);
                        agregarConsumos(respuesta.getModelo().ListaConsumos);
                    } else {
                        LogHelper.logError("Error", "");
                        actividad.errorActivity(ConsultaConsumosTask.class, getActivity());
                    }
                }
            } else {
                LogHelper.logError("Error", "");
                actividad.errorActivity(ConsultaConsumosTask.class, getActivity());
            }
        }
    }
}
