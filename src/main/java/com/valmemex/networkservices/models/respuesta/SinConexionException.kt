/*
 * An UnknownHostException subtype with a fixed message, which CallBackKt and Resultado.build
 * single out.
 */
package com.valmemex.networkservices.models.respuesta

import java.net.UnknownHostException

class SinConexionException() : UnknownHostException() {
    override val message: String
        get() = "Excepci\u00f3n de sin conexion"
}
