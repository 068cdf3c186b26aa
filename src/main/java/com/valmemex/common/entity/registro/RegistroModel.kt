/*
 * Holds the fields sent to the `Registro` service; each one stays null until the caller sets it.
 */
package com.valmemex.common.entity.registro

/**
 * Modelo hacia el servicio `Registro`
 */
class RegistroModel {
    var Contrasenia: String? = null
    var ContraseniaConfirmacion: String? = null
    var Email: String? = null
    var FechaNacimiento: String? = null
    var NumeroDocumento: String? = null
    var Orden: String? = null
    var Usuario: String? = null
}
