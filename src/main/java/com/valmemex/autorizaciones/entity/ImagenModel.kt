/*
 * Plain serializable pair of nullable text fields, both starting as null.
 */
package com.valmemex.autorizaciones.entity

import java.io.Serializable

class ImagenModel : Serializable {
    var Contenido: String? = null
    var Nombre: String? = null
}
