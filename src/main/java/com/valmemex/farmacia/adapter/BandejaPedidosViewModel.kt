/*
 * Holds the order list shown by the tray fragment and exposes the repository's order response.
 * listaPedidos starts as an empty list so the fragment can build its adapter at once. The fragment
 * fills listaPedidos after each successful response.
 */
package com.valmemex.farmacia.adapter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel
import com.valmemex.farmacia.data.remote.PedidosRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class BandejaPedidosViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: PedidosRepository = PedidosRepository(application.applicationContext)
    val listaPedidos: MutableLiveData<ArrayList<BandejaPedidosFarmaciaModel>> = MutableLiveData()

    init {
        listaPedidos.value = ArrayList()
    }

    /**
     * A getter rather than a stored value, so each read calls repository.obtenerPedidos() again.
     */
    val respuestaPedidos: LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<BandejaPedidosFarmaciaModel>>>>
        get() = repository.obtenerPedidos()
}
