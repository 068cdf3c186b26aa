package com.valmemex.autorizaciones.presentation.bandeja

import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import kotlinx.coroutines.flow.FlowCollector

/**
 * Al recibir los servicios, si los datos del alta están cargados,
 * navega a la pantalla de alta de autorización y reinicia las variables del ViewModel.
 */
class IniciarCollects27Collector(
    private val fragment: BandejaAutorizacionesFragmentKT
) : FlowCollector<ArrayList<ServiciosModelKT>?> {
    override suspend fun emit(value: ArrayList<ServiciosModelKT>?) {
        if (value != null && fragment.datosNoNulosAlta()) {
            // All three values are force-unwrapped, so a null in any of them throws
            // NullPointerException before navigating and before the reset below.
            fragment.navegarAltaAutorizacion(
                fragment.viewModel.successObtenerSocios.value!!,
                fragment.viewModel.successObtenerServiciosSalud.value!!,
                fragment.viewModel.successObtenerCategorias.value!!
            )
            // Runs only after navigation has been called with the values already read.
            fragment.viewModel.inicializarVariables()
        }
    }
}
