/*
 * Shows a list of businesses in a RecyclerView in one of two modes, chosen by which secondary
 * constructor built the fragment: a paged list of ComercioModel driven by a search filter, or a
 * fixed list of DomicilioComercioMapaModel. Constructor arguments are copied into
 * ListaResultadoViewModel by initView, which runs from onActivityCreated after onAttach and
 * onCreateView have set the helper, binding and navigator. In list mode, scrolling to the last row
 * asks the view model for the next page and handleRespuesta appends it, with the cargando flag
 * holding back new requests while one is pending.
 */
package com.valmemex.compras.resultado

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.client.auth.IAutenticador
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.UiHelper
import com.valmemex.compras.Layouts
import com.valmemex.compras.bindings.ListaResultadoBinding
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.map.AdapterType
import com.valmemex.compras.map.FiltroComercio
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

/**
 * The primary no-argument constructor leaves the parameter fields unset and tipoAdapter null, so
 * initView then runs neither branch and reads none of them.
 */
class ListaResultadoFragment() : Fragment(), BackPressHandler {
    private lateinit var contexto: Context
    private lateinit var utils: UiHelper
    private lateinit var binding: ListaResultadoBinding
    private var viewModel: ListaResultadoViewModel? = null
    lateinit var navigationController: FragmentNavigator
    private var recyclerView: RecyclerView? = null

    /**
     * Decides which branch initView takes; only the secondary constructors set it.
     */
    private var tipoAdapter : AdapterType? = null

    /* Parametros */
    private lateinit var comercios : ArrayList<ComercioModel>
    private lateinit var consulta : FiltroComercio
    private lateinit var titulo : String

    private lateinit var mapaItems: ArrayList<DomicilioComercioMapaModel>

    /**
     * The host given to a constructor, or the parent fragment (set in onAttach) when the system
     * re-creates this one with the no-argument constructor.
     */
    private var parentFragment: Fragment? = null

    /**
     * List mode: the filter given here supplies the search parameters whenever a further page is
     * fetched.
     */
    constructor( contextoFragment: Fragment, listaComercios : ArrayList<ComercioModel>, titulo : String, consultaServicioRubroN : FiltroComercio) : this() {
        comercios = listaComercios
        consulta = consultaServicioRubroN
        this.titulo = titulo

        parentFragment = contextoFragment

        tipoAdapter = AdapterType.AdapterLista

    }

    /**
     * Map-list mode: no filter or paging values are set, so no scroll loader is installed for this
     * mode.
     */
    constructor( contextoFragment: Fragment, listaComercios:  ArrayList<DomicilioComercioMapaModel>, titulo : String) : this() {
        mapaItems = listaComercios
        this.titulo = titulo

        parentFragment = contextoFragment

        tipoAdapter = AdapterType.AdapterListaMapa

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexto = context
        // The hosting activity must implement UiHelper, or this cast throws ClassCastException.
        utils = context as UiHelper
        // Keeps a host passed to a constructor; otherwise requireParentFragment throws when this
        // fragment has no parent fragment.
        parentFragment = parentFragment ?: requireParentFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, Layouts.VIEW_LISTA_RESULTADO,container,false)

        // The hosting activity must implement FragmentNavigator, or this cast throws
        // ClassCastException.
        navigationController = context as FragmentNavigator

        (parentFragment as FirebaseLogger).generarLogFireBase("Comercio","ListaResultadoExpandibleFragment.kt")



        return binding.root
    }



    override fun onDestroyView() {
        // Hides any progress indicator left by a CARGANDO response so it does not outlive the
        // view.
        utils.ocultarProgreso()
        super.onDestroyView()
    }

    private fun initView() {
        viewModel = ViewModelProvider(this).get(ListaResultadoViewModel::class.java)
        binding.setViewModel(viewModel)

        // Overwritten from the field each time the view is built, so the branch below follows the
        // constructor that was used.
        viewModel?.tipoAdapter?.value = tipoAdapter

        viewModel?.cargando?.value = false


        if(viewModel?.tipoAdapter?.value == AdapterType.AdapterLista) {

            viewModel?.comercios?.value = comercios
            viewModel?.consulta?.value = consulta
            viewModel?.titulo?.value = titulo
            // Paging starts at page 1 with 20 items per page; the radius 0 is sent as Radio by
            // fetchComercios.
            viewModel?.radio?.value = 0
            viewModel?.tamanioPagina?.value = 20
            viewModel?.paginaActual?.value = 1



            // The adapter is given the view model's list, the same list handleRespuesta appends
            // new pages to.
            val comerciosAdapter = ComercioAdapter(viewModel?.comercios?.value!!, parentFragment!!)

            recyclerView?.setHasFixedSize(true)

            /**CREA EL EVENTO PARA CARGAR ELEMENTOS EN LA SCROLLVIEW */
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // childCount counts rows laid out on screen, so childCount plus the first visible
                // position equals itemCount once the last row shows: with 20 items and 8 rows
                // visible from position 12, 8 + 12 = 20 triggers a load. Loading only happens when
                // the filter's destacado flag is true and the list is not empty.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    /**Obtengo la cantidad de items de la vista en el momento actual */
                    val currentItems = recyclerView.childCount

                    /**Obtengo la cantidad de items totales del recyclerview */
                    val totalItems = recyclerView.layoutManager!!.itemCount

                    /**OBTENGO LA POSICIÓN DEL PRIMER ELEMENTO MOSTRADO EN LA PANTALLA */
                    val scrollOutItems = (recyclerView.layoutManager as LinearLayoutManager?)!!
                        .findFirstVisibleItemPosition()

                    /**Cargar datos cuando hemos llegado al final del scroll. */
                    if (viewModel?.consulta?.value?.destacado!! && (currentItems + scrollOutItems) == totalItems) {
                        /**SOLO EJECUTAR EL CODIGO UNA VEZ, MIENTRAN SE ESTE LLAMANDO AL SERVICIO LA PRIMERA VEZ*/
                        if (!viewModel?.cargando?.value!! && totalItems != 0) {
                            // Set before the request so scroll events during the call skip
                            // loading; the EXITO, SIN_CONEXION_INTERNET, NO_AUTENTICADO and ERROR
                            // branches of handleRespuesta clear it.
                            viewModel?.cargando?.value = true
                            //Aumento el numero de elementos requeridos
                            viewModel?.paginaActual?.value = viewModel?.paginaActual?.value!! + 1

                            // A new observer tied to the view lifecycle is added for each page
                            // request.
                            viewModel?.fetchComercios()?.observe(viewLifecycleOwner, Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ComercioModel>>>> {respuesta ->
                                handleRespuesta(respuesta)
                            })

                        }

                    }

                }
            })


            recyclerView = binding.recyclerView

            // The scroll listener casts the layout manager to LinearLayoutManager, so this type is
            // required.
            recyclerView?.layoutManager = LinearLayoutManager(context)
            recyclerView?.adapter = comerciosAdapter
        }else if (viewModel?.tipoAdapter?.value == AdapterType.AdapterListaMapa){
            viewModel?.mapaItems?.value = mapaItems
            viewModel?.titulo?.value = titulo

            // No scroll listener is added here, so the map list shows only the items passed to the
            // constructor.
            val comerciosAdapter = DomicilioComercioMapaAdapter(viewModel?.mapaItems?.value!!)

            recyclerView?.setHasFixedSize(true)

            recyclerView = binding.recyclerView

            recyclerView?.layoutManager = LinearLayoutManager(context)
            recyclerView?.adapter = comerciosAdapter
        }
    }

    /**
     * Connection loss and errors step paginaActual back by one, so the next scroll to the bottom
     * asks for the same page again: a failed request for page 3 resets it to 2, and the next load
     * increments it back to 3.
     */
    private fun handleRespuesta(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ComercioModel>>>?) {

        when (respuesta?.estado) {
            Estado.EXITO -> {
                if (respuesta.data != null) {
                    // A missing or empty page adds nothing, yet cargando is still cleared below,
                    // so a later scroll requests the following page.
                    if(respuesta.data.Modelo != null && !respuesta.data.Modelo.isNullOrEmpty()) {
                        viewModel?.comercios?.value?.addAll(respuesta.data?.Modelo as ArrayList<ComercioModel>)
                        recyclerView?.adapter?.notifyDataSetChanged()
                    }
                }

                utils.ocultarProgreso()

                viewModel?.cargando?.value = false
            }
            Estado.SIN_CONEXION_INTERNET -> {
                viewModel?.paginaActual?.value = viewModel?.paginaActual?.value?.minus(1)
                utils.ocultarProgreso()

                viewModel?.cargando?.value = false
            }
            // The context saved in onAttach must implement IAutenticador for the redirect, or the
            // cast throws.
            Estado.NO_AUTENTICADO -> {
                utils.ocultarProgreso()

                (contexto as IAutenticador).redirectToLogin()
                viewModel?.cargando?.value = false
            }
            // Only shows progress; cargando stays true until a later state arrives.
            Estado.CARGANDO -> utils.mostrarProgreso()
            Estado.ERROR -> {
                viewModel?.paginaActual?.value = viewModel?.paginaActual?.value?.minus(1)
                viewModel?.cargando?.value = false
                utils.ocultarProgreso()
            }
            // A null response leaves all state unchanged.
            null -> {}
        }
    }

    /**
     * Returns true for every back press and takes no other action.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
