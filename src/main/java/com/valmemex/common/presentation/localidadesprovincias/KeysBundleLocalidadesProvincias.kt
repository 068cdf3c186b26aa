package com.valmemex.common.presentation.localidadesprovincias

/**
 * Constants whose names mark bundle keys and request keys for province and locality lists.
 */
enum class KeysBundleLocalidadesProvincias {
    KEY_PROVINCIAS_POR_PAIS,
    KEY_LOCALIDADES_POR_PROVINCIA,
    BUNDLE_LOCALIDADES_PROVINCIAS,
    REQUEST_KEY_LISTADO_PROVINCIAS,
    REQUEST_KEY_LISTADO_LOCALIDADES
}
