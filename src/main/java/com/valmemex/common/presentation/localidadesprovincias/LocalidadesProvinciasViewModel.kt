/*
 * Loads provinces for a country and localities for a province through two use cases. Each raw
 * Result goes into a private MutableStateFlow, and filtered flows for each outcome are derived
 * from it. Callers start loads with obtenerProvinciasPorPais or obtenerLocalidadesPorProvincia,
 * and both toggle the inherited _isLoading around their use-case call. Success data is exposed as
 * StateFlows that start at null, and errors as plain flows. A separate LiveData flag controls
 * whether the CP is shown.
 */
package com.valmemex.common.presentation.localidadesprovincias

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmemex.common.entity.domicilio.LocalidadModel
import com.valmemex.common.entity.domicilio.ProvinciaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.domicilio.ObtenerLocalidadesPorProvinciaUseCase
import com.valmemex.jsmovil.domain.usecase.domicilio.ObtenerProvinciasPorPaisUseCase
import com.valmemex.jsmovil.ui.base.BaseViewModel
import sharing.defaultSharingStarted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class LocalidadesProvinciasViewModel(
    private val provinciasPorPaisUseCase: ObtenerProvinciasPorPaisUseCase,
    private val localidadesPorProvinciaUseCase: ObtenerLocalidadesPorProvinciaUseCase
) : BaseViewModel() {

    /** Provincias por Pais */

    private val _provinciasPorPaisState: MutableStateFlow<Result<ArrayList<ProvinciaModel>>>
            = MutableStateFlow(Result.Loading)

    /**
     * Emits nothing until a load ends in NoInternet, since the state starts at Loading; as with
     * any StateFlow, a result equal to the current one is not emitted again.
     */
    val noIntenetProvincias: Flow<Result<ArrayList<ProvinciaModel>>> =
        _provinciasPorPaisState
            .filter { it is Result.Error.NoInternet }

    /**
     * Only FatalError passes here, unlike fatalErrorLocalidades, so any other Error subtype
     * reaches neither provinces error flow.
     */
    val fatalErrorProvincias: Flow<Result<ArrayList<ProvinciaModel>>> =
        _provinciasPorPaisState
            .filter { it is Result.Error.FatalError }

    /**
     * The filter ensures the cast succeeds; the value stays null until the first Success and then
     * keeps the last success data through later Loading or Error states.
     */
    val successProvincias: StateFlow<ArrayList<ProvinciaModel>?> = _provinciasPorPaisState
        .filter { it is Result.Success }
        .map { (it as Result.Success).data }
        .stateIn(viewModelScope, defaultSharingStarted(), null)

    /** Localidades por Provincia*/

    private val _localidadesPorProvinciaState: MutableStateFlow<Result<ArrayList<LocalidadModel>>?>
            = MutableStateFlow(Result.Loading)

    val noIntenetLocalidades: Flow<Result<ArrayList<LocalidadModel>>?> =
        _localidadesPorProvinciaState
            .filter { it is Result.Error.NoInternet }

    /**
     * Any Result.Error except NoInternet passes this filter, so a NoInternet result is emitted on
     * noIntenetLocalidades alone.
     */
    val fatalErrorLocalidades: Flow<Result<ArrayList<LocalidadModel>>?> =
        _localidadesPorProvinciaState
            .filter { it is Result.Error && it !is Result.Error.NoInternet }

    val successLocalidades: StateFlow<ArrayList<LocalidadModel>?> = _localidadesPorProvinciaState
        .filter { it is Result.Success }
        .map { (it as Result.Success).data }
        .stateIn(viewModelScope, defaultSharingStarted(), null)

    private val _mostrarCP = MutableLiveData<Boolean>()
    val mostrarCP: LiveData<Boolean> get() = _mostrarCP

    /**
     * Gives observers false before any setMostrarCP call.
     */
    init {
        _mostrarCP.value = false
    }

    /**
     * Suspends on the use case and publishes its result before clearing _isLoading.
     */
    fun obtenerLocalidadesPorProvincia(idProvincia: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            val result = localidadesPorProvinciaUseCase(idProvincia)
            _localidadesPorProvinciaState.value = result
            _isLoading.value = false
        }
    }

    fun obtenerProvinciasPorPais(idPais: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            val result = provinciasPorPaisUseCase(idPais)
            _provinciasPorPaisState.value = result
            _isLoading.value = false
        }
    }

    /**
     * Writes the same flag the loaders set, so a load finishing later overrides this value.
     */
    fun setLoading(loading: Boolean) {
        _isLoading.value = loading
    }

    fun setMostrarCP(mostrar: Boolean) {
        _mostrarCP.value = mostrar
    }
}
