/*
 * Plain mutable holder of eight string fields with no logic; any field can be reassigned after
 * construction.
 */
package com.valmemex.common.entity.credencial

class CertificadoPantalla(
    var numero: String,
    var vtoFecha: String,
    var actFecha: String,
    var dni: String,
    var apellidoNombre: String,
    var socioPlan: String,
    var program: String,
    var leyendaEmpleado: String
)
