/*
 * Builds a single order model from partner data and selected articles, checks that it is complete,
 * and sends it through `PedidosRepository`. The fragment fills it by calling `asignarDatosSocio`
 * and `asignarArticulos` before `validarPedido` and `enviarPedido`.
 */
package com.valmemex.farmacia.altapedidoftp

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.farmacia.entity.AltaPedidoMedicamentoModel
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.entity.DetallePedidoFarmaciaOnlineGrabarModel
import com.valmemex.farmacia.data.remote.PedidosRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class AltaPedidoMedicamentoFtpViewModel(application: Application) : AndroidViewModel(application) {
    private var servicio: PedidosRepository = PedidosRepository(application.applicationContext)
    private var altaModel: MutableLiveData<AltaPedidoMedicamentoModel> = MutableLiveData()

    /**
     * The detail list is created here so that the safe-call `add` in `asignarArticulos` has a list
     * to append to.
     */
    init {
        altaModel.value = AltaPedidoMedicamentoModel()
        altaModel.value?.detallePedidoFarmaciaOnline = arrayListOf()
    }

    /**
     * Each call starts a new send and returns its status stream.
     */
    fun enviarPedido(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
        return servicio.enviarPedido(altaModel.value!!)
    }

    /**
     * Returns true only when the partner order, warehouse, FTP id and order type are all set and
     * at least one detail line exists.
     */
    fun validarPedido(): Boolean {
        if (altaModel.value == null) return false

        val model = altaModel.value!!

        return !(model.ordenSocioDestinatario == null ||
                model.idAlmacen == null ||
                model.detallePedidoFarmaciaOnline.isNullOrEmpty() ||
                model.idFtp == null ||
                model.idTipoPedidoFarmacia == null
                )
    }

    fun asignarDatosSocio(
        apellidoNombre: String,
        ordenSocio: Int,
        idAlmacen: Int,
        email: String,
        telefono: String
    ){
        altaModel.value?.ordenSocioDestinatario = ordenSocio
        altaModel.value?.idAlmacen = idAlmacen
        // The order type is always set to 3 here.
        altaModel.value?.idTipoPedidoFarmacia = 3
    }


    /**
     * This method appends and never clears. Calling it twice with 2 articles leaves 4 detail
     * lines, and a null `idFtp` makes `validarPedido` return false.
     */
    fun asignarArticulos(articulosSeleccionados: ArrayList<ArticuloModel>, idFtp: Int?) {
        altaModel.value?.idFtp = idFtp

        articulosSeleccionados.forEach{
            val item = DetallePedidoFarmaciaOnlineGrabarModel()
            item.idArticulo = it.id
            item.cantidad = it.cantidad
            altaModel.value?.detallePedidoFarmaciaOnline?.add(item)
        }
    }
}
