/*
 * Mutable holder of six nullable String fields, all null until set after construction.
 */
package com.valmemex.common.entity.nosocio

class NoSociosModel {
    var ApellidoNombre: String? = null
    var Documento: String? = null
    var CodigoPostal: String? = null
    var Telefono: String? = null
    var Email: String? = null
    var Comentarios: String? = null
}
