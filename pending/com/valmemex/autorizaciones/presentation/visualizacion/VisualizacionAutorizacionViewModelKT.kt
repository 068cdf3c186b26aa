/*
 * Holds one authorization request for display and drives the two network actions on it, submitting
 * complementary documentation and downloading a document. inicializarVariables must run first,
 * because the lateinit request is read by almost every other method. baseUrl should be set before
 * that call, since it is read when building image URLs. Each action writes its outcome into a
 * private state flow, which public flows or Boolean flags split by result type for the UI to
 * observe. The loading flags it toggles come from BaseViewModel.
 */
package com.valmemex.autorizaciones.presentation.visualizacion

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.valmemex.autorizaciones.entity.AutorizacionSolicitudModel
import com.valmemex.autorizaciones.utils.EnumEstadoAutorizacion
import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT
import com.valmemex.common.entity.autorizaciones.EnvioDocumentacionModelKT
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.common.presentation.estadoexpediente.EnumColorEstadoExpediente
import com.valmemex.common.presentation.estadoexpediente.EstadoExpedienteObject
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.DescargarDocumentoUseCase
import com.valmemex.jsmovil.domain.usecase.autorizaciones.EnvioDocumentacionComplementariaUseCase
import com.valmemex.jsmovil.ui.base.BaseViewModel
import com.valmemex.networkservices.models.respuesta.RespuestaModel

import java.io.InputStream

import urls.ListJoiner
import preferencias.PreferenciasUsuario
import gestor.VisualizacionModo
import fechas.FormateadorFecha
import flujos.ConfiguracionFlujos

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VisualizacionAutorizacionViewModelKT(
    private val envioDocumentacionComplementariaUseCase: EnvioDocumentacionComplementariaUseCase,
    private val descargarDocumento: DescargarDocumentoUseCase
) : BaseViewModel() {

    /**
     * Reading this before inicializarVariables throws UninitializedPropertyAccessException.
     */
    lateinit var autorizacionSolicitud: AutorizacionSolicitudModelKT
    var documentos: ArrayList<AutorizacionesDocumentosModelKT>? = null
    var esEnvioDocumentacion = false
    var autorizacion = MutableLiveData<AutorizacionSolicitudModel>()
    /**
     * Filled by inicializarVariables. It keeps its previous value when the request has no document
     * list.
     */
    var imagenesPrecargadas  =ArrayList<String>()
    /**
     * Any document whose archivo contains this text is left out of the preloaded list.
     */
    private val ARCHIVO_NO_DIPONIBLE = "Archivo no disponible"
    /**
     * Read both when preloading in inicializarVariables and in obtenerImagenesPrecargadas, so it
     * must be set before either runs.
     */
    var baseUrl = ""
    var idPersona = ""
    var observaciones = ""

    /**
     * Starts at Loading, which the filter below drops, so the public flow stays null until a
     * success is stored. Only Success results are ever written here; errors go to the separate
     * flags.
     */
    private var _envioDocumentacionComplementaria = MutableStateFlow<Result<RespuestaModel<Boolean>>>(Result.Loading)
    var successEnvioDocumentacionComplementaria = _envioDocumentacionComplementaria
        .filter{it is Result.Success}
        .map { (it as? Result.Success<RespuestaModel<Boolean>>)?.data }
        .stateIn(viewModelScope, ConfiguracionFlujos.sharingStarted(), null)
    /**
     * These flags are set to true and never reset here. Because a StateFlow ignores a write of an
     * equal value, a second error of the same kind emits nothing new.
     */
    var noInternetEnvioDocumentacionComplementaria = MutableStateFlow<Boolean?>(null)
    var noAutenticadoEnvioDocumentacionComplementaria = MutableStateFlow<Boolean?>(null)
    var fatalErrorEnvioDocumentacionComplementaria = MutableStateFlow<Boolean?>(null)

    /**
     * Every download result is stored here, and the flows below pick out each case by its type.
     */
    private var _descargaDocumento = MutableStateFlow<Result<InputStream>>(Result.Loading)
    /**
     * A success carrying a null stream is dropped by mapNotNull, so collectors only ever see null
     * as the initial value.
     */
    val successDescargaDocumento = _descargaDocumento
        .filter { it is Result.Success }
        .mapNotNull { (it as Result.Success<InputStream?>).data }
        .stateIn(viewModelScope, ConfiguracionFlujos.sharingStarted(),null)

    /**
     * These are plain filters over a StateFlow, so each new collector first receives the stored
     * result if it matches. An error can therefore be seen again after re-collecting.
     */
    val fatalErrorDescargaDocumento = _descargaDocumento
        .filter { it is Result.Error.FatalError }

    val noInternetDescargaDocumento = _descargaDocumento
        .filter { it is Result.Error.NoInternet }

    val noAutenticadoDescargaDocumento = _descargaDocumento
        .filter { it is Result.Error.NoAuthenticated }

    /**
     * The snackbar loading flag brackets the suspend call, so the UI shows progress for exactly
     * the duration of the download.
     */
    fun descargarResumenPdf(param: DescargasModelUi) {
        viewModelScope.launch {
            _snackbarIsLoading.value = true
            val result = descargarDocumento(param)
            _descargaDocumento.value = result
            _snackbarIsLoading.value = false
        }
    }

    /**
     * This value is only stored and exposed here; no method of this class reads it.
     */
    private var _parametrosDescarga = MutableStateFlow<DescargasModelUi?>(null)
    val parametrosDescarga = _parametrosDescarga.asStateFlow()

    fun setParametrosDescarga(param: DescargasModelUi?) {
        _parametrosDescarga.value = param
    }

    /**
     * The loading flag is raised before launching, so the UI sees it at once rather than when the
     * coroutine starts.
     */
    fun enviarDocumentacionComplementaria(envioDocumentacionModel: EnvioDocumentacionModelKT) {
        _isLoading.value = true
        viewModelScope.launch {
            try{
                _isLoading.value = true
                val liquidacionImpuestosResult =
                    envioDocumentacionComplementariaUseCase.invoke(envioDocumentacionModel)
                // Any result not matched by name, such as Loading, is reported through the fatal
                // error flag.
                when (liquidacionImpuestosResult) {
                    is Result.Success -> {
                        _envioDocumentacionComplementaria.value = liquidacionImpuestosResult
                    }
                    is Result.Error.NoInternet -> {
                        noInternetEnvioDocumentacionComplementaria.value = true
                    }
                    is Result.Error.NoAuthenticated -> {
                        noAutenticadoEnvioDocumentacionComplementaria.value = true
                    }
                    is Result.Error.FatalError-> {
                        fatalErrorEnvioDocumentacionComplementaria.value = true
                    }
                    else -> {
                        fatalErrorEnvioDocumentacionComplementaria.value = true
                    }
                }
            }
            catch (ex: Exception){
                fatalErrorEnvioDocumentacionComplementaria.value = true
            }
            _isLoading.value = false
        }
    }

    /**
     * Must be called before the state, mode, message and limit methods, which all read the request
     * set here.
     */
    fun inicializarVariables(
        autorizacionSolicitud: AutorizacionSolicitudModelKT,
        visualizacionAutorizacionFragmentKT: VisualizacionAutorizacionFragmentKT
    ) {
        this.autorizacionSolicitud = autorizacionSolicitud
        this.documentos = this.autorizacionSolicitud.documentos
        // The stored preference is used when detalle or its id is null, or when the id prints
        // as an empty string.
        this.idPersona =
            if (this.autorizacionSolicitud.detalle?.idPersonaDestinatario?.toString().isNullOrEmpty()) PreferenciasUsuario(visualizacionAutorizacionFragmentKT.contexto).getIdPersona()
            else this.autorizacionSolicitud.detalle?.idPersonaDestinatario.toString()
        // Editing is allowed only in these two states; obtenerModoGestor reads this flag to choose
        // between edit and viewer mode.
        this.esEnvioDocumentacion =
            this.autorizacionSolicitud.idUltimoEstado == EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value ||
                    this.autorizacionSolicitud.idUltimoEstado == EnumEstadoAutorizacion.Pendiente.value
        if (this.documentos != null) {
            // Solo se precargan los documentos cuyo archivo esta disponible
            val documentosDisponibles = this.documentos!!.filter { d -> !d.archivo.contains(ARCHIVO_NO_DIPONIBLE) }
            // Each URL is built as servicioDescarga/idTipoDocumentoDfm/archivo; for example "s", 3
            // and "a.jpg" give "s/3/a.jpg". These are then passed with baseUrl to ListJoiner.join.
            this.imagenesPrecargadas = if (documentosDisponibles.isEmpty()) ArrayList() else {
                ListJoiner().join(documentosDisponibles.map { "${it.servicioDescarga}/${it.idTipoDocumentoDfm}/${it.archivo}" }, this.baseUrl)
            }
        }
    }

    /**
     * Produces one entry per history item, in order. The !! throws a NullPointerException when
     * detalle or its history list is null. Only the last entry is colored by the request's current
     * state, and all earlier ones use Default. For example, with three entries and current state
     * ReclamoDocumentacionFaltante, indexes 0 and 1 are Default and index 2 is Rojo.
     */
    fun obtenerEstados(): ArrayList<EstadoExpedienteObject> {

        val listaEstado = ArrayList<EstadoExpedienteObject>()
        val detalle = autorizacionSolicitud.detalle
        val cantidadEstados = detalle?.historialEstadoSolicitud!!.size

        for (i in 0 until cantidadEstados) {
            val estadoExpediente = EstadoExpedienteObject()
            // A null history item still produces an entry, with an empty description and no extra
            // info.
            val historialEstado = detalle.historialEstadoSolicitud[i]

            estadoExpediente.textoDescripcionEstado =
                detalle.historialEstadoSolicitud[i]?.estadoExterno ?: ""
            estadoExpediente.textoFechaEstado = FormateadorFecha("dd/MM/yyyy HH:mm").formatear(
                detalle.historialEstadoSolicitud[i]?.fechaDesde
            )
            estadoExpediente.colorTextoNumeroEstado = EnumColorEstadoExpediente.Blanco.value

            if (i != detalle.historialEstadoSolicitud.size - 1) {
                estadoExpediente.colorNumeroEstado = EnumColorEstadoExpediente.Default.value
            } else {
                estadoExpediente.colorNumeroEstado = when (autorizacionSolicitud.idUltimoEstado) {
                    EnumEstadoAutorizacion.Default.value -> EnumColorEstadoExpediente.Default.value
                    EnumEstadoAutorizacion.Pendiente.value -> EnumColorEstadoExpediente.Amarillo.value
                    EnumEstadoAutorizacion.EnTramite.value -> EnumColorEstadoExpediente.Amarillo.value
                    EnumEstadoAutorizacion.EnRevision.value -> EnumColorEstadoExpediente.Amarillo.value
                    EnumEstadoAutorizacion.EnCurso.value -> EnumColorEstadoExpediente.Amarillo.value
                    EnumEstadoAutorizacion.ReclamoDocumentacionCompleto.value -> EnumColorEstadoExpediente.Amarillo.value
                    EnumEstadoAutorizacion.DocumentacionReclamadaEnviada.value -> EnumColorEstadoExpediente.Amarillo.value
                    EnumEstadoAutorizacion.Anulado.value -> EnumColorEstadoExpediente.Verde.value
                    EnumEstadoAutorizacion.Resuelto.value -> EnumColorEstadoExpediente.Verde.value
                    EnumEstadoAutorizacion.Enviado.value -> EnumColorEstadoExpediente.Verde.value
                    EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value -> EnumColorEstadoExpediente.Rojo.value
                    else -> EnumColorEstadoExpediente.Default.value
                }
            }

            // Extra info is shown only for a non-empty external note.
            if (historialEstado != null && !historialEstado.notaExterna.isNullOrEmpty()) {
                estadoExpediente.tieneInfoExtra = true
                estadoExpediente.informcionAdicional = historialEstado.notaExterna
            }

            listaEstado.add(estadoExpediente)

        }
        return listaEstado

    }

    /**
     * Rebuilds the list from the request model on each call, rather than returning
     * imagenesPrecargadas.
     */
    fun obtenerImagenesPrecargadas(): ArrayList<String> {
        return this.autorizacionSolicitud.obtenerListadoDocumentacion(this.baseUrl)
    }

    fun poseeDocumentos(): Boolean {
        // A null document list counts as having no documents.
        return autorizacionSolicitud.documentos?.isNotEmpty() ?: false
    }

    fun obtenerModoGestor(): Int {
        return if (this.esEnvioDocumentacion) VisualizacionModo.Edicion.value
        else VisualizacionModo.Visualizador.value
    }

    /**
     * Pendiente asks the user to add documentation, ReclamoDocumentacionFaltante says images must
     * be added, and every other state offers the PDF download text.
     */
    fun obtenerMensajeGestor(visualizacionAutorizacionFragmentKT: VisualizacionAutorizacionFragmentKT): String {
        return when (autorizacionSolicitud.idUltimoEstado) {
            EnumEstadoAutorizacion.Pendiente.value -> visualizacionAutorizacionFragmentKT.getString(R.string.titulo_agregar_documentacion_autorizaciones)
            EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value -> visualizacionAutorizacionFragmentKT.getString(R.string.debe_agregar_imagenes_solicitudes)
            else -> visualizacionAutorizacionFragmentKT.getString(R.string.descarga_gestor_pdf)
        }
    }

    /**
     * Allows 20 images beyond those already preloaded; for example, 4 preloaded gives 24. The list
     * is rebuilt on each call.
     */
    fun obtenerMaxImagenes(): Int {
        return obtenerImagenesPrecargadas().size + 20
    }

    fun obtenerMinImagenes(): Int {
        return 1
    }

    fun obtenerMinImagenesAgregar(): Int {
        return 1
    }

    /**
     * Equal to the overall maximum, so images added in one session are capped by the same total
     * that includes the preloaded ones.
     */
    fun obtenerMaxImagenesAgregar(): Int {
        return obtenerMaxImagenes()
    }
}
