/*
 * Keeps the first CBU step's state in a view model, so it outlives configuration changes. It also
 * forwards two server queries to the repository: a CBU lookup and a fetch of payment-method
 * information. Each query returns the repository's LiveData as it is, and the caller observes it.
 * The models, the step position and the control flags are plain mutable properties with defaults,
 * and nothing in this class reads or changes them.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.cbu

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.valmemex.gestionadministrativa.entity.mediospago.AltaMedioPagoCBU
import com.valmemex.gestionadministrativa.entity.mediospago.EntidadBancariaModel
import com.valmemex.gestionadministrativa.entity.mediospago.InfoMediosPagosModel
import com.valmemex.gestionadministrativa.service.MedioPagoRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class Paso1_GestionMedioPagoCBUViewModel(application: Application) : AndroidViewModel(application) {
    private val mMedioPagoRespository : MedioPagoRepository = MedioPagoRepository(application.applicationContext)
    var infoMediosPagosModel : InfoMediosPagosModel = InfoMediosPagosModel()

    var entidadBancaria: EntidadBancariaModel  = EntidadBancariaModel()

    var modeloAlta : AltaMedioPagoCBU = AltaMedioPagoCBU()
    /**
     * Both start at 0 until a caller assigns them.
     */
    var stepNumber: Int = 0
    var totalSteps: Int = 0

    /* Flags de manejo Control */
    var cargaSpinnerTipoCuenta = false
    var cargaSpinnerSucursal = false
    var cbuValidado = false

    /**
     * The CBU string goes to the repository without any check or trimming here, and the result
     * carries the matching bank entity.
     */
    fun consultarCbu(cbu: String) : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<EntidadBancariaModel>>> {
        return mMedioPagoRespository.consultarCbu(cbu)
    }

    fun obtenerInformacionMediosPago() : LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>> {
        return mMedioPagoRespository.obtenerMediosPago()
    }
}
