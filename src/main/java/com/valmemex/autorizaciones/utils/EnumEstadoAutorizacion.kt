/*
 * Lists authorization request states, each pairing a numeric code with an upper-case display name.
 * Default carries -1, which lies outside the 1–11 range of the other states.
 */
package com.valmemex.autorizaciones.utils

enum class EnumEstadoAutorizacion(val value: Int, val nombreEstado: String) {
    Default(-1, "DEFAULT"),
    Pendiente(1, "PENDIENTE"),
    EnCurso(2, "EN CURSO"),
    Resuelto(3, "RESUELTO"),
    ReclamoDocumentacionFaltante(4, "RECLAMO DOCUMENTACIÓN FALTANTE"),
    DocumentacionReclamadaEnviada(5, "DOCUMENTACIÓN RECLAMADA ENVIADA"),
    Anulado(6, "ANULADO"),
    ReclamoDocumentacionCompleto(7, "RECLAMO DOCUMENTACIÓN COMPLETO"),
    Validado(8, "VALIDADO"),
    EnTramite(9, "EN TRÁMITE"),
    EnRevision(10, "EN REVISIÓN"),
    Enviado(11, "ENVIADO")
}
