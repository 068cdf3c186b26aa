/*
 * Error result whose body is the wrapped service object.
 */
package com.valmemex.networkservices.models

data class RespuestaError<T>(val body: T) : ApiResponse<T>()
