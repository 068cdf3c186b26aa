/*
 * Exposes a network request as LiveData of EstadoRespuesta. Construction first sets a loading
 * state, then asks the subclass for the call through crearLlamada. Each ApiResponse subtype the
 * call emits is mapped to the matching Estado. Subclasses supply crearLlamada, and callers observe
 * the result through asLiveData.
 */
package com.valmemex.networkservices.models.estado

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.RespuestaError
import com.valmemex.networkservices.models.RespuestaExitosa
import com.valmemex.networkservices.models.RespuestaNoAutenticado
import com.valmemex.networkservices.models.RespuestaSinConexion

abstract class NetworkOnlyBoundResource<ResultType>(private val appExecutors: AppExecutors) {
    private val result = MediatorLiveData<EstadoRespuesta<ResultType>>()

    protected abstract fun crearLlamada(): LiveData<ApiResponse<ResultType>>

    protected abstract fun guardarRespuesta(data: ResultType)

    init {
        // LiveData setValue must run on the main thread, so this class has to be constructed
        // there.
        result.value = EstadoRespuesta.cargando(null)

        // This runs during superclass construction, before the subclass's own property
        // initializers, so crearLlamada cannot rely on subclass fields set in their declarations.
        val source = crearLlamada()
        // The source stays attached and is observed only while result has active observers, so
        // each later emission replaces the current state.
        result.addSource(source, object : Observer<ApiResponse<ResultType>> {
            // An unknown subtype emits nothing, so the state stays CARGANDO.
            override fun onChanged(response: ApiResponse<ResultType>) {
                if (response is RespuestaExitosa) {
                    // Each branch posts its update through the main-thread executor, so the update
                    // lands after the current dispatch rather than inside it.
                    appExecutors.mainThread().execute {
                        result.value = EstadoRespuesta.exito(response.body)
                        asLiveData()
                    }

                } else if (response is RespuestaSinConexion) {
                    appExecutors.mainThread().execute {
                        result.value = EstadoRespuesta.sinConexionInternet(response.body)
                        asLiveData()
                    }
                } else if (response is RespuestaNoAutenticado) {
                    appExecutors.mainThread().execute {
                        result.value = EstadoRespuesta.noAutenticado(response.body)
                        asLiveData()
                    }
                } else if (response is RespuestaError) {
                    appExecutors.mainThread().execute {
                        result.value = EstadoRespuesta.error(response.body)
                        asLiveData()
                    }
                }
            }

        })
    }

    fun asLiveData(): LiveData<EstadoRespuesta<ResultType>> {
        return result
    }
}
