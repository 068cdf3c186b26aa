/*
 * Loads the branches of a bank entity through ObtenerSucursalesUseCase and splits one result
 * StateFlow into separate flows per outcome, so the UI can collect success, fatal error, missing
 * connection and missing authentication independently. It also holds the entity list and the
 * selected entity id that the screen passes in. obtenerSucursales sets the loading flag around the
 * fetch, and the setters store only non-null values.
 */
package com.valmemex.common.presentation.cbuentidadsucursal

import androidx.lifecycle.viewModelScope
import com.valmemex.common.entity.ayudaseconomicas.cbu.EntidadBancariaModelkt
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.usecase.ayudaseconomicas.cbu.ObtenerSucursalesUseCase
import com.valmemex.jsmovil.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import sharing.defaultSharingStarted

class EntidadesSucursalesViewModel(
    private val obtenerSucursalesUseCase: ObtenerSucursalesUseCase
) : BaseViewModel() {

    /**
     * Starts as Loading, which matches none of the filters below, so nothing is emitted until the
     * first fetch completes.
     */
    private var _obtenerSucursales =
        MutableStateFlow<Result<ArrayList<EntidadBancariaModelkt>?>>(Result.Loading)

    val fatalErrorObtenerSucursales = _obtenerSucursales.filter { it is Result.Error.FatalError }
    val noInternetObtenerSucursales = _obtenerSucursales.filter { it is Result.Error.NoInternet }
    val noAutenticadoObtenerSucursales =
        _obtenerSucursales.filter { it is Result.Error.NoAuthenticated }
    /**
     * A Success whose data is null is dropped by mapNotNull, so the last non-null list (or the
     * initial null) stays the current value.
     */
    val successObtenerSucursales =
        _obtenerSucursales.filter { it is Result.Success }
            .mapNotNull { (it as Result.Success<ArrayList<EntidadBancariaModelkt>?>).data }
            .stateIn(viewModelScope, defaultSharingStarted(), null)

    private var _listaEntidades =
        MutableStateFlow<ArrayList<EntidadBancariaModelkt>?>(null)
    val listaEntidades = _listaEntidades.asStateFlow()

    private var _idEntidadSeleccionada =
        MutableStateFlow<Int?>(null)
    val idEntidadSeleccionada = _idEntidadSeleccionada.asStateFlow()

    fun obtenerSucursales(idEntidad: String) {
        viewModelScope.launch {
            _isLoading.value = true
            val response = obtenerSucursalesUseCase(idEntidad)
            _obtenerSucursales.value = response
            _isLoading.value = false
        }
    }

    fun setIdEntidadSeleccionada(idEntidadSeleccionada: Int?) {
        // A null id is ignored, so the previous selection is kept.
        idEntidadSeleccionada?.let { _idEntidadSeleccionada.value = it }
    }

    fun setListaEntidades(entidades: ArrayList<EntidadBancariaModelkt>?) {
        entidades?.let {
            _isLoading.value = true
            _listaEntidades.value = it
            _isLoading.value = false
        }
    }

    fun setLoading(loading: Boolean) {
        _isLoading.value = loading
    }
}
