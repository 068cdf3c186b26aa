package com.valmemex.common.link

/**
 * Página que abre WebViewMasInfoFragment.
 */
enum class TipoLink {
    TERMINOS_Y_CONDICIONES,
    INFO_PLANES,
    SECCION_AYUDAS_ECONOMICAS,
    CONTACTO
}
