/*
 * Search screen for pharmacy articles. Text typed into the search view starts a load through
 * ArticulosViewModel once it has three or more characters. Each LiveData state that comes back
 * sets which of the result list, progress bar, no-connection panel and error panel are visible.
 * Tapping a result sends the article to the target fragment through onActivityResult and pops this
 * fragment off the back stack. The query and searching fields link typing with loads in flight,
 * and obtenerParametros must fill the view model from the arguments before any search runs.
 */
package com.valmemex.farmacia.ui.articulos

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.bindings.BuscadorArticulosBinding
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.enums.CategoriaProducto
import app.network.client.auth.IAutenticador
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class ArticuloSearchFragment : Fragment(), BackPressHandler {

    /**
     * Set in onAttach and later cast to IAutenticador and UiHelper, so a host that implements
     * neither throws ClassCastException when those paths run.
     */
    private lateinit var context: Context
    private lateinit var binding: BuscadorArticulosBinding
    private lateinit var viewModel: ArticulosViewModel
    private lateinit var adapter: ArticuloAdapter
    /**
     * Only the starting list given to the adapter in initView; search results reach the adapter
     * through setData instead.
     */
    private var articulos = arrayListOf<ArticuloModel>()
    /**
     * Text of the search most recently started; procesarRespuesta compares it with the live search
     * view text, and swipe refresh runs it again.
     */
    private var query = ""
    /**
     * Set by buscarArticulos and cleared when a final state (EXITO with a current query,
     * SIN_CONEXION_INTERNET, NO_AUTENTICADO or ERROR) is processed; CARGANDO leaves it set, and
     * while it is set, typing starts no new search.
     */
    private var searching = false


    companion object FACTORY {
        /**
         * Packs arguments under the keys that obtenerParametros reads back, so the keys must
         * match; request code 1 becomes targetRequestCode in devolverArticulo.
         */
        fun newInstance(
            contextoFragment: Fragment,
            idAlmacen: Int,
            articulosSeleccionados: ArrayList<ArticuloModel>,
            tipoBuscador: Int
        ):
                ArticuloSearchFragment {
            val bundle = Bundle().apply {
                putInt("BUNDLE_ID_ALMACEN", idAlmacen)
                putSerializable("BUNDLE_ARTICULOS_SELECCIONADOS", articulosSeleccionados)
                putInt("BUNDLE_TIPO_BUSCADOR", tipoBuscador)
            }

            val fragmento = ArticuloSearchFragment()
            fragmento.arguments = bundle
            fragmento.setTargetFragment(contextoFragment, 1)
            return fragmento
        }
    }

    /**
     * A null response or an unlisted state falls into the empty else branch and changes nothing.
     */
    private fun procesarRespuesta(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ArticuloModel>>>?) {
        when (respuesta?.estado) {
            Estado.EXITO -> {
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.GONE
                // Example: a search for "ibu" is in flight while the user types "ibup"; the "ibu"
                // result is dropped, and because "ibup" has 4 characters a new search starts with
                // searching still true.
                if (query == binding.svFiltro.query.toString()) { //Si no se cambio la query
                    searching = false
                    respuesta?.data?.let { roasts ->
                        if (!roasts.Modelo!!.isEmpty()) {
                            viewModel.articulos = roasts.Modelo!!
                        } else {
                            viewModel.articulos = arrayListOf()
                        }

                        // An empty result leaves the list view visible but empty and shows the
                        // not-found panel.
                        if (viewModel.articulos.isNotEmpty()) { //No está vacía
                            binding.linProductoNoEncontrado.visibility = View.GONE
                            binding.rvResultado.visibility = View.VISIBLE
                            binding.svFiltro.visibility = View.VISIBLE
                            binding.rvResultado.scheduleLayoutAnimation()
                            (binding.rvResultado.adapter as ArticuloAdapter).setData(viewModel.articulos)
                        } else {
                            (binding.rvResultado.adapter as ArticuloAdapter).setData(viewModel.articulos)
                            binding.linProductoNoEncontrado.visibility = View.VISIBLE
                        }
                    }

                } else {
                    // The length check matches the three-character threshold in onQueryTextChange;
                    // a shorter query only clears the list and releases searching.
                    if (binding.svFiltro.query.toString().length > 2) { //Ya se cambio la query
                        buscarArticulos(viewModel.pagina, binding.svFiltro.query.toString())
                    } else {
                        searching = false
                        (binding.rvResultado.adapter!! as ArticuloAdapter).setData(arrayListOf())
                    }
                }


                binding.progressBar.visibility = View.GONE
                binding.swipeArticulosSeleccionados.isRefreshing = false
            }
            // Errors hide both the list and the search view, so the user cannot type again until a
            // later successful load shows them.
            Estado.SIN_CONEXION_INTERNET -> {
                searching = false
                binding.linErrorSwipe.visibility = View.GONE

                binding.rvResultado.visibility = View.GONE
                binding.svFiltro.visibility = View.GONE
                binding.linSinConexionSwipe.visibility = View.VISIBLE

                binding.swipeArticulosSeleccionados.isRefreshing = false
                binding.progressBar.visibility = View.GONE
            }
            // Hands control to the host's redirectToLogin after resetting the screen.
            Estado.NO_AUTENTICADO -> {
                searching = false
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.GONE

                binding.rvResultado.visibility = View.GONE
                binding.svFiltro.visibility = View.GONE
                binding.swipeArticulosSeleccionados.isRefreshing = false
                binding.progressBar.visibility = View.GONE
                (context as IAutenticador).redirectToLogin()
            }
            Estado.CARGANDO -> {
                binding.progressBar.visibility = View.VISIBLE
            }
            Estado.ERROR -> {
                searching = false
                binding.svFiltro.visibility = View.GONE
                binding.rvResultado.visibility = View.GONE
                binding.linSinConexionSwipe.visibility = View.GONE
                binding.linErrorSwipe.visibility = View.VISIBLE

                binding.swipeArticulosSeleccionados.isRefreshing = false
                binding.progressBar.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * totalPaginas holds the BUNDLE_TIPO_BUSCADOR value, which picks cargarArticulosPagina when it
     * equals CategoriaProducto.Medicamento.value and cargarArticulos otherwise. Each call adds a
     * new observer to the returned LiveData, tied to viewLifecycleOwner.
     */
    fun buscarArticulos(pagina: Int, nombreArticulo: String) {
        searching = true
        query = nombreArticulo
        binding.progressBar.visibility = View.VISIBLE
        if (viewModel.totalPaginas == CategoriaProducto.Medicamento.value){
            viewModel.cargarArticulosPagina(pagina, nombreArticulo)
                .observe(viewLifecycleOwner, Observer { it ->
                    procesarRespuesta(it)
                })
        }else{
            viewModel.cargarArticulos(pagina, nombreArticulo)
                .observe(viewLifecycleOwner, Observer { it ->
                    procesarRespuesta(it)
                })
        }

    }

    /**
     * The article travels as the extra "articuloSeleccionado" on the activity's intent, with the
     * request code set in newInstance.
     */
    fun devolverArticulo(articulo: ArticuloModel) {
        targetFragment!!.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            activity!!.intent.putExtra("articuloSeleccionado", articulo)
        )
        fragmentManager!!.popBackStack()
    }

    fun bindearAdapters() {

        // The guard wires the layout manager and adapter once per view; onDestroyView clears the
        // adapter so a recreated view wires them again.
        if (binding.rvResultado.adapter == null) {
            binding.rvResultado.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.rvResultado.adapter = adapter
        }
    }

    /**
     * Must run after viewModel is assigned in onActivityCreated, because obtenerParametros writes
     * into it.
     */
    fun initView() {
        obtenerParametros()
        val searchManager = activity!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchableInfo = searchManager.getSearchableInfo(activity!!.componentName)
        binding.svFiltro.setSearchableInfo(searchableInfo)

        binding.svFiltro.setIconifiedByDefault(false) // Do not iconify the widget
        binding.svFiltro.requestFocus()
        binding.svFiltro.onActionViewExpanded()

        adapter = ArticuloAdapter(articulos, object : OnArticuloClickListener {
            override fun onClick(vista: View, position: Int) {
                // Skips clicks on rows whose adapter position is no longer valid.
                if (position == RecyclerView.NO_POSITION) return
                (context as UiHelper).esconderTeclado()
                devolverArticulo(adapter.articulos[position])
            }
        })

        binding.svFiltro.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(texto: String): Boolean {

                // Example: "ib" clears the list without a request, while "ibu" searches unless a
                // search is already running.
                if (texto.length < 3) {
                    (binding.rvResultado.adapter!! as ArticuloAdapter).setData(arrayListOf())
                } else {
                    // Keystrokes during a running search are skipped; procesarRespuesta starts a
                    // follow-up search when the query has changed.
                    if (!searching) {
                        buscarArticulos(viewModel.pagina, texto)
                    }
                }
                return true
            }

            override fun onQueryTextSubmit(title: String): Boolean {
                // Returning false leaves submit handling to the SearchView's default behavior.
                return false
            }
        })

    }

    fun obtenerParametros() {
        arguments!!.let {
            // pagina receives the BUNDLE_ID_ALMACEN value and is passed as the first argument of
            // every search.
            viewModel.pagina = it.getInt("BUNDLE_ID_ALMACEN")
            viewModel.setListaArticulos(it.getSerializable("BUNDLE_ARTICULOS_SELECCIONADOS") as ArrayList<ArticuloModel>)
            viewModel.totalPaginas = it.getInt("BUNDLE_TIPO_BUSCADOR")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is fetched before initView, which reads and writes it; bindearAdapters
        // runs last because initView creates the adapter.
        viewModel = ViewModelProviders.of(this).get(ArticulosViewModel::class.java)
        binding.lifecycleOwner = this
        initView()
        bindearAdapters()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, LayoutIds.buscadorArticulos, container, false)
        // Refresh repeats the last query, which is empty until the first search.
        binding.swipeArticulosSeleccionados.setOnRefreshListener {
            buscarArticulos(viewModel.pagina, query)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view is destroyed stops the RecyclerView from holding a
        // reference to it.
        binding.rvResultado.adapter = null
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        return true
    }
}
