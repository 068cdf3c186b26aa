/*
 * A sealed result type whose build runs a block and wraps either its value or the caught
 * exception.
 */
package com.valmemex.networkservices.models.respuesta

sealed class Resultado<out E, out V> {
    data class Value<V>(val value: V) : Resultado<Nothing, V>()
    data class Error<E>(val error: E) : Resultado<E, Nothing>()
    data class SinConexion<E>(val error: E) : Resultado<E, Nothing>()
    data class Cancelacion<E>(val error: E) : Resultado<E, Nothing>()

    companion object Factory {
        /**
         * SinConexionException is caught before Exception, so it becomes SinConexion rather than
         * Error; build never produces Cancelacion.
         */
        fun <V> build(function: () -> V) = try {
            Value(function())
        } catch (e: SinConexionException) {
            SinConexion(e)
        } catch (e: Exception) {
            Error(e)
        }
    }
}
