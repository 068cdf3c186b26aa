/*
 * Retrofit declaration of the payment-method endpoints, each returning LiveData of ApiResponse so
 * the repository can feed it into NetworkOnlyBoundResource. The two saves send their model as a
 * JSON-bodied POST. The CBU query puts its argument in the path, and the listing GET takes none.
 */
package com.valmemex.gestionadministrativa.service

import androidx.lifecycle.LiveData
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoCBU
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoTarjeta
import com.valmemex.gestionadministrativa.entity.mediospago.EntidadBancariaModel
import com.valmemex.gestionadministrativa.entity.mediospago.InfoMediosPagosModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MedioPagoService {
    /**
     * The body is serialised by the client's converter, so field names in AltaMedioPagoCBU shape
     * the request JSON.
     */
    @POST("api/FormaDePago/GuardarMedioPagoCBU")
    fun guardarMedioPagoCbu(@Body modelo: AltaMedioPagoCBU)
            : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<Any>>>

    @POST("api/FormaDePago/GuardarMedioPagoTarjeta")
    fun guardarMedioPagoTarjeta(@Body modelo: AltaMedioPagoTarjeta)
            : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<Any>>>

    /**
     * The value is substituted for {nroCbu} and percent-encoded by Retrofit; taking a String keeps
     * any leading zeros of the number.
     */
    @GET("api/formadepago/consultaCbu/{nroCbu}")
    fun consultarCbu(@Path("nroCbu") nroCbu: String)
            : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<EntidadBancariaModel>>>

    /**
     * No parameters, so the response depends only on the client's own request setup.
     */
    @GET("api/formadepago/ObtenerMediosPago")
    fun obtenerMediosPago()
            : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>>
}
