/*
 * Declares the Retrofit endpoints for released practices: a POST search with a code and
 * description body, a GET of the plan catalog, and a GET of one practice by code and plan id. Each
 * endpoint returns LiveData holding an ApiResponse around the service's object envelope.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.datos

import androidx.lifecycle.LiveData
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CatalogItem
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CodeDescription
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.LiberatedPractice
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.PracticeSummary
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PracticasApi {

    @POST("api/PracticasLiberadas/buscadorPractica")
    fun buscarPracticas(@Body modelo: CodeDescription): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<PracticeSummary>>>>

    @GET("api/PracticasLiberadas/obtenerPlanes")
    fun obtenerPlanes(): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<CatalogItem>>>>

    /**
     * Both values go into the URL path in this order, the practice code first and then the plan
     * id.
     */
    @GET("api/PracticasLiberadas/obtenerPractica/{codigoPractica}/{idPlan}")
    fun obtenerPractica(@Path("codigoPractica")codigoPractica: String?,@Path("idPlan")idPlan: Int?): LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<LiberatedPractice>>>
}
