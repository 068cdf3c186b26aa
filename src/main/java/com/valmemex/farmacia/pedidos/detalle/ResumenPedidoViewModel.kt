/*
 * Holds one order for a summary screen, together with a QR bitmap, a running total and three fixed
 * strings for date, company and description. actualizarTotal reads the detail lines of the order
 * in pedidos and writes the sum of cantidad × precioFinal into total.
 */
package com.valmemex.farmacia.pedidos.detalle

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.valmemex.farmacia.data.remote.PedidosRepository
import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel

class ResumenPedidoViewModel(application: Application): AndroidViewModel(application) {

    val stepNumber = MutableLiveData<Int>()
    val totalSteps = MutableLiveData<Int>()

    private val fecha = "2020-06-25"
    private val empresa = "Farmacia Mutual"
    private val descripcion = "Alguna descripci\u00f3n"

    init {
        // El repositorio se instancia sin conservar la referencia
        PedidosRepository(application.applicationContext)
    }

    private val pedidos = MutableLiveData<BandejaPedidosFarmaciaModel>()
    private val qrBitmap = MutableLiveData<Bitmap>()

    /**
     * Returns the mutable holder itself so other code can post the bitmap into it.
     */
    fun getQrBitmap() = qrBitmap

    private val total: MutableLiveData<Float> = MutableLiveData()

    /**
     * pedidos must already hold an order with a non-null detail list. Otherwise the !! operator
     * throws.
     */
    fun actualizarTotal(){
        val detalle = pedidos.value?.listaDetallePedidosFarmaciaOnline!!
        var suma = 0f
        detalle.forEach {
            suma += it.cantidad!! * it.articulo!!.precioFinal!!
            // total is written on every iteration, so observers may see partial sums. For lines
            // (2, 5.0) and (1, 3.5), total becomes 10.0 and then 13.5. An empty list leaves total
            // unchanged.
            total.value = suma
        }
    }

    fun getDescripcion(): String = descripcion
    fun getFecha(): String = fecha
    fun getEmpresa(): String = empresa
    fun getPedidos(): MutableLiveData<BandejaPedidosFarmaciaModel> = pedidos
    fun getTotal(): MutableLiveData<Float> = total
}
