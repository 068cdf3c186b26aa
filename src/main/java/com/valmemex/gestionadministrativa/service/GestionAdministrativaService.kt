package com.valmemex.gestionadministrativa.service

import androidx.lifecycle.LiveData
import com.valmemex.gestionadministrativa.entity.DatosInicialesGestionAdministrativaModel
import com.valmemex.gestionadministrativa.entity.GestionAdministrativaModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL's path. Returning
 * LiveData needs a matching call adapter in the client built by RetrofitClient.
 */
interface GestionAdministrativaService {
    @POST("api/gestionAdministrativa/guardarGestionAdministrativa")
    fun guardarGestionAdministrativa(
        @Body modelo : GestionAdministrativaModel
    ) : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<Any>>>

    @GET("api/gestionAdministrativa/datosInicialesGestionAdministrativa")
    fun obtenerDatosIniciales()
            : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<DatosInicialesGestionAdministrativaModel>>>
}
