/*
 * Starts a payment through MercadoPagoRepository and relays each state the repository reports to a
 * MercadoPagoApi callback object. pagar observes the LiveData returned by generarPago under the
 * given LifecycleOwner. Every emitted EstadoRespuesta passes through manejarRespuesta, which
 * toggles the loading indicator and hands the UI a payment URL, an error message or the
 * unauthenticated signal.
 */
package com.valmemex.jsmovil.ui.cuentacorriente

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.AndroidViewModel
import api.MercadoPagoApi
import com.valmemex.common.presentation.metodopago.entity.PagarModel
import com.valmemex.common.presentation.metodopago.entity.RespuestaMercadoPagoModel
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import repository.MercadoPagoRepository

class CuentaCorrienteViewModel(application: Application): AndroidViewModel(application) {
    private var repositorio: MercadoPagoRepository
    var habilitado: Boolean? = null
    var ultimoId: Long? = null
    init {
        repositorio = MercadoPagoRepository(application.applicationContext)
    }

    /**
     * Maps one repository state onto UI calls. Only EXITO reaches onUrlObtenida, and the URL
     * passed there may be null if the response carries no Modelo.
     */
    private fun manejarRespuesta(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<RespuestaMercadoPagoModel>>, mercadoPagoApi: MercadoPagoApi){
        mercadoPagoApi.mostrarCargando()
        when(respuesta.estado){
            Estado.EXITO -> {
                mercadoPagoApi.ocultarCargando()
                mercadoPagoApi.onUrlObtenida(respuesta.data?.Modelo?.url)
            }
            Estado.ERROR -> {
                mercadoPagoApi.ocultarCargando()
                // The server's notification message is preferred; when data, Notificacion or
                // mensaje is null, the fixed fallback text is shown instead.
                mercadoPagoApi.mostrarError(respuesta.data?.Notificacion?.mensaje?.toString() ?: "Ocurrió un error, pruebe mas tarde")
            }
            Estado.NO_AUTENTICADO -> {
                mercadoPagoApi.ocultarCargando()
                mercadoPagoApi.onNoAutenticado()
            }
            Estado.SIN_CONEXION_INTERNET -> {
                mercadoPagoApi.ocultarCargando()
                mercadoPagoApi.mostrarError("No tienes conexión de internet pruebe mas tarde")
            }
            Estado.CARGANDO -> {
                mercadoPagoApi.mostrarCargando()
            }
            else -> {}
        }
    }
    fun pagar(pagarModel: PagarModel, owner: LifecycleOwner, mercadoPagoApi: MercadoPagoApi){
        // A fresh LiveData and observer are created on each call, so two calls to pagar observe
        // two separate payment requests, each tied to the lifecycle of owner.
        repositorio.generarPago(pagarModel).observe(owner, CuentaCorrienteViewModelObserverAdapter { manejarRespuesta(it, mercadoPagoApi) })
    }
}
