/*
 * Result for an offline call, built by crearRespuestaSinConexion.
 */
package com.valmemex.networkservices.models

data class RespuestaSinConexion<T>(var body: T) : ApiResponse<T>()
