/*
 * Gives callers observable results for the suggestion endpoints, with no local cache. The
 * constructor builds the Retrofit service. Each public method then wraps one service call in an
 * anonymous NetworkOnlyBoundResource, supplying the call through crearLlamada, and returns that
 * resource's asLiveData(). Callers therefore observe EstadoRespuesta wrappers rather than raw
 * ApiResponse values.
 */
package com.valmemex.contacto.sugerencia.repository

import android.content.Context

import androidx.lifecycle.LiveData

import com.valmemex.contacto.sugerencia.entity.MotivoSugerenciaModel
import com.valmemex.contacto.sugerencia.entity.SugerenciaModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.estado.NetworkOnlyBoundResource
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

import app.network.RetrofitClient

/**
 * Each instance builds its own AppExecutors and RetrofitClient from the given context, so repositories
 * share no client.
 */
class SugerenciaRepository(contexto : Context) {
    var mSugerenciasService: ISugerenciaService
    var mAppExecutors: AppExecutors

    /**
     * Executors and the service are created eagerly here, so both fields are ready before any
     * method can start a request.
     */
    init {
        mAppExecutors = AppExecutors()
        val mApiClientExterno = RetrofitClient(contexto)
        mSugerenciasService = mApiClientExterno.createService(ISugerenciaService::class.java)
    }

    /**
     * Each call builds a new resource and LiveData, so two calls give two independent observables
     * over separate requests.
     */
    fun obtenerListadoMotivosSugerencia() : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<MotivoSugerenciaModel>>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<MotivoSugerenciaModel>>>(mAppExecutors) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<MotivoSugerenciaModel>>>> {
                return mSugerenciasService.obtenerMotivosSugerencia()
            }

            override fun guardarRespuesta(item: RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<MotivoSugerenciaModel>>) {
            }
        }.asLiveData()
    }

    /**
     * The modelo given here is captured by the anonymous resource and passed unchanged as the POST
     * body when crearLlamada runs.
     */
    fun enviarSugerencia(modelo: SugerenciaModel): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioModel.RespuestaServicioObjeto<Any>>(mAppExecutors) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
                return mSugerenciasService.enviarSugerencia(modelo)
            }

            override fun guardarRespuesta(item: RespuestaServicioModel.RespuestaServicioObjeto<Any>) {
            }
        }.asLiveData()
    }
}
