/*
 * Runs a two-step order form for medicines covered by an FTP. Step one collects the partner's
 * contact data and step two selects the medicines. Each step calls back into this fragment, which
 * copies the data into the view model. Once the selected list arrives, the order is validated and
 * sent, and every response state is turned into a progress change, a notification from the host
 * fragment, a page refresh or a redirect to login. Progress, refresh and profile data come from
 * `contexto`; notifications, logging and token renewal come from `fragmentoBase`.
 */
package com.valmemex.farmacia.altapedidoftp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.contracts.UiHelper
import com.valmemex.farmacia.R
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.entity.FtpModel
import com.valmemex.farmacia.enums.CategoriaProducto
import com.valmemex.farmacia.interfaces.ArticulosViewContract
import com.valmemex.farmacia.interfaces.PedidoActionListener
import com.valmemex.farmacia.alta.PedidoContactoFragment
import com.valmemex.farmacia.ui.articulos.SeleccionArticulosFragment
import app.network.client.auth.IAutenticador
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.stepper.StepperFragment

/**
 * The first element of `medicamentosFtp` supplies the FTP id at submission, and the whole list is
 * handed to the medicines step.
 */
class AltaPedidoMedicamentoFtpFragment(
    baseFragmentReference: Fragment? = null,
    private val medicamentosFtp: ArrayList<FtpModel> = arrayListOf()
) : StepperFragment(),
    PedidoActionListener, ArticulosViewContract {

    /**
     * Allows only one token-renewal retry per fragment instance, because nothing shown resets it
     * to false.
     */
    private var tokenActualizado = false
    private lateinit var mViewModel: AltaPedidoMedicamentoFtpViewModel

    /**
     * These step numbers are passed to the child fragments, and `totalPasos` must match the two
     * step fragments added in `onCreateView`.
     */
    private val pasoSocio = 1
    private val pasoMedicamentos = 2
    private val totalPasos = 2
    private val pasos = arrayListOf(pasoSocio, pasoMedicamentos)
    // Re-created by the system with the no-argument constructor, the host is the parent fragment
    // and the list is empty.
    private val fragmentoBase by lazy { baseFragmentReference ?: requireParentFragment() }

    /**
     * Each call asks the view model for a new send and observes the result until the view is
     * destroyed.
     */
    private fun observarRespuesta() {
        mViewModel.enviarPedido()
            .observe(viewLifecycleOwner, Observer {
                manejarEstado(it)
            })
    }

    /**
     * A null response or a null state is ignored.
     */
    private fun manejarEstado(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?) {
        respuesta?.estado?.let {
            when (it) {
                Estado.EXITO -> {
                    (contexto as UiHelper).ocultarProgreso()
                    (fragmentoBase as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosExito,
                        getString(R.string.solicitudGrabadaConExito)
                    )
                    (contexto as FragmentRefresher).refreshFragment()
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
                // A successful renewal resends and returns while the progress indicator is still
                // showing. A failed renewal, or a second rejection, hides progress, notifies the
                // user and redirects to login.
                Estado.NO_AUTENTICADO -> {
                    // Se reintenta el envío una sola vez tras renovar el token
                    if (!tokenActualizado && (fragmentoBase as IAutenticador).actualizarToken()) {
                        tokenActualizado = true
                        observarRespuesta()
                        return
                    }
                    (contexto as UiHelper).ocultarProgreso()
                    (fragmentoBase as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosNoAutenticado,
                        getString(R.string.errorAlAutenticar)
                    )
                    (fragmentoBase as IAutenticador).redirectToLogin()
                }
                // Only the loading state shows progress, and every final state hides it.
                Estado.CARGANDO -> (contexto as UiHelper).mostrarProgreso()
            }
        }
    }

    /**
     * Enables the finish action so the last step can submit.
     */
    private fun configurarStepper() {
        super.habilitarFinalizar(true)
    }

    // region PedidoActionListener
    override fun onAccionPedido(
        apellidoNombre: String,
        ordenSocio: Int,
        idAlmacen: Int,
        email: String,
        telefono: String
    ) {
        (super.fragmentsAdapter.getItem(1) as SeleccionArticulosFragment).setIdAlmacen(
            idAlmacen
        )
        // Adapter item 1 is the medicines step, the second one added. It gets the warehouse id
        // before the partner data is stored.
        mViewModel.asignarDatosSocio(apellidoNombre, ordenSocio, idAlmacen, email, telefono)
    }

    // endregion

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment, so the order being built survives
        // configuration changes.
        mViewModel = ViewModelProviders.of(this).get(AltaPedidoMedicamentoFtpViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Step count, step list and finish flag are set before the adapter is filled and
        // `super.onCreateView` runs.
        super.setTotalSteps(totalPasos)
        super.setearListaPasos(pasos)
        configurarStepper()

        // The contact step is prefilled from the stored profile, and a missing email or phone
        // becomes an empty string.
        val contactoFragment = PedidoContactoFragment.newInstance(
            this,
            pasoSocio,
            totalPasos,
            (contexto as ProfileStore).obtenerPerfilSocio().MailRegistro
                ?: "",
            (contexto as ProfileStore).obtenerPerfilSocio().stringTelefono ?: ""
        )

        // The medicines step is limited to the `Medicamento` category and receives the FTP list.
        val medicamentosFragment: Fragment = SeleccionArticulosFragment.newInstance(
            this,
            pasoMedicamentos,
            totalPasos,
            CategoriaProducto.Medicamento.value,
            "Medicamentos incluídos en la FTP",
            true,
            medicamentosFtp
        )

        // The order of these two adds fixes adapter indices 0 and 1, which the `getItem` casts
        // below depend on.
        super.inicializarFragmentAdapter()
        super.addStepFragment(contactoFragment, "ONE")
        super.addStepFragment(medicamentosFragment, "TWO")

        (fragmentoBase as FirebaseLogger).generarLogFireBase("PedidosFarmacia", "AltaPedidoMedicamentoFtpFragment.kt")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // region ArticulosViewContract
    override fun cargarArticulos() { }
    override fun observarArticulos(articulosSeleccionados: MutableLiveData<ArrayList<ArticuloModel>> ) { }
    /**
     * This is the submit path, triggered with the filtered selection. The selection goes to the
     * contact step and its count to the medicines step. A null list value throws here.
     */
    override fun observarArticulosFiltrados(articulosSeleccionados: MutableLiveData<ArrayList<ArticuloModel>> ) {

        (super.fragmentsAdapter.getItem(0) as PedidoContactoFragment).setArticulosPrincipales(
            articulosSeleccionados
        )
        (super.fragmentsAdapter.getItem(1) as SeleccionArticulosFragment).setCantidadRecetas(
            articulosSeleccionados.value!!.size
        )

        // An empty `medicamentosFtp`, as after re-creation, throws `IndexOutOfBoundsException` at
        // `[0]`.
        mViewModel.asignarArticulos(articulosSeleccionados.value!!, medicamentosFtp[0].idExpedienteAutorizacion)

        // Progress is shown before observing. If validation fails, only a warning appears and
        // nothing is sent.
        if (mViewModel.validarPedido()) {
            (contexto as UiHelper).mostrarProgreso()
            observarRespuesta()
        } else (fragmentoBase as NotificationView).mostrarNotificacion(
            MessageType.ValidacionesUiAdvertencia,
            getString(R.string.verifiqueElPedido)
        )
    }
    // endregion
}
