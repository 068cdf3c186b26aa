/*
 * Keeps the form state for a card payment-method step and fetches payment-method data through a
 * repository built on the application context. Setters normalize input before storing it: the
 * holder name is trimmed and spaces are stripped from the card number. Card details and the expiry
 * text go into the AltaMedioPagoTarjeta object modelo. The numeroTarjeta, mesVencimiento,
 * anioVencimiento and id fields are separate plain properties, so setting one does not update the
 * other.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoTarjeta
import com.valmemex.gestionadministrativa.entity.mediospago.FormaPagoPlanoModel
import com.valmemex.gestionadministrativa.entity.mediospago.InfoMediosPagosModel
import com.valmemex.gestionadministrativa.service.MedioPagoRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import java.util.ArrayList

class Paso1_GestionMedioPagoTarjetaViewModel (application: Application) : AndroidViewModel(application) {

    private val mMedioPagoRespository = MedioPagoRepository (application.applicationContext)

    var apellidoNombreTitularTarjeta : String = ""
    var infoMediosPagosModel : InfoMediosPagosModel = InfoMediosPagosModel()
    var listadoTarjetas : ArrayList<FormaPagoPlanoModel> = arrayListOf()
    var numeroTarjeta : String = ""
    var nombreTipoTarjeta : String = ""

    var modelo : AltaMedioPagoTarjeta = AltaMedioPagoTarjeta()

    var anioVencimiento : Int = 0
    var idTipoFormaPago : Int = 0
    var idTipoTarjeta : Int = 0
    var mesVencimiento : Int = 0

    var stepNumber: Int = 0
    var totalSteps: Int = 0

    /**
     * Hands back the repository's LiveData as is; the caller observes it to get the result.
     */
    fun obtenerInformacionMediosPago (): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>> {
        return mMedioPagoRespository.obtenerMediosPago()
    }

    fun setearAnioVencimiento (anioVencimiento : Int) {
        this.anioVencimiento = anioVencimiento
    }

    fun setearApellidoNombreTitular (apeNom: String) {
        apellidoNombreTitularTarjeta = apeNom.trim()
    }

    /**
     * Writes only to modelo; the numeroTarjeta property keeps its own value.
     */
    fun setearDatosTarjeta(numeroTarjeta : String, idTarjeta : Int, nombreTarjeta : String) {

        modelo.numeroTarjeta = numeroTarjeta
        modelo.idTarjeta = idTarjeta
        modelo.nombreTarjeta = nombreTarjeta
    }

    fun setearFechaVencimiento (mes: Int, anio: Int) {

        // No zero padding: mes 3 and anio 27 give "3/27".
        modelo.fechaVencimiento = "$mes/$anio"
    }

    fun setearIdTipoFormaPago (idTipoFormaPago : Int) {
        this.idTipoFormaPago =  idTipoFormaPago
    }

    fun setearIdTipoTarjeta (idTipoTarjeta : Int) {
        this.idTipoTarjeta = idTipoTarjeta
    }

    fun setearMesVencimiento (mesVencimiento: Int) {
        this.mesVencimiento = mesVencimiento
    }

    fun setearNumeroTarjeta (tarjeta : String) {
        // Removes spaces only, so "12 34 56" becomes "123456" and other separators stay.
        numeroTarjeta = tarjeta.replace(" ", "")
    }
}
