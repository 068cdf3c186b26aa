/*
 * Exposes five order endpoints of the service to callers as LiveData of EstadoRespuesta values.
 * Each public method builds an anonymous NetworkOnlyBoundResource around one request and returns
 * its asLiveData(). In each resource, crearLlamada forwards to the matching PedidosService method,
 * and guardarRespuesta is empty, so this class stores none of the responses. The executors and the
 * Retrofit service are created once in the constructor from the given Context. Every resource a
 * repository builds reuses those two instances.
 */
package com.valmemex.farmacia.data.remote

import android.content.Context

import androidx.lifecycle.LiveData

import com.valmemex.farmacia.entity.AltaPedidoMedicamentoModel
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel
import com.valmemex.farmacia.entity.DatosInicialesModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.estado.NetworkOnlyBoundResource
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

import app.network.RetrofitClient

import java.util.ArrayList

class PedidosRepository(contexto: Context) {

    /**
     * A single executor set passed to every resource this repository builds, so all requests from
     * one repository share it.
     */
    private val appExecutors = AppExecutors()
    /**
     * Built once at construction from the caller's Context, so every method talks to the same
     * service instance.
     */
    private val servicio = RetrofitClient(contexto).createService(PedidosService::class.java)

    /**
     * Exposes the same instance held in servicio, not a new one, to code outside the class.
     */
    val _servicio: PedidosService
        get() = servicio

    /**
     * Requests the initial data for the orders screen. A new resource, and a new request, is
     * created on every call.
     */
    fun obtenerDatosIniciales(): LiveData<EstadoRespuesta<RespuestaServicioObjeto<DatosInicialesModel>>> {
        return object :
            NetworkOnlyBoundResource<RespuestaServicioObjeto<DatosInicialesModel>>(appExecutors) {
            /**
             * Left empty, so the response reaches observers through the returned LiveData only and
             * is not kept anywhere.
             */
            override fun guardarRespuesta(respuesta: RespuestaServicioObjeto<DatosInicialesModel>) {}
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<DatosInicialesModel>>> {
                return _servicio.obtenerDatosIniciales()
            }
        }.asLiveData()
    }

    fun obtenerPedidos(): LiveData<EstadoRespuesta<RespuestaServicioObjeto<ArrayList<BandejaPedidosFarmaciaModel>>>> {
        return object :
            NetworkOnlyBoundResource<RespuestaServicioObjeto<ArrayList<BandejaPedidosFarmaciaModel>>>(
                appExecutors
            ) {
            override fun guardarRespuesta(respuesta: RespuestaServicioObjeto<ArrayList<BandejaPedidosFarmaciaModel>>) {}
            /**
             * Returns the order tray list from the obtenerPedidos endpoint, wrapped in a
             * RespuestaServicioObjeto.
             */
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<ArrayList<BandejaPedidosFarmaciaModel>>>> {
                return _servicio.obtenerPedidos()
            }
        }.asLiveData()
    }

    /**
     * The model is captured by the anonymous object and sent as the POST body when the resource
     * invokes crearLlamada.
     */
    fun enviarPedido(modelo: AltaPedidoMedicamentoModel): LiveData<EstadoRespuesta<RespuestaServicioObjeto<Any>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<Any>>(appExecutors) {
            override fun guardarRespuesta(respuesta: RespuestaServicioObjeto<Any>) {}
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<Any>>> {
                return _servicio.enviarPedido(modelo)
            }
        }.asLiveData()
    }

    /**
     * The non-null idAlmacen is passed to the service's Int? parameter, and nombre becomes a URL
     * path segment.
     */
    fun buscarMedicamentos(idAlmacen: Int, nombre: String): LiveData<EstadoRespuesta<RespuestaServicioObjeto<java.util.ArrayList<ArticuloModel>>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<java.util.ArrayList<ArticuloModel>>>(appExecutors) {
            override fun guardarRespuesta(respuesta: RespuestaServicioObjeto<java.util.ArrayList<ArticuloModel>>) {}
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<java.util.ArrayList<ArticuloModel>>>> {
                return _servicio.buscarMedicamentos(idAlmacen, nombre)
            }
        }.asLiveData()
    }

    /**
     * Same shape as buscarMedicamentos but hits the buscarArticulos endpoint; both return
     * ArticuloModel lists.
     */
    fun buscarArticulos(idAlmacen: Int, nombre: String): LiveData<EstadoRespuesta<RespuestaServicioObjeto<java.util.ArrayList<ArticuloModel>>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<java.util.ArrayList<ArticuloModel>>>(appExecutors) {
            override fun guardarRespuesta(respuesta: RespuestaServicioObjeto<java.util.ArrayList<ArticuloModel>>) {}
            override fun crearLlamada(): LiveData<ApiResponse<RespuestaServicioObjeto<java.util.ArrayList<ArticuloModel>>>> {
                return _servicio.buscarArticulos(idAlmacen, nombre)
            }
        }.asLiveData()
    }

}
