/*
 * Declares the pharmacy order endpoints for Retrofit as paths relative to the client's base URL.
 * Every method returns LiveData<ApiResponse<…>> rather than Call, so the Retrofit instance must
 * have a call adapter that produces LiveData.
 */
package com.valmemex.farmacia.data.remote

import androidx.lifecycle.LiveData

import com.valmemex.farmacia.entity.AltaPedidoMedicamentoModel
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel
import com.valmemex.farmacia.entity.DatosInicialesModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import java.util.ArrayList

interface PedidosService {
    @GET("api/pedidosFarmacia/datosInicialesPedidosFarmacia")
    fun obtenerDatosIniciales(): LiveData<ApiResponse<RespuestaServicioObjeto<DatosInicialesModel>>>

    @GET("api/pedidosFarmacia/obtenerPedidos")
    fun obtenerPedidos(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<BandejaPedidosFarmaciaModel>>>>

    /**
     * Both path values are substituted into the URL, and Retrofit URL-encodes nombre by default. A
     * null idAlmacen makes Retrofit throw an IllegalArgumentException before any request is sent.
     */
    @GET("api/pedidosFarmacia/buscarArticulos/{idAlmacen}/{nombre}")
    fun buscarArticulos(
        @Path("idAlmacen") idAlmacen: Int?,
        @Path("nombre") nombre: String ): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<ArticuloModel>>>>

    @GET("api/pedidosFarmacia/buscarMedicamentos/{idAlmacen}/{nombre}")
    fun buscarMedicamentos(
        @Path("idAlmacen") idAlmacen: Int?,
        @Path("nombre") nombre: String ): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<ArticuloModel>>>>

    /**
     * The model is serialized by the converter registered on the Retrofit client and sent as the
     * request body.
     */
    @POST("api/pedidosFarmacia/enviarPedido")
    fun enviarPedido(@Body modelo: AltaPedidoMedicamentoModel
    ): LiveData<ApiResponse<RespuestaServicioObjeto<Any>>>
}
