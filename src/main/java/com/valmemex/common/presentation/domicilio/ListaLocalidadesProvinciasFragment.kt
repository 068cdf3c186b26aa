/*
 * Shows a searchable list of localities or provinces passed in through arguments and returns the
 * chosen one to the fragment that opened it. newInstance stores the list and sets the caller as
 * target with request code 1. onActivityCreated then wires the view model binding, the SearchView
 * and the adapter. Typing in the search view filters the adapter. Tapping a row or pressing back
 * both go through returnData, which hides the keyboard, calls the target's onActivityResult with
 * the id and name as extras, and pops this fragment off the back stack.
 */
package com.valmemex.common.presentation.domicilio

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.LayoutIds
import com.valmemex.common.binding.AbstractListaLocalidadesBinding
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.entity.LocalidadProvinciaModel

class ListaLocalidadesProvinciasFragment : Fragment(), BackPressHandler {
    private var contexto: Context? = null
    private var interfaceUtils: UiHelper? = null

    private var adaptador: AdaptadorListaLocalidadesProvincias? = null
    private lateinit var binding: AbstractListaLocalidadesBinding
    private lateinit var mViewModelListaLocalidadesProvincias: ListaLocalidadesProvinciasViewModel
    private var lista: RecyclerView? = null
    private var opcionesLista: ArrayList<LocalidadProvinciaModel> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutIds.fragmentListaLocalidades,
            container,
            false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView needs binding, which onCreateView has already set by the time onActivityCreated
        // runs.
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
        // The host activity must implement UiHelper, otherwise this cast throws
        // ClassCastException.
        interfaceUtils = context as UiHelper
    }

    override fun onDestroyView() {
        // Detaches the adapter so the RecyclerView stops referencing it, since the adapter keeps
        // its last ViewHolder and that holder's row view.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    fun initView() {
        mViewModelListaLocalidadesProvincias = ViewModelProviders.of(this).get(ListaLocalidadesProvinciasViewModel::class.java)
        binding.setViewModel(mViewModelListaLocalidadesProvincias)

        // Requires the arguments set by newInstance; without them this line throws.
        opcionesLista = arguments!!.getSerializable(BUNDLE_LISTA_LOCALIDADES_PROVINCIAS) as ArrayList<LocalidadProvinciaModel>

        /***  IMPLEMENTACION BUSQUEDA  */
        val context = activity
        val searchManager = context!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // Assumes current activity is the searchable activity
        binding.searchView.setSearchableInfo(searchManager.getSearchableInfo(context.componentName))
        binding.searchView.setQueryHint("Buscar...")
        binding.searchView.setIconifiedByDefault(false) // Do not iconify the widget; expand it by default
        binding.searchView.clearFocus()

        /* IClickListener es mi propia Interface, quien me va ayudar a obtener el click en el
            elemento en particular  */
        adaptador = AdaptadorListaLocalidadesProvincias(opcionesLista, object : IClickListener {
            override fun onClick(vista: View, posicion: Int) {
                // Clicks on a row that has no current adapter position are ignored.
                if (posicion == RecyclerView.NO_POSITION) return
                // Reads from the adapter's filtered items, so the position matches the row the
                // user sees after filtering.
                val id = adaptador!!.items!![posicion].id!!.toInt()
                val nombre = adaptador!!.items!![posicion].nombre!!
                returnData(id, nombre)
            }
        })

        lista?.setHasFixedSize(true)
        lista = binding.recyclerView
        lista?.layoutManager = LinearLayoutManager(this.context)
        lista?.adapter = adaptador

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override // Here is where we are going to implement our filter logic
            fun onQueryTextChange(title: String): Boolean {
                // Filters on every keystroke; an empty query restores the full list.
                adaptador!!.filtrar(title)
                return true
            }

            override fun onQueryTextSubmit(title: String): Boolean {
                return false
            }
        })
    }

    override fun onBackPressed(): Boolean {
        // A back press sends id -1 with an empty description to the target, and returnData pops
        // this fragment.
        returnData(-1, "")
        return false
    }

    fun returnData(id: Int, descripcion: String) {
        val inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view!!.windowToken, 0)
        // The result goes to the target set in newInstance. The extras are put on the activity's
        // own intent, which is then passed along as the result data.
        getTargetFragment()!!.onActivityResult(
            getTargetRequestCode(),
            Activity.RESULT_OK,
            activity!!.intent.putExtra("id_seleccionado", id)
                .putExtra("descripcion_seleccionada", descripcion)
        )
        fragmentManager!!.popBackStack()
    }

    companion object {
        private val BUNDLE_LISTA_LOCALIDADES_PROVINCIAS = "BUNDLE_LISTA_LOCALIDADES_PROVINCIAS"

        fun newInstance(contextoFragmentPaso1: Fragment, listaLocalidadProvincia: ArrayList<LocalidadProvinciaModel>): ListaLocalidadesProvinciasFragment {

            /*  LE PASO COMO PARAMETRO LA LISTA COMPLETA DE LOS ITEMS A MOSTRAR EN EL RECYCLER VIEW. */
            val arguments = Bundle()
            arguments.putSerializable(BUNDLE_LISTA_LOCALIDADES_PROVINCIAS, listaLocalidadProvincia)

            val fragment = ListaLocalidadesProvinciasFragment()
            // Request code 1 comes back to the caller's onActivityResult through
            // getTargetRequestCode in returnData.
            fragment.setTargetFragment(contextoFragmentPaso1, 1)
            fragment.arguments = arguments

            return fragment
        }
    }
}
