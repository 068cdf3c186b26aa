/*
 * create returns this on a 401 status, with an empty wrapper.
 */
package com.valmemex.networkservices.models

data class RespuestaNoAutenticado<T>(var body: T) : ApiResponse<T>()
