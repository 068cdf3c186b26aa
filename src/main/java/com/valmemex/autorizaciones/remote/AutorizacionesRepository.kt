/*
 * Wraps AutorizacionesApi calls in NetworkOnlyBoundResource and returns its asLiveData() stream of
 * EstadoRespuesta, so screens observe request state rather than raw ApiResponse values. Each
 * public method builds a new anonymous resource whose crearLlamada starts the Retrofit call;
 * guardarRespuesta is empty in all of them, so this class stores nothing from any response. All
 * resources share one AppExecutors and the api created in init.
 */
package com.valmemex.autorizaciones.remote

import android.content.Context

import androidx.lifecycle.LiveData

import com.valmemex.autorizaciones.entity.BandejaAutorizacionesModel
import com.valmemex.autorizaciones.entity.EnvioDocumentacionModel
import com.valmemex.autorizaciones.entity.SolicitudAutorizacionModel
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.farmacia.entity.FtpModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.estado.NetworkOnlyBoundResource
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

import app.network.RetrofitClient

import java.util.ArrayList

class AutorizacionesRepository(contexto: Context) {

    /**
     * One executor set shared by every resource this repository builds.
     */
    private val executors = AppExecutors()
    private val api: AutorizacionesApi
    private val host: ProfileStore

    init {
        val apiClient = RetrofitClient(contexto)
        // The context must also implement ProfileStore, or this cast throws ClassCastException
        // during construction, before the API is created.
        host = contexto as ProfileStore
        api = apiClient.createService(AutorizacionesApi::class.java)
    }

    /**
     * Public so callers can issue raw API calls without the resource wrapping.
     */
    fun getApi(): AutorizacionesApi = api

    /**
     * Loads the province list; the country id is fixed at 1 in crearLlamada.
     */
    fun obtenerLocalidadesProvincia() : LiveData<EstadoRespuesta<RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>(
            executors
        ) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>> {
                return getApi().getProvincias(1)
            }

            /**
             * Empty: this class keeps nothing from the response.
             */
            override fun guardarRespuesta(item: RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>) {

            }
        }.asLiveData()
    }
    /**
     * A fresh resource and LiveData are made per call, so observers of an earlier call don't see
     * later results.
     */
    fun obtenerLocalidades(idProvincia: Int): LiveData<EstadoRespuesta<RespuestaServicioObjeto<ArrayList<LocalidadModel>>>>{
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<LocalidadModel>>>(
            executors
        ) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<LocalidadModel>>>> {
                return getApi().getLocalidadesXProvincia(idProvincia)
            }

            override fun guardarRespuesta(item: RespuestaServicioObjeto<ArrayList<LocalidadModel>>) {
            }
        }.asLiveData()
    }

    /**
     * Fetches the detail rows of one FTP medication order, the list type
     * navegarAltaPedidoMedicamentoFtp takes.
     */
    fun obtenerFtpPedido(idFtp: Int): LiveData<EstadoRespuesta<RespuestaServicioObjeto<ArrayList<FtpModel>>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<FtpModel>>>(
            executors
        ) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<FtpModel>>>> {
                return getApi().getFtpPedido(idFtp)
            }

            override fun guardarRespuesta(item: RespuestaServicioObjeto<ArrayList<FtpModel>>) {

            }
        }.asLiveData()
    }

    /**
     * LiveData counterpart of AutorizacionesCoroutineRepository.obtenerListadoAutorizaciones: same
     * endpoint, but state comes through EstadoRespuesta, not Resultado.
     */
    fun obtenerBandejaAutorizaciones() : LiveData<EstadoRespuesta<RespuestaServicioObjeto<BandejaAutorizacionesModel>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<BandejaAutorizacionesModel>>(
            executors
        ) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<BandejaAutorizacionesModel>>> {
                return getApi().getBandejaAutorizaciones()
            }

            override fun guardarRespuesta(item: RespuestaServicioObjeto<BandejaAutorizacionesModel>) {

            }
        }.asLiveData()
    }

    /**
     * modelo is captured by the anonymous resource and sent as the POST body when crearLlamada
     * runs.
     */
    fun enviarDocumentacion(modelo: EnvioDocumentacionModel) : LiveData<EstadoRespuesta<RespuestaServicioObjeto<Any>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<Any>>(
            executors
        ) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<Any>>> {
                return getApi().enviarDocumentacion(modelo)
            }
            override fun guardarRespuesta(item: RespuestaServicioObjeto<Any>) {
            }
        }.asLiveData()
    }

    /**
     * Same shape as enviarDocumentacion, posting a SolicitudAutorizacionModel to the save-request
     * endpoint.
     */
    fun grabarSolicitud(modelo: SolicitudAutorizacionModel) : LiveData<EstadoRespuesta<RespuestaServicioObjeto<Any>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<Any>>(
            executors
        ) {
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<Any>>> {
                return getApi().grabarSolicitud(modelo)
            }
            override fun guardarRespuesta(item: RespuestaServicioObjeto<Any>) {
            }
        }.asLiveData()
    }

}
