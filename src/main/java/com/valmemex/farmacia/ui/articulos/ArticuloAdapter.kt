/*
 * Shows a list of ArticuloModel rows in a RecyclerView, filling each row's text views with the
 * name, discount, struck-through list price and final price. The adapter keeps and mutates the
 * very list passed to its constructor, so setData changes that caller-owned list in place. Each
 * holder forwards row taps to the shared OnArticuloClickListener together with its adapter
 * position.
 */
package com.valmemex.farmacia.ui.articulos

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.ViewIds
import com.valmemex.farmacia.entity.ArticuloModel

class ArticuloAdapter(lista: ArrayList<ArticuloModel>, private val listener: OnArticuloClickListener):
        RecyclerView.Adapter<ArticuloAdapter.ArticuloViewHolder>() {

    val articulos = lista

    override fun onBindViewHolder(holder: ArticuloViewHolder, position: Int) {
        articulos[position].let {
            holder.itemView.findViewById<TextView>(ViewIds.tvNombreArticulo)!!.text = it.nombre
            holder.itemView.findViewById<TextView>(ViewIds.tvDescuento)!!.text = it.porcentajeDescuentoOS.toString()
            holder.itemView.findViewById<TextView>(ViewIds.tvPrecioLista)!!.run {
                // The strike-through flag is OR-ed in on every bind, so a recycled view keeps it
                // set rather than gaining it twice.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // Unlike the other fields, the list price is force-unwrapped, so a null value
                // throws here during binding.
                text = it.precioLista!!.toString()
            }
            holder.itemView.findViewById<TextView>(ViewIds.tvPrecioFinal)!!.text = it.precioFinal.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticuloViewHolder {
        val vistaFila = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemArticulo, parent, false)

        return ArticuloViewHolder(vistaFila, listener)
    }

    override fun getItemCount(): Int {
        return articulos.size
    }

    inner class ArticuloViewHolder(itemView: View, listener: OnArticuloClickListener):
            RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val vistaFila = itemView
        private val clickListener: OnArticuloClickListener? = listener

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(vista: View?) {
            // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed or
            // the data is being reset.
            clickListener?.onClick(vista!!, adapterPosition)
        }
    }

    fun setData(lista: ArrayList<ArticuloModel>) {
        // Copying first matters when lista is the same object as articulos, since clear() would
        // otherwise empty the source before addAll.
        val nuevos = ArrayList(lista)
        articulos.clear()
        articulos.addAll(nuevos)
        notifyDataSetChanged()
    }
}
