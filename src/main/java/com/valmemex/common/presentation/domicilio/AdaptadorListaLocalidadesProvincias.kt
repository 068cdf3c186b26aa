/*
 * Feeds a RecyclerView with locality or province names and narrows them as the user types. The
 * constructor copies the given list into copiaItems. filtrar then clears items and refills it from
 * that copy, so copiaItems stays the full source while items is what the adapter counts, binds and
 * reports clicks against. Each row's ViewHolder passes its click, with the current adapter
 * position, to the shared IClickListener.
 */
package com.valmemex.common.presentation.domicilio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.LayoutIds
import com.valmemex.common.ViewIds
import com.valmemex.common.entity.LocalidadProvinciaModel
import java.util.Locale

class AdaptadorListaLocalidadesProvincias(
    items: ArrayList<LocalidadProvinciaModel>,
    var listener: IClickListener
) : RecyclerView.Adapter<AdaptadorListaLocalidadesProvincias.ViewHolder>() {
    var items: ArrayList<LocalidadProvinciaModel>? = items
    var copiaItems: ArrayList<LocalidadProvinciaModel>? = null
    var viewHolder: AdaptadorListaLocalidadesProvincias.ViewHolder? = null

    init {
        // Keeps a separate full copy so clearing items in filtrar loses nothing. items is the
        // caller's own list, so filtering also changes that list.
        copiaItems = ArrayList<LocalidadProvinciaModel>(items)
    }

    fun filtrar(str: String) {
        items?.clear()

        // por defecto, dejo el listado con todos los items, para que busque en todos ellos
        if (str.isEmpty()) {
            items?.addAll(copiaItems!!)
            notifyDataSetChanged()
            return
        }

        // valores en minuscula, para que cuando compare, no tenga en cuenta mayusculas y minusculas en el filtro.
        val textoMinusculas = str.lowercase(Locale.getDefault())

        for (modeloBuscar in copiaItems!!) {
            val nombre = modeloBuscar.nombre!!.lowercase(Locale.getDefault())
            // This is a substring match on lowercased names. For example, the query Ba becomes ba,
            // which keeps Bahía Blanca but drops Rosario.
            if (nombre.contains(textoMinusculas)) {
                items?.add(modeloBuscar)
            }
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.items!!.size
    }

    /**
     * posicion indexes the filtered items, not copiaItems.
     */
    override fun onBindViewHolder(holder: AdaptadorListaLocalidadesProvincias.ViewHolder, posicion: Int) {
        val localidad: LocalidadProvinciaModel?

        localidad = this.items?.get(posicion)

        val etTexto = holder.itemView.findViewById<View>(ViewIds.ctvItem) as CheckedTextView
        etTexto.text = localidad!!.nombre

        holder.bind(localidad)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdaptadorListaLocalidadesProvincias.ViewHolder {
        val view: View
        view = LayoutInflater.from(parent.context).inflate(LayoutIds.itemLocalidad, parent, false)
        viewHolder = ViewHolder(view, listener)
        return viewHolder!!
    }

    class ViewHolder(itemView: View, listener: IClickListener) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var vista: View
        var listener: IClickListener? = listener

        init {
            this.vista = itemView
            itemView.setOnClickListener(this)
        }

        /**
         * adapterPosition can be RecyclerView.NO_POSITION while a layout is pending, so the
         * listener has to check for it.
         */
        override fun onClick(v: View?) {
            if (listener != null)
                listener!!.onClick(v!!, adapterPosition)
        }

        fun bind(item: LocalidadProvinciaModel) {
            val nombre: String?
            val etTexto: CheckedTextView

            etTexto = this.itemView.findViewById<View>(ViewIds.ctvItem) as CheckedTextView
            nombre = item.nombre

            etTexto.text = nombre
        }
    }
}
