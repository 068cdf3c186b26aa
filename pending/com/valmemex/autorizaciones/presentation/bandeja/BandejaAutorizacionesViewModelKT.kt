/*
 * Loads and holds the data for a screen of authorization requests: the request list, one request's
 * detail and documents, a cancel action, and lookup lists of socios, health services and
 * categories. Each public operation launches a coroutine in viewModelScope, awaits an injected use
 * case and routes its Result into per-operation StateFlows: a success holder plus Boolean flags
 * for not authenticated, no internet and fatal error. The list, socios, services and categories
 * calls write those flows directly. Documents, detail and cancel results go into private Result
 * flows from which the public flows are derived with stateIn. The selected request is shared
 * state: it must be set before obtenerDetalle, which writes the loaded detail back into that same
 * object.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import androidx.lifecycle.viewModelScope
import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import com.valmemex.common.entity.autorizaciones.AutorizacionesDocumentosModelKT
import com.valmemex.common.entity.autorizaciones.CategoriasAutorizacionesModelKT
import com.valmemex.common.entity.autorizaciones.DetalleSolicitudAutorizacionModelKT
import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import com.valmemex.common.entity.autorizaciones.SocioModelKT
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.autorizaciones.AnularAutorizacionUseCase
import com.valmemex.jsmovil.domain.usecase.autorizaciones.ObtenerAutorizacionesUseCase
import com.valmemex.jsmovil.domain.usecase.autorizaciones.ObtenerCategoriasUseCase
import com.valmemex.jsmovil.domain.usecase.autorizaciones.ObtenerDetalleAutorizacionUseCase
import com.valmemex.jsmovil.domain.usecase.autorizaciones.ObtenerDocumentosAutorizacionUseCase
import com.valmemex.jsmovil.domain.usecase.autorizaciones.ObtenerServiciosSaludUseCase
import com.valmemex.jsmovil.domain.usecase.autorizaciones.ObtenerSociosUseCase
import com.valmemex.jsmovil.ui.base.BaseViewModel
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sharing.defaultSharingStarted
import java.util.ArrayList

/**
 * Every backend call goes through the injected use cases; the loading indicator is the _isLoading
 * flow inherited from BaseViewModel.
 */
class BandejaAutorizacionesViewModelKT(
    private val autorizacionesUseCase: ObtenerAutorizacionesUseCase,
    private val obtenerDocumentosAutorizacionUseCase: ObtenerDocumentosAutorizacionUseCase,
    private val obtenerDetalleAutorizacionUseCase: ObtenerDetalleAutorizacionUseCase,
    private val anularAutorizacionUseCase: AnularAutorizacionUseCase,
    private val obtenerSociosUseCase: ObtenerSociosUseCase,
    private val obtenerServiciosSaludUseCase: ObtenerServiciosSaludUseCase,
    private val obtenerCategoriasUseCase: ObtenerCategoriasUseCase
) : BaseViewModel() {

    /**
     * Must be non-null, with a non-null id, before obtenerDetalle runs, which dereferences it with
     * !! and then stores the fetched detail into its detalle field.
     */
    var autorizacionSeleccionada: AutorizacionSolicitudModelKT? = null

    /**
     * Stays null until the first successful consultarAutorizaciones or a setAutorizaciones call;
     * obtenerAutorizaciones turns that null into an empty list.
     */
    private val _autorizaciones = MutableStateFlow<ArrayList<AutorizacionSolicitudModelKT>?>(null)
    val autorizaciones: StateFlow<ArrayList<AutorizacionSolicitudModelKT>?> = _autorizaciones

    /**
     * Replaced only when a documents response carries a non-null modelo; otherwise the previous
     * list is kept.
     */
    var documentosPrecargados: ArrayList<AutorizacionesDocumentosModelKT> = ArrayList()

    var documentacionComplementaria: Boolean? = null

    var mostrandoTutorial: Boolean = false

    /**
     * Written only in the Success branch of consultarAutorizaciones, so the initial Loading is the
     * only non-success value it ever holds.
     */
    private val _obtenerAutorizacionesUseCase =
        MutableStateFlow<Result<ArrayList<AutorizacionSolicitudModelKT>>>(Result.Loading)
    /**
     * These flags are only ever set to true here. Because a StateFlow emits only on a change of
     * value, a second error of the same kind causes no new emission unless a caller first resets
     * the flag to null.
     */
    var fatalErrorAutorizaciones = MutableStateFlow<Boolean?>(null)
    var noInternetAutorizaciones = MutableStateFlow<Boolean?>(null)
    var noAutenticadoAutorizaciones = MutableStateFlow<Boolean?>(null)

    /**
     * Filtering a StateFlow means a new collector immediately gets the stored result if it is
     * already a Success, and nothing while it is still Loading.
     */
    val successAutorizaciones: Flow<Result<ArrayList<AutorizacionSolicitudModelKT>>> =
        _obtenerAutorizacionesUseCase.filter { it is Result.Success }


    private val _obtenerDocumentosAutorizacionesUseCase =
        MutableStateFlow<Result<RespuestaModel<ArrayList<AutorizacionesDocumentosModelKT>>>>(
            Result.Loading
        )

    /**
     * The predicate never returns null, so mapNotNull passes a Boolean for every Result. The flag
     * is true only while the latest result is that error kind. Example: Loading gives false, and
     * NoInternet gives true here but false in the other two flags.
     */
    val fatalErrorDocumentosAutorizaciones =
        _obtenerDocumentosAutorizacionesUseCase.mapNotNull { it is Result.Error.FatalError }
            .stateIn(viewModelScope, defaultSharingStarted(), false)
    val noInternetDocumentosAutorizaciones =
        _obtenerDocumentosAutorizacionesUseCase.mapNotNull { it is Result.Error.NoInternet }
            .stateIn(viewModelScope, defaultSharingStarted(), false)
    val noAutenticadoDocumentosAutorizaciones =
        _obtenerDocumentosAutorizacionesUseCase.mapNotNull { it is Result.Error.NoAuthenticated }
            .stateIn(viewModelScope, defaultSharingStarted(), false)
    /**
     * Non-success results and null data are dropped, so this holds the last successful response
     * and starts as null.
     */
    val successDocumentosAutorizaciones =
        _obtenerDocumentosAutorizacionesUseCase.filter { it is Result.Success }.mapNotNull { it.getData() }
            .stateIn(viewModelScope, defaultSharingStarted(), null)


    private val _obtenerDetalleAutorizacionUseCase =
        MutableStateFlow<Result<RespuestaModel<DetalleSolicitudAutorizacionModelKT>>>(
            Result.Loading
        )
    /**
     * Same derivation as the document flags, applied to the detail result.
     */
    val fatalErrorDetalleAutorizaciones =
        _obtenerDetalleAutorizacionUseCase.mapNotNull { it is Result.Error.FatalError }
            .stateIn(viewModelScope, defaultSharingStarted(), false)
    val noInternetDetalleAutorizaciones =
        _obtenerDetalleAutorizacionUseCase.mapNotNull { it is Result.Error.NoInternet }
            .stateIn(viewModelScope, defaultSharingStarted(), false)
    val noAutenticadoDetalleAutorizaciones =
        _obtenerDetalleAutorizacionUseCase.mapNotNull { it is Result.Error.NoAuthenticated }
            .stateIn(viewModelScope, defaultSharingStarted(), false)
    val successDetalleAutorizaciones =
        _obtenerDetalleAutorizacionUseCase.filter { it is Result.Success }.mapNotNull { it.getData() }
            .stateIn(viewModelScope, defaultSharingStarted(), null)


    /**
     * Assigned only on Success in anularAutorizacion; cancellation errors go to the separate
     * mutable flags below instead.
     */
    private val _anularAutorizacionUseCase =
        MutableStateFlow<Result<RespuestaModel<Boolean>>>(Result.Loading)
    /**
     * Uses map rather than mapNotNull, so a Success whose getData is null publishes null, which
     * matches the initial value.
     */
    var successAnularAutorizacion: StateFlow<RespuestaModel<Boolean>?> =
        _anularAutorizacionUseCase.filter { it is Result.Success }.map { it.getData() }
            .stateIn(viewModelScope, defaultSharingStarted(), null)
    var noInternetAnularAutorizacion = MutableStateFlow<Boolean?>(null)
    var fatalErrorAnularAutorizacion = MutableStateFlow<Boolean?>(null)
    var noAutenticadoAnularAutorizacion = MutableStateFlow<Boolean?>(null)


    /**
     * Cleared to null by inicializarVariables, as are the services and categories results.
     */
    var successObtenerSocios: MutableStateFlow<ArrayList<SocioModelKT>?> = MutableStateFlow(null)
    var noInternetObtenerSocios = MutableStateFlow<Boolean?>(null)
    var fatalErrorObtenerSocios = MutableStateFlow<Boolean?>(null)
    var noAutenticadoObtenerSocios = MutableStateFlow<Boolean?>(null)

    var successObtenerServiciosSalud: MutableStateFlow<ArrayList<ServiciosModelKT>?> =
        MutableStateFlow(null)
    var noInternetObtenerServiciosSalud: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    var fatalErrorObtenerServiciosSalud: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    var noAutenticadoObtenerServiciosSalud: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    var successObtenerCategorias: MutableStateFlow<ArrayList<CategoriasAutorizacionesModelKT>?> =
        MutableStateFlow(null)
    var noInternetObtenerCategorias: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    var fatalErrorObtenerCategorias: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    var noAutenticadoObtenerCategorias: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /**
     * Any exception from the use case is caught: loading is switched off and the fatal flag is
     * raised, the same flag used for unmatched error results.
     */
    fun consultarAutorizaciones() {
        viewModelScope.launch {
            try {
                setLoading(true)
                // The use case takes Unit, so every call fetches the full list. A success updates
                // both the list holder and the Result flow behind successAutorizaciones.
                when (val result = autorizacionesUseCase(Unit)) {
                    is Result.Success -> {
                        _autorizaciones.value = result.data
                        _obtenerAutorizacionesUseCase.value = result
                    }
                    is Result.Error.NoAuthenticated -> noAutenticadoAutorizaciones.value = true
                    is Result.Error.NoInternet -> noInternetAutorizaciones.value = true
                    else -> fatalErrorAutorizaciones.value = true
                }

                // Reached after every branch of the when, so the indicator is cleared for success
                // and error results alike.
                setLoading(false)


            } catch (ex: Exception) {
                setLoading(false)
                fatalErrorAutorizaciones.value = true
            }
        }
    }

    /**
     * Publishes the whole Result, so the derived detail flags and success flows update together
     * from one assignment.
     */
    fun obtenerDetalle() {
        viewModelScope.launch {
            setLoading(true)
            val result = obtenerDetalleAutorizacionUseCase(autorizacionSeleccionada?.id!!)
            _obtenerDetalleAutorizacionUseCase.value = result

            // Copying the modelo into the selected object lets later readers of
            // autorizacionSeleccionada see the detail without observing the flow.
            if (result.getData()?.modelo != null) {
                autorizacionSeleccionada!!.detalle = result.getData()?.modelo!!
            }
        }
    }

    /**
     * Passes the ids by setting properties on the shared use case instance and then invoking it
     * with Unit, so these assignments must come before the call.
     */
    fun obtenerDocumentos(idAutorizacion: Int, idServicio: Int) {
        viewModelScope.launch {
            setLoading(true)
            obtenerDocumentosAutorizacionUseCase.idAutorizacion = idAutorizacion
            obtenerDocumentosAutorizacionUseCase.idServicio = idServicio
            val result = obtenerDocumentosAutorizacionUseCase(Unit)
            // Assigning the Result drives all four document flows at once.
            _obtenerDocumentosAutorizacionesUseCase.value = result

            if (result.getData()?.modelo != null) {
                documentosPrecargados = result.getData()?.modelo!!
            }
        }
    }

    /**
     * Does not touch the loading indicator. The result goes to successObtenerSocios or to one of
     * the three flags, and any exception counts as fatal.
     */
    fun obtenerSocios() {
        viewModelScope.launch {
            try {
                when (val result = obtenerSociosUseCase(Unit)) {
                    is Result.Success -> successObtenerSocios.value = result.data
                    is Result.Error.NoAuthenticated -> noAutenticadoObtenerSocios.value = true
                    is Result.Error.NoInternet -> noInternetObtenerSocios.value = true
                    else -> fatalErrorObtenerSocios.value = true
                }


            } catch (ex: Exception) {
                fatalErrorObtenerSocios.value = true
            }
        }
    }

    /**
     * Same routing as obtenerSocios, applied to the health services flows.
     */
    fun obtenerServiciosSalud() {
        viewModelScope.launch {
            try {
                when (val result = obtenerServiciosSaludUseCase(Unit)) {
                    is Result.Success -> successObtenerServiciosSalud.value = result.data
                    is Result.Error.NoAuthenticated -> noAutenticadoObtenerServiciosSalud.value =
                        true
                    is Result.Error.NoInternet -> noInternetObtenerServiciosSalud.value = true
                    else -> fatalErrorObtenerServiciosSalud.value = true
                }


            } catch (ex: Exception) {
                fatalErrorObtenerServiciosSalud.value = true
            }
        }
    }

    /**
     * Same routing as obtenerSocios, applied to the categories flows.
     */
    fun obtenerCategorias() {
        viewModelScope.launch {
            try {
                when (val result = obtenerCategoriasUseCase(Unit)) {
                    is Result.Success -> successObtenerCategorias.value = result.data
                    is Result.Error.NoAuthenticated -> noAutenticadoObtenerCategorias.value = true
                    is Result.Error.NoInternet -> noInternetObtenerCategorias.value = true
                    else -> fatalErrorObtenerCategorias.value = true
                }


            } catch (ex: Exception) {
                fatalErrorObtenerCategorias.value = true
            }
        }
    }

    /**
     * The request id is the use case argument. Only a Success reaches the private Result flow that
     * feeds successAnularAutorizacion.
     */
    fun anularAutorizacion(idAutorizacion: Int) {
        viewModelScope.launch {
            try {
                setLoading(true)
                when (val result = anularAutorizacionUseCase(idAutorizacion)) {
                    is Result.Success -> _anularAutorizacionUseCase.value = result
                    is Result.Error.NoAuthenticated -> noAutenticadoAnularAutorizacion.value = true
                    is Result.Error.NoInternet -> noInternetAnularAutorizacion.value = true
                    else -> fatalErrorAnularAutorizacion.value = true
                }



                // Cleared after any result branch; the catch block below clears it as well.
                setLoading(false)


            } catch (ex: Exception) {
                setLoading(false)
                fatalErrorAnularAutorizacion.value = true
            }
        }
    }

    /**
     * Sets the request that obtenerDetalle reads and updates.
     */
    fun setearAutorizacionSeleccionada(autorizacion: AutorizacionSolicitudModelKT) {
        autorizacionSeleccionada = autorizacion
    }

    /**
     * Returns the held list, or a new empty list while none has been loaded or set.
     */
    fun obtenerAutorizaciones(): ArrayList<AutorizacionSolicitudModelKT> {
        return _autorizaciones.value ?: ArrayList()
    }

    /**
     * Replaces the held list directly; this also emits to collectors of autorizaciones.
     */
    fun setAutorizaciones(value: ArrayList<AutorizacionSolicitudModelKT>) {
        _autorizaciones.value = value
    }

    /**
     * Resets only the three lookup success holders, so collectors see null until the next load;
     * their error flags keep their values.
     */
    fun inicializarVariables() {
        successObtenerSocios.value = null
        successObtenerServiciosSalud.value = null
        successObtenerCategorias.value = null
    }

    /**
     * Writes the inherited loading flow; mostrarProgreso writes the same flow.
     */
    fun setLoading(loading: Boolean) {
        _isLoading.value = loading
    }

    fun mostrarProgreso(boolean: Boolean) {
        _isLoading.value = boolean
    }
}
