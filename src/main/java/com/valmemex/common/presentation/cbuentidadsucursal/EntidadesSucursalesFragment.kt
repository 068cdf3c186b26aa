/*
 * Shows a searchable list of bank entities, or of the branches of one entity, chosen by the two
 * constructor arguments. onStart hands those arguments to the view model, and the collectors
 * started in onCreateView react to them: a non-null list is shown directly, while a non-null id
 * triggers a branch fetch whose result replaces the list. Tapping an item reports it through
 * FormaCobroInterface and pops the back stack. Fetch failures notify through the host activity and
 * pop, and an unauthenticated response opens PrincipalActivity. The host must be a
 * BaseFragmentActivity and a NotificationView, and must call setFormaCobroInterface before any
 * item is tapped.
 */
package com.valmemex.common.presentation.cbuentidadsucursal

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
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
import com.valmemex.common.entity.ayudaseconomicas.cbu.EntidadBancariaModelkt
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.jsmovil.ui.login.PrincipalActivity
import dagger.hilt.android.AndroidEntryPoint
import com.valmemex.jsmovil.databinding.FragmentEntidadesSucursalesBinding
import com.valmemex.common.interfaces.FormaCobroInterface
import com.valmemex.common.interfaces.IDialogos
import com.valmemex.common.interfaces.IListenerSeleccion
import com.valmemex.common.notifications.NotificationView
import kotlinx.coroutines.flow.collectLatest
import com.valmemex.common.notification.type.MessageType

/**
 * Both arguments may be given; then the entity list is shown first, branches are also fetched and
 * replace it, and a tap calls both interface methods.
 */
@AndroidEntryPoint
class EntidadesSucursalesFragment(
    private var listaEntidades: ArrayList<EntidadBancariaModelkt>? = null,
    private var idEntidadSeleccionada: Int? = null
) : Fragment(), IDialogos, NotificationView {

    private var _binding: FragmentEntidadesSucursalesBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Set only through setFormaCobroInterface; a tap before that throws
     * UninitializedPropertyAccessException in onItemSelected.
     */
    private lateinit var formaCobroInterface: FormaCobroInterface

    /**
     * Stays null until the first list arrives, and is replaced by a new adapter for every list
     * shown.
     */
    private var adaptador: AdaptadorEntidadesSucursales? = null

    private val viewModel: EntidadesSucursalesViewModel by viewModels()
    /**
     * Built in onViewCreated and attached in setRecyclerView, which only runs from collectors that
     * resume once the fragment is started, so it is always initialized by then.
     */
    private lateinit var queryTextListener: SearchView.OnQueryTextListener

    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEntidadesSucursalesBinding.inflate(inflater, container, false)
        // Collectors are bound to the view lifecycle, so they are cancelled in onDestroyView and
        // launched again if the view is recreated.
        iniciarCollects()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listeners()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, after the collectors exist, so they receive both values.
        viewModel.setListaEntidades(listaEntidades)
        viewModel.setIdEntidadSeleccionada(idEntidadSeleccionada)
    }

    fun setFormaCobroInterface(pFormaCobroInterface: FormaCobroInterface) {
        formaCobroInterface = pFormaCobroInterface
    }

    /* INICIO Collects del Flow Entidades Sucursales */
    private fun iniciarCollects() {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        lifecycleScope.launchWhenStarted {
            // Casts the host to BaseFragmentActivity; any other host makes this throw.
            viewModel.isLoading.collectLatest {
                (activity as BaseFragmentActivity).apply { if (it) mostrarProgreso() else ocultarProgreso() }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.listaEntidades.collectLatest {
                // A null list means no entity list was passed, so nothing is drawn.
                if (it != null) {
                    setRecyclerView(it)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.idEntidadSeleccionada.collectLatest {
                if (it != null) {
                    // The id goes to the fetch as text, e.g. 12 becomes "12".
                    viewModel.obtenerSucursales(it.toString())
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.successObtenerSucursales.collectLatest {
                if (it != null) {
                    setRecyclerView(it)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // Each emission clears the progress indicator, notifies, then leaves this screen.
            viewModel.fatalErrorObtenerSucursales.collectLatest {
                viewModel.setLoading(false)
                mostrarNotificacion(
                    MessageType.RespuestaServiciosError,
                    getString(R.string.errorConectarseServidores)
                )
                parentFragmentManager.popBackStack()
            }
        }

        // * Sin conexión a internet
        lifecycleScope.launchWhenStarted {
            viewModel.noInternetObtenerSucursales.collectLatest {
                viewModel.setLoading(false)
                mostrarNotificacion(
                    MessageType.RespuestaServiciosSinConexion,
                    getString(R.string.conectarseAInternet)
                )
                parentFragmentManager.popBackStack()
            }
        }

        // * Error por no logeuarse
        lifecycleScope.launchWhenStarted {
            // Clears loading and opens the login activity without popping this fragment.
            viewModel.noAutenticadoObtenerSucursales.collectLatest {
                viewModel.setLoading(false)
                val intent = Intent(requireContext(), PrincipalActivity::class.java)
                startActivity(intent)
            }
        }
    }
    /* FIN Collects del Flow Entidades Sucursales */

    /* INICIO Listeners del Flow Entidades Sucursales */
    private fun listeners() {
        queryTextListener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                adaptador!!.filter.filter(s)
                return true
            }

            override fun onQueryTextChange(s: String?): Boolean {
                adaptador!!.filter.filter(s)
                return true
            }
        }
    }
    /* FIN Listeners del Flow Sucursales */

    /* INICIO Métodos del Flow Entidades Sucursales */
    private fun onItemSelected(entidadSucursal: EntidadBancariaModelkt) {
        // Which callback fires depends on which input the view model holds, not on whether the
        // tapped item is an entity or a branch.
        if (viewModel.listaEntidades.value != null) {
            formaCobroInterface.seleccionarEntidad(entidadSucursal)
        }

        if (viewModel.idEntidadSeleccionada.value != null) {
            formaCobroInterface.confirmarEntidad(entidadSucursal)
        }
        // Always pops after a tap, whether or not a callback ran.
        parentFragmentManager.popBackStack()
    }
    /* FIN Métodos del Flow Entidades Sucursales */

    /* INICIO Métodos del Flow + RecyclerView Sucursales */
    private fun setRecyclerView(lista: ArrayList<EntidadBancariaModelkt>) {
        // A fresh adapter means an active search filter is lost when a new list arrives, even if
        // the search box still shows text.
        adaptador = AdaptadorEntidadesSucursales(
            items = lista,
            onClickListener = {
                it?.let { entidad -> onItemSelected(entidad) }
            }
        )

        recyclerView = binding.recyclerView
        // Tells the RecyclerView that its own size does not change when items change.
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adaptador

        // The listener reads adaptador at call time, so filtering always targets the latest
        // adapter.
        binding.searchView.setOnQueryTextListener(queryTextListener)
    }
    /* FIN Métodos del Flow + RecyclerView Sucursales */

    /* INICIO Sobre escritura GestorDialogos */
    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        icono: Int,
        textoBotonPositivo: String,
        listener: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
    }

    /**
     * Dialog callbacks are empty; this fragment shows no dialogs itself.
     */
    override fun dismissDialogo() {
    }

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        seleccion: IListenerSeleccion?,
        icono: Int,
        textoBotonPositivo: String,
        listener: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
    }
    /* FIN Sobre escritura GestorDialogos */

    /* INICIO Sobre escritura GestorNotificaciones */
    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String
    ) {
    }

    /**
     * Forwards to the host, which must implement NotificationView or the cast throws.
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (activity as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }
    /* FIN Sobre escritura GestorNotificaciones */

    /* INICIO Métodos Útiles Fragment */
    override fun onBackPressed(): Boolean {
        // Always reports true and does nothing else.
        return true
    }
    /* FIN Métodos Útiles Fragment */
}
