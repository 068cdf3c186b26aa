/*
 * Declares the Retrofit endpoints of the authorizations API as suspend functions, so callers
 * invoke them from coroutines. Each call returns the parsed body wrapped in a RespuestaModel, and
 * a non-2xx response throws HttpException instead of returning. The GET calls fetch requests,
 * members, health categories and services, provinces, localities, request documents, request
 * detail and member validity. The two POST calls send a request body to save a request or to
 * submit extra documentation. @JvmSuppressWildcards keeps generic types such as
 * ArrayList<SocioModel> free of wildcards, so the converter sees the exact payload type.
 */
package com.valmemex.autorizaciones.repository

import com.valmemex.autorizaciones.entity.AutorizacionSolicitudModel
import com.valmemex.autorizaciones.entity.DetalleSolicitudAutorizacionModel
import com.valmemex.autorizaciones.entity.EnvioDocumentacionModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.SolicitudAutorizacionModel
import com.valmemex.common.entity.LocalidadModel
import com.valmemex.common.entity.LocalidadProvinciaModel
import com.valmemex.common.entity.solicitudes.CategoriasAutorizacionesModel
import com.valmemex.common.entity.solicitudes.DocumentosModel
import com.valmemex.common.entity.solicitudes.ServiciosModel
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.ArrayList

/**
 * Interfaz con la declaracion de los endpoints del servicio.
 */
@JvmSuppressWildcards
interface IAutorizacionesServiceCoroutines {
    @GET("api/autorizaciones/obtenerSolicitudAutorizaciones")
    suspend fun obtenerSolicitudAutorizaciones(): RespuestaModel<ArrayList<AutorizacionSolicitudModel>>

    @GET("api/autorizaciones/obtenerSociosAutorizacion")
    suspend fun obtenerSociosAutorizacion(): RespuestaModel<ArrayList<SocioModel>>

    @GET("api/autorizaciones/obtenerCategoriasSalud")
    suspend fun obtenerCategorias(): RespuestaModel<ArrayList<CategoriasAutorizacionesModel>>

    @GET("api/autorizaciones/obtenerServicioSalud")
    suspend fun obtenerServicioSalud(): RespuestaModel<ArrayList<ServiciosModel>>

    /**
     * Path parameters are nullable Int, but Retrofit rejects a null path value with
     * IllegalArgumentException before any request is sent.
     */
    @GET("api/provincias/{idPais}")
    suspend fun obtenerProvincias(@Path("idPais") pais: Int?): RespuestaModel<ArrayList<LocalidadProvinciaModel>>

    @GET("api/Localidades/LocalidadesXProvinciaSinFiltrar/{idProvincia}")
    suspend fun obtenerLocalidades(@Path("idProvincia") id: Int?): RespuestaModel<ArrayList<LocalidadModel>>

    /**
     * The path is filled in order, so idSolicitud 12 and idServicio 3 request
     * api/Autorizaciones/obtenerDocumentosSolicitud/12/3.
     */
    @GET("api/Autorizaciones/obtenerDocumentosSolicitud/{idSolicitud}/{idServicio}")
    suspend fun obtenerDocumentosSolicitudAutorizacion(
        @Path("idSolicitud") idSolicitud: Int?,
        @Path("idServicio") idServicio: Int?
    ): RespuestaModel<ArrayList<DocumentosModel>>

    @GET("api/Autorizaciones/obtenerDetalleSolicitudAutorizacion/{idSolicitud}")
    suspend fun obtenerDetalleSolicitudAutorizacion(@Path("idSolicitud") idSolicitud: Int?): RespuestaModel<DetalleSolicitudAutorizacionModel>

    /**
     * The Retrofit converter serializes the model as the request body, and the Boolean payload
     * carries the server's result.
     */
    @POST("api/Autorizaciones/enviarDocumentacionComplementaria")
    suspend fun enviarDocumentacionComplementaria(@Body envioDocumentacionModel: EnvioDocumentacionModel): RespuestaModel<Boolean>

    /**
     * For example, numeroSocio 1234 and ordenSocio 0 call api/Autorizaciones/esSocioValido/1234/0.
     */
    @GET("api/Autorizaciones/esSocioValido/{numeroSocio}/{ordenSocio}")
    suspend fun esSocioValido(
        @Path("numeroSocio") numeroSocio: Int?, @Path("ordenSocio") ordenSocio: Int?
    ): RespuestaModel<SocioModel>

    @POST("api/autorizaciones/grabarSolicitudAutorizacion")
    suspend fun grabarSolicitudAutorizacion(@Body solicitudAutorizacion: SolicitudAutorizacionModel): RespuestaModel<Boolean>

    /**
     * Cancellation is sent as a GET with the id in the path, not as a POST.
     */
    @GET("api/autorizaciones/anularSolicitud/{idSolicitud}")
    suspend fun anularSolicitudAutorizacion(@Path("idSolicitud") idSolicitud: Int?): RespuestaModel<Boolean>
}
