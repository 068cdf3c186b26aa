/*
 * Backs the practice detail screen: it fetches the plan catalog and a single practice through its
 * own PracticasRepository and keeps screen state in LiveData fields. The fetch methods only return
 * the repository's LiveData, so the caller must store results in planes, detallePractica, idPlan
 * or urlBase.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.detalle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.jsmovil.ui.practicasliberadas.datos.PracticasRepository
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CatalogItem
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.LiberatedPractice
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.PracticeSummary
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class DetalleViewModel(application: Application) : AndroidViewModel(application) {
    //REPOSITORIOS
    private val repositorio = PracticasRepository(application.applicationContext)

    //INFORMACION
    private val practicas = MutableLiveData<ArrayList<PracticeSummary>>()
    val planes = MutableLiveData<ArrayList<CatalogItem>>()
    val detallePractica = MutableLiveData<LiberatedPractice>()
    val idPlan = MutableLiveData<Int>()
    val urlBase = MutableLiveData<String>()

    /**
     * Setting null marks each field as having a value, so an observer attached later receives null
     * once, whereas an untouched MutableLiveData sends nothing.
     */
    init {
        planes.value = null
        practicas.value = null
        detallePractica.value = null
        idPlan.value = null
        urlBase.value = null
    }

    //CONSULTA PLANES
    fun obtenerPlanes(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<CatalogItem>>>> {
        return repositorio.obtenerPlanes()
    }

    //CONSULTA PRACTICA
    fun obtenerPractica(codigoPractica: String,idPlan: Int): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<LiberatedPractice>>> {
        return repositorio.obtenerPractica(codigoPractica,idPlan)
    }
}
