/*
 * Runs one step of a wizard where the user builds a list of selected articles, with the state kept
 * in a WizardViewModel scoped to this fragment. The order is fixed: onAttach stores the host
 * context, onCreateView inflates the binding, and onActivityCreated creates the view model, copies
 * the bundle arguments into it and fills the list. Articles come from the FTP models in the
 * arguments or from ArticuloSearchFragment. Long-press and double-click change an article's
 * quantity. Leaving the step by back or continue hands the articles LiveData to pFragment through
 * ArticulosViewContract.
 */
package com.valmemex.farmacia.ui.articulos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.bindings.SeleccionArticuloBinding
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.entity.FtpModel
import com.valmemex.farmacia.interfaces.ArticulosViewContract
import com.valmemex.farmacia.enums.CategoriaProducto

class SeleccionArticulosFragment(private val pFragment: Fragment? = null) : Fragment(), NavigationGuard {
    /**
     * Going back never blocks: the current list is still handed to the parent, then the method
     * returns true, an empty message and false.
     */
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        enviarViewModel()
        return Triple(true, "", false)
    }

    /**
     * Only the Medicamento category uses observarArticulosFiltrados; any other maxItems value,
     * null included, goes to observarArticulos. pFragment must be a non-null ArticulosViewContract
     * or the cast throws.
     */
    private fun enviarViewModel(){
        if (viewModel.maxItems?.value != CategoriaProducto.Medicamento.value){
            (pFragment as ArticulosViewContract).observarArticulos(viewModel.articles)
        } else{
            (pFragment as ArticulosViewContract).observarArticulosFiltrados(viewModel.articles)
        }
    }

    /**
     * Duplicates are detected by id alone, so a second article with the same id only raises an
     * informational notification through the host context.
     */
    fun agregarArticulo(articulo: ArticuloModel){
        val cantidadEncontrados = viewModel.articles?.value?.count { it.id == articulo.id }

        if (cantidadEncontrados != 0){
            (context as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiInformacion, "Ya se encuentra agregado dicho artículo al listado")
        } else{
            // A newly picked article always starts at quantity 1, whatever the search returned,
            // and is handed to the list adapter.
            articulo.cantidad = 1
            (binding.rvSeleccionados.adapter as ArticuloSeleccionadoAdapter).agregarArticulo(articulo)
        }
    }

    /**
     * Copies id, quantity and description from each FtpModel, with list price and OS discount
     * forced to 0. Unlike agregarArticulo, no id check is made here.
     */
    fun cargarArticulosFtp(articulosFtp: ArrayList<FtpModel>){
        var articulo = ArticuloModel()
        articulosFtp.forEach {
            articulo.id = it.idArticulo
            articulo.cantidad = it.cantidad
            articulo.nombre = it.descripcionNomenclador
            articulo.precioLista = 0F
            articulo.porcentajeDescuentoOS = 0F
            viewModel.articles?.value!!.add(articulo)

            // A fresh instance is created after each add; reusing one object would make every
            // entry point to the last FtpModel's values.
            articulo = ArticuloModel()
        }
    }

    fun setCantidadRecetas(pCantidadRecetas: Int){
        viewModel.quantity?.value = pCantidadRecetas
    }

    fun setCantidadArticulos(pCantidadArticulos: Int){
            viewModel.itemCount?.value = pCantidadArticulos

    }

    /**
     * The first call only records the warehouse. A later call with a different id, for example 3
     * then 5, empties the list, asks the parent to cargarArticulos and refreshes the adapter, but
     * only when loading is false. Repeating the same id only stores it again.
     */
    fun setIdAlmacen(pIdAlmacen: Int){
        if (viewModel.selectedIndex?.value != null && viewModel.selectedIndex?.value != pIdAlmacen){
            if (!viewModel.loading?.value!!){
                viewModel.articles?.value = ArrayList<ArticuloModel>()
                (pFragment as ArticulosViewContract).cargarArticulos()
                binding.rvSeleccionados.adapter!!.notifyDataSetChanged()
            }
        }

        viewModel.selectedIndex?.value = pIdAlmacen
    }

    private lateinit var binding: SeleccionArticuloBinding
    private lateinit var viewModel: WizardViewModel
    private lateinit var context: Context

    lateinit var navigationController: FragmentNavigator

    /**
     * Quantity is capped at 99; a call at 99 leaves it unchanged. pIndice must be a valid list
     * position.
     */
    fun incrementarCantidad(pIndice: Int){
        var cantidad = viewModel.articles?.value!![pIndice].cantidad!!


        if (cantidad < 99)
            viewModel.articles?.value!![pIndice].cantidad = viewModel.articles?.value!![pIndice].cantidad!! + 1
    }

    /**
     * Quantity never drops below 1; a call at 1 does nothing.
     */
    fun decrementarCantidad(pIndice: Int){

        var cantidad = viewModel.articles?.value!![pIndice].cantidad!!

        if (cantidad > 1)
            viewModel.articles?.value!![pIndice].cantidad = viewModel.articles?.value!![pIndice].cantidad!! - 1
    }

    fun bindearAdapters(){

            // The adapter is built only once, so a repeated initView keeps the existing adapter
            // and its list.
            if (binding.rvSeleccionados.adapter == null) {
                   binding.rvSeleccionados.setHasFixedSize(true)
                   binding.rvSeleccionados.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

                   val articulos = viewModel.articles

                   val listener = object : OnArticuloClickListener {
                       override fun onItemLongClick(vista: View, position: Int) {
                           incrementarCantidad(position)
                       }

                       override fun onItemDoubleClick(vista: View, position: Int) {
                           decrementarCantidad(position)
                       }
                   }

                   binding.rvSeleccionados.adapter =ArticuloSeleccionadoAdapter(
                           this, articulos, listener, viewModel.loading?.value!!
                   )
               }

    }

    /**
     * Only the Perfumeria category can block continuing, and only when recipe count and article
     * count are both exactly 0 and the list is null or empty. For example, quantity 0, itemCount 0
     * and an empty list returns false with the message and true. A null count does not equal 0 and
     * lets the step continue.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        if (viewModel.maxItems?.value == CategoriaProducto.Perfumeria.value) {
            val cantidadRecetas = viewModel.quantity?.value
            if (cantidadRecetas == 0){
                val cantidadArticulos = viewModel.itemCount?.value
                if (cantidadArticulos == 0){
                    val articulos = viewModel.articles?.value
                    if (articulos == null || articulos.isEmpty()){
                        return Triple(false, "Debés incluir alguna receta o algún artículo para continuar.", true)
                    }
                }
            }
        }

        enviarViewModel()
        return Triple(true, "", false)
    }

    /**
     * When loading is true the search field is hidden and the list is filled from the FTP models
     * instead.
     */
    fun initView(){
        obtenerParametros()
        bindearAdapters()

        if (viewModel.loading?.value!!){
            binding.etBuscador.visibility = View.GONE
            cargarArticulosFtp(viewModel.ftpModels)
        } else{

            binding.etBuscador.visibility = View.VISIBLE
        }
    }

    /**
     * The arguments must come from newInstance, because a missing bundle throws at the first read.
     * loading receives the BUNDLE_USAR_BUSCADOR flag and maxItems receives the
     * BUNDLE_TIPO_BUSCADOR value.
     */
    fun obtenerParametros(){
        viewModel.stepNumber?.value = arguments!!.getInt(BUNDLE_NUMERO_STEP)
        viewModel.totalSteps?.value = arguments!!.getInt(BUNDLE_TOTAL_STEPS)
        viewModel.maxItems?.value = arguments!!.getInt(BUNDLE_TIPO_BUSCADOR)
        viewModel.titulo?.value = arguments!!.getString(BUNDLE_TITULO)
        viewModel.loading?.value = arguments!!.getBoolean(BUNDLE_USAR_BUSCADOR)
        viewModel.ftpModels = arguments!!.getSerializable(BUNDLE_MEDICAMENTOS_FTP) as ArrayList<FtpModel>
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model must exist before initView, which reads it. The binding already exists at
        // this point, from onCreateView.
        viewModel = ViewModelProviders.of(this).get(WizardViewModel::class.java)
        binding.viewModel = viewModel

        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK is handled. The picked article arrives under the
        // extra "articuloSeleccionado" and passes through agregarArticulo's id check.
        if (requestCode == 1){
            if (resultCode == Activity.RESULT_OK) {
                val result = data?.getSerializableExtra("articuloSeleccionado") as ArticuloModel
                agregarArticulo(result)
                cargarArticulosFtp(viewModel.ftpModels)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // The host must implement FragmentNavigator or this cast throws. agregarArticulo also
        // treats the same context as a NotificationView.
        this.navigationController = context as FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.seleccionArticulo, container, false)
        binding.lifecycleOwner = this

        // At click time, selectedIndex, the article list and maxItems must all be non-null,
        // because each is unwrapped with !!.
        binding.etBuscador.setOnClickListener{

            (context as FragmentNavigator).showFragment(ArticuloSearchFragment.FACTORY.newInstance(this@SeleccionArticulosFragment, viewModel.selectedIndex?.value!!, viewModel.articles?.value!!, viewModel.maxItems?.value!!))
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Every value except pFragment goes into the bundle that obtenerParametros reads back.
         * pFragment is passed to the constructor instead.
         */
        fun newInstance (pFragment: Fragment, numeroStep: Int, maxSteps: Int, tipoBuscador: Int, titulo: String, usarTipoBuscador: Boolean, medicamentosFtp: ArrayList<FtpModel>): SeleccionArticulosFragment {
            val bundle = Bundle().apply {
                putInt(BUNDLE_NUMERO_STEP, numeroStep)
                putInt(BUNDLE_TOTAL_STEPS, maxSteps)
                putInt(BUNDLE_TIPO_BUSCADOR, tipoBuscador)
                putString(BUNDLE_TITULO, titulo)
                putBoolean(BUNDLE_USAR_BUSCADOR, usarTipoBuscador)
                putSerializable(BUNDLE_MEDICAMENTOS_FTP, medicamentosFtp)
            }
            return SeleccionArticulosFragment(pFragment).apply {
                arguments = bundle
            }
        }

        /**
         * Each key is read back by obtenerParametros under the same name.
         */
        const val BUNDLE_NUMERO_STEP : String = "BUNDLE_NUMERO_STEP"
        const val BUNDLE_TOTAL_STEPS : String = "BUNDLE_TOTAL_STEPS"
        const val BUNDLE_TIPO_BUSCADOR : String = "BUNDLE_TIPO_BUSCADOR"
        const val BUNDLE_TITULO : String = "BUNDLE_TITULO"
        const val BUNDLE_USAR_BUSCADOR : String = "BUNDLE_USAR_BUSCADOR"
        const val BUNDLE_MEDICAMENTOS_FTP : String = "BUNDLE_MEDICAMENTOS_FTP"
    }

}
