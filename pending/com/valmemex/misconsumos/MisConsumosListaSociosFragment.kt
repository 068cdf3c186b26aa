/*
 * Shows the list of active members for the consumptions screen and lets the user pick one.
 * onCreateView starts four flow collectors tied to the view lifecycle, then shows the loading
 * indicator and asks ConsumosViewModel to load the members; swipe-to-refresh and refreshFragment
 * request the same load again. Each collector handles one outcome (a list, load completed, session
 * expired or load error): it hides the loading indicator, stops the refresh spinner and sets its
 * flow back to null so that value is not handled twice. Picking a member stores query parameters
 * and the member in a SociosViewModel shared through the navigation graph, then navigates to the
 * member screen.
 */
package com.valmemex.misconsumos

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmemex.common.entity.misconsumos.ParamsConsumosSocioModel
import com.valmemex.common.entity.misconsumos.SocioActivoModelKotlin
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.jsmovil.databinding.FragmentMisConsumosListaSociosBinding
import ke.NotificationType
import kotlinx.coroutines.launch
import me.IGestorNotificaciones
import ne.FragmentAttachListener
import ne.FragmentRefresher
import ne.IFireBase
import ne.IUtils
import ne.SeleccionMultipleListener
import re.SocioClickListener

class MisConsumosListaSociosFragment : BaseFragment(), FragmentRefresher, IGestorNotificaciones {

    private lateinit var binding: FragmentMisConsumosListaSociosBinding
    private val consumosViewModel: ConsumosViewModel by viewModels()
    /**
     * Scoped to nav_graph_consumos, so every destination in that graph gets this same instance,
     * including the values set in onSocioClick.
     */
    private val sociosViewModel: SociosViewModel by navGraphViewModels(R.id.nav_graph_consumos)
    private lateinit var contexto: Context
    lateinit var navigator: FragmentAttachListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
        // The host activity must implement FragmentAttachListener, or this cast throws
        // ClassCastException; navigator is later used to send the user to login when the session
        // expires.
        navigator = context as FragmentAttachListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentMisConsumosListaSociosBinding.inflate(inflater)

        /* Recuperamos las referencias a firebase y creamos sus registros. */
        val iFireBase: IFireBase = activity as IFireBase
        // The host activity must implement IFireBase; this logs the screen under the consumptions
        // title and this fragment's name string.
        iFireBase.generarLogFireBase(getString(R.string.tituloConsumos), getString(R.string.misConsumosListaSociosFragment))

        // Collectors start before the first load is requested and keep running until the
        // fragment's view is destroyed.
        iniciarListeners()

        /* Carga los socios. */
        (activity as IUtils).mostrarCargando()
        // The loading indicator shown here is hidden only by one of the collectors in
        // iniciarListeners, once the ViewModel emits an outcome.
        consumosViewModel.cargarSocios()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Repeats the initial load; the swipe spinner keeps turning until a collector sets
        // isRefreshing to false.
        binding.swipeRefresh.setOnRefreshListener {
            /* Carga los socios. */
            (activity as IUtils).mostrarCargando()
            consumosViewModel.cargarSocios()
        }
    }

    /**
     * Runs for every list that is delivered, building a new LinearLayoutManager and adapter and
     * replacing the previous ones.
     */
    private fun configurarListaSocios(list: ArrayList<SocioActivoModelKotlin>) {
        /* Recuperamos el RV de la vista. */
        val rvSocios = binding.rvSocios
        rvSocios?.layoutManager = LinearLayoutManager(contexto)
        rvSocios?.setHasFixedSize(true) // Si siempre tienen el mismo tamaño


        /* Configuramos el adaptador. */
        val adapter: SociosAdapter? = SociosAdapter(list, object  : SocioClickListener {
            override fun onSocioClick(socio: SocioActivoModelKotlin) {
                // Built from the member's idPersona, numeroSocio and ordenSocio plus the fixed
                // values 20 and 0, and stored before navigate() so the parameters and selection
                // are already in place when the next destination starts.
                sociosViewModel.setParams(ParamsConsumosSocioModel(socio.idPersona, socio.numeroSocio, socio.ordenSocio,20, 0))
                sociosViewModel.seleccionarSocio(socio)
                findNavController().navigate(R.id.action_misConsumosListaSociosFragment_to_misConsumosSocioBaseFragment)
            }
        })
        rvSocios?.adapter = adapter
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
        seleccion: SeleccionMultipleListener?,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
    }

    override fun mostrarNotificacion(
        pTipoNotificacion: NotificationType,
        pMensaje: String,
        pTitulo: String
    ) {
    }

    /**
     * Forwards to the host activity, which must implement IGestorNotificaciones; the
     * session-expired collector uses this overload.
     */
    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (activity as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    override fun refreshFragment() {
        // Unlike the initial and swipe loads, this does not call mostrarCargando first.
        consumosViewModel.cargarSocios()
    }

    override fun dismissDialogo() {
    }

    override fun intentarRefrescarDatos() {
    }

    /**
     * Each collector runs in its own coroutine because collect suspends until viewLifecycleOwner's
     * scope is cancelled when the view is destroyed.
     */
    private fun iniciarListeners(){
        viewLifecycleOwner.lifecycleScope.launch {
            consumosViewModel.sociosFlow.collect {list ->
                if (list != null)
                {
                    (activity as IUtils).ocultarCargando()
                    configurarListaSocios(list)
                    binding.swipeRefresh.isRefreshing = false
                    // Setting the value back to null marks the list as consumed, so the same list
                    // is not bound again.
                    consumosViewModel.sociosFlow.value = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            consumosViewModel.cargaCompletadaFlow.collect {
                // Compared with true because the value is nullable; both null and false are
                // ignored.
                if (it == true) {
                    (activity as IUtils).ocultarCargando()
                    consumosViewModel.cargaCompletadaFlow.value = null
                    binding.swipeRefresh.isRefreshing = false
                    (requireActivity() as BaseFragmentActivity).mostrarCargaCompletada()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            consumosViewModel.sesionCaducadaFlow.collect {
                if (it == true)
                {
                    (activity as IUtils).ocultarCargando()
                    binding.swipeRefresh.isRefreshing = false
                    // Reset before redirecting, so the expired-session handling runs once for each
                    // emission.
                    consumosViewModel.sesionCaducadaFlow.value = null
                    (activity as IUtils).ocultarCargando()
                    mostrarNotificacion(NotificationType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar))
                    // The authentication error notification is shown first, then the navigator
                    // takes the user to login.
                    navigator.redirectToLogin()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            consumosViewModel.errorCargaFlow.collect {
                if (it == true) {
                    (activity as IUtils).ocultarCargando()
                    binding.swipeRefresh.isRefreshing = false
                    // Reset to null like the other flows, so one error shows mostrarErrorCarga
                    // only once.
                    consumosViewModel.errorCargaFlow.value = null
                    (requireActivity() as BaseFragmentActivity).mostrarErrorCarga()
                }
            }
        }
    }
}
