/*
 * Gives LiveData access to the compras endpoints. The constructor builds ComprasService through
 * RetrofitClient using the given context. Each get method then creates a new anonymous
 * NetworkOnlyBoundResource on the shared executors and returns its asLiveData(). Every call
 * therefore yields a separate LiveData with its own request. In each resource, crearLlamada only
 * forwards the arguments to one service method, and guardarRespuesta is empty, so this class
 * stores no responses.
 */
package com.valmemex.compras.repository

import android.content.Context
import androidx.lifecycle.LiveData
import app.network.RetrofitClient
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.entity.RubroComercioModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.estado.NetworkOnlyBoundResource
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

class ComprasRepository(context: Context) {

    /**
     * Assigned once in init, so it is ready before any get method runs.
     */
    val service: ComprasService
    /**
     * One executor set shared by every resource this repository creates.
     */
    private val executors = AppExecutors()

    init {
        service = RetrofitClient(context).createService(ComprasService::class.java)
    }

    /**
     * The map goes unchanged to the CercaMio endpoint, where each entry becomes one query
     * parameter.
     */
    fun getComerciosCercaMio(parametros: Map<String, String>) =
        object : NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<ComercioModel>>>(executors) {
            // The empty body means the response is passed on without being saved here.
            override fun guardarRespuesta(item: RespuestaServicioObjeto<ArrayList<ComercioModel>>) {
            }

            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<ComercioModel>>>> {
                return service.fetchComerciosCercaMio(parametros)
            }
        }.asLiveData()

    /**
     * Uses the same query-map style as getComerciosCercaMio, but calls the Mapa endpoint and
     * returns DomicilioComercioMapaModel items.
     */
    fun getDomiciliosMapa(parametros: Map<String, String>) =
        object : NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<DomicilioComercioMapaModel>>>(executors) {
            override fun guardarRespuesta(item: RespuestaServicioObjeto<ArrayList<DomicilioComercioMapaModel>>) {
            }

            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<DomicilioComercioMapaModel>>>> {
                return service.fetchDomiciliosMapa(parametros)
            }
        }.asLiveData()

    /**
     * idProvincia is placed into the URL path, not the query string.
     */
    fun getLocalidades(idProvincia: Int) =
        object : NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<LocalidadModel>>>(executors) {
            override fun guardarRespuesta(item: RespuestaServicioObjeto<ArrayList<LocalidadModel>>) {
            }

            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<LocalidadModel>>>> {
                return service.fetchLocalidadesPorProvincia(idProvincia)
            }
        }.asLiveData()

    /**
     * Although it is named for localidades, this calls fetchProvincias, with idPais as the path
     * value.
     */
    fun getLocalidadesProvincia(idPais: Int) =
        object : NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>(executors) {
            override fun guardarRespuesta(item: RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>) {
            }

            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>> {
                return service.fetchProvincias(idPais)
            }
        }.asLiveData()

    /**
     * The map is forwarded to the RadioN endpoint as query parameters.
     */
    fun getComerciosRadio(modelo: Map<String, String>) =
        object : NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<ComercioModel>>>(executors) {
            override fun guardarRespuesta(item: RespuestaServicioObjeto<ArrayList<ComercioModel>>) {
            }

            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<ComercioModel>>>> {
                return service.fetchComerciosRadio(modelo)
            }
        }.asLiveData()

    /**
     * Takes no arguments, so each call fetches the full rubro list again.
     */
    fun getRubros() =
        object : NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<RubroComercioModel>>>(executors) {
            override fun guardarRespuesta(item: RespuestaServicioObjeto<ArrayList<RubroComercioModel>>) {
            }

            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<RubroComercioModel>>>> {
                return service.fetchRubros()
            }
        }.asLiveData()


}
