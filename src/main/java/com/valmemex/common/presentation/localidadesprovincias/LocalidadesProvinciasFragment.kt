/*
 * Shows a searchable list of either the provinces of a country or the localities of a province,
 * picked by the single argument key that newInstance stores, and reports the row the user taps.
 * The key string and a postcode flag live in companion fields. onViewCreated reads the id from the
 * arguments, onStart asks the view model for the matching list and starts its collectors, and
 * onStop cancels them. Rows are mapped to LocalidadProvinciaModel and shown in a RecyclerView
 * whose adapter filters on SearchView text. Selection and failures go to the listener given to
 * setlocalidadesProvinciasInterface, which must be set before either happens; the fragment then
 * pops itself off the back stack.
 */
package com.valmemex.common.presentation.localidadesprovincias

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.presentation.localidadesprovincias.modelui.LocalidadProvinciaModel
import com.valmemex.common.presentation.localidadesprovincias.modelui.toLocalidadUiModel
import com.valmemex.common.presentation.localidadesprovincias.modelui.toProvinciaUiModel
import com.valmemex.jsmovil.R
import dagger.hilt.android.AndroidEntryPoint
import com.valmemex.jsmovil.databinding.FragmentLocalidadesProvinciasBinding
import com.valmemex.common.notification.type.MessageType
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.interfaces.IDialogos
import com.valmemex.common.interfaces.IListenerSeleccion
import com.valmemex.common.contracts.UiHelper

@AndroidEntryPoint
class LocalidadesProvinciasFragment : Fragment(), NotificationView, IDialogos {

    /**
     * Receives clickItem and falloServicio calls; being lateinit, reading it before
     * setlocalidadesProvinciasInterface has run throws UninitializedPropertyAccessException.
     */
    private lateinit var localidadesProvinciasInstitucionesInterface: LocalidadesProvinciasInstitucionesInterface
    private val viewModel: LocalidadesProvinciasViewModel by viewModels()

    private var _binding: FragmentLocalidadesProvinciasBinding? = null
    val binding get() = _binding
    private var adaptador: AdaptadorLocalidadesProvincias? = null
    /**
     * Holds -1 until onViewCreated reads the country or province id from the arguments.
     */
    private var idPaisProvincia = -1
    private var recyclerView: RecyclerView? = null
    private var contexto: Context? = null
    /**
     * Collector jobs started in onStart; onStop cancels and clears them, so the next onStart does
     * not stack a second set of collectors on the same flows.
     */
    private val trabajosCarga = mutableListOf<Job>()

    companion object {

        // These companion fields are shared by every instance, so each newInstance call overwrites
        // the key and postcode flag used by any fragment already shown.
        var bundleProvinciasLocalidades = ""
        var mostrarCP = false

        // Stores valorKey in the arguments under keyValue, so the bundle holds exactly one entry,
        // and sets contextoFragmentPaso1 as target with request code 1.
        fun newInstance(contextoFragmentPaso1: Fragment, valorKey: Int, keyValue: String, mostrarCP: Boolean = false) : LocalidadesProvinciasFragment {

            LocalidadesProvinciasFragment.mostrarCP = mostrarCP
            bundleProvinciasLocalidades = keyValue
            val args = Bundle()
            args.putSerializable(keyValue, valorKey)

            val fragment = LocalidadesProvinciasFragment()
            fragment.setTargetFragment(contextoFragmentPaso1, 1)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexto = context
    }

    fun setlocalidadesProvinciasInterface(localidadesProvinciasInstitucionesInterface: LocalidadesProvinciasInstitucionesInterface) {
        this.localidadesProvinciasInstitucionesInterface = localidadesProvinciasInstitucionesInterface
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLocalidadesProvinciasBinding.inflate(inflater, container, false)
        iniciarCollect()
        return binding?.root
    }

    private fun iniciarCollect() {
        // launchWhenStarted suspends collection while the view is below STARTED; the host activity
        // is cast to UiHelper, so any other activity throws ClassCastException.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.isLoading.collectLatest { valor->
                if (valor) {
                    (activity as UiHelper).mostrarProgreso()
                } else {
                    (activity as UiHelper).ocultarProgreso()
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the companion key is empty, it is recovered from the first argument key, which
        // works because newInstance writes only one entry.
        if (bundleProvinciasLocalidades.isEmpty()) {
            bundleProvinciasLocalidades = requireArguments().keySet().firstOrNull() ?: ""
        }
        idPaisProvincia = requireArguments().getInt(bundleProvinciasLocalidades)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen requests the list again and starts
        // fresh collectors.
        initViewModel()
        viewModel.setMostrarCP(mostrarCP)
    }

    override fun onStop() {
        trabajosCarga.forEach { it.cancel() }
        trabajosCarga.clear()
        super.onStop()
    }

    private fun initViewModel() {
        // Only these two keys trigger a request; any other key leaves the list empty and starts no
        // collectors.
        if (bundleProvinciasLocalidades == "KEY_PROVINCIAS_POR_PAIS") {
            viewModel.obtenerProvinciasPorPais(idPaisProvincia)
            cargarDatosProvinciasPorPais()
        } else if (bundleProvinciasLocalidades == "KEY_LOCALIDADES_POR_PROVINCIA") {
            viewModel.obtenerLocalidadesPorProvincia(idPaisProvincia)
            cargarDatosLocalidadPorProvincia()

        }
    }

    private fun cargarDatosLocalidadPorProvincia() {
        trabajosCarga += lifecycleScope.launch {
            // A null or empty result is ignored, leaving whatever list is already shown; only a
            // non-empty one rebuilds the adapter.
            viewModel.successLocalidades.collectLatest { listiaEntidades ->
                listiaEntidades?.let {
                    if (listiaEntidades.isNotEmpty()) {
                         setRecyclerView((listiaEntidades.map { it.toLocalidadUiModel() }) as ArrayList<LocalidadProvinciaModel>)
                    }
                }
            }
        }

        trabajosCarga += lifecycleScope.launch {
            // On each server error emission: hide progress, show the error through the activity,
            // report falloServicio, then leave the screen.
            viewModel.fatalErrorLocalidades.collect {
                viewModel.setLoading(false)
                mostrarNotificacion(
                    MessageType.RespuestaServiciosError, getString(
                        R.string.errorConectarseServidores
                    )
                )
                localidadesProvinciasInstitucionesInterface.falloServicio()
                parentFragmentManager.popBackStack()

            }
        }
        trabajosCarga += lifecycleScope.launch {
            // Same sequence as the error case but with the no-connection message type and text.
            viewModel.noIntenetLocalidades.collect {
                viewModel.setLoading(false)
                mostrarNotificacion(
                    MessageType.RespuestaServiciosSinConexion, getString(
                        R.string.conectarseAInternet
                    )
                )
                localidadesProvinciasInstitucionesInterface.falloServicio()
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun cargarDatosProvinciasPorPais() {
        // Province flow mirrors cargarDatosLocalidadPorProvincia, differing only in the source
        // flows and the toProvinciaUiModel mapping.
        trabajosCarga += lifecycleScope.launch {
            viewModel.successProvincias.collectLatest { listiaEntidades ->
                listiaEntidades?.let {
                    if (listiaEntidades.isNotEmpty()) {
                        setRecyclerView((listiaEntidades.map { it.toProvinciaUiModel() } as ArrayList<LocalidadProvinciaModel>))
                    }
                }
            }
        }
        trabajosCarga += lifecycleScope.launch {
            // Server error for provinces: hide progress, notify, report falloServicio and pop the
            // back stack.
            viewModel.fatalErrorProvincias.collect {
                viewModel.setLoading(false)
                mostrarNotificacion(
                    MessageType.RespuestaServiciosError, getString(
                        R.string.errorConectarseServidores
                    )
                )
                localidadesProvinciasInstitucionesInterface.falloServicio()
                parentFragmentManager.popBackStack()
            }
        }
        trabajosCarga += lifecycleScope.launch {
            // No-connection case for provinces, handled like the server error with a different
            // message.
            viewModel.noIntenetProvincias.collect {
                viewModel.setLoading(false)
                mostrarNotificacion(
                    MessageType.RespuestaServiciosSinConexion, getString(
                        R.string.conectarseAInternet
                    )
                )
                localidadesProvinciasInstitucionesInterface.falloServicio()
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun onItemSelected(it: LocalidadProvinciaModel) {
        // Passes the active key along so the listener can tell a province pick from a locality
        // pick before the fragment is popped.
        localidadesProvinciasInstitucionesInterface.clickItem(it, bundleProvinciasLocalidades)
        parentFragmentManager.popBackStack()
    }

    internal fun setRecyclerView(listaProvinciasLocalidades : ArrayList<LocalidadProvinciaModel>) {

        // A new adapter is built only when the view model's mostrarCP value is non-null; otherwise
        // adaptador keeps its previous value.
        viewModel.mostrarCP.value?.let {
            adaptador = AdaptadorLocalidadesProvincias(listaProvinciasLocalidades, it) {
                // Rows that report a null item are ignored; a non-null one ends the selection.
                it?.let { onItemSelected(it) }
            }
        }

        recyclerView = binding?.recyclerView
        // Fixed size is declared because the list is replaced wholesale by setRecyclerView rather
        // than resized in place.
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adaptador

        // Both typing and submitting run the adapter's filter with the current text, so results
        // narrow on every keystroke.
        binding?.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                adaptador!!.filter.filter(newText)
                return true
            }
            override fun onQueryTextSubmit(query: String?): Boolean {
                adaptador!!.filter.filter(query)
                return true
            }
        })
    }

    /**
     * Delegates to the host activity, which must itself implement NotificationView.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String
    ) {
        (activity as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    /**
     * The titled overload is left empty, so calls to it show nothing.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String
    ) {
    }

    /**
     * Back press is reported to the listener as falloServicio.
     */
    override fun onBackPressed(): Boolean {
        localidadesProvinciasInstitucionesInterface.falloServicio()
        return true
    }

    /**
     * The dialog members of IDialogos have empty bodies here; calling them does nothing.
     */
    override fun dismissDialogo() {
    }

    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
    }

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        listenerSeleccion: IListenerSeleccion?,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
    }
}
