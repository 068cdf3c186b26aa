/*
 * Hands the repository's inbox request to the UI as LiveData wrapped in a response state, and
 * keeps empty MutableLiveData slots for listaAutorizaciones, listaSocios, listaPracticas and the
 * whole inbox model.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.entity.BandejaAutorizacionesModel
import com.valmemex.autorizaciones.entity.SocioModel
import com.valmemex.autorizaciones.entity.TipoPracticaModel
import com.valmemex.autorizaciones.remote.AutorizacionesRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class BandejaAutorizacionesViewModel(application: Application) : AndroidViewModel(application) {
    var mAutorizacionesRepository = AutorizacionesRepository(application.applicationContext)

    var listaAutorizaciones: MutableLiveData<ArrayList<AutorizacionModel>>? = MutableLiveData()
    var listaSocios: MutableLiveData<ArrayList<SocioModel>>? = MutableLiveData()
    var listaPracticas = MutableLiveData<ArrayList<TipoPracticaModel>>()

    var bandejaAutorizacionesModel = MutableLiveData<BandejaAutorizacionesModel>()

    /**
     * Each call asks the repository again and returns its LiveData as is; nothing here caches it
     * or copies its result into the fields above.
     */
    fun obtenerListadoAutorizaciones(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<BandejaAutorizacionesModel>>> =
        mAutorizacionesRepository.obtenerBandejaAutorizaciones()
}
