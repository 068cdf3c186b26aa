/*
 * Runs a five-step order wizard: attached prescriptions, recipient and pharmacy, medicines,
 * perfumery items and observations. Each child step is built with this fragment as its listener
 * and reports back through the interfaces the fragment implements. Each callback forwards the data
 * to AltaPedidoViewModel and to the sibling steps that depend on it, such as passing the chosen
 * warehouse id to both article steps. The last callback validates and sends the order, then
 * observes the response, whose state drives the progress indicator, host notifications and
 * navigation.
 */
package com.valmemex.farmacia.alta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.files.DocumentsViewModelHolder
import app.upload.vm.GestorDocumentosFragment
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.enums.SeccionReclamo
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.farmacia.R
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.interfaces.ArticulosViewContract
import com.valmemex.farmacia.interfaces.IObservacionesViewModel
import com.valmemex.farmacia.interfaces.PedidoActionListener
import com.valmemex.farmacia.interfaces.Refreshable
import com.valmemex.farmacia.enums.CategoriaProducto
import com.valmemex.farmacia.observaciones.ObservacionesFragment
import com.valmemex.farmacia.ui.BandejaPedidosFragment
import com.valmemex.farmacia.ui.articulos.SeleccionArticulosFragment
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.stepper.StepperFragment
import upload.enums.AccessLevel

/**
 * Alta de un pedido de farmacia desde la bandeja: recetas adjuntas, destinatario y farmacia,
 * medicamentos, artículos de perfumería y observaciones. El último paso envía el pedido con
 * [AltaPedidoViewModel]; con éxito vuelve al listado de la bandeja. Las recetas van primero porque
 * sin recetas [AltaPedidoViewModel.actualizarListadoDocumentos] pone el destinatario en 0, y el
 * paso de contacto, después, deja el destinatario elegido.
 */
class AltaPedidoMedicamentoFragment(baseFragmentReference: BandejaPedidosFragment? = null) : StepperFragment(),
    PedidoActionListener, ArticulosViewContract, Refreshable, DocumentsViewModelHolder,
    IObservacionesViewModel {

    /**
     * Set in onActivityCreated, which runs after onCreateView, so it cannot be read while the
     * steps are being built. Each callback below reads it and would throw
     * UninitializedPropertyAccessException if a step called back earlier.
     */
    private lateinit var mViewModel: AltaPedidoViewModel
    // Re-created by the system with the no-argument constructor, the host is the parent fragment.
    private val fragmentoBase by lazy { baseFragmentReference ?: requireParentFragment() as BandejaPedidosFragment }

    /**
     * Step numbers start at 1, unlike the adapter indices below. For example, pasoSocio is 2, but
     * the contact step sits at adapter index 1.
     */
    private val pasoRecetas = 1
    private val pasoSocio = 2
    private val pasoMedicamentos = 3
    private val pasoPerfumeria = 4
    private val pasoObservaciones = 5
    /**
     * Its size, 5, is the total step count given to the stepper and to every step.
     */
    private val pasos = arrayListOf(pasoRecetas, pasoSocio, pasoMedicamentos, pasoPerfumeria, pasoObservaciones)

    // Índices de los pasos en el adaptador del stepper, en el orden en que se agregan.
    private val indiceContacto = 1
    private val indiceMedicamentos = 2
    private val indicePerfumeria = 3

    /**
     * Observes with viewLifecycleOwner, so updates stop once this fragment's view is destroyed.
     */
    private fun observarRespuesta() {
        mViewModel.enviarPedido().observe(viewLifecycleOwner, Observer { manejarEstado(it) })
    }

    private fun manejarEstado(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?) {
        // A null response has a null estado and falls to the else branch, as does any unlisted
        // state. In that case the progress indicator is left as it was.
        when (respuesta?.estado) {
            Estado.EXITO -> {
                (contexto as UiHelper).ocultarProgreso()
                (fragmentoBase as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosExito,
                    getString(R.string.solicitudGrabadaConExito)
                )
                // Only success leaves the wizard. The error and no-connection states keep the user
                // where they are.
                fragmentoBase.navegarBandejaPopBackStack()
            }
            Estado.SIN_CONEXION_INTERNET -> {
                (contexto as UiHelper).ocultarProgreso()
                (fragmentoBase as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosSinConexion,
                    getString(R.string.verifiqueConexion)
                )
            }
            Estado.ERROR -> {
                (contexto as UiHelper).ocultarProgreso()
                (fragmentoBase as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosError,
                    getString(R.string.errorGenerarSolicitud)
                )
            }
            // The notification is shown through the host fragment before the activity redirects to
            // login.
            Estado.NO_AUTENTICADO -> {
                (contexto as UiHelper).ocultarProgreso()
                (fragmentoBase as NotificationView).mostrarNotificacion(
                    MessageType.RespuestaServiciosNoAutenticado,
                    getString(R.string.errorAlAutenticar)
                )
                (contexto as FragmentNavigator).redirectToLogin()
            }
            // Loading is the only state that shows progress; each other listed state hides it
            // first.
            Estado.CARGANDO -> (contexto as UiHelper).mostrarProgreso()
            else -> { }
        }
    }

    /**
     * Valid only for indiceMedicamentos and indicePerfumeria. Any other index holds a different
     * fragment type, and the cast throws ClassCastException.
     */
    private fun articulos(indice: Int): SeleccionArticulosFragment =
        super.fragmentsAdapter.getItem(indice) as SeleccionArticulosFragment

    private fun contacto(): PedidoContactoFragment =
        super.fragmentsAdapter.getItem(indiceContacto) as PedidoContactoFragment

    // region PedidoActionListener
    override fun onAccionPedido(
        apellidoNombre: String,
        ordenSocio: Int,
        idAlmacen: Int,
        email: String,
        telefono: String
    ) {
        // Both article steps get the warehouse id before the recipient data reaches the view
        // model.
        articulos(indiceMedicamentos).setIdAlmacen(idAlmacen)
        articulos(indicePerfumeria).setIdAlmacen(idAlmacen)
        mViewModel.actualizarDatosDestinatario(apellidoNombre, ordenSocio, idAlmacen, email, telefono)
    }
    // endregion

    // region Refreshable
    /**
     * Confirmado el cambio de farmacia, el paso de contacto ya envió los nuevos datos: se avanza.
     */
    override fun actualizar() {
        super.stepSiguienteSinValidacion()
    }
    // endregion

    // region ArticulosViewContract
    override fun cargarArticulos() { }

    /** Artículos de perfumería: detalles adicionales del pedido. */
    override fun observarArticulos(articulos: MutableLiveData<ArrayList<ArticuloModel>>) {
        contacto().setArticulosAdicionales(articulos)
        // A LiveData with no value yet loads an empty list.
        mViewModel.cargarDetallesAdicionales(articulos.value ?: arrayListOf())
    }

    /** Medicamentos: detalles principales del pedido. */
    override fun observarArticulosFiltrados(articulos: MutableLiveData<ArrayList<ArticuloModel>>) {
        contacto().setArticulosPrincipales(articulos)
        // The perfumery step receives the medicine count, or 0 when the list is null.
        articulos(indicePerfumeria).setCantidadArticulos(articulos.value?.size ?: 0)
        mViewModel.cargarDetallesArticulos(articulos.value ?: arrayListOf())
    }
    // endregion

    // region DocumentsViewModelHolder
    override fun setViewModelGestorDocumentos(archivos: ArrayList<String>) {
        // The perfumery step also receives the number of attached prescriptions, archivos.size.
        articulos(indicePerfumeria).setCantidadRecetas(archivos.size)
        mViewModel.actualizarListadoDocumentos(archivos)
    }
    // endregion

    // region IObservacionesViewModel
    /**
     * Último paso: guarda nota y marca y envía el pedido si es válido; si no, advierte y no envía.
     */
    override fun recibirDatos(observaciones: String?, marca: String?) {
        // Note and brand are stored before validarPedido, so validation sees them.
        mViewModel.actualizarNotaYMarca(observaciones, marca)

        if (mViewModel.validarPedido()) {
            (contexto as UiHelper).mostrarProgreso()
            // Progress is shown before observing. manejarEstado hides it once a final state
            // arrives.
            observarRespuesta()
        } else (fragmentoBase as NotificationView).mostrarNotificacion(
            MessageType.ValidacionesUiAdvertencia,
            getString(R.string.verifiqueElPedido)
        )
    }
    // endregion

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the view model lives as long as the wizard fragment, not as
        // long as its host.
        mViewModel = ViewModelProviders.of(this).get(AltaPedidoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.setTotalSteps(pasos.size)
        super.setearListaPasos(pasos)
        super.habilitarFinalizar(true)

        // A null email or phone in the member profile becomes an empty string. obtenerPerfilSocio
        // is called once for each of the two.
        val contactoFragment = PedidoContactoFragment.newInstance(
            this,
            pasoSocio,
            pasos.size,
            (contexto as ProfileStore).obtenerPerfilSocio().MailRegistro ?: "",
            (contexto as ProfileStore).obtenerPerfilSocio().stringTelefono ?: ""
        )

        val medicamentosFragment = SeleccionArticulosFragment.newInstance(
            this, pasoMedicamentos, pasos.size, CategoriaProducto.Medicamento.value,
            "Medicamentos", false, arrayListOf()
        )

        val recetasFragment = GestorDocumentosFragment.newInstance(
            this, 0, 3, 0, 0, pasoRecetas, pasos.size, SeccionReclamo.PedidosFarmacia.value,
            AccessLevel.Alta.value, arrayListOf(), 0, 3, "Adjunte las recetas de los medicamentos."
        )

        val perfumeriaFragment = SeleccionArticulosFragment.newInstance(
            this, pasoPerfumeria, pasos.size, CategoriaProducto.Perfumeria.value,
            "Perfumería", false, arrayListOf()
        )

        val observacionesFragment = ObservacionesFragment.newInstance(this, pasoObservaciones, pasos.size)

        // The adapter exists before any step is added to it, and articulos() and contacto() later
        // read the added steps from it by index.
        super.inicializarFragmentAdapter()
        // Este orden fija los índices usados arriba.
        super.addStepFragment(recetasFragment, "ONE")
        super.addStepFragment(contactoFragment, "TWO")
        super.addStepFragment(medicamentosFragment, "THREE")
        super.addStepFragment(perfumeriaFragment, "FOUR")
        super.addStepFragment(observacionesFragment, "FIVE")

        (fragmentoBase as FirebaseLogger).generarLogFireBase("PedidosFarmacia", "AltaPedidoMedicamentoFragment.kt")

        // The stepper builds its view only after all five steps are in the adapter.
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
