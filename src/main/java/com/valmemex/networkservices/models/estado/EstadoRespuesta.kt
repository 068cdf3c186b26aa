/*
 * Pairs an Estado with optional data and message for observers. Each factory sets only the state
 * and the data and leaves message null. Only cargando accepts null data, which the loading state
 * uses before any response arrives.
 */
package com.valmemex.networkservices.models.estado

data class EstadoRespuesta<T>(val estado: Estado, val data: T?, val message: String?) {
    companion object {
        fun <T> exito(data: T): EstadoRespuesta<T> {
            return EstadoRespuesta(Estado.EXITO, data, null)
        }

        fun <T> noAutenticado(data: T): EstadoRespuesta<T> {
            return EstadoRespuesta(Estado.NO_AUTENTICADO, data, null)
        }

        fun <T> sinConexionInternet(data: T): EstadoRespuesta<T> {
            return EstadoRespuesta(Estado.SIN_CONEXION_INTERNET, data, null)
        }

        fun <T> error(data: T): EstadoRespuesta<T> {
            return EstadoRespuesta(Estado.ERROR, data, null)
        }

        fun <T> cargando(data: T?): EstadoRespuesta<T> {
            return EstadoRespuesta(Estado.CARGANDO, data, null)
        }
    }
}
