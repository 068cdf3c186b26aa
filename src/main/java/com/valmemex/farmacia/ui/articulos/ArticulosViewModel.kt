/*
 * Holds article search state for a screen and exposes two repository queries, each taking a page
 * number and an article name. Both return LiveData of a response state that wraps a list of
 * ArticuloModel. cargarArticulos goes through buscarArticulos, while cargarArticulosPagina goes
 * through buscarMedicamentos.
 */
package com.valmemex.farmacia.ui.articulos

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.valmemex.farmacia.data.remote.PedidosRepository
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class ArticulosViewModel (application: Application): AndroidViewModel(application) {

    private val repositorio = PedidosRepository(application.applicationContext)

    /**
     * These are plain fields rather than LiveData, so changing them notifies no observer, though
     * they persist across configuration changes.
     */
    var articulos = arrayListOf<ArticuloModel>()
    var pagina = 0
    var totalPaginas = 0

    fun cargarArticulos(numeroPagina: Int, nombreArticulo: String): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ArticuloModel>>>> {
        return repositorio.buscarArticulos(numeroPagina, nombreArticulo)
    }

    fun cargarArticulosPagina(numeroPagina: Int, nombreArticulo: String): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<ArticuloModel>>>> {
        return repositorio.buscarMedicamentos(numeroPagina, nombreArticulo)
    }

    fun setListaArticulos(list: ArrayList<ArticuloModel>) {

    }
}
