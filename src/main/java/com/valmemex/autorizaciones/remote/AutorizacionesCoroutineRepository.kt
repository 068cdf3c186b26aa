/*
 * Fetches the authorizations tray with a suspending call and turns every outcome into a Resultado
 * instead of throwing: a body becomes Value, SinConexionException becomes SinConexion, and any
 * other exception becomes Error.
 */
package com.valmemex.autorizaciones.remote

import android.content.Context

import com.valmemex.autorizaciones.entity.BandejaAutorizacionesModel
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import com.valmemex.networkservices.models.respuesta.Resultado
import com.valmemex.networkservices.models.respuesta.SinConexionException

import app.network.RetrofitClient

class AutorizacionesCoroutineRepository(
    contexto: Context
) {
    private val api: AutorizacionesCoroutineApi = RetrofitClient(contexto, false).createService(AutorizacionesCoroutineApi::class.java)

    suspend fun obtenerListadoAutorizaciones(): Resultado<Exception, RespuestaModel<BandejaAutorizacionesModel>> {
        return try {
            // A null body is turned into a plain Exception so it ends up as Resultado.Error.
            val response = api.obtenerAutorizaciones() ?: throw Exception()
            Resultado.Value(response)
        } catch (e: SinConexionException) {
            Resultado.SinConexion(e)
        } catch (e: Exception) {
            Resultado.Error(e)
        }
    }


}
