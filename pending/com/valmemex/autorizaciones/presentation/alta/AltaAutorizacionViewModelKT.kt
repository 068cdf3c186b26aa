/*
 * Keeps the state of a multi-step form for requesting an authorization and sends it to be saved.
 * Screens write into the plain fields and the shared altaModel through the setear* methods, read
 * them back through the obtener* methods, and observe StateFlows for provinces, localities, the
 * other-member check and the save result. The member list gets an entry labelled with
 * R.string.queDeseaHacer first and one labelled with R.string.otroSocio last, and validarOtroSocio
 * appends each validated member after them while keeping the parallel address arrays aligned with
 * the list. setearViewModelObservacionesAutorizacion is the final step: it copies the last fields
 * into altaModel, picks the delivery address, builds a SolicitudAutorizacionModelKT and publishes
 * the use case's Result in _grabarAutorizacion. Every altaModel?. write is skipped while altaModel
 * is null, so it has to be assigned before the steps run.
 */
package com.valmemex.autorizaciones.presentation.alta

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.valmemex.autorizaciones.entity.ParametroSocio
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.presentation.pasos.adapter.ItemInfoRequeridaAutorizacionKT
import com.valmemex.autorizaciones.utils.camelCase
import com.valmemex.common.entity.DomicilioPerfilModel
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.common.entity.PerfilSocioModel
import com.valmemex.common.entity.autorizaciones.AltaAutorizacionModelKT
import com.valmemex.common.entity.autorizaciones.CategoriasAutorizacionesModelKT
import com.valmemex.common.entity.autorizaciones.DetalleDomicilioEnvioMedicamentoModelKT
import com.valmemex.common.entity.autorizaciones.DocumentacionRequeridaServiciosModelKT
import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import com.valmemex.common.entity.autorizaciones.SocioModelKT
import com.valmemex.common.entity.autorizaciones.SolicitudAutorizacionModelKT
import com.valmemex.common.entity.autorizaciones.TipoServicioModelKT
import com.valmemex.common.entity.modelosui.descarga.DescargasModelUi
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.data
import com.valmemex.jsmovil.domain.usecase.autorizaciones.GrabarAutorizacionUseCase
import com.valmemex.jsmovil.domain.usecase.autorizaciones.ValidarOtroSocioUseCase
import com.valmemex.jsmovil.domain.usecase.domicilio.GetLocalidadesUseCase
import com.valmemex.jsmovil.domain.usecase.domicilio.GetProvinciasUseCase
import com.valmemex.jsmovil.ui.base.BaseViewModel
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sharing.defaultSharingStarted

class AltaAutorizacionViewModelKT(private val validarOtroSocioUseCase: ValidarOtroSocioUseCase,
                                  private val getProvinciasUseCase: GetProvinciasUseCase,
                                  private val getLocalidadesUseCase: GetLocalidadesUseCase,
                                  private val grabarAutorizacionUseCase: GrabarAutorizacionUseCase,
                                  private val application: Application) : BaseViewModel() {

    /**
     * Shared form model that step one and the final step write through. Nothing in this class
     * assigns it, so it must be set from outside; until then every altaModel?. assignment does
     * nothing, and obtenerDatosFormulario hands back a fresh empty model each time without storing
     * it.
     */
    var altaModel: AltaAutorizacionModelKT? = null
    var apellidoNombreProfesional: String? = null
    private var domicilioPerfil: DetalleDomicilioEnvioMedicamentoModelKT? = null
    var emailContacto: String? = null
    var esAutorizacionParaOtroSocio: Boolean = false
    var esEnvioDocumentacion: Boolean? = null
    var fechaCirugia: String? = null
    var fechaInternacion: String? = null
    var fechaPrescripcion: String? = null
    var habilitaDomicilio = false
    var habilitaDomicilioOtroSocio = false
    var nroSolicitudAAnular: String? = null
    var numeroSocio: Int? = null
    var observaciones: String? = null
    /**
     * Assigned only inside validarOtroSocio after a successful response with a modelo; reading it
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var otroSocioModel: SocioModelKT
    private var otroSocioValido: Boolean = false
    var listaSocios : ArrayList<SocioModelKT> = ArrayList()
    var listaServicios : ArrayList<TipoServicioModelKT> = ArrayList()
    var listaServicioSalud: ArrayList<ServiciosModelKT>? = ArrayList()
    var listaCategorias: ArrayList<CategoriasAutorizacionesModelKT>? = ArrayList()
    /**
     * Stays -1 until a screen assigns it; obtenerTipoPracticaSeleccionada returns it as is.
     */
    var tipoServicioSeleccionada: Int = -1

    var _cambiosEnPaso1: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val cambiosEnPaso1: StateFlow<Boolean> = _cambiosEnPaso1.asStateFlow()

    var listadoRequerimientosServicio : ArrayList<DocumentacionRequeridaServiciosModelKT> = ArrayList()

    var perfil: PerfilSocioModel = PerfilSocioModel()

    private var _parametrosDescarga: MutableStateFlow<DescargasModelUi?> = MutableStateFlow(null)
    val parametrosDescarga: StateFlow<DescargasModelUi?> = _parametrosDescarga.asStateFlow()
    var listaSociosAutorizacion: ArrayList<SocioModelKT>? = ArrayList()
    /**
     * Holds either the member's or the other member's formatted address, depending on the flag
     * passed to setearLeyendaDomicilio; an empty string means the street was empty.
     */
    var leyendaDomicilio: MutableStateFlow<String> = MutableStateFlow("")
    var domicilioSocioFormateado: String = ""
    var domicilioOtroSocioFormateado: String = ""
    /**
     * Starts as Loading, so a collector sees Loading until obtenerProvincias stores the use case
     * result; localidades instead starts as null, so nothing is reported until the first
     * obtenerLocalidades call.
     */
    private var _provincias: MutableStateFlow<Result<ArrayList<LocalidadProvinciaModel>>> =
        MutableStateFlow(
            Result.Loading
        )
    var provincias: StateFlow<Result<ArrayList<LocalidadProvinciaModel>>> =
        _provincias.asStateFlow()
    private var _localidades: MutableStateFlow<Result<ArrayList<LocalidadModel>>?> = MutableStateFlow(null)
    var localidades: StateFlow<Result<ArrayList<LocalidadModel>>?> = _localidades.asStateFlow()
    /**
     * Starts as Loading, which every derived flow below ignores, so nothing fires until the first
     * save finishes.
     */
    private var _grabarAutorizacion: MutableStateFlow<Result<RespuestaModel<Boolean>>> = MutableStateFlow(
        Result.Loading)
    /**
     * Loading and the errors map to null, so this stays null until a successful save and again
     * after reiniciarGrabarAutorizacion. Because it is a StateFlow, a second success equal to the
     * first is not emitted again.
     */
    var successGrabarAutorizacion: StateFlow<RespuestaModel<Boolean>?> = _grabarAutorizacion
        .map { it.data }
        .stateIn(viewModelScope, defaultSharingStarted(), null)

    /**
     * Call after handling a save result: putting Loading back turns successGrabarAutorizacion to
     * null and stops the filtered error flows from handing the old result to collectors that start
     * later.
     */
    fun reiniciarGrabarAutorizacion() {
        _grabarAutorizacion.value = Result.Loading
    }

    /**
     * The source is a StateFlow, so a collector that starts after a NoInternet result still
     * receives it at once, until reiniciarGrabarAutorizacion or another save replaces the value.
     */
    var noInternetGrabarAutorizacion: Flow<Result<RespuestaModel<Boolean>>> =
        _grabarAutorizacion.filter { it is Result.NoInternet }
    var noAutenticadoGrabarAutorizacion: Flow<Result<RespuestaModel<Boolean>>> =
        _grabarAutorizacion.filter { it is Result.NoAutenticado }
    /**
     * The cast cannot fail because the filter lets through only FatalError values; the flow emits
     * just the message text.
     */
    var fatalErrorGrabarAutorizacion: Flow<String> = _grabarAutorizacion
        .filter { it is Result.FatalError }
        .map { (it as Result.FatalError).message }
    /**
     * Both start at -1 and are not changed anywhere in this class; screens read and write them
     * directly.
     */
    var stepNumber: MutableStateFlow<Int> = MutableStateFlow(-1)
    var totalSteps: MutableStateFlow<Int> = MutableStateFlow(-1)

    /**
     * These four arrays are rebuilt by setearListaSociosAutorizacion and start empty, so the
     * getters return empty collections until then.
     */
    var ordenSocio: Array<Int>? = emptyArray()
    var listaHabilitaDomicilio: Array<Boolean>? = emptyArray()
    var listaMensajesDomicilio: Array<String>? = emptyArray()
    var apellidoNombreArray: Array<String>? = emptyArray()
    /**
     * idServiciosArray and nombreServicio are built together from the same list, so the same index
     * gives a service's id and its name; idCategoriasArray and nombresCategorias pair up the same
     * way.
     */
    var idServiciosArray = emptyArray<Int?>()
    var nombreServicio = emptyArray<String?>()
    var idCategoriasArray = emptyArray<Int?>()
    var nombresCategorias = emptyArray<String?>()
    var nroSocioOtroSocio: Int = -1
    var ordenSocioOtroSocio: Int = -1
    var idProvinciaSeleccionada: MutableStateFlow<Int> = MutableStateFlow(-1)
    var msjRespuestaOtroSocio: String = ""
    /**
     * Three states: null while a check is running or before any check, then true or false once
     * validarOtroSocio decides.
     */
    private val _estadoRespuestaValidarOtroSocio: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val estadoRespuestaValidarOtroSocio: StateFlow<Boolean?>
        get() = _estadoRespuestaValidarOtroSocio
    private var _otroSocioValido: MutableStateFlow<Result<RespuestaModel<SocioModel>>> = MutableStateFlow(
        Result.Loading
    )
    private var _leyendaInternacion: MutableStateFlow<String> = MutableStateFlow("")
    val leyendaInternacion: StateFlow<String> = _leyendaInternacion.asStateFlow()
    var docRequeridosAutorizacion: ArrayList<DocumentacionRequeridaServiciosModelKT> = ArrayList()
    var infoRequeridaAutorizacion: ArrayList<DocumentacionRequeridaServiciosModelKT> = ArrayList()

    /**
     * Each service with a non-empty legend overwrites the previous one, so the last one wins:
     * legends "", "A", "B" leave "B". If none is non-empty the earlier value stays.
     */
    private fun setLeyendaInternacion() {
        listaServicioSalud?.forEach {
            if (it.leyendaInternacion != "") {
                _leyendaInternacion.value = it.leyendaInternacion
            }
        }
    }

    /**
     * Replaces the whole list reference on altaModel; nothing happens while altaModel is null.
     */
    fun actualizarListadoDocumentos(listadoDocumentosAdjuntos: ArrayList<String>) {
        altaModel?.listaDocumentosAdjuntos = listadoDocumentosAdjuntos
    }

    /**
     * Appends the validated member after the R.string.otroSocio entry; each successful validation
     * adds one more entry, even for a member already added before.
     */
    fun actualizarOtroSocio(otroSocio: SocioModelKT) {
        listaSociosAutorizacion?.last()
        listaSociosAutorizacion?.add(otroSocio)
        // Both arrays are rebuilt from the whole list, so their last index is the member just
        // appended, which validarOtroSocio then overwrites.
        listaHabilitaDomicilio = listaSociosAutorizacion?.map { it.habilitadoPedidoDomicilio ?: false }
            ?.toTypedArray()
        listaMensajesDomicilio = listaSociosAutorizacion?.map { it.leyendaPedidoDomicilio ?: "" }?.toTypedArray()
    }

    /**
     * Builds a new list on each call, one item per infoRequeridaAutorizacion entry in the same
     * order, each with false as its first constructor argument; an empty source gives an empty
     * list.
     */
    fun adaptarListasItem(): ArrayList<ItemInfoRequeridaAutorizacionKT> {
        val tareasDemoradas = ArrayList<ItemInfoRequeridaAutorizacionKT>()
        for (item in infoRequeridaAutorizacion) {
            tareasDemoradas.add(
                ItemInfoRequeridaAutorizacionKT(
                    false,
                    item
                )
            )
        }
        return tareasDemoradas
    }

    fun addAllListaCategorias(listaCategoriasSalud: ArrayList<CategoriasAutorizacionesModelKT>) {
        listaCategorias?.addAll(listaCategoriasSalud)
    }

    fun addListaServicioSalud(servicio: ServiciosModelKT) {
        listaServicioSalud?.add(servicio)
    }

    fun obtenerApellidoNombreArray(): Array<String>? {
        return apellidoNombreArray
    }

    fun obtenerApellidoNombreProfesional(): String {
        return apellidoNombreProfesional ?: ""
    }

    /**
     * Returns a copy, so changes to the returned list do not reach ordenSocio;
     * obtenerOrdenSocioArray behaves the same way.
     */
    fun obtenerArrayOrdenSocio(): ArrayList<Int> {
        return ordenSocio?.toCollection(ArrayList()) ?: ArrayList()
    }

    fun obtenerDatosFormulario(): AltaAutorizacionModelKT {
        return altaModel ?: AltaAutorizacionModelKT()
    }

    fun obtenerDocRequeridosAutorizacion(): ArrayList<DocumentacionRequeridaServiciosModelKT> {
        return docRequeridosAutorizacion
    }

    fun obtenerDomicilioFormateadoOtroSocio(): String {
        return domicilioOtroSocioFormateado
    }

    fun obtenerDomicilioFormateadoSocio(): String {
        return domicilioSocioFormateado
    }

    fun obtenerEmailContacto(): String? {
        return emailContacto
    }

    /**
     * Becomes true after a successful validarOtroSocio; only setearEsOtroSocioValido sets it back.
     */
    fun obtenerEsOtroSocioValido(): Boolean {
        return otroSocioValido
    }

    fun obtenerFechaCirugia(): String {
        return fechaCirugia ?: ""
    }

    fun obtenerFechaInternacion(): String {
        return fechaInternacion ?: ""
    }

    fun obtenerFechaPrescripcion(): String? {
        return fechaPrescripcion
    }

    fun obtenerHabilitaDomicilio(): Boolean {
        return habilitaDomicilio
    }

    fun obtenerIdCategoriasArray(): Array<Int?> {
        return idCategoriasArray
    }

    fun obtenerIdServiciosArray(): Array<Int?> {
        return idServiciosArray
    }

    fun obtenerInfoRequeridaAutorizacion(): ArrayList<DocumentacionRequeridaServiciosModelKT> {
        return infoRequeridaAutorizacion
    }

    fun obtenerListaCategorias(): ArrayList<CategoriasAutorizacionesModelKT> {
        return listaCategorias ?: ArrayList()
    }

    fun obtenerListaHabilitaDomicilio(): ArrayList<Boolean> {
        return listaHabilitaDomicilio?.toCollection(ArrayList()) ?: ArrayList()
    }

    fun obtenerListaServicioSalud(): ArrayList<ServiciosModelKT>? {
        return listaServicioSalud
    }

    fun obtenerListaSociosAutorizacion(): ArrayList<SocioModelKT> {
        return listaSociosAutorizacion ?: ArrayList()
    }

    /**
     * The loading flag from BaseViewModel is raised before the coroutine starts and lowered once
     * the use case has returned and its Result is stored.
     */
    fun obtenerLocalidades(idProvincia: Int) {
        _isLoading.value = true
        viewModelScope.launch {
            val localidades = getLocalidadesUseCase.invoke(idProvincia)
            _localidades.value = localidades
            _isLoading.value = false
        }
    }

    fun obtenerNombresCategorias(): Array<String?> {
        return nombresCategorias
    }

    fun obtenerNombresServicios(): Array<String?> {
        return nombreServicio
    }

    fun obtenerNroSocioOtroSocio(): Int {
        return nroSocioOtroSocio
    }

    fun obtenerNroSolicitudAAnular(): String {
        return nroSolicitudAAnular ?: ""
    }

    /**
     * -1 when no member number was set; setearListaSociosAutorizacion fills it from the list entry
     * at index 1.
     */
    fun obtenerNumeroSocio(): Int {
        return numeroSocio ?: -1
    }

    fun obtenerObservaciones(): String {
        return observaciones ?: ""
    }

    fun obtenerOrdenSocioArray(): ArrayList<Int> {
        return ordenSocio?.toCollection(ArrayList()) ?: ArrayList()
    }

    fun obtenerOrdenSocioOtroSocio(): Int {
        return ordenSocioOtroSocio
    }

    /**
     * Loads provinces with the fixed argument 1 and follows the same loading-flag pattern as
     * obtenerLocalidades.
     */
    fun obtenerProvincias() {
        _isLoading.value = true
        viewModelScope.launch {
            val provincias = getProvinciasUseCase.invoke(1)
            _provincias.value = provincias
            _isLoading.value = false
        }
    }

    fun obtenerTipoPracticaSeleccionada(): Int {
        return tipoServicioSeleccionada
    }

    fun setCambiosPaso1(it: Boolean) {
        _cambiosEnPaso1.value = it
    }

    fun setearApellidoNombreProfesional(apNombre: String) {
        apellidoNombreProfesional = apNombre
    }

    fun setearAutorizacionParaOtroSocio(esAutorizacionParaOtroSocio: Boolean) {
        this.esAutorizacionParaOtroSocio = esAutorizacionParaOtroSocio
    }

    fun setearDocRequeridosAutorizacion(list: ArrayList<DocumentacionRequeridaServiciosModelKT>?) {
        docRequeridosAutorizacion = list ?: ArrayList()
    }

    fun setearDomicilio(domicilio: DetalleDomicilioEnvioMedicamentoModelKT) {
        domicilioPerfil = domicilio
    }

    fun setearDomicilioSocioFormateado(domicilio: String) {
        domicilioSocioFormateado = domicilio
    }

    /**
     * Writes the email into altaModel, while setearEmailContacto stores it in the view model's own
     * emailContacto field.
     */
    fun setearEmail(email: String) {
        altaModel?.email = email
    }

    fun setearEmailContacto(emailContacto: String?) {
        this.emailContacto = emailContacto
    }

    fun setearEsEnvioDocumentacion(esEnvioDocumentacion: Boolean?) {
        this.esEnvioDocumentacion = esEnvioDocumentacion
    }

    fun setearEsOtroSocioValido(b: Boolean) {
        otroSocioValido = b
    }

    fun setearFechaCirugia(s: String) {
        this.fechaCirugia = s
    }

    fun setearFechaInternacion(fechaInternacion: String?) {
        this.fechaInternacion = fechaInternacion
    }

    fun setearFechaPrescripcion(s: String) {
        fechaPrescripcion = s
    }

    fun setearHabilitaDomicilio(habilitaDomicilio: Boolean) {
        this.habilitaDomicilio = habilitaDomicilio
    }

    fun setearIdCategoriasArray(ids: Array<Int?>) {
        idCategoriasArray = ids
    }

    fun setearIdServiciosArray(ids: Array<Int?>) {
        idServiciosArray = ids
    }

    fun setearInfoRequeridaAutorizacion(list: ArrayList<DocumentacionRequeridaServiciosModelKT>?) {
        infoRequeridaAutorizacion = list ?: ArrayList()
    }

    /**
     * Formats an address as one labelled line per part, in the order street, number, apartment,
     * floor, province, locality. For example Calle "San Martin", Numero 123, Departamento "", Piso
     * "2", Provincia "Cordoba", Localidad "" gives "CALLE: SAN MARTIN", "NUMERO: 123", "PISO: 2",
     * "PROVINCIA: CORDOBA" on separate lines.
     */
    fun setearLeyendaDomicilio(modelo: DomicilioPerfilModel?, esValidarOtroSocio: Boolean) {
        var calle = ""
        var numero = ""
        var leyendaDomicilioSocio = ""
        var leyendaDomicilioOtroSocio = ""
        // modelo and its Calle must be non-null or the !! throws; when Calle is non-empty,
        // Departamento, Piso, Provincia and Localidad must also be non-null, because each is
        // checked with !! as well.
        if (modelo?.Calle!!.isNotEmpty()) {
            calle = modelo.Calle!!.uppercase(Locale.getDefault())
            leyendaDomicilioSocio = "CALLE: $calle"
            if (esValidarOtroSocio) {
                leyendaDomicilioOtroSocio = "CALLE: $calle"
            }

            // The number is always added, even when the other parts are skipped because they are
            // empty.
            numero = modelo.Numero.toString()
            leyendaDomicilioSocio += "\nNUMERO: $numero"
            if (esValidarOtroSocio) {
                leyendaDomicilioOtroSocio += "\nNUMERO: $numero"
            }

            val departamento = modelo.Departamento
            if (departamento!!.isNotEmpty()) {
                leyendaDomicilioSocio += "\nDEPTO: $departamento"
                if (esValidarOtroSocio) {
                    leyendaDomicilioOtroSocio += "\nDEPTO: $departamento"
                }
            }

            val piso = modelo.Piso
            if (piso!!.isNotEmpty()) {
                leyendaDomicilioSocio += "\nPISO: $piso"
                if (esValidarOtroSocio) {
                    leyendaDomicilioOtroSocio += "\nPISO: $piso"
                }
            }

            val provincia = modelo.Provincia
            if (provincia!!.isNotEmpty()) {
                leyendaDomicilioSocio += "\nPROVINCIA: ${provincia.uppercase(Locale.getDefault())}"
                if (esValidarOtroSocio) {
                    leyendaDomicilioOtroSocio += "\nPROVINCIA: ${provincia.uppercase(Locale.getDefault())}"
                }
            }
            val localidad = modelo.Localidad
            if (localidad!!.isNotEmpty()) {
                leyendaDomicilioSocio += "\nLOCALIDAD: ${localidad.uppercase(Locale.getDefault())}"
                if (esValidarOtroSocio) {
                    leyendaDomicilioOtroSocio += "\nLOCALIDAD: ${localidad.uppercase(Locale.getDefault())}"
                }
            }

            // Only the formatted field matching the flag is updated; the other one keeps its
            // previous text.
            if (!esValidarOtroSocio) {
                domicilioSocioFormateado = leyendaDomicilioSocio
            } else {
                domicilioOtroSocioFormateado = leyendaDomicilioOtroSocio
            }

        } else {
            // With an empty street the member's formatted address is cleared even when the flag is
            // true, while domicilioOtroSocioFormateado is left unchanged.
            leyendaDomicilioSocio = ""
            domicilioSocioFormateado = ""
        }
        // In both cases the observable legend gets the text built for the chosen member, which is
        // empty when the street was empty.
        if (!esValidarOtroSocio) {
            leyendaDomicilio.value = leyendaDomicilioSocio
        } else {
            leyendaDomicilio.value = leyendaDomicilioOtroSocio
        }
    }

    fun setearListaCategorias(listaCategorias: ArrayList<CategoriasAutorizacionesModelKT>?) {
        // A null argument makes the !! throw; after that the compiler treats the parameter as
        // non-null, which is why the next line needs no ?. operator.
        idCategoriasArray = listaCategorias?.map { it.categoriaId }?.toTypedArray()!!
        nombresCategorias = listaCategorias.map { it.nombre }.toTypedArray()
        this.listaCategorias = listaCategorias
    }

    fun setearListaServiciosSalud(listaServiciosCarga: ArrayList<ServiciosModelKT>?) {
        // The ids and names come from the argument, but the internment legend is read from
        // listaServicioSalud, which this method does not change; that list is filled through
        // addListaServicioSalud.
        idServiciosArray = listaServiciosCarga?.map { it.id }?.toTypedArray()!!
        nombreServicio = listaServiciosCarga.map { it.nombre }.toTypedArray()
        setLeyendaInternacion()
    }

    /**
     * Changes the caller's list in place: one labelled entry is inserted at index 0 and one is
     * appended, so n members become n + 2 entries. Calling it twice on the same list adds the two
     * entries again.
     */
    fun setearListaSociosAutorizacion(listaSociosAutorizacion: ArrayList<SocioModelKT>?) {
        listaSociosAutorizacion?.add(0,
            SocioModelKT(null, null, null, application.getString(R.string.queDeseaHacer), null, null, null))
        listaSociosAutorizacion?.add(
            SocioModelKT(null, null, null, application.getString(R.string.otroSocio), null, null, null))
        // Index 1 is the first real member; with an empty input it is the appended
        // R.string.otroSocio entry, whose numeroSocio is null.
        this.numeroSocio = listaSociosAutorizacion?.get(1)?.numeroSocio
        // mapNotNull drops entries whose ordenSocio is null, including both added entries, so
        // index 0 here is the first real member, while index 0 in apellidoNombreArray is the
        // R.string.queDeseaHacer entry.
        ordenSocio = listaSociosAutorizacion?.mapNotNull { it.ordenSocio }?.toTypedArray()
        // Entries with an idPersona show the name with the number and order, like "X (1500-1)";
        // the two added entries have no idPersona and show only their text.
        apellidoNombreArray = listaSociosAutorizacion?.map { if(it.idPersona !=null){
            "${it.apellidoNombre} (${it.numeroSocio}-${it.ordenSocio})"}else{
                "${it.apellidoNombre}"}}?.toTypedArray()
        this.listaSociosAutorizacion = listaSociosAutorizacion
        // These two arrays keep one slot per list entry, the added ones included, defaulting to
        // false and "" where the member has no value.
        listaHabilitaDomicilio = listaSociosAutorizacion?.map { it.habilitadoPedidoDomicilio ?: false }?.toTypedArray()
        listaMensajesDomicilio = listaSociosAutorizacion?.map { it.leyendaPedidoDomicilio ?: ""}?.toTypedArray()
    }

    fun setearNroSocioOtroSocio(nroSocioOtroSocio: Int) {
        this.nroSocioOtroSocio = nroSocioOtroSocio
    }

    fun setearNroSolicitudAAnular(nro: String) {
        nroSolicitudAAnular = nro
    }

    /**
     * setearNumeroSocio and setearOrdenSocio write into altaModel; the final step copies these
     * values into the selected member when it is the "Otro Socio" entry.
     */
    fun setearNumeroSocio(i: Int) {
        altaModel?.numeroSocio = i
    }

    fun setearObservaciones(obs: String) {
        observaciones = obs
    }

    fun setearOrdenSocio(i: Int) {
        altaModel?.ordenSocio = i
    }

    fun setearOrdenSocioOtroSocio(ordenSocioOtroSocio: Int) {
        this.ordenSocioOtroSocio = ordenSocioOtroSocio
    }

    /**
     * Final step: copies the last fields into altaModel, builds the request from altaModel, and
     * saves it in a coroutine. The result reaches screens only through the _grabarAutorizacion
     * flows.
     */
    fun setearViewModelObservacionesAutorizacion(
        observacionesAutorizacion: String?,
        apellidoNombreProfesionalAutorizacion: String?,
        fechaPrescripcionAutorizacion: String?,
        emailAutorizacion: String?,
        nroSolicitudAAnularAutorizacion: Int?,
        fechaInternacionAutorizacion: String?,
        fechaCirugiaAutorizacion: String?,
    ) {
        // Each field is overwritten even when the argument is null. The view model's own
        // fechaCirugia, observaciones and similar fields are not read here.
        altaModel?.observaciones = observacionesAutorizacion
        altaModel?.apellidoNombreProfesional =
            apellidoNombreProfesionalAutorizacion
        altaModel?.fechaPrescripcion = fechaPrescripcionAutorizacion
        altaModel?.email = emailAutorizacion
        altaModel?.nroSolicitudAAnular = nroSolicitudAAnularAutorizacion
        altaModel?.fechaInternacion = fechaInternacionAutorizacion
        altaModel?.fechaCirugia = fechaCirugiaAutorizacion
        // Argumentos: calle, numero, depto, piso, "", localidad, provincia, id, esDomicilioAlternativo
        val domicilioSeleccionado = if (altaModel?.socioSeleccionado?.habilitadoPedidoDomicilio == true) {
            // The alternative address is used only when home delivery is enabled, the alternative
            // was chosen, and a number was typed. For example number "45" gives 45 with the last
            // flag true, while "" falls back to the member's main address with false. A number
            // that is not an integer makes toInt throw NumberFormatException.
            if (altaModel?.ingresaDomicilioAlternativo == true && altaModel?.numeroDomicilioAlternativo?.isNotEmpty() == true) {
                DetalleDomicilioEnvioMedicamentoModelKT(
                    altaModel?.calleDomicilioAlternativo,
                    altaModel?.numeroDomicilioAlternativo?.toInt(),
                    altaModel?.deptoDomicilioAlternativo?.uppercase(Locale.ROOT),
                    altaModel?.pisoDomicilioAlternativo,
                    "",
                    altaModel?.localidadDomicilioAlternativo,
                    altaModel?.provinciaDomicilioAlternativo,
                    "0",
                    true
                )
            } else {
                DetalleDomicilioEnvioMedicamentoModelKT(
                    altaModel?.socioSeleccionado?.domicilioPrincipal?.Calle?.camelCase(),
                    altaModel?.socioSeleccionado?.domicilioPrincipal?.Numero,
                    altaModel?.socioSeleccionado?.domicilioPrincipal?.Departamento?.uppercase(Locale.ROOT),
                    altaModel?.socioSeleccionado?.domicilioPrincipal?.Piso,
                    "",
                    altaModel?.socioSeleccionado?.domicilioPrincipal?.Localidad,
                    altaModel?.socioSeleccionado?.domicilioPrincipal?.Provincia,
                    "0",
                    false
                )
            }
        } else {
            // With home delivery not enabled, or null, a blank address with number 0 is sent.
            DetalleDomicilioEnvioMedicamentoModelKT("",
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                false)
        }
        // Only a member whose name is exactly "Otro Socio" matches; that selected member is
        // changed in place to carry the number and order set through setearNumeroSocio and
        // setearOrdenSocio.
        if (altaModel?.socioSeleccionado?.apellidoNombre == "Otro Socio") {
            altaModel?.socioSeleccionado?.numeroSocio = altaModel?.numeroSocio
            altaModel?.socioSeleccionado?.ordenSocio = altaModel?.ordenSocio
        }

        // idServicio and tipoPractica both take idServicioSeleccionado.
        val solicitud = SolicitudAutorizacionModelKT(
            numeroSocio = altaModel?.socioSeleccionado?.numeroSocio,
            ordenSocio = altaModel?.socioSeleccionado?.ordenSocio,
            apellidoNombre = altaModel?.socioSeleccionado?.apellidoNombre?.camelCase(),
            email = altaModel?.email,
            listaDocumentosAdjuntos = altaModel?.listaDocumentosAdjuntos,
            observaciones = altaModel?.observaciones,
            apellidoNombreProfesional = altaModel?.apellidoNombreProfesional?.camelCase(),
            domicilio = domicilioSeleccionado,
            habilitaDomicilio = altaModel?.socioSeleccionado?.habilitadoPedidoDomicilio,
            idServicio = altaModel?.idServicioSeleccionado,
            nroSolicitudAAnular = altaModel?.nroSolicitudAAnular,
            tipoPractica = altaModel?.idServicioSeleccionado,
            fechaPrescripcion = altaModel?.fechaPrescripcion,
            fechaInternacion = altaModel?.fechaInternacion,
            fechaCirugia = altaModel?.fechaCirugia)

        // The loading flag is raised inside the coroutine, so it goes up only once the launch
        // runs; the stored Result then drives successGrabarAutorizacion or one of the error flows.
        viewModelScope.launch {
            _isLoading.value = true
            val solicitudAutorizacion = grabarAutorizacionUseCase.invoke(solicitud)
            _grabarAutorizacion.value = solicitudAutorizacion
            _isLoading.value = false
        }

    }

    /**
     * Copies the step-one fields, the alternative-address fields included, into the existing
     * altaModel and does nothing while it is null; email, observations and dates are not touched
     * here.
     */
    fun updateViewModelPaso1(altaAutorizacionModel: AltaAutorizacionModelKT) {
        altaModel?.listaSocios = altaAutorizacionModel.listaSocios
        altaModel?.socioSeleccionado = altaAutorizacionModel.socioSeleccionado
        altaModel?.idServicioSeleccionado = altaAutorizacionModel.idServicioSeleccionado
        altaModel?.ordenSocio = altaAutorizacionModel.ordenSocio
        altaModel?.ingresaDomicilioAlternativo = altaAutorizacionModel.ingresaDomicilioAlternativo
        altaModel?.calleDomicilioAlternativo = altaAutorizacionModel.calleDomicilioAlternativo
        altaModel?.numeroDomicilioAlternativo = altaAutorizacionModel.numeroDomicilioAlternativo
        altaModel?.pisoDomicilioAlternativo = altaAutorizacionModel.pisoDomicilioAlternativo
        altaModel?.deptoDomicilioAlternativo = altaAutorizacionModel.deptoDomicilioAlternativo
        altaModel?.localidadDomicilioAlternativo =
            altaAutorizacionModel.localidadDomicilioAlternativo
        altaModel?.provinciaDomicilioAlternativo =
            altaAutorizacionModel.provinciaDomicilioAlternativo
        altaModel?.habilitaDomicilio = altaAutorizacionModel.habilitaDomicilio
    }

    /**
     * The result is published through estadoRespuestaValidarOtroSocio. It becomes false when the
     * response is missing, not successful, or has no modelo. On success it becomes true. It is
     * reset to null when a validation starts, so the next validation can report again.
     */
    fun validarOtroSocio(socio: Int, orden: Int) {
        viewModelScope.launch {
            _estadoRespuestaValidarOtroSocio.value = null
            val resultado: Result<RespuestaModel<SocioModel>> =
                validarOtroSocioUseCase(ParametroSocio(socio, orden))
            // Requires a non-null response whose Exito is true and whose modelo is non-null; any
            // other case ends with false.
            if (resultado.data != null && resultado.data?.Exito == true) {
                if (resultado.data?.modelo != null) {
                    _estadoRespuestaValidarOtroSocio.value = null
                    // Keeps the server message, or an empty string, for screens to read through
                    // msjRespuestaOtroSocio.
                    msjRespuestaOtroSocio = resultado.data?.Mensaje ?: ""
                    if (resultado.data?.modelo != null) {
                        val modelo = resultado.data?.modelo
                        if (modelo != null) {
                            // Arguments follow the order idPersona, number, order, name, address
                            // flag, address legend, main address, as in the modelo.
                            otroSocioModel = SocioModelKT(
                                modelo.idPersona,
                                modelo.numeroSocio,
                                modelo.ordenSocio,
                                modelo.apellidoNombre,
                                modelo.domicilioHabilitado,
                                modelo.leyendaPedidoDomicilio,
                                modelo.domicilioPrincipal
                            )
                        }
                        //agregar el socio SocioModel de la respuesta a la lista
                        actualizarOtroSocio(otroSocioModel)
                        // When home delivery is enabled, the member's main address is formatted
                        // with the other-member flag, so the Calle precondition of
                        // setearLeyendaDomicilio applies, and the last array slots are set to true
                        // and the modelo's legend. Both arrays and that legend must be non-null,
                        // or the !! throws.
                        if (resultado.data?.modelo!!.domicilioHabilitado == true) {
                            setearLeyendaDomicilio(otroSocioModel.domicilioPrincipal, true)
                            listaHabilitaDomicilio?.set(
                                listaHabilitaDomicilio?.lastIndex!!,
                                true
                            )
                            listaMensajesDomicilio?.set(
                                listaMensajesDomicilio?.lastIndex!!,
                                modelo?.leyendaPedidoDomicilio!!)
                        } else {
                            // Otherwise the slots for the member just added are set to false and
                            // an empty legend.
                            listaHabilitaDomicilio?.set(listaHabilitaDomicilio?.lastIndex!!, false)
                            listaMensajesDomicilio?.set(listaMensajesDomicilio?.lastIndex!!, "")
                        }
                        // Always true on this path, since modelo was checked above; it is set only
                        // after the list and arrays are updated, so observers reacting to true see
                        // them already changed.
                        _estadoRespuestaValidarOtroSocio.value = resultado.data?.modelo != null
                        setearEsOtroSocioValido(true)
                    } else {
                        _estadoRespuestaValidarOtroSocio.value = false
                    }

                    // Keeps the full response of the last successful validation.
                    _otroSocioValido.value = resultado
                } else {
                    _estadoRespuestaValidarOtroSocio.value = false
                }
            } else {
                _estadoRespuestaValidarOtroSocio.value = false
            }
        }
    }
}
