/*
 * Exposes the practice search to the search screen: buscarPracticas forwards the code and
 * description filter to PracticasRepository, which builds a new status-wrapped LiveData for every
 * call. listadoPracticas holds the result list for the screen.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.buscador

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.jsmovil.ui.practicasliberadas.datos.PracticasRepository
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CodeDescription
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.PracticeSummary
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class BuscadorViewModel(application: Application) : AndroidViewModel(application) {
    //REPOSITORIOS
    private val repositorio = PracticasRepository(application.applicationContext)

    /**
     * Starts with no value, and buscarPracticas never writes to it, so the caller must copy the
     * search results here.
     */
    val listadoPracticas = MutableLiveData<ArrayList<PracticeSummary>>()

    //CONSULTA PRACTICAS
    fun buscarPracticas(modelo: CodeDescription): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<PracticeSummary>>>> {
        return repositorio.buscarPracticas(modelo)
    }
}
