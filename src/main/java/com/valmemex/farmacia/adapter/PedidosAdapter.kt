/*
 * Binds a list of pharmacy orders to RecyclerView rows: entry date, upper-cased status tinted by
 * status id, number and recipient, with row taps sent to the owning fragment. The adapter reads
 * from the list object it was built with, and setData refills that same list in place and redraws
 * every row. Each bind looks views up with findViewById and `!!`, so every inflated row must
 * contain all the ids used here. The fragment passed in must also implement
 * BandejaPedidosNavigator, because taps are routed through that interface.
 */
package com.valmemex.farmacia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.farmacia.ColorIds
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.ViewIds
import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel
import com.valmemex.farmacia.enums.EstadoPedido
import com.valmemex.farmacia.interfaces.BandejaPedidosNavigator
import com.valmemex.farmacia.ui.BandejaPedidosFragment
import java.util.Locale

class PedidosAdapter constructor(baseFragmentReference: BandejaPedidosFragment, lista: ArrayList<BandejaPedidosFarmaciaModel>) :
    RecyclerView.Adapter<PedidosAdapter.PedidoViewHolder>() {

    /**
     * Keeps the caller's list object itself, not a copy, so refills made through setData are
     * visible to whoever passed it in.
     */
    private var listaPedidos: ArrayList<BandejaPedidosFarmaciaModel> = lista
    private var baseFragment: BandejaPedidosFragment = baseFragmentReference

    inner class PedidoViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PedidoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemBandejaPedido, parent, false)
        return PedidoViewHolder(view)
    }

    /**
     * Every order must carry a non-null status, because both the status text and its colour
     * dereference it with `!!`, and a missing status throws here.
     */
    override fun onBindViewHolder(holder: PedidoViewHolder, position: Int) {

        val pedidosGetObjeto = listaPedidos[position]

        // A null entry date still renders, as the text "null", because toString on a nullable
        // value does not throw.
        holder.itemView.findViewById<TextView>(ViewIds.tvFechaRealizacion)!!.text =
            pedidosGetObjeto?.fechaIngreso.toString()

        holder.itemView.findViewById<TextView>(ViewIds.tvEstado)!!.text =
            pedidosGetObjeto?.estadoPedidoFarmaciaOnline!!.descripcion.toString().uppercase(Locale.getDefault())


        // Status ids are compared against the EstadoPedido values, and an id matching none of them
        // falls to the else branch and gets the pending colour.
        when (pedidosGetObjeto?.estadoPedidoFarmaciaOnline!!.idEstado) {
            EstadoPedido.Iniciado.value -> {
                holder.itemView.findViewById<TextView>(ViewIds.tvEstado)!!.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.estadoIniciado
                    )
                )
            }
            EstadoPedido.EnPreparacion.value -> {
                holder.itemView.findViewById<TextView>(ViewIds.tvEstado)!!.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.estadoEnPreparacion
                    )
                )
            }
            EstadoPedido.PendienteDeRetiro.value -> {
                holder.itemView.findViewById<TextView>(ViewIds.tvEstado)!!.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.estadoPendiente
                    )
                )

            }
            EstadoPedido.Entregado.value -> {
                holder.itemView.findViewById<TextView>(ViewIds.tvEstado)!!.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.estadoIniciado
                    )
                )

            }
            EstadoPedido.Anulado.value -> {
                holder.itemView.findViewById<TextView>(ViewIds.tvEstado)!!.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.estadoAnulado
                    )
                )

            }
            else -> {
                holder.itemView.findViewById<TextView>(ViewIds.tvEstado)!!.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.estadoPendiente
                    )
                )
            }
        }


        // The number gets a trailing separator, so id 42 shows as "42 - ".
        holder.itemView.findViewById<TextView>(ViewIds.tvNumeroPedido)!!.text =
            pedidosGetObjeto?.id.toString() + " - "

        holder.itemView.findViewById<TextView>(ViewIds.tvApellidoNombreDestinatario)!!.text =
            pedidosGetObjeto?.apellidoNombreDestinatario.toString().uppercase(Locale.getDefault())

        // The fragment must implement BandejaPedidosNavigator, or the tap throws
        // ClassCastException. Each bind sets a new listener that captures this position's order,
        // so a recycled row never opens its previous order.
        holder.itemView.findViewById<LinearLayout>(ViewIds.llPedido)!!.setOnClickListener {
            (baseFragment as BandejaPedidosNavigator).mostrarPedido(pedidosGetObjeto)
        }


    }


    override fun getItemCount(): Int {
        return listaPedidos.size
    }

    /**
     * Clears the adapter's own list and copies the new items into it, then redraws all rows, since
     * no finer change notification is sent.
     */
    fun setData(lista: ArrayList<BandejaPedidosFarmaciaModel>) {
        listaPedidos.clear()
        listaPedidos.addAll(lista)

        notifyDataSetChanged()
    }


}
