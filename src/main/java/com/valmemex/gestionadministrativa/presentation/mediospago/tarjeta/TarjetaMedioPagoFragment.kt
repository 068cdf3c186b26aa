/*
 * Runs a three-step form that registers a card as a payment method and reports how saving it
 * turned out. Each step receives this fragment as its host and reports back through the
 * setViewModel* callbacks, which fill the shared TarjetaMedioPagoViewModel. The step-three
 * callback starts the save, and handleResponseGrabarMedioPago turns each reported state into
 * progress, notifications, a refresh or a redirect to login. The parent pFragment supplies the
 * member's name and email, the token refresh, notifications and analytics logging.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.enums.SeccionReclamo
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.gestionadministrativa.R
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoTarjeta
import com.valmemex.gestionadministrativa.presentation.AltaGestionAdministrativaFragment
import com.valmemex.gestionadministrativa.interfaces.mediospago.AltaMedioPagoTarjetaView
import com.valmemex.gestionadministrativa.interfaces.mediospago.BaseView
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.stepper.StepperFragment
import app.files.DocumentsViewModelHolder
import app.upload.vm.GestorDocumentosFragment
import upload.enums.AccessLevel

class TarjetaMedioPagoFragment(parentFragment: AltaGestionAdministrativaFragment? = null) : StepperFragment(), DocumentsViewModelHolder, BaseView, AltaMedioPagoTarjetaView
{
    // Limits the token-refresh retry to one per instance; it is only ever set to true, so a later
    // NO_AUTENTICADO goes straight to the login redirect.
    private var solicitudAutenticacionEnviada = false
    private val PASO1_MEDIOPAGO_TARJETA = 1
    private val PASO2_GESTOR_DOCUMENTOS = 2
    private val PASO3_MEDIOPAGO_TARJETA = 3
    private val TOTAL_STEPS_MEDIOPAGO_TARJETA = 3
    // The section root that opens this form, or, when the system re-creates it, the parent that holds it
    private val pFragment: AltaGestionAdministrativaFragment by lazy { parentFragment ?: requireParentFragment() as AltaGestionAdministrativaFragment }
    // The order of these ids matches the order in which onCreateView adds the step fragments.
    var listaSteps = arrayListOf(PASO1_MEDIOPAGO_TARJETA, PASO2_GESTOR_DOCUMENTOS, PASO3_MEDIOPAGO_TARJETA)

    private lateinit var mViewModel: TarjetaMedioPagoViewModel


    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment, and every setViewModel* callback and the save
        // read mViewModel, so none of them may run before this assignment.
        mViewModel = ViewModelProviders.of(this).get(TarjetaMedioPagoViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // The total and the step list are given to the base class before its onCreateView runs at
        // the end of this method.
        super.setTotalSteps(TOTAL_STEPS_MEDIOPAGO_TARJETA)
        super.setearListaPasos(listaSteps)

        var paso1 = Paso1_GestionMedioPagoTarjetaFragment.newInstance(
            this,
            pFragment.getNombreApellido(),
            PASO1_MEDIOPAGO_TARJETA,
            TOTAL_STEPS_MEDIOPAGO_TARJETA
        )
        // Step two is the shared document manager, set for the payment-method section and creation
        // access, with the card-specific message as its prompt.
        var paso2 = GestorDocumentosFragment.newInstance(
            this,
            1,
            4,
            0,
            0,
            PASO2_GESTOR_DOCUMENTOS,
            TOTAL_STEPS_MEDIOPAGO_TARJETA,
            SeccionReclamo.FormaPago.value,
            AccessLevel.Alta.value,
            arrayListOf(),
            0,
            0,
            obtenerMensajeGestor()
        )

        var paso3 = Paso3_GestionMedioPagoTarjetaFragment.newInstance(
            this,
            PASO3_MEDIOPAGO_TARJETA,
            TOTAL_STEPS_MEDIOPAGO_TARJETA
        )

        // The adapter is initialised before any step is added, and the steps are added in the same
        // order as listaSteps.
        super.inicializarFragmentAdapter()
        super.addStepFragment(paso1, "ONE")
        super.addStepFragment(paso2, "TWO")
        super.addStepFragment(paso3, "THREE")

        // The analytics event is logged each time the view is created, not just once per instance.
        val analyticsItemId = this.getString(R.string.fireBaseSeccionGestionAdministrativa)
        val analyticsItemName = this.getString(R.string.fireBaseTarjetaMedioPagoFragment)
        pFragment.generarLogFireBase(analyticsItemId, analyticsItemName)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun obtenerMensajeGestor(): String
    {
        return this.getString(R.string.mensajeGestorTarjetaCredito)
    }


    fun redirectToLogin()
    {
        ((this.contexto) as FragmentNavigator).redirectToLogin()
    }

    override fun refreshFragment()
    {
        ((this.contexto) as FragmentRefresher).refreshFragment()
    }

    override fun setViewModelGestorDocumentos(listaDocumentos: ArrayList<String>)
    {
        mViewModel.setearListaImagenes(listaDocumentos)
    }

    override fun setViewModelPaso1(modelo: AltaMedioPagoTarjeta)
    {
        mViewModel.setearDatosTarjeta(modelo)
    }

    // Progress is shown before the save so it stays on screen until the handler hides it on a
    // final state.
    override fun setViewModelPaso3(observaciones: String)
    {
        (this.contexto as UiHelper).mostrarProgreso()

        mViewModel.setearObservaciones(observaciones)
        guardarMedioPago()
    }

    // Name and email are copied from the parent on every call, so a retry after a token refresh
    // resends up-to-date member data.
    fun guardarMedioPago()
    {
        mViewModel.setearDatosSocio(pFragment.getNombreApellido(), pFragment.getEmail())

        // The observer is bound to the view lifecycle, so replies that arrive after the view is
        // destroyed are not handled.
        mViewModel.guardarMedioPago().observe(viewLifecycleOwner, Observer { respuesta ->
            handleResponseGrabarMedioPago(respuesta)
        })
    }

    fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String, pTitulo: String)
    {
        (this.contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    override fun mostrarProgreso()
    {
        (this.contexto as UiHelper).mostrarProgreso()
    }

    override fun ocultarProgreso()
    {
        (this.contexto as UiHelper).ocultarProgreso()
    }

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String)
    {
        pFragment.mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    // A null response, or any state not listed, falls to the else branch and changes nothing, so
    // the progress indicator stays visible.
    private fun handleResponseGrabarMedioPago(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?)
    {
        when (respuesta?.estado)
        {
            Estado.EXITO ->
            {
                (this.contexto as UiHelper).ocultarProgreso()

                val mensaje = this.getString(R.string.solicitudGrabadaConExito)
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosExito, mensaje)

                ((this.contexto) as FragmentRefresher).refreshFragment()
            }

            Estado.SIN_CONEXION_INTERNET ->
            {
                (this.contexto as UiHelper).ocultarProgreso()

                val mensaje = this.getString(R.string.verifiqueConexion)
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosSinConexion, mensaje)
            }

            // On the first NO_AUTENTICADO, if actualizarToken returns true, the flag is set and
            // the save is resent; the early return keeps progress visible. For example, a first
            // rejection followed by a good refresh resends the save, and a second rejection falls
            // through to the login redirect.
            Estado.NO_AUTENTICADO -> {
                if (!solicitudAutenticacionEnviada)
                {
                    // If the refresh fails, the flag stays false and the code falls through to the
                    // error path below.
                    var autenticado = pFragment.actualizarToken()

                    if (autenticado)
                    {
                        solicitudAutenticacionEnviada = true
                        guardarMedioPago()
                        return
                    }
                }

                (this.contexto as UiHelper).ocultarProgreso()

                val mensaje = this.getString(R.string.errorAlAutenticar)
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, mensaje)
                pFragment.redirectToLogin()
            }

            // A loading state shows progress again; the step-three callback has usually shown it
            // already.
            Estado.CARGANDO ->
            {
                (this.contexto as UiHelper).mostrarProgreso()
            }

            Estado.ERROR -> {
                (this.contexto as UiHelper).ocultarProgreso()

                val mensaje = this.getString(R.string.errorGenerarSolicitud)
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosError, mensaje)
            }
            else -> {}
        }
    }
}
