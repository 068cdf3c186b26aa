/*
 * Declares six Retrofit GET endpoints, resolved against the client's base URL. Each returns
 * LiveData wrapping an ApiResponse of RespuestaServicioObjeto lists. That return type works only
 * with a call adapter that produces LiveData.
 */
package com.valmemex.compras.repository

import androidx.lifecycle.LiveData
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.entity.RubroComercioModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ComprasService {

    /**
     * Each map entry becomes a query parameter on the CercaMio path.
     */
    @GET("api/Comercios/CercaMio")
    fun fetchComerciosCercaMio(@QueryMap parametros: Map<String, String>): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<ComercioModel>>>>

    @GET("api/Comercios/CercaMio/Mapa")
    fun fetchDomiciliosMapa(@QueryMap parametros: Map<String, String>): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<DomicilioComercioMapaModel>>>>

    /**
     * Retrofit rejects a null value for a path parameter, so callers must pass a real id even
     * though the parameter type is nullable.
     */
    @GET("api/Localidades/LocalidadesXProvinciaSinFiltrar/{idProvincia}")
    fun fetchLocalidadesPorProvincia(@Path("idProvincia") idProvincia: Int?): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<LocalidadModel>>>>

    /**
     * The path placeholder IdPais is capitalized and must match the annotation exactly.
     */
    @GET("api/Provincias/{IdPais}")
    fun fetchProvincias(@Path("IdPais") idPais: Int?): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>>

    /**
     * The query map is sent to RadioN with the same rules as CercaMio.
     */
    @GET("api/Comercios/RadioN")
    fun fetchComerciosRadio(@QueryMap parametros: Map<String, String>): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<ComercioModel>>>>

    @GET("api/Comercios/Rubros")
    fun fetchRubros(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<RubroComercioModel>>>>

}
