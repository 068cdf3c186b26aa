/*
 * Shows each line of an order as a RecyclerView row: the article name, the quantity, the list
 * price with a strike-through, and the final price. Both prices shown are the unit price
 * multiplied by the quantity.
 */
package com.valmemex.farmacia.pedidos.detalle

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.ViewIds
import com.valmemex.farmacia.entity.DetallePedidoFarmaciaModel

import java.util.ArrayList

class DetallePedidoAdapter(
    lista: ArrayList<DetallePedidoFarmaciaModel>
) : RecyclerView.Adapter<DetallePedidoAdapter.ViewHolder>() {

    /**
     * Holds the caller's list by reference. Later changes to that list appear only after the
     * adapter is notified.
     */
    private var articulos: ArrayList<DetallePedidoFarmaciaModel> = lista

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemDetallePedido, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return articulos.size
    }

    /**
     * A null articulo, price or cantidad throws at the !! operators. The views are looked up with
     * findViewById on every bind because the ViewHolder caches none.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(ViewIds.tvNombreArticulo)!!.text = articulos[position].articulo!!.nombre
        holder.itemView.findViewById<TextView>(ViewIds.tvCantidad)!!.text = articulos[position].cantidad.toString()
        holder.itemView.findViewById<TextView>(ViewIds.tvPrecioLista)!!.apply {
            // OR-ing in the flag gives the same result when a recycled row is bound again, so the
            // strike-through never toggles off.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }.text = (articulos[position].articulo!!.precioLista!! * articulos[position].cantidad!!).toString()
        holder.itemView.findViewById<TextView>(ViewIds.tvPrecioFinal)!!.text = (articulos[position].articulo!!.precioFinal!! * articulos[position].cantidad!!).toString()
    }

    /**
     * Holds no view references, so onBindViewHolder reads the views from itemView.
     */
    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

}
