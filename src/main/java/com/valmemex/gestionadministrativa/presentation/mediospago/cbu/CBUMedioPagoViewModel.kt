/*
 * Holds the one CBU payment-method request built up across the steps and submits it through the
 * repository. setearDatosCuentaBancaria swaps in a new object, while the other two setters write
 * fields on the current one, so the account model must be set first. guardarMedioPagoCBU sends
 * whatever the object holds when it is called and returns the repository's LiveData.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.cbu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoCBU
import com.valmemex.gestionadministrativa.service.MedioPagoRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class CBUMedioPagoViewModel(application: Application) : AndroidViewModel(application) {
    private val mMedioPagoRespository : MedioPagoRepository = MedioPagoRepository(application.applicationContext)
    private var altaMedioPago : AltaMedioPagoCBU = AltaMedioPagoCBU()

    fun guardarMedioPagoCBU() : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
        return mMedioPagoRespository.guardarMedioPagoCbu(altaMedioPago)
    }

    fun setearDatosCuentaBancaria(modelo: AltaMedioPagoCBU) {
        altaMedioPago = modelo
    }

    fun setearDatosSocio(apellidoNombre: String, email : String) {
        altaMedioPago.apellidoNombre = apellidoNombre
        altaMedioPago.email = email
    }

    fun setearObservaciones(observaciones: String) {
        altaMedioPago.observaciones = observaciones
    }
}
