/*
 * Change request types, each pairing an integer code with a display label; declaration order puts
 * 20 before 19, so ordinal order differs from code order.
 */
package com.valmemex.common.enums

enum class TipoCambioSolicitud(val value: Pair<Int, String>) {
    Default(Pair(0,"")),
    CambioFormaPago(Pair(18,"Forma de pago")),
    EnvioCertificadoEmbarazo(Pair(20,"Certificado de embarazo")),
    EnvioCertificadoEstudiosNegatividad(Pair(19,"Certificado de estudios/negatividad ANSES")),
    CambioEmpleador(Pair(21,"Datos del empleador"))
}
