/*
 * Retrofit declaration of the authorization endpoints: province and locality lookups, the
 * authorizations tray, sending complementary documentation, saving a request and FTP medication
 * order details. Every call returns LiveData wrapping an ApiResponse of a RespuestaServicioObjeto,
 * so the Retrofit instance needs a LiveData call adapter. AutorizacionesRepository feeds these
 * calls into NetworkOnlyBoundResource.
 */
package com.valmemex.autorizaciones.remote

import androidx.lifecycle.LiveData

import com.valmemex.autorizaciones.entity.BandejaAutorizacionesModel
import com.valmemex.autorizaciones.entity.EnvioDocumentacionModel
import com.valmemex.autorizaciones.entity.SolicitudAutorizacionModel
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.farmacia.entity.FtpModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import java.util.ArrayList

interface AutorizacionesApi {

    /**
     * idPais fills the {idPais} segment; Retrofit rejects a null path value, so a number must be
     * passed.
     */
    @GET("api/provincias/{idPais}")
    fun getProvincias(
        @Path("idPais") idPais: Int?
    ): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<LocalidadProvinciaModel>>>>

    /**
     * Same null rule applies to idProvincia.
     */
    @GET("api/Localidades/LocalidadesXProvinciaSinFiltrar/{idProvincia}")
    fun getLocalidadesXProvincia(
        @Path("idProvincia") idProvincia: Int?
    ): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<LocalidadModel>>>>

    @GET("api/autorizaciones/obtenerAutorizaciones")
    fun getBandejaAutorizaciones(): LiveData<ApiResponse<RespuestaServicioObjeto<BandejaAutorizacionesModel>>>

    /**
     * modelo is serialized as the request body; the response data is typed Any.
     */
    @POST("api/autorizaciones/enviarDocumentacionComplementaria")
    fun enviarDocumentacion(@Body modelo: EnvioDocumentacionModel): LiveData<ApiResponse<RespuestaServicioObjeto<Any>>>

    @POST("api/autorizaciones/grabarSolicitudAutorizacion")
    fun grabarSolicitud(@Body modelo: SolicitudAutorizacionModel): LiveData<ApiResponse<RespuestaServicioObjeto<Any>>>

    /**
     * idFtp fills {idFtp} and must not be null.
     */
    @GET("api/autorizaciones/detallesFtpPedidoMedicamento/{idFtp}")
    fun getFtpPedido(
        @Path("idFtp") idFtp: Int?
    ): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<FtpModel>>>>
}
