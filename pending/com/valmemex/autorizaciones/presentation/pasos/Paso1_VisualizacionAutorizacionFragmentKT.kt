/*
 * Shows the first, read-only step of an authorization request: a header, the requester and dates,
 * optional email, doctor, observation and admission date, a shipping address for medication
 * requests, a list of states and a PDF download button. The host fragment given to the secondary
 * constructor supplies the states through IDetalleAutorizacionesKT and shows the "more info"
 * dialogs. The attached context must be a FragmentAttachListener and an IGestorNotificaciones, and
 * for medication requests without a street it must also be an IPerfilSocioModel. onAttach stores
 * the context, onCreateView inflates the bindings and builds the adapter, and onViewCreated fills
 * the views only when a host is set. A download click builds a URL and a file name, wraps them as
 * JSON in a ResultModel and passes them to pedirPermisoAlmacenamiento.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.valmemex.autorizaciones.utils.EnumEstadoAutorizacion
import com.valmemex.autorizaciones.utils.EnumTipoAutorizacion
import com.valmemex.autorizaciones.utils.camelCase
import com.valmemex.common.entity.DomicilioPerfilModel
import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import com.valmemex.common.entity.autorizaciones.DetalleDomicilioEnvioMedicamentoModelKT
import com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.presentation.estadoexpediente.EstadoExpedienteAdapter
import com.valmemex.common.presentation.registerfragment.ResultModel
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.usecase.DescargarDocumentoUseCase
import dagger.hilt.android.AndroidEntryPoint
import com.valmemex.jsmovil.databinding.CabeceraAutorizacionBinding
import com.valmemex.jsmovil.databinding.DescargaPdfLayoutBinding
import com.valmemex.jsmovil.databinding.FragmentPasoVisualizacionAutorizacionBinding
import ke.NotificationType
import kj.ConnectivityChecker
import me.IGestorNotificaciones
import ne.FragmentAttachListener
import ne.IListaSeleccionMultiple
import ne.IPasoFragment
import ne.IPermisosFragment
import ne.IPerfilSocioModel
import ne.IRegisterResult
import oe.IDetalleAutorizacionesKT
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valmemex.common.utils.DateFormatter
import java.util.ArrayList
import javax.inject.Inject

/**
 * Hilt injects this fragment. Its notification and dialog methods do no UI work of their own: each
 * one casts the attached context, or for the multiple-selection dialog the activity, to
 * IGestorNotificaciones and forwards the call.
 */
@AndroidEntryPoint
class Paso1_VisualizacionAutorizacionFragmentKT : Hilt_Paso1_VisualizacionAutorizacionFragmentKT,
    IPasoFragment, IGestorNotificaciones, IPermisosFragment, IRegisterResult {

    @Inject
    lateinit var documentosUseCase: DescargarDocumentoUseCase

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPasoVisualizacionAutorizacionBinding
    private lateinit var estadosAdapter: EstadoExpedienteAdapter

    /**
     * Host step container. setearParametros casts it to IDetalleAutorizacionesKT and
     * listenerMasInfo casts it to IGestorNotificaciones, so it must implement both. It stays null
     * when the system re-creates the fragment through the no-arg constructor.
     */
    var pFragment: Fragment?=null
    private var stepNumber: Int = 0
    private var totalSteps: Int = 0
    private var autorizacionId: Int = 0
    /**
     * Source of every value shown in this step. A null value skips the whole detail block in
     * setearParametros.
     */
    private var autorizacion: AutorizacionSolicitudModelKT? = null
    private lateinit var bindingCabecera: CabeceraAutorizacionBinding
    /**
     * Set in onAttach. It is cast later to IGestorNotificaciones and IPerfilSocioModel, so a
     * mismatched host fails only when those paths run.
     */
    private lateinit var contexto: Context
    /**
     * Cast in onAttach, so a host activity that is not a FragmentAttachListener fails with
     * ClassCastException as soon as the fragment attaches.
     */
    lateinit var navigator: FragmentAttachListener
    private lateinit var bindingDescarga: DescargaPdfLayoutBinding
    /**
     * Set only by the secondary constructor. The API path is appended straight after it, so it
     * must end with a slash: a base of "X/" gives
     * "X/api/Autorizaciones/descargarPdfAutorizacion/42".
     */
    private lateinit var urlBase: String
    private var esEnvioDocumentacion: Boolean = false

    /**
     * No-arg constructor used when the system re-creates the fragment. All fields keep their
     * defaults and urlBase stays uninitialized.
     */
    constructor() : super()
    {
        if(this.autorizacion!=null) autorizacionId=this.autorizacion!!.id!!
    }

    /**
     * Chains to the no-arg constructor, then keeps the arguments only in fields. They are not
     * written to a Bundle, so they are lost on re-creation, which is why onViewCreated checks
     * pFragment.
     */
    constructor(pFragment: Fragment, pStepNumber: Int, pSteps: Int, autorizacion: AutorizacionSolicitudModelKT?, urlBase: String, pEsEnvioDeDocumentacion:Boolean) : this() {
        this.pFragment = pFragment
        stepNumber = pStepNumber
        totalSteps = pSteps
        this.autorizacion = autorizacion
        this.urlBase = urlBase
        esEnvioDocumentacion = pEsEnvioDeDocumentacion
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A step re-created by the system has no host, and its section starts again, so it fills
        // nothing.
        if (pFragment != null) obtenerParametros()

    }

    /**
     * Opens a dialog with two report choices. The "missing documentation" option is made visible
     * only when integer equals ReclamoDocumentacionFaltante; otherwise it keeps the visibility set
     * in the layout. Each option runs its callback and then dismisses the dialog. The positive
     * button only closes it.
     */
    @SuppressLint("MissingInflatedId")
    private fun crearDialogSeleccionReporte(
        integer: Int?,
        onClickSolicitudResuelta: () -> Unit = {},
        onClickReclamoDocumentacionFaltante: () -> Unit = {}
    ) {
        // Inflated with a null root because the view is handed to the dialog through setView.
        val dialogView =
            LayoutInflater.from(requireContext()).inflate(R.layout.autorizaciones_seleccion_reporte, null, false)

        val llSolicitudResuelta = dialogView.findViewById<LinearLayout>(R.id.llSolicitudResuelta)
        val llReclamoDocumentacion = dialogView.findViewById<LinearLayout>(R.id.llReclamoDocumentacion)

        if (integer == EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value) {
            llReclamoDocumentacion.visibility = View.VISIBLE
        }

        val builder =
            MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.seleccionarDescargaReporte)).setView(dialogView)
                .setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.background_dialog))
                .setPositiveButton(getString(R.string.cerrar_dialog)) { dialogInterface: DialogInterface, _: Int -> }

        // The dialog is created before the listeners are set so the click lambdas can capture it
        // and dismiss it.
        val dialog = builder.create()

        llSolicitudResuelta.setOnClickListener {
            onClickSolicitudResuelta()
            dialog.dismiss()
        }

        llReclamoDocumentacion.setOnClickListener {
            onClickReclamoDocumentacionFaltante()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Builds "Calle Numero, [Piso: p, ][Depto: D, ]Localidad, Provincia." and leaves out floor and
     * apartment when they are empty. For piso "3" and depto "b" the middle becomes "Piso: 3,
     * Depto: B, ". domicilio, calle, localidad and provincia must be non-null, or the !! throws
     * NullPointerException.
     */
    private fun obtenerDomicilioFormateado(domicilio:DetalleDomicilioEnvioMedicamentoModelKT?): String {
        var domicilioFormateado = ""

        val calle = domicilio?.calle!!.camelCase()
        val numero = domicilio.numero
        val depto = if (!domicilio.depto.isNullOrEmpty()) domicilio.depto.toString().uppercase() else ""
        val piso = if (!domicilio.piso.isNullOrEmpty()) domicilio.piso.toString() else ""
        val localidad = domicilio.localidad!!.camelCase()
        val provincia = domicilio.provincia!!.camelCase()

        domicilioFormateado += "$calle $numero, "
        if (piso.isNotEmpty()) domicilioFormateado+= "Piso: $piso, "
        if (depto.isNotEmpty()) domicilioFormateado+= "Depto: $depto, "
        domicilioFormateado += "$localidad, $provincia."

        // Every lowercase "cp" anywhere in the assembled text becomes "CP", including inside
        // words.
        domicilioFormateado = domicilioFormateado.replace("cp","CP")

        return domicilioFormateado
    }

    /**
     * Shows the content container before filling it, so it appears even when the authorization has
     * no detail.
     */
    private fun obtenerParametros() {
        binding.layoutContenido.visibility = View.VISIBLE
        setearParametros()
    }

    /**
     * For idSolicitud 42 with the default state the URL ends in ".../descargarPdfAutorizacion/42".
     * With Resuelto or ReclamoDocumentacionFaltante the state value is appended as one more path
     * segment. Any other state adds nothing. The file name is "autorizacion-42.pdf".
     */
    private fun prepararDocumentacionDescarga(idSolicitud: Int?, idUltimoEstado: Int? = EnumEstadoAutorizacion.Default.value) {
        var url = "${urlBase}api/Autorizaciones/descargarPdfAutorizacion/$idSolicitud"

        if (idUltimoEstado == EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value
            || idUltimoEstado == EnumEstadoAutorizacion.Resuelto.value
        ) {
            url = "$url/${idUltimoEstado}"
        }

        val fileName = "autorizacion-$idSolicitud.pdf"

        val documentoDescarga = DescargasModelUi(url, fileName)
        val jSonDocumento = Gson().toJson(documentoDescarga)

        // The download description travels as JSON inside the ResultModel together with the plain
        // object passed next.
        val result = ResultModel(11, jSonDocumento)
        pedirPermisoAlmacenamiento(
            requireView(),
            documentoDescarga, result,
            getString(R.string.descarga_autorizacion_pdf)
        )
    }

    /**
     * Fills every view from autorizacion and wires the download button. It runs once per
     * onViewCreated that has a host.
     */
    private fun setearParametros() {
        val detalle: DetalleSolicitudAutorizacionModelKT? = autorizacion?.detalle

        // The states come from the host at fill time. The cast throws if pFragment does not
        // implement IDetalleAutorizacionesKT.
        estadosAdapter.setData((pFragment as IDetalleAutorizacionesKT).obtenerEstados())

        // bindingDescarga must be assigned here, before it is used below for the title and the
        // click listener.
        bindingDescarga= binding.descargaPDFLayout

        if(detalle != null){
            bindingCabecera.tvNumeroSolicitud.text=getString(R.string.solicitudNumeroAutorizacion, "${detalle.idSolicitud}")
            bindingCabecera.tvNombreDestinatario.text=detalle.nombreDestinatario
            bindingCabecera.tvSocioOrden.text=getString(R.string.solicitudSocioOrdenAutorizacion,detalle.socioDestinatario,detalle.ordenSocioDestinatario)
            binding.tvNombreSolicitante.text=detalle.nombreSolicitante?.camelCase() ?: ""
            val formateador=DateFormatter("")
            // fechaPrescripcion is required; a null value throws here.
            binding.tvFechaPrescripcion.text=formateador.formatear(detalle.fechaPrescripcion!!)

            if (!detalle.email.isNullOrEmpty()) {
                binding.layoutEmail.visibility = View.VISIBLE
                binding.tvEmail.text = detalle.email
            } else {
                binding.layoutEmail.visibility = View.GONE
            }

            if (!detalle.nombreMedico.isNullOrEmpty()) {
                binding.layoutMedico.visibility = View.VISIBLE
                binding.tvNombreMedico.text = detalle.nombreMedico
            } else {
                binding.layoutMedico.visibility = View.GONE
            }

            // True only for the Protesis, Internacion and AnulacionInternacion services. It gates
            // the admission date below.
            val esTipoServicioConFechaInternacion = autorizacion?.idServicio != null && (
                    (autorizacion?.idServicio == EnumTipoAutorizacion.Protesis.value) ||
                            (autorizacion?.idServicio == EnumTipoAutorizacion.Internacion.value) ||
                            (autorizacion?.idServicio == EnumTipoAutorizacion.AnulacionInternacion.value))

            if (!detalle.observacion.isNullOrEmpty()) {
                binding.layoutObservacion.visibility = View.VISIBLE
                binding.tvObservacion.text = detalle.observacion

                // The observation title changes only for Medicamento and
                // FichaTratamientoProlongado. Other services keep the title from the layout.
                if(autorizacion?.idServicio == EnumTipoAutorizacion.Medicamento.value
                    || autorizacion?.idServicio == EnumTipoAutorizacion.FichaTratamientoProlongado.value
                ) {
                    binding.tvTituloObservacion.text = getString(R.string.observacionesSocio)
                }
            } else {
                binding.layoutObservacion.visibility = View.GONE
            }

            // The admission date is only ever shown here, never hidden, so in every other case it
            // keeps the layout's visibility.
            if (esTipoServicioConFechaInternacion && detalle.fechaInternacion.isNullOrEmpty() == false) {
                binding.layoutFechaInternacion.visibility = View.VISIBLE
                binding.tvFechaInternacion.text = formateador.formatear(detalle.fechaInternacion!!)
            }

            // Habilito el mostrado del botón para descargar PDF, si la autorización posee documentación
            val poseePdf = autorizacion?.poseePdf()
            // The download container follows poseePdf(): visible when true, gone when false.
            binding.contenedorDescargaPdf.visibility = if (poseePdf!!) View.VISIBLE else View.GONE

            // This branch checks detalle.idServicio, while the other service checks in this method
            // read autorizacion.idServicio.
            if (detalle.idServicio == EnumTipoAutorizacion.Medicamento.value) {
                var domicilio = detalle.domicilioEnvio

                // With no address or an empty street, the address is rebuilt from the profile's
                // main address. The context must be an IPerfilSocioModel, and DomicilioPrincipal
                // must be non-null.
                if (domicilio == null || domicilio.calle== null || domicilio.calle?.isEmpty() == true) {
                    val contexto = this.contexto as IPerfilSocioModel
                    val domicilioEntidad: DomicilioPerfilModel? = contexto.obtenerPerfilSocio().DomicilioPrincipal
                    domicilio = DetalleDomicilioEnvioMedicamentoModelKT(
                        domicilioEntidad!!.Calle,
                        domicilioEntidad.Numero,
                        domicilioEntidad.Departamento,
                        domicilioEntidad.Piso,
                        domicilioEntidad.Edificio,
                        domicilioEntidad.Localidad,
                        domicilioEntidad.Provincia,
                        "0",
                        false
                    )
                }

                // A null or false habilitadoPedidoDomicilio hides the address even when one was
                // found or rebuilt.
                if (detalle.habilitadoPedidoDomicilio != true) {
                    binding.layoutDomicilioEnvio.visibility = View.GONE
                } else {
                    binding.layoutDomicilioEnvio.visibility = View.VISIBLE
                    binding.tvDomicilioEnvio.text = obtenerDomicilioFormateado(domicilio)
                }
            }

            // Si el servicio tiene prefijo separado por punto, se muestra solo la parte posterior
            val partesServicio = detalle.servicio.toString().split(".").toTypedArray()
            // Only the second segment is shown, so "A.B.C" displays "B". A value without a dot is
            // shown whole.
            if (partesServicio.isNotEmpty() && partesServicio.size > 1) {
                bindingCabecera.tvServicio.text = partesServicio[1]
            } else {
                bindingCabecera.tvServicio.text = detalle.servicio
            }
        }

        // Computed once at fill time and captured by the click listener. It is true only when the
        // admission is resolved and the last state is ReclamoDocumentacionFaltante.
        val esInternacionConReclamoDocFaltante = autorizacion
            ?.detalle?.internacionResuelta == true && autorizacion?.idUltimoEstado == EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value

        if (esInternacionConReclamoDocFaltante) {
            bindingDescarga.tvTituloDescargas.text = getString(R.string.descargasDisponiblesAutorizacion)
        }

        // Offline clicks show an error notification and download nothing. Online, an Internacion
        // request with the flag above opens the two-report dialog, and every other case downloads
        // with the default state, which adds no suffix to the URL. The id is read from
        // autorizacion when the click happens.
        bindingDescarga.btnDescargarPdf.setOnClickListener {
            if (ConnectivityChecker.isConnected(contexto)) {
                if (autorizacion?.idServicio == EnumTipoAutorizacion.Internacion.value) {

                    if (esInternacionConReclamoDocFaltante) {
                      crearDialogSeleccionReporte(autorizacion?.idUltimoEstado,
                          {
                              prepararDocumentacionDescarga(this.autorizacion?.detalle?.idSolicitud, EnumEstadoAutorizacion.Resuelto.value)
                          },
                          {
                              prepararDocumentacionDescarga(this.autorizacion?.detalle?.idSolicitud, EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value)
                          })
                    } else {
                        prepararDocumentacionDescarga(this.autorizacion?.detalle?.idSolicitud)
                    }
                } else {
                    prepararDocumentacionDescarga(this.autorizacion?.detalle?.idSolicitud)
                }
            }
            else {
                mostrarNotificacion(NotificationType.ValidacionesUiError, getString(R.string.mensajeSinConexionInternet))
            }
        }

        // The documentation-claim and pending banners below are only made visible here, never
        // hidden.
        if (autorizacion?.idUltimoEstado == EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value) {
            binding.layoutReclamoDocumentacion.visibility = View.VISIBLE
        }
        if (autorizacion?.idUltimoEstado == EnumEstadoAutorizacion.Pendiente.value) {
            binding.layoutPendiente.visibility = View.VISIBLE
        }
    }

    /**
     * The null-adapter guard makes repeat calls harmless. It uses contexto, so onAttach must
     * already have run, as it does before onCreateView.
     */
    fun bindearAdapters()
    {
        if(binding.rvEstados.adapter==null)
        {
            binding.rvEstados.layoutManager = LinearLayoutManager(contexto, LinearLayoutManager.VERTICAL, false)
            binding.rvEstados.adapter = this.estadosAdapter
        }
    }

    /**
     * An empty message shows nothing. Otherwise the host fragment shows the dialog. The states
     * adapter calls this through its lambda.
     */
    fun listenerMasInfo(context: Context, titulo: String, mensaje: String) {
        if (mensaje.isNotEmpty()) {
            (pFragment as IGestorNotificaciones).mostrarDialogo(context, titulo, mensaje)
        }
    }

    //#region Callbacks

    override fun permisosOtorgados(datosPermisos: Intent) {
    }

    /**
     * All three permission result callbacks do nothing in this step.
     */
    override fun permisosOtorgados(jsonData: ResultModel) {
    }

    override fun permisosRechazados() {
    }

    //#endregion

    //#region IPasoFragment

    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        // Picks the required permissions by API level: camera plus READ_MEDIA_IMAGES from Android
        // 13 (TIRAMISU) on, and camera plus WRITE_EXTERNAL_STORAGE below it.
        setListaPermisosNecesariosDefault(
            if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                )
            }
            else {
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            }
        )

        val result = ResultModel(1)
        // The step may continue only when analizarPermisos returns true. The string and the last
        // flag are always "" and false in both results.
        val permisoExiste = analizarPermisos(
            result,
            getString(R.string.detallePermisosCamaraYSD),
            getString(R.string.detallePermisosCamaraYSDManual),
            R.drawable.ic_camera
        )

        if (permisoExiste) {
            return Triple(true, "", false)
        }
        return Triple(false, "", false)
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        // Siempre se puede retroceder
        return Triple(true, "", false)
    }

    //#endregion

    //#region Overrides

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // contexto must be stored before the navigator cast and before onCreateView, which passes
        // it to the layout manager.
        contexto=context
        navigator = contexto as FragmentAttachListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // bindingCabecera is the header's included layout inside the same binding.
        binding= FragmentPasoVisualizacionAutorizacionBinding.inflate(inflater)
        bindingCabecera=binding.cabeceraAutorizacion

        // This changes the soft-input mode of the whole activity window, and the change stays
        // after this fragment leaves.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The adapter starts with an empty list and receives its states in setearParametros. Its
        // callback routes "more info" taps to listenerMasInfo.
        estadosAdapter = EstadoExpedienteAdapter(this, ArrayList()) { nota: String, msj: String ->
            listenerMasInfo(contexto, nota, msj)
        }
        bindearAdapters()

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Asks the activity to close its current dialog whenever this fragment pauses. The local
        // report dialog from crearDialogSeleccionReporte is not closed by this call.
        dismissDialogo()
    }

    //#endregion

    // region IGestorNotificaciones

    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (contexto as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    /**
     * Same forwarding as the two-argument overload, with a title added.
     */
    override fun mostrarNotificacion(
        pTipoNotificacion: NotificationType,
        pMensaje: String,
        pTitulo: String
    ) {
        (contexto as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }

    /**
     * The contexto parameter shadows the field, so the cast and the forwarded call use the context
     * passed in, not the attached one.
     */
    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?,
    ) {
        (contexto as IGestorNotificaciones).mostrarDialogo(contexto, titulo, mensaje, icono, textoBotonPositivo, listenerPositivo, textoBotonNegativo, listenerNegativo)
    }

    /**
     * Called from onPause, so it goes through the attached context on every pause.
     */
    override fun dismissDialogo() {
        (contexto as IGestorNotificaciones).dismissDialogo()
    }

    /**
     * Unlike the other forwarders, this one casts the fragment's activity instead of contexto.
     */
    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        seleccion: IListaSeleccionMultiple?,
        icono: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
        (activity as IGestorNotificaciones).mostrarDialogoMultipleSeleccion(
            contexto,
            inflater,
            titulo,
            itemsBoton,
            seleccion,
            icono,
            textoBotonPositivo,
            listenerPositivo,
            textoBotonNegativo,
            listenerNegativo
        )
    }

    // endregion

    override fun buscarPorUbicacion() {}

    /**
     * Both location callbacks do nothing in this step.
     */
    override fun buscarPorUbicacionSinGPS() {}

}
