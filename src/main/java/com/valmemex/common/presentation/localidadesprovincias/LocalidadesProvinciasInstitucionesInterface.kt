package com.valmemex.common.presentation.localidadesprovincias

import com.valmemex.common.presentation.localidadesprovincias.modelui.LocalidadProvinciaModel

/**
 * Callbacks for a chosen item together with its request key, and for a service failure.
 */
interface LocalidadesProvinciasInstitucionesInterface {
    fun clickItem(provincia: LocalidadProvinciaModel, requestKey: String)
    fun falloServicio()
}
