/*
 * Shows purchase data as tabbed pages in a ViewPager2. When the view is created, the fragment
 * passes the activity's parameters to the view model, starts four collectors on its streams, shows
 * a progress indicator and requests the data. When the purchases model arrives,
 * ComprasFlowCollector calls configurarPaginas, which builds a fresh adapter and tab mediator. The
 * tab titles depend on whether summaries are hidden. refreshFragment repeats the load. The search,
 * dialog and titled-notification callbacks do nothing, and only the two-argument
 * mostrarNotificacion forwards to the activity.
 */
package com.valmemex.miscompras

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valmemex.common.entity.miscompras.ComprasComerciosModelKotlin
import com.valmemex.common.entity.miscompras.ConsumosModelKotlin
import com.valmemex.common.gestornotificaciones.interfaces.IGestorNotificaciones
import com.valmemex.common.interfaces.FragmentActions
import com.valmemex.common.interfaces.FragmentAttachListener
import com.valmemex.common.interfaces.FragmentRefresher
import com.valmemex.common.interfaces.IUtils
import com.valmemex.common.interfaces.SeleccionMultipleListener
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.miscompras.MisComprasBinding
import databinding.TabTextBinding
import kotlinx.coroutines.launch
import notificaciones.NotificationType
import androidx.viewpager2.widget.ViewPager2

class MisComprasBaseFragment : BaseMisComprasFragment(), FragmentRefresher,
    IGestorNotificaciones, FragmentActions {

    private lateinit var binding: MisComprasBinding
    /**
     * Kept from onAttach so that configurarTitulo can inflate tab views from the host context.
     */
    private lateinit var contexto: Context
    /**
     * Cast from the host in onAttach, so the host must implement FragmentAttachListener or the
     * cast throws. NoAutenticadoFlowCollector uses it to redirect to login.
     */
    lateinit var navigator: FragmentAttachListener
    private lateinit var misComprasAdapter: MisComprasAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * Null until the first configurarPaginas call. It is kept so that the next call can detach it
     * before attaching a replacement.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Internal so the collectors can reset a stream's value to null after handling it.
     */
    internal val viewModel: MisComprasViewModel by viewModels<MisComprasViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
        navigator = context as FragmentAttachListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MisComprasBinding.inflate(inflater)
        // The view model gets the activity's parameters here, before any collector starts and
        // before onViewCreated requests data.
        viewModel.inicializar((activity as BaseFragmentActivity).obtenerParametros())
        // Collectors run in the view's lifecycleScope, so they are cancelled when the view is
        // destroyed and started again with the next view.
        iniciarCollect()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as IUtils).mostrarProgreso()
        viewModel.cargarDatos()
    }

    internal fun configurarPaginas(mComprasComerciosModel: ComprasComerciosModelKotlin) {
        val reporteResumenTarjeta = mComprasComerciosModel.reporteResumenTarjeta
        val credencialEncabezado = mComprasComerciosModel.credencialEncabezado
        val alta = mComprasComerciosModel.limite
        val consumosActuales = mComprasComerciosModel.consumosActuales
        val consumosPendientes: ConsumosModelKotlin? =
            mComprasComerciosModel.consumosPendientes
        val tieneSolicitudBajaEnCurso: Boolean? =
            mComprasComerciosModel.tieneSolicitudBajaEnCurso
        val limiteBonificado: Double? =
            mComprasComerciosModel.credencialEncabezado?.limiteCredito?.SaldoBonificado
        // Read once here for the adapter. configurarTitulo reads the current value again each time
        // tabs are populated.
        val revuelta: Boolean? = viewModel.ocultarResumenes().value
        // A new adapter is built on every call, so a reload replaces all pages with ones made from
        // the latest model.
        misComprasAdapter = MisComprasAdapter(
            this,
            reporteResumenTarjeta,
            credencialEncabezado,
            alta,
            consumosActuales,
            consumosPendientes,
            tieneSolicitudBajaEnCurso,
            limiteBonificado,
            revuelta
        )
        viewPager = binding.pager
        viewPager.adapter = misComprasAdapter
        tabLayout = binding.tabLayout
        // Keeps one page on each side of the current one created off screen.
        viewPager.offscreenPageLimit = 1
        // Without detaching, a second call, for example after refreshFragment, would leave the
        // previous mediator's listeners on the same pager and tab layout.
        tabLayoutMediator?.detach()
        // attach creates one tab per adapter item and calls configurarTitulo for each position.
        tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configurarTitulo(tab, position)
        }.also { it.attach() }
    }

    /**
     * Gives each position a title and a top icon. With summaries hidden, position 2 falls to else
     * and shows Pendiente. With them shown, position 1 is Resúmenes, 2 is Actual and 3 or higher
     * is Pendiente.
     */
    private fun configurarTitulo(tab: TabLayout.Tab, position: Int) {
        val tabBinding: TabTextBinding
        // A null value counts as not hidden, so the four-way layout is used.
        val esRevuelta = viewModel.ocultarResumenes().value == true

        // Sin pestaña de resúmenes: consulta, actual y pendiente
        if (esRevuelta) {
            when (position) {
                0 -> {
                    tabBinding = TabTextBinding.inflate(LayoutInflater.from(contexto))
                    tabBinding.root.setText(getString(R.string.tituloTabConsulta))
                    // The arguments are left, top, right and bottom, so the icon sits above the
                    // text and 0 leaves the other sides empty.
                    tabBinding.root.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.textura_tab_consulta,
                        0,
                        0
                    )
                    tab.setCustomView(tabBinding.root)
                }
                1 -> {
                    tabBinding = TabTextBinding.inflate(LayoutInflater.from(contexto))
                    tabBinding.root.setText(getString(R.string.tituloTabActual))
                    tabBinding.root.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.textura_tab_compras,
                        0,
                        0
                    )
                    tab.setCustomView(tabBinding.root)
                }
                else -> {
                    tabBinding = TabTextBinding.inflate(LayoutInflater.from(contexto))
                    tabBinding.root.setText(getString(R.string.tituloTabPendiente))
                    tabBinding.root.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.textura_tab_folder,
                        0,
                        0
                    )
                    tab.setCustomView(tabBinding.root)
                }
            }
        } else {
            // Position 0 is the same tab in both layouts. Only the summaries tab shifts Actual and
            // Pendiente one place to the right.
            when (position) {
                0 -> {
                    tabBinding = TabTextBinding.inflate(LayoutInflater.from(contexto))
                    tabBinding.root.setText(getString(R.string.tituloTabConsulta))
                    tabBinding.root.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.textura_tab_consulta,
                        0,
                        0
                    )
                    tab.setCustomView(tabBinding.root)
                }
                1 -> {
                    tabBinding = TabTextBinding.inflate(LayoutInflater.from(contexto))
                    tabBinding.root.setText(getString(R.string.tituloTabResumenes))
                    tabBinding.root.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.textura_tab_resumen,
                        0,
                        0
                    )
                    tab.setCustomView(tabBinding.root)
                }
                2 -> {
                    tabBinding = TabTextBinding.inflate(LayoutInflater.from(contexto))
                    tabBinding.root.setText(getString(R.string.tituloTabActual))
                    tabBinding.root.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.textura_tab_compras,
                        0,
                        0
                    )
                    tab.setCustomView(tabBinding.root)
                }
                else -> {
                    tabBinding = TabTextBinding.inflate(LayoutInflater.from(contexto))
                    tabBinding.root.setText(getString(R.string.tituloTabPendiente))
                    tabBinding.root.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.drawable.textura_tab_folder,
                        0,
                        0
                    )
                    tab.setCustomView(tabBinding.root)
                }
            }
        }
    }

    /**
     * Repeats the initial load. When the new model reaches ComprasFlowCollector, configurarPaginas
     * rebuilds the adapter and tabs.
     */
    override fun refreshFragment() {
        (activity as IUtils).mostrarProgreso()
        viewModel.cargarDatos()
    }

    /**
     * These interface callbacks do nothing on this screen.
     */
    override fun buscarPorUbicacion() {}

    override fun buscarPorUbicacionSinGPS() {}

    override fun intentarRefrescarDatos() {}

    override fun dismissDialogo() {}

    override fun mostrarDialogo(
        contexto: Context, titulo: String, mensaje: String, codigo: Int,
        textoBotonPositivo: String, listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String, listenerNegativo: DialogInterface.OnClickListener?
    ) {
        // No hago nada en este caso
    }

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context, inflater: LayoutInflater, titulo: String,
        itemsBoton: ArrayList<String>, callback: SeleccionMultipleListener?, indice: Int,
        textoBotonPositivo: String, listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String, listenerNegativo: DialogInterface.OnClickListener?
    ) {
        // No hago nada en este caso
    }

    /**
     * Forwards to the host activity, which must implement IGestorNotificaciones.
     * NoAutenticadoFlowCollector shows its error through this method.
     */
    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (activity as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    /**
     * The variant with a title is ignored.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: NotificationType,
        pMensaje: String,
        pTitulo: String
    ) {
        // No hago nada en este caso
    }

    /**
     * collect suspends for as long as its stream stays active, so each stream gets its own
     * coroutine. Collecting them one after another in a single coroutine would hold back the later
     * streams until an earlier one ended.
     */
    private fun iniciarCollect() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each collector holds this fragment and calls back into its viewModel, activity and
            // configurarPaginas.
            viewModel.comprasComercios().collect(ComprasFlowCollector(this@MisComprasBaseFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.solicitudBaja().collect(SolicitudBajaFlowCollector(this@MisComprasBaseFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.noAutenticado().collect(NoAutenticadoFlowCollector(this@MisComprasBaseFragment))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.finalizacion().collect(FinalizacionFlowCollector(this@MisComprasBaseFragment))
        }
    }
}
