/*
 * Builds a pharmacy order in one AltaPedidoMedicamentoModel kept in LiveData and passes it to
 * PedidosRepository for sending. Callers set the recipient, warehouse, note, brand, attachments
 * and two separate item lists, which stay outside the model. validarPedido rebuilds the model's
 * detail list from both item lists and then checks it, so it must run before enviarPedido.
 * Otherwise the order is sent with whatever details the model held before.
 */
package com.valmemex.farmacia.alta

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmemex.farmacia.entity.AltaPedidoMedicamentoModel
import com.valmemex.farmacia.entity.ArchivoMedicamentoModel
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.entity.DetallePedidoFarmaciaOnlineGrabarModel
import com.valmemex.farmacia.data.remote.PedidosRepository
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

class AltaPedidoViewModel(application: Application) : AndroidViewModel(application) {

    private val repositorio = PedidosRepository(application.applicationContext)

    private var altaModel: MutableLiveData<AltaPedidoMedicamentoModel> = MutableLiveData()
    private var detallesArticulos: MutableLiveData<ArrayList<DetallePedidoFarmaciaOnlineGrabarModel>> =
        MutableLiveData()
    private var detallesArticulosAdicionales: MutableLiveData<ArrayList<DetallePedidoFarmaciaOnlineGrabarModel>> =
        MutableLiveData()

    /**
     * Gives every LiveData a value up front, so the later !! reads in validarPedido and
     * enviarPedido find a list and a model.
     */
    init {
        altaModel.setValue(AltaPedidoMedicamentoModel())
        altaModel.getValue()?.detallePedidoFarmaciaOnline =
            ArrayList<DetallePedidoFarmaciaOnlineGrabarModel>()
        detallesArticulos.setValue(ArrayList())
        detallesArticulosAdicionales.setValue(ArrayList())
    }

    /**
     * Only the model's detail list is emptied; the two item lists are kept, so the next
     * validarPedido fills it again.
     */
    fun clearDetallesPedido() {
        altaModel.getValue()?.detallePedidoFarmaciaOnline =
            ArrayList<DetallePedidoFarmaciaOnlineGrabarModel>()
    }

    fun actualizarListadoDocumentos(listadoDocumentosAdjuntos: ArrayList<String>) {
        altaModel.getValue()?.archivosPedidoFarmaciaOnline = ArrayList()
        var archivo = ArchivoMedicamentoModel()

        for (nombreArchivo in listadoDocumentosAdjuntos) {
            archivo.nombre = nombreArchivo
            altaModel.getValue()?.archivosPedidoFarmaciaOnline?.add(archivo)
            // A new object is made for each name, so each entry keeps its own name instead of all
            // entries sharing the last one.
            archivo = ArchivoMedicamentoModel()
        }

        // With no attachments an unset recipient becomes 0, not null; a recipient already
        // chosen is kept.
        if (altaModel.getValue()?.archivosPedidoFarmaciaOnline.isNullOrEmpty() &&
            altaModel.getValue()?.ordenSocioDestinatario == null) {
            altaModel.getValue()?.ordenSocioDestinatario = 0
        }
    }

    fun enviarPedido(): LiveData<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>> {
        // The model is whatever the setters left in it, and its details are current only if
        // validarPedido ran after the last item change.
        return repositorio.enviarPedido(altaModel.getValue()!!)
    }

    fun validarPedido(): Boolean {
        // Rebuilt from scratch so repeated validation never duplicates items. For example, 2 main
        // items and 1 additional item always give 3 entries.
        altaModel.getValue()?.detallePedidoFarmaciaOnline =
            ArrayList<DetallePedidoFarmaciaOnlineGrabarModel>()
        altaModel.getValue()?.detallePedidoFarmaciaOnline?.addAll(detallesArticulos.getValue()!!)
        altaModel.getValue()?.detallePedidoFarmaciaOnline?.addAll(detallesArticulosAdicionales.getValue()!!)

        // Si no tiene destinatario o almacen establecido, no puede realizar el pedido
        if (altaModel.value?.ordenSocioDestinatario == null || altaModel.value?.idAlmacen == null) {
            return false
        }

        // Si no tiene articulos cargados ni documentos adjuntos, no puede realizar el pedido
        return !(altaModel.value?.detallePedidoFarmaciaOnline.isNullOrEmpty() &&
                altaModel.value?.archivosPedidoFarmaciaOnline.isNullOrEmpty())

    }

    fun actualizarNotaYMarca(nota: String?, marca: String?) {
        altaModel.value?.notaPedido = nota
        altaModel.value?.marcaPreferida = marca
    }

    fun actualizarDatosDestinatario(
        apellidoNombre: String,
        ordenSocioDestinatario: Int,
        idAlmacen: Int,
        email: String,
        telefono: String
    ) {
        // Stores the recipient and warehouse that validarPedido requires, clears idFtp and fixes
        // idTipoPedidoFarmacia to 3.
        altaModel.value?.ordenSocioDestinatario = ordenSocioDestinatario
        altaModel.value?.idAlmacen = idAlmacen
        altaModel.value?.idFtp = null
        altaModel.value?.idTipoPedidoFarmacia = 3
    }

    fun cargarDetallesArticulos(articulosSeleccionados: ArrayList<ArticuloModel>) {
        // A new list replaces the previous selection instead of adding to it, and each item gets
        // its own detail object.
        detallesArticulos.value = ArrayList()
        var detalle = DetallePedidoFarmaciaOnlineGrabarModel()
        for (articulo in articulosSeleccionados) {
            detalle.idArticulo = articulo.id
            detalle.cantidad = articulo.cantidad
            detallesArticulos.value?.add(detalle)
            detalle = DetallePedidoFarmaciaOnlineGrabarModel()
        }
    }


    fun cargarDetallesAdicionales(articulosSeleccionados: ArrayList<ArticuloModel>) {
        // Same as cargarDetallesArticulos but fills the additional list, which validarPedido
        // appends after the main items.
        detallesArticulosAdicionales.value = ArrayList()
        var detalle = DetallePedidoFarmaciaOnlineGrabarModel()
        for (articulo in articulosSeleccionados) {
            detalle.idArticulo = articulo.id
            detalle.cantidad = articulo.cantidad
            detallesArticulosAdicionales.value?.add(detalle)
            detalle = DetallePedidoFarmaciaOnlineGrabarModel()
        }
    }
}
