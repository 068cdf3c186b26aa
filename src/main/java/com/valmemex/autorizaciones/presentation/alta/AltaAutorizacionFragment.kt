/*
 * Runs a four-page stepper for filing a new authorization request, and is the single place where
 * the pages report their data. Each page receives this fragment as its callback, and the
 * setViewModel methods store what it sends in a view model scoped to this fragment. The view model
 * is seeded from the arguments and the member profile in onActivityCreated. Submission starts when
 * the observations page reports its fields: the save call's states drive the progress indicator, a
 * result dialog or a notification. An unauthenticated reply gets one token refresh and resend
 * before the user is sent to login.
 */
package com.valmemex.autorizaciones.presentation.alta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.network.client.auth.IAutenticador
import upload.enums.AccessLevel
import app.files.DocumentsViewModelHolder
import app.upload.vm.GestorDocumentosFragment
import com.valmemex.autorizaciones.R
import com.valmemex.autorizaciones.ResourceIds
import com.valmemex.autorizaciones.contracts.AltaStep1View
import com.valmemex.autorizaciones.contracts.DocumentacionView
import com.valmemex.autorizaciones.contracts.ObservacionesView
import com.valmemex.autorizaciones.entity.AltaAutorizacionModel
import com.valmemex.autorizaciones.interfaces.ICallBackDomicilio
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.TipoPracticaModel
import com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment
import com.valmemex.autorizaciones.presentation.pasos.Paso1_AltaAutorizacionFragment
import com.valmemex.autorizaciones.presentation.pasos.Paso2_DocumentacionRequeridaAutorizacionFragment
import com.valmemex.autorizaciones.presentation.pasos.Paso4_ObservacionesFragment
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.enums.CodigoResultado
import com.valmemex.common.enums.SeccionReclamo
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.stepper.StepperFragment

open class AltaAutorizacionFragment(
    baseFragmentReference: AutorizacionesBaseFragment? = null,
    practicas: ArrayList<TipoPracticaModel>? = null,
    socios: ArrayList<SocioModel>? = null
) : StepperFragment(), ObservacionesView, AltaStep1View, NotificationView, DocumentacionView, DocumentsViewModelHolder, ICallBackDomicilio {

    // The practices and members travel in the arguments, which the system gives back when it
    // re-creates the screen with the no-argument constructor.
    init {
        if (practicas != null) arguments = Bundle().apply {
            putParcelableArrayList("BUNDLE_LISTA_PRACTICAS", practicas)
            putParcelableArrayList("BUNDLE_LISTA_SOCIOS", socios)
        }
    }

    /**
     * Assigned only in onActivityCreated, so any callback that reaches the view model before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: AltaAutorizacionViewModel
    /**
     * These step numbers are the entries of listaSteps, and TOTAL_STEPS_ALTAAUTORIZACION (4) counts
     * them. The documents manager is page 3 and observations is page 4.
     */
    private val PASO1_ALTA_AUTORIZACION = 1
    private val PASO2_DOCU_REQUERIDA = 2
    private val PASO2_GESTORDOCUMENTOS = 3
    private val PASO3_OBSERVACIONES = 4
    /**
     * Both dialog fields are replaced on every alertDialogBuilder call, so they only ever hold the
     * most recent dialog.
     */
    lateinit var miAlertDialog: AlertDialog
    lateinit var alerta: AlertDialog.Builder
    private val TOTAL_STEPS_ALTAAUTORIZACION = 4

    /**
     * Both lists load lazily from the arguments: requireArguments throws when there are none, and
     * the !! throws when a key is absent.
     */
    private val listaSocios: ArrayList<SocioModel> by lazy { requireArguments().getParcelableArrayList<SocioModel>("BUNDLE_LISTA_SOCIOS")!! }
    private val listaPracticas: ArrayList<TipoPracticaModel> by lazy { requireArguments().getParcelableArrayList<TipoPracticaModel>("BUNDLE_LISTA_PRACTICAS")!! }
    /**
     * Limits the token-refresh retry to one per fragment instance; nothing shown resets it, so a
     * later unauthenticated reply goes straight to login.
     */
    var solicitudAutenticacionEnviada = false
    var listaSteps: ArrayList<Int> = arrayListOf(
        PASO1_ALTA_AUTORIZACION, PASO2_DOCU_REQUERIDA,
        PASO2_GESTORDOCUMENTOS, PASO3_OBSERVACIONES
    )

    // When the system re-creates this screen, the section root that holds it.
    private val pFragment: AutorizacionesBaseFragment by lazy { baseFragmentReference ?: requireParentFragment() as AutorizacionesBaseFragment }


    /**
     * Builds a dialog that cannot be dismissed by back or outside taps; its only button, Aceptar,
     * closes it through AlertDialogCancelListener. The icon follows the result code: OK.value gets
     * icono_ok, while DEFAULT and any unlisted code fall to the not-authenticated icon, same as
     * NO_AUTENTICADO.
     */
    private fun alertDialogBuilder(
        pTitulo: String,
        pMensaje: String,
        pValorAlerta: Int = CodigoResultado.DEFAULT.value,
        pCancelable: Boolean = false
    ): AlertDialog {
        alerta = AlertDialog.Builder(this.contexto, ResourceIds.resourceId)
        alerta.setTitle(pTitulo)
        alerta.setMessage(pMensaje)
        alerta.setCancelable(false)
        //Seteamos el icono para el cuadro de dialogo
        when (pValorAlerta) {
            CodigoResultado.ERROR.value -> alerta.setIcon(R.drawable.icono_error)
            CodigoResultado.OK.value -> alerta.setIcon(R.drawable.icono_ok)
            CodigoResultado.SIN_CONEXION.value -> alerta.setIcon(R.drawable.icono_sin_conexion)
            CodigoResultado.NO_AUTENTICADO.value -> alerta.setIcon(R.drawable.icono_no_autenticado)
            else -> alerta.setIcon(R.drawable.icono_no_autenticado)
        }
        alerta.setPositiveButton(getString(R.string.aceptar), AlertDialogCancelListener)

        miAlertDialog = alerta.create()

        return miAlertDialog

    }

    /**
     * habilitarFinalizar always returns true, so the stepper's finish action is always enabled.
     */
    private fun configurarStepper() {

        super.habilitarFinalizar(this.habilitarFinalizar())
    }

    /**
     * Each call subscribes a new observer to the LiveData the view model returns. It is bound to
     * viewLifecycleOwner, so it is removed with the view and no results arrive after
     * onDestroyView.
     */
    private fun grabarSolicitudAutorizacion() {
        mViewModel.grabarSolicitudAutorizacion().observe(viewLifecycleOwner, Observer { definedResult ->
            handleResponseGrabarSolicitudAutorizacion(definedResult)
        })
    }

    /**
     * A null response is ignored. The context is cast to UiHelper, FragmentRefresher and
     * ProfileStore, and pFragment to NotificationView and IAutenticador, so a host lacking one of
     * these fails with ClassCastException.
     */
    private fun handleResponseGrabarSolicitudAutorizacion(response: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?) {
        response?.let {
            when (it.estado) {
                Estado.CARGANDO -> {
                    (this.contexto as UiHelper).mostrarProgreso()
                }
                Estado.EXITO -> {
                    (this.contexto as UiHelper).ocultarProgreso()
                    val titulo = getString(R.string.tituloExito)
                    val mensajeExitoso = getString(R.string.autorizacionesCargadasSistema)

                    // The success dialog is shown before the host is asked to refresh.
                    alertDialogBuilder(
                        titulo,
                        mensajeExitoso,
                        CodigoResultado.OK.value
                    ).show()
                    (this.contexto as FragmentRefresher).refreshFragment()
                }
                Estado.ERROR -> {
                    (this.contexto as UiHelper).ocultarProgreso()
                    (pFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosError,
                        getString(R.string.errorGenerarSolicitud)
                    )
                }
                Estado.NO_AUTENTICADO -> {
                    // On the first unauthenticated reply, if the token refresh succeeds, the flag
                    // is set before resending so that a second rejection cannot loop. Returning
                    // here keeps the progress indicator up for the resend. Otherwise, or on any
                    // later rejection, progress is hidden, the user is notified and sent to login.
                    if (!solicitudAutenticacionEnviada && (pFragment as IAutenticador).actualizarToken()) {
                        solicitudAutenticacionEnviada = true
                        grabarSolicitudAutorizacion()
                        return
                    }
                    (this.contexto as UiHelper).ocultarProgreso()
                    (pFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosNoAutenticado,
                        getString(R.string.errorAlAutenticar)
                    )
                    (pFragment as IAutenticador).redirectToLogin()
                }
                Estado.SIN_CONEXION_INTERNET -> {
                    (this.contexto as UiHelper).ocultarProgreso()
                    (pFragment as NotificationView).mostrarNotificacion(
                        MessageType.RespuestaServiciosSinConexion,
                        getString(R.string.verifiqueConexion)
                    )
                }
            }
        }

    }

    /**
     * Seeds the view model with the members from the arguments, an empty requirement list, an
     * empty practice type and a fresh model. Those non-null starting values are what the !! in the
     * two getters below depend on. Email falls back to "" when the profile has none, but a profile
     * without DomicilioPrincipal throws here.
     */
    private fun inicializarVariables() {

        mViewModel.listaSocios.value = listaSocios
        mViewModel.listadoRequerimientosPractica.value = ArrayList()
        mViewModel.tipoPracticaSeleccionada.value = ""
        // When altaModel itself is null, no fresh model is set and the later field updates skip
        // silently.
        mViewModel.altaModel?.let { it.value = AltaAutorizacionModel() }

        mViewModel.setearEmail((this.contexto as ProfileStore).obtenerPerfilSocio().MailRegistro ?: "")
        mViewModel.setearDomicilio(
            (this.contexto as ProfileStore).obtenerPerfilSocio().DomicilioPrincipal!!
        )
        mViewModel.setearNumeroSocio((this.contexto as ProfileStore).obtenerPerfilSocio().Numero)

    }

    private fun habilitarFinalizar(): Boolean {

        return true;
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment. inicializarVariables runs on
     * every activity creation, so values kept by a retained view model are overwritten with the
     * defaults above.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mViewModel = ViewModelProvider(this).get(AltaAutorizacionViewModel::class.java)
        inicializarVariables()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun checkNavigationButtonsVisibility(): Boolean {
        return super.checkNavigationVisibility()
    }

    /**
     * Non-null once inicializarVariables has run.
     */
    override fun getTipoPracticaSeleccionada(): String =
            mViewModel.tipoPracticaSeleccionada.value!!

    override fun getDocumentacionRequeridaPractica(): ArrayList<String> =
            mViewModel.listadoRequerimientosPractica.value!!

    /**
     * This three-argument variant forwards to the host context, while the two-argument one at the
     * end forwards to pFragment.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: MessageType,
        pMensaje: String,
        pTitulo: String
    ) {
        (this.contexto as NotificationView).mostrarNotificacion(
            pTipoNotificacion,
            pMensaje,
            pTitulo
        )
    }

    /**
     * Order matters: the step count and list go to the stepper before the pages are built, the
     * adapter is created before pages are added, and pages are added in step order ONE to FOUR.
     * super.onCreateView comes last.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.setTotalSteps(TOTAL_STEPS_ALTAAUTORIZACION)
        super.setearListaPasos(listaSteps)
        configurarStepper()
        val p1AltaAutorizacion =
            Paso1_AltaAutorizacionFragment.newInstance(
                this,
                PASO1_ALTA_AUTORIZACION,
                TOTAL_STEPS_ALTAAUTORIZACION,
                listaPracticas,
                (this.contexto as ProfileStore).obtenerPerfilSocio().Numero,
                listaSocios,
                (this.contexto as ProfileStore).obtenerPerfilSocio().DomicilioPrincipal
            )

        // The requirements page starts empty; the selected practice's requirements come back
        // through setViewModelDocumentacionRequerida.
        val p2DocuRequerida = Paso2_DocumentacionRequeridaAutorizacionFragment.newInstance(
            this, ArrayList()
        )

        // Configured with at least 1 and at most 10 images when creating, none for adding, no
        // preloaded images, and the Alta access level.
        val p2GestorDocumentos = GestorDocumentosFragment.newInstance(
            this,
            obtenerMinImagenesAlta(),
            obtenerMaxImagenesAlta(),
            0,
            0, PASO2_GESTORDOCUMENTOS, TOTAL_STEPS_ALTAAUTORIZACION,
            SeccionReclamo.Autorizaciones.value, obtenerModoGestor(),
            obtenerImagenesPrecargadas(),
            obtenerMinImagenesAgregar(),
            obtenerMaxImagenesAgregar(),
            obtenerMensajeGestor()
        )

        val p3Observaciones =
            Paso4_ObservacionesFragment.newInstance(
                this, PASO3_OBSERVACIONES,
                TOTAL_STEPS_ALTAAUTORIZACION, false
            )

        super.inicializarFragmentAdapter()

        super.addStepFragment(p1AltaAutorizacion, "ONE")
        super.addStepFragment(p2DocuRequerida, "TWO")
        super.addStepFragment(p2GestorDocumentos, "THREE")
        super.addStepFragment(p3Observaciones, "FOUR")

        (this.pFragment as FirebaseLogger).generarLogFireBase(
            "Autorizaciones",
            "AltaAutorizacionFragment.kt"
        )



        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * These fixed values feed the documents manager arguments above: for example, min 1 and max 10
     * mean a request needs between one and ten images.
     */
    private fun obtenerImagenesPrecargadas(): ArrayList<String> {
        return ArrayList()
    }

    private fun obtenerMensajeGestor(): String {
        return getString(R.string.mensajeGestorGenerico)
    }

    private fun obtenerModoGestor(): Int {
        return AccessLevel.Alta.value
    }

    private fun obtenerMinImagenesAlta(): Int {
        return 1
    }

    private fun obtenerMaxImagenesAgregar(): Int {
        return 0
    }

    private fun obtenerMaxImagenesAlta(): Int {
        return 10
    }

    private fun obtenerMinImagenesAgregar(): Int {
        return 0
    }

    /**
     * Stores the practice type and its required documents, which getTipoPracticaSeleccionada and
     * getDocumentacionRequeridaPractica then return.
     */
    override fun setViewModelDocumentacionRequerida(
        tipoPractica: String,
        documentacionRequerida: ArrayList<String>
    ) {
        mViewModel.tipoPracticaSeleccionada.value = tipoPractica
        mViewModel.listadoRequerimientosPractica.value = documentacionRequerida
    }

    override fun setViewModelGestorDocumentos(listaDocumentos: ArrayList<String>) {
        mViewModel.actualizarListadoDocumentos(listaDocumentos)
    }

    /**
     * This callback starts the submission: progress is shown, null fields become "", then the
     * request is saved. If altaModel or its value is null, the fields are skipped but the request
     * is still sent.
     */
    override fun setViewModelObservaciones(
        pObservaciones: String?,
        pApellidoNombreProfesional: String?,
        pFechaPrescripcion: String?
    ) {
        (this.contexto as UiHelper).mostrarProgreso()
        mViewModel.altaModel?.let {
            it.value?.let { it1 -> it1.observaciones = pObservaciones ?: "" }
        }
        mViewModel.altaModel?.let {
            it.value?.let { it1 -> it1.apellidoNombreProfesional = pApellidoNombreProfesional ?: "" }
        }
        mViewModel.altaModel?.let {
            it.value?.let { it1 -> it1.fechaPrescripcion = pFechaPrescripcion ?: "" }
        }
        grabarSolicitudAutorizacion()
    }

    /**
     * The member order number from step 1 is also passed to setearApellidoNombre before the whole
     * step-1 model is merged.
     */
    override fun setViewModelPaso1(altaModel: AltaAutorizacionModel) {
        mViewModel.setearApellidoNombre(altaModel.ordenSocio)
        mViewModel.updateViewModelPaso1(altaModel)
    }

    /**
     * Lets the pages show or hide the stepper's navigation buttons.
     */
    override fun visibilidadStepperNavigationButtons(pPagerPosition: Boolean) {
        super.setNavigationVisibility(pPagerPosition)
    }

    /**
     * Notifications from the pages go to the section root rather than the activity.
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (pFragment as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }


}
