/*
 * Exposes the administrative-management endpoints as LiveData of EstadoRespuesta by wrapping each
 * Retrofit call in a NetworkOnlyBoundResource. Each public method builds a fresh anonymous
 * resource on every call. Its crearLlamada forwards to the service, and the method returns that
 * resource's asLiveData stream. The guardarRespuesta overrides do nothing, so no response is kept
 * by this class.
 */
package com.valmemex.gestionadministrativa.service

import android.content.Context
import androidx.lifecycle.LiveData
import app.network.RetrofitClient
import com.valmemex.gestionadministrativa.entity.DatosInicialesGestionAdministrativaModel
import com.valmemex.gestionadministrativa.entity.GestionAdministrativaModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.estado.NetworkOnlyBoundResource
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

/**
 * Each instance builds its own service through RetrofitClient with the given context, and its own
 * AppExecutors.
 */
class GestionAdministrativaRepository(contexto: Context) {
    private val executors: AppExecutors = AppExecutors()
    val service : GestionAdministrativaService = RetrofitClient(contexto).createService(GestionAdministrativaService::class.java)

    /**
     * Sends modelo as the POST body; the payload type is Any, so callers get no typed result
     * beyond the response wrapper.
     */
    fun guardarGestionAdministrativa(modelo : GestionAdministrativaModel)
            : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioModel.RespuestaServicioObjeto<Any>>(executors) {
            /**
             * Empty override: the result-saving hook has no effect for this request.
             */
            override fun guardarRespuesta(item : RespuestaServicioObjeto<Any>)
            {

            }
            /**
             * Captures modelo from the enclosing call, so each resource sends the model it was
             * created with.
             */
            override fun crearLlamada() : LiveData<ApiResponse<RespuestaServicioObjeto<Any>>> {
                return service.guardarGestionAdministrativa(modelo)
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments, so every call issues the same GET for the initial form data.
     */
    fun obtenerDatosIniciales(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<DatosInicialesGestionAdministrativaModel>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioModel.RespuestaServicioObjeto<DatosInicialesGestionAdministrativaModel>>(executors) {
            override fun guardarRespuesta(item : RespuestaServicioObjeto<DatosInicialesGestionAdministrativaModel>)
            {

            }
            override fun crearLlamada() : LiveData<ApiResponse<RespuestaServicioObjeto<DatosInicialesGestionAdministrativaModel>>> {
                return service.obtenerDatosIniciales()
            }
        }.asLiveData()
    }

}
