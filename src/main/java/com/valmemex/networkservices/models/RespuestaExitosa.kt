/*
 * Success result whose body is a parsed or empty service object.
 */
package com.valmemex.networkservices.models

data class RespuestaExitosa<T>(val body: T) : ApiResponse<T>()
