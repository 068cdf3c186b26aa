/*
 * Holds the single AltaMedioPagoTarjeta that the steps build up and hands it to
 * MedioPagoRepository to save. Calls must come in order: setearDatosTarjeta first, because it
 * replaces the whole object, then images, observations and member data, then guardarMedioPago.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoTarjeta
import com.valmemex.gestionadministrativa.service.MedioPagoRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class TarjetaMedioPagoViewModel(application: Application) : AndroidViewModel(application)
{
    private var mMedioPagoRespository = MedioPagoRepository(application.applicationContext)

    /**
     * Starts empty, so a save before step one sends a blank model.
     */
    private var altaMedioPago = AltaMedioPagoTarjeta()

    fun guardarMedioPago(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>>
    {
        // Sends the current object as it stands; the fragment sets the member data right before
        // calling this.
        return mMedioPagoRespository.guardarMedioPagoTarjeta(altaMedioPago)
    }

    fun setearDatosSocio(apellidoNombre: String, email: String)
    {
        altaMedioPago.apellidoNombre = apellidoNombre
        altaMedioPago.email = email
    }

    fun setearDatosTarjeta(modelo: AltaMedioPagoTarjeta)
    {
        // Replaces the reference, so any images, observations or member data set earlier are lost.
        altaMedioPago = modelo
    }

    fun setearListaImagenes(imagenes: ArrayList<String>)
    {
        altaMedioPago.imagenes = imagenes
    }

    fun setearObservaciones(observaciones: String)
    {
        altaMedioPago.observaciones = observaciones
    }
}
