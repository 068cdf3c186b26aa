/*
 * Exposes the payment-method endpoints as LiveData of EstadoRespuesta by wrapping each
 * MedioPagoService call in a NetworkOnlyBoundResource built on this instance's executors. Each
 * public method creates a new resource whose crearLlamada forwards its captured argument to the
 * service, then returns asLiveData. All guardarRespuesta overrides are empty, so nothing is
 * persisted here. Lookups cover a CBU and the list of payment methods. Saves are split by kind
 * into CBU and card, each with its own model type.
 */
package com.valmemex.gestionadministrativa.service

import android.content.Context
import androidx.lifecycle.LiveData
import app.network.RetrofitClient
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoCBU
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoTarjeta
import com.valmemex.gestionadministrativa.entity.mediospago.EntidadBancariaModel
import com.valmemex.gestionadministrativa.entity.mediospago.InfoMediosPagosModel
import com.valmemex.networkservices.models.ApiResponse
import com.valmemex.networkservices.models.AppExecutors
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.estado.NetworkOnlyBoundResource
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto

/**
 * The context is used only to build the Retrofit client and is not kept as a field.
 */
class MedioPagoRepository(contexto: Context) {
    /**
     * Shared by every resource this repository creates, rather than one set per request.
     */
    private val executors: AppExecutors = AppExecutors()
    /**
     * Public, so callers can reach the raw service and skip the EstadoRespuesta wrapping.
     */
    val service: MedioPagoService =
        RetrofitClient(contexto).createService(MedioPagoService::class.java)

    /**
     * Looks up the bank entity for a CBU; the value is passed through unchanged, with no format
     * check here.
     */
    fun consultarCbu(cbu: String)
            : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<EntidadBancariaModel>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<EntidadBancariaModel>>(executors) {
            /**
             * Empty override: the bank lookup result is not stored.
             */
            override fun guardarRespuesta(item : RespuestaServicioObjeto<EntidadBancariaModel>) {

            }

            override fun crearLlamada()
                    : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<EntidadBancariaModel>>> {
                // cbu is captured when consultarCbu is called, so later changes by the caller do
                // not affect this request.
                return service.consultarCbu(cbu)
            }
        }.asLiveData()
    }

    /**
     * Registers a direct-debit method; the response payload is untyped as Any.
     */
    fun guardarMedioPagoCbu(modelo: AltaMedioPagoCBU)
            : LiveData<EstadoRespuesta<RespuestaServicioObjeto<Any>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<Any>>(executors) {
            override fun guardarRespuesta(item : RespuestaServicioObjeto<Any>) {

            }

            override fun crearLlamada()
                    : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
                return service.guardarMedioPagoCbu(modelo)
            }
        }.asLiveData()
    }

    /**
     * Same flow as guardarMedioPagoCbu, but posts a card model to a separate endpoint.
     */
    fun guardarMedioPagoTarjeta(modelo: AltaMedioPagoTarjeta)
            : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioObjeto<Any>>(executors) {
            override fun guardarRespuesta(item : RespuestaServicioObjeto<Any>) {

            }

            override fun crearLlamada()
                    : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
                return service.guardarMedioPagoTarjeta(modelo)
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments, so each call requests the full set of payment methods afresh.
     */
    fun obtenerMediosPago()
            : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>> {
        return object : NetworkOnlyBoundResource<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>(
            executors
        ) {
            override fun guardarRespuesta(item : RespuestaServicioObjeto<InfoMediosPagosModel>) {

            }

            override fun crearLlamada()
                    : LiveData<ApiResponse<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>> {
                return service.obtenerMediosPago()
            }
        }.asLiveData()
    }

}
