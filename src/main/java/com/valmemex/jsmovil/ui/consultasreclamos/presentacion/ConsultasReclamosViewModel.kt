package com.valmemex.jsmovil.ui.consultasreclamos.presentacion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoModel
import com.valmemex.jsmovil.servicios.SyncRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel.RespuestaServicioObjeto
import kotlin.concurrent.thread

/**
 * Holds the member's claims for ConsultasReclamosActivity: the loaded list and the selected claim.
 */
class ConsultasReclamosViewModel(application: Application) : AndroidViewModel(application) {

    private var lista: LiveData<ArrayList<ConsultaReclamoModel>?> = MutableLiveData()
    private var seleccionado: LiveData<ConsultaReclamoModel?> = MutableLiveData()

    /**
     * Emits CARGANDO, then reads the claims through SyncRepository off the main thread (the
     * service takes the person from the stored token, the one idPersona was read from). A cached
     * list while offline counts as EXITO; only a reply with a list is EXITO.
     */
    fun obtenerReclamos(idPersona: Int): LiveData<EstadoRespuesta<RespuestaServicioObjeto<ArrayList<ConsultaReclamoModel>>>> {
        val estado = MutableLiveData(EstadoRespuesta.cargando<RespuestaServicioObjeto<ArrayList<ConsultaReclamoModel>>>(null))
        thread {
            val r = SyncRepository(getApplication()).getConsultasReclamos()
            val data = RespuestaServicioObjeto<ArrayList<ConsultaReclamoModel>>().apply {
                Exito = r?.Resultado
                Mensaje = r?.Mensaje
                Notificacion = r?.Notificacion
                Modelo = r?.Modelo?.let { ArrayList(it) }
            }
            estado.postValue(when {
                r == null || r.Resultado != true -> EstadoRespuesta.error(data)
                r.Autenticado == false -> EstadoRespuesta.noAutenticado(data)
                data.Modelo != null -> EstadoRespuesta.exito(data)
                r.Online == false -> EstadoRespuesta.sinConexionInternet(data)
                else -> EstadoRespuesta.error(data)
            })
        }
        return estado
    }

    fun setListaReclamos(lista: LiveData<ArrayList<ConsultaReclamoModel>?>) {
        this.lista = lista
    }

    fun getListaReclamos(): LiveData<ArrayList<ConsultaReclamoModel>?> = lista

    fun setReclamoSeleccionado(reclamo: LiveData<ConsultaReclamoModel?>) {
        seleccionado = reclamo
    }
}
