/*
 * Screen that lists the member's economic aids. onCreate checks authentication and the section
 * permission, inflates the layout and two floating buttons, then either restores the saved
 * AyudaEconomicaState or starts a load through an AyudasEconomicasFragment found or added by tag.
 * The fragment reports back through onPreExecute and onAyudasCargadas, which replace the state and
 * call updateContent. updateContent chooses between the empty and list layouts and builds an
 * expandable list: one group per aid, whose children are interest, amortization, quota count and a
 * quota table. isNextQuota and getAyudaEconomica give access to the state by aid index, the same
 * index used for group ids and child keys.
 */
package com.valmemex.jsmovil.ui.ayudaseconomicas.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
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
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.FloatingButton;
import com.valmemex.jsmovil.adapter.ExpandableItemAdapter;
import com.valmemex.jsmovil.ayudas.fragments.AyudasEconomicasFragment;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.AyudaEconomicaModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.TapTargetHelper;
import com.valmemex.common.helpers.IntentLauncher;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AyudasEconomicasActivity extends BaseActionBar implements AyudasEconomicasFragment.AyudasListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout         swipeRefresh;
    private CardView                   lastSyncCard;
    private TextView                   lastSyncText;
    private LinearLayout               noAidsLayout;
    private LinearLayout               withAidsLayout;
    private List<ItemLista>            items;
    private SparseArray<List<ItemAnidado>> childItems;
    private FloatingButton             newButton;
    private FloatingButton             infoButton;
    /**
     * Holds everything the screen shows: the aid list, the in-progress flag and the last-sync
     * text. It is the only thing saved across recreation, so anything the list needs on restore
     * must live here.
     */
    private AyudaEconomicaState        state;
    /**
     * The fragment that runs the load. It is looked up by the tag "task_ayudas" so that an
     * existing one is reused rather than a second one being added.
     */
    private AyudasEconomicasFragment   task;
    /**
     * The inflated screen layout. Every view lookup in this class goes through it, and it is
     * attached to the base frame only at the end of onCreate.
     */
    private View                       contentView;

    //region Metodos Privados
    private void bindearControles(){
        // Views are found inside the inflated contentView, before it is attached to the window, so
        // this must run after inflation. The last-sync text is searched inside its card.
        lastSyncCard     = (CardView) contentView.findViewById(R.id.frgUltimaSincronizacion);
        lastSyncText     = lastSyncCard.findViewById(R.id.texFechaUltimaActualizacion);
        noAidsLayout     = (LinearLayout)contentView.findViewById(R.id.linSinAyudas);
        withAidsLayout   = (LinearLayout)contentView.findViewById(R.id.linConAyudas);

        swipeRefresh     = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources( R.color.azulClaro, R.color.celeste, R.color.azulOscuro );
        swipeRefresh.setVisibility( android.view.View.VISIBLE );
        // A pull gesture on the list calls onRefresh on this activity.
        swipeRefresh.setOnRefreshListener( AyudasEconomicasActivity.this );
    }

    /**
     * Both buttons must already be built. ocultarBotonesFlotantes later replaces or clears these
     * same listeners depending on alpha.
     */
    private void iniciarListeners(){
        //region FloatingButtons
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewRequest();
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRequirementsPage();
            }
        });
        //endregion
    }

    /**
     * Builds one group row per aid. The list index is used as the id, so group position, the
     * childItems key and the state.ayudas index all agree. The pending-transfer label is set only
     * when a transfer exists and is not yet done; otherwise codigo stays unset.
     */
    private void buildItemList(){
        items = new ArrayList<>();

        if( state.ayudas != null ) {
            for( int i = 0; i < state.ayudas.size(); i++ ){
                AyudaEconomicaModel item = state.ayudas.get(i);

                ItemLista il = new ItemLista();
                il.id = ( i );
                il.nombre = ( item.getTipoAyudaEconomica() );
                il.descripcion = ( item.getFechaAyuda() );

                if( (item.Transferencia != null) && !item.Transferencia.realizada() ) {
                    il.codigo = ( getString( R.string.transferenciaPendiente ) ); // Label
                }

                items.add( il );
            }
        }
    }

    private void buildChildItems(){
        childItems           = new SparseArray<>();
        // The size is read before the null check, so this method relies on updateContent calling
        // it only when the list is non-empty.
        int intCantidadItems = state.ayudas.size();

        if( state.ayudas != null ) {
            for( int i = 0; i < intCantidadItems; i++ ){
                List<ItemAnidado> child = new ArrayList<>();
                AyudaEconomicaModel item = state.ayudas.get( i );

                // Called on every rebuild, before the rows are created. isNextQuota later reads
                // getProximaCuota from the same model object.
                item.calcularProximaCuota();

                //region Agregar Interes
                ItemAnidado itemTasa = new ItemAnidado();
                itemTasa.grupo = ( ListItemType.Blanco );
                itemTasa.titulo = ( item.getInteres() );
                child.add( itemTasa );
                // The same list object is stored under key i after each add. Later puts store it
                // again, so the map ends up holding the full list for that aid.
                childItems.put( i, child );
                //endregion

                //region Agregar Tipo Sistema Amortizacion
                ItemAnidado itemSistema = new ItemAnidado();
                itemSistema.grupo = ( ListItemType.Blanco );
                itemSistema.titulo = ( item.getSistemaAmortizacion() );
                child.add( itemSistema );
                childItems.put( i, child );
                //endregion

                //region Agregar Cantidad Cuotas
                ItemAnidado itemCuotas = new ItemAnidado();
                itemCuotas.grupo = ( ListItemType.Gris );
                itemCuotas.titulo = ( item.obtenerStringCuotas() );
                child.add( itemCuotas );
                childItems.put( i, child );
                //endregion

                //region Caja Detalle de Cuotas
                ItemAnidado itemEncabezadoTabla = new ItemAnidado();
                itemEncabezadoTabla.grupo = ( ListItemType.Blanco );
                itemEncabezadoTabla.titulo = ( "Este es el detalle de las cuotas:" );
                child.add( itemEncabezadoTabla );
                childItems.put( i, child );

                // Cabecera de la tabla
                ItemAnidado cabeceraTabla = new ItemAnidado();
                cabeceraTabla.grupo = ( ListItemType.TablaCuotaAyuda );
                // Table rows carry their role in titulo: "-1" marks the header and "0" to "n-1"
                // the quota index. For example, CantidadCuotas 3 gives the titles -1, 0, 1, 2
                // after the caption.
                cabeceraTabla.titulo = ( "-1" );
                child.add( cabeceraTabla );
                childItems.put( i, child );

                // If CantidadCuotas is zero or negative, no quota rows are added, only the caption
                // and the header.
                for( int c = 0; c < item.CantidadCuotas; c++ ) {
                    ItemAnidado cuota = new ItemAnidado();
                    cuota.grupo = ( ListItemType.TablaCuotaAyuda );
                    cuota.titulo = ( "" + c );
                    child.add( cuota );
                    childItems.put( i, child );
                }
                //endregion
            }
        }
    }

    /**
     * A null or empty list shows the no-aids layout and builds no list. Otherwise the list is
     * rebuilt from state. The tutorial is triggered in both cases, after visibility has been set.
     */
    private void updateContent() {

        if( state.ayudas == null || state.ayudas.size() == 0 ) {
            noAidsLayout.setVisibility( View.VISIBLE );
            withAidsLayout.setVisibility( View.GONE );
        }
        else {
            withAidsLayout.setVisibility( View.VISIBLE );
            noAidsLayout.setVisibility( View.GONE );

            showList();
        }

        // Mostrar tutorial
        showTutorial();
    }

    /**
     * Each call builds fresh items and a new adapter, so the whole list is replaced rather than
     * updated, then it is animated into view.
     */
    private void showList() {
        ExpandableListView lista = (ExpandableListView) contentView.findViewById(R.id.expListaResultado);

        buildItemList();
        buildChildItems();
        ExpandableItemAdapter listaConsumosAdapter = new ExpandableItemAdapter( this, items, childItems );

        lista.setAdapter( listaConsumosAdapter );

        CardAnimations.slideUpListView( lista );
    }

    private void showTutorial() {
        // The tutorial is anchored to the new-request button through the id set on it in onCreate.
        TapTargetHelper.showOnView( this, newButton, R.id.idBtnNuevaAyudasEconomicas,
                                    getString(R.string.tutorialAyudasEconomicasTitulo),
                                    getString(R.string.tutorialAyudasEconomicasDescripcion) );
    }

    private void openNewRequest() {
        Intent intent = new Intent()
                .setClass( AyudasEconomicasActivity.this, PedidoAyudaInmediataActivity.class);
        intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
        // Request code 120. onActivityResult does not check the code or the result and refreshes
        // whenever any started activity returns.
        startActivityForResult( intent, 120 );
    }

    private void openRequirementsPage() {
        // Opens the requirements page URL from resources through the shared launcher.
        new IntentLauncher().openUrl( getString( R.string.paginaRequisitosAyudasEconomicas ),
                                 AyudasEconomicasActivity.this );
    }

    //endregion

    //region Metodos de la interfaz
    @Override
    public void onAyudasCargadas( Respuesta.RespuestaListaObjeto<AyudaEconomicaModel> respuesta )
    {
        // The load has finished: progress is hidden and the flag set by onPreExecute is cleared.
        // On a first load state is still null, so there is no flag to clear.
        ocultarProgreso();

        if( state != null ) {
            state.sinConexion = false;
        }

        // Outcomes: a null or unsuccessful response goes to the error screen; an unauthenticated
        // one refreshes the token and leaves the screen as it is; an offline one with cached data
        // shows that data plus the last-sync date; an offline one without data goes to the
        // disconnected screen; an online one replaces the state with the fresh list.
        if( respuesta != null && respuesta.Resultado )
        {
            if( !respuesta.Autenticado )
            {
                ActualizarToken();
            }
            else if( !respuesta.Online )
            {
                if( respuesta.getModelo() != null ) {
                    lastSyncCard.setVisibility( android.view.View.VISIBLE );
                    // Offline data builds a new state with cargando set to true and the formatted
                    // sync date, so the last-sync card is shown again when this state is restored
                    // after recreation.
                    state = new AyudaEconomicaState();
                    state.cargando = true;
                    // The date pattern comes from resources and the current locale, and is applied
                    // to the response's UltimaSincronizacion.
                    SimpleDateFormat sdf = new SimpleDateFormat( getString( R.string.formatoFecha ), Locale.getDefault() );
                    state.texto = sdf.format( respuesta.UltimaSincronizacion );
                    lastSyncText.setText(state.texto);

                    state.ayudas = respuesta.getModelo();

                    updateContent();
                }
                else
                {
                    desconectado( getClass(), this );
                }
            }
            else
            {
                // The online state leaves cargando false, so the last-sync card is not restored
                // from it. Its current visibility is not changed here.
                state = new AyudaEconomicaState();
                state.ayudas = respuesta.getModelo();

                updateContent();
            }
        }
        else
        {
            LogHelper.logError( "Error", "" );
            errorActivity( getClass(), this );
        }
    }

    /**
     * The base class calls this with the alpha for the floating buttons. At 1 the buttons are
     * fully shown and their click handlers restored. At 0 they are hidden (GONE) and unclickable.
     * Any value in between, such as 0.5, keeps them visible but faded, with no click handler.
     */
    @Override
    protected void ocultarBotonesFlotantes(float alpha)
    {
        if (infoButton != null) {
            infoButton.setAlpha(alpha);
            infoButton.setVisibility(View.VISIBLE);

            if (alpha == 1) {
                infoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openRequirementsPage();
                    }
                });
            }
            else {
                if( alpha == 0 )
                {
                    infoButton.setVisibility(View.GONE);
                }

                infoButton.setOnClickListener(null);
            }
        }

        if (newButton != null) {
            newButton.setAlpha(alpha);
            newButton.setVisibility(View.VISIBLE);

            if (alpha == 1) {
                newButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNewRequest();
                    }
                });
            }
            else {
                if( alpha == 0 )
                {
                    newButton.setVisibility(View.GONE);
                }

                newButton.setOnClickListener(null);
            }
        }
    }
    //endregion

    //region Metodos de Ciclo de vida
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Any returning activity, whatever its request code or result, reloads this screen through
        // the base class refresh.
        super.onActivityResult( requestCode, resultCode, data );
        intentRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Both checks finish the activity before anything is inflated, so nothing else in onCreate
        // runs for a user who fails them.
        if( !requiereAutenticacion() )
        {
            finish();
            return;
        }

        // Requiere permiso de acceso/lectura a la seccion / vista.
        if( !requierePermiso( MenuSection.AyudasEconomicas ) )
        {
            finish();
            return;
        }

        LayoutInflater flater = ( LayoutInflater ) getSystemService( Context.LAYOUT_INFLATER_SERVICE );

        final FrameLayout contentFrame = (FrameLayout) findViewById( R.id.frmActivityBaseSinSwipe );
        final LinearLayout progressBar = (LinearLayout) findViewById( R.id.linActivityBaseSinSwipe );
        // The base progress layout stays visible until the load callback hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Inflated without a parent, so views can be bound and filled before the layout is added
        // to the frame further down.
        contentView = flater.inflate(R.layout.ayudas_economicas, null, false);

        // Botón flotante
        FloatingButton.Builder builder = new FloatingButton.Builder( this );
        builder.setDrawable( androidx.core.content.ContextCompat.getDrawable( this, com.valmemex.contacto.R.drawable.ic_nuevo ) );
        builder.setColor2( androidx.core.content.ContextCompat.getColor( this, R.color.azulClaro ) );
        // The two buttons differ only in the third margin value, 5 versus 70, so they sit side by
        // side instead of at the same spot.
        builder.setMargins( 0, 0, 5, 5 );
        newButton = builder.build();
        // showTutorial targets this id.
        newButton.setId( R.id.idBtnNuevaAyudasEconomicas );

        FloatingButton.Builder infoBuilder = new FloatingButton.Builder( this );
        infoBuilder.setDrawable( androidx.core.content.ContextCompat.getDrawable( this, com.valmemex.contacto.R.drawable.ic_info_blanco ) );
        infoBuilder.setColor2( androidx.core.content.ContextCompat.getColor( this, R.color.azulClaro ) );
        infoBuilder.setMargins( 0, 0, 70, 5 );
        infoButton = infoBuilder.build();

        //region Binding
        bindearControles();
        //endregion

        // Si ya tenía la Activity creada retomo desde acá
        if( savedInstanceState != null && savedInstanceState.getSerializable( "estadoActivity" ) != null ) {
            // Restore path: no new request is made and the saved list is shown. sinConexion is
            // true only between onPreExecute and the load callback, so a state saved during a load
            // shows progress again.
            state = (AyudaEconomicaState) savedInstanceState.getSerializable( "estadoActivity" );

            if( state.sinConexion ) {
                mostrarProgreso();
            }

            // Cargo el contenido desde el estado guardado
            updateContent();

            // cargando is true only for states built from offline responses, so only those show
            // the last-sync card again.
            if( state.cargando ) {
                lastSyncCard.setVisibility( android.view.View.VISIBLE );
                lastSyncText.setText( state.texto );
            }
        }
        // Sino hago una nueva request
        else {

            // Fresh path: an existing task fragment with the tag is reused. Otherwise a new one
            // gets its load started and is then added under that tag.
            FragmentManager fm  = getFragmentManager();

            task = (AyudasEconomicasFragment) fm.findFragmentByTag( "task_ayudas" );

            if( task == null ) {
                task = new AyudasEconomicasFragment();
                task.cargarAyudas( this );
                fm.beginTransaction().add( task, "task_ayudas" ).commit();
            }
        }

        // Listeners are attached after either path, so the buttons work however the state arrived.
        iniciarListeners();

        // contentView is attached only now, after binding and any content update have run on it.
        contentFrame.addView( contentView );

        cambiarTituloYDatosMenu( getResources().getString( R.string.tituloAyudasEconomicasActivity ) );

        // Logs this screen's class name as the analytics screen name.
        logFireBase( this.getClass().getSimpleName() );
    }

    /**
     * Called when a load starts. It marks the current state so that a save during loading shows
     * progress after recreation. On the first load state is null and nothing is marked.
     */
    @Override
    public void onPreExecute() {
        mostrarProgreso();

        if( state != null ) {
            state.sinConexion = true;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh uses the same base class refresh as returning from another activity.
        super.intentRefresh();
    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        // Nothing is saved while state is null, so recreation during a first load takes the
        // fresh-load path in onCreate.
        if( state != null ) {
            super.onSaveInstanceState( outState );
            outState.putSerializable( "estadoActivity", state );
        }
    }

    /**
     * Marks this screen's drawer entry each time the activity becomes visible, including on return
     * from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Marco como seleccionado la vista
        menuDrawer.setSelection(2131296363L, false);
    }
    //endregion

    //region Metodos Publicos
    public boolean isNextQuota(int ayuda, int cuota) {
        // ayuda is the group index and cuota the quota index used in the child titles. For
        // example, if the model's next quota is 2, only the row titled "2" returns true. Index
        // lookups throw if the index is out of range.
        return state.ayudas.get(ayuda).getProximaCuota() == cuota;
    }

    /**
     * Returns the model for a group index, the same index stored as ItemLista.id.
     */
    public AyudaEconomicaModel getAyudaEconomica( int ayuda ) {
        return state.ayudas.get( ayuda );
    }
    //endregion
}
