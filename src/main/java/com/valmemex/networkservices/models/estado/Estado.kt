/*
 * The five states an EstadoRespuesta can carry: one per ApiResponse subtype, plus loading.
 */
package com.valmemex.networkservices.models.estado

enum class Estado {
    EXITO,
    ERROR,
    CARGANDO,
    SIN_CONEXION_INTERNET,
    NO_AUTENTICADO
}
