/*
 * Shows a list of requirement items, each row with a label and a check box, and lets the user mark
 * them. The adapter keeps the list handed to setData rather than a copy, so each click changes the
 * caller's item objects directly and listOptions returns those same objects. A click copies the
 * new check state to every item whose description matches, then redraws the whole list.
 * allItemsChecked reports whether every item ends up marked.
 */
package com.valmemex.autorizaciones.presentation.pasos.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valmemex.autorizaciones.AutorizacionesColors
import com.valmemex.autorizaciones.LayoutIds
import com.valmemex.autorizaciones.ViewIds

class ListadoRequerimientosAutorizacionesAdapter(
    private val contexto: Context,
) : RecyclerView.Adapter<ListadoRequerimientosAutorizacionesAdapter.ViewHolder>() {

    private var opcionesLista: List<ItemRequerimientoAutorizacion> = ArrayList()
    /**
     * Only stored and returned by its getter and setter; binding never reads it.
     */
    private var tipoPracticaSeleccionada: String = ""

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This is the list element itself, so the listener below changes that shared object.
        val opcion = opcionesLista[position]
        holder.itemView.findViewById<TextView>(ViewIds.tvNombre)!!.setTextColor(ContextCompat.getColor(contexto, AutorizacionesColors.texto))
        holder.itemView.findViewById<TextView>(ViewIds.tvNombre)!!.text = opcion.descripcion

        // Marks every option with the same description (case-insensitive) as the clicked one
        holder.itemView.findViewById<CheckBox>(ViewIds.checkSeleccion)!!.isChecked = opcion.seleccionado == true
        holder.itemView.findViewById<CheckBox>(ViewIds.checkSeleccion)!!.setOnClickListener {
            // The check box has already toggled when the click arrives, so isChecked is the new
            // state.
            opcion.seleccionado = (it as CheckBox).isChecked
            for (tipoPractica in opcionesLista) {
                // Example: with descriptions "Receta" and "RECETA", checking either one marks
                // both; a null description matches only other null descriptions.
                if (tipoPractica.descripcion?.lowercase() == opcion.descripcion?.lowercase()) {
                    tipoPractica.seleccionado = opcion.seleccionado
                }
            }
            // All rows are rebound because any number of other positions may have changed.
            notifyDataSetChanged()
        }
    }

    fun allItemsChecked(): Boolean {
        var checkeados = 0
        for (tipoPractica in opcionesLista) {
            // Each item's seleccionado must be non-null here, or the !! throws. An empty list
            // gives 0 == 0, which returns true.
            if (tipoPractica.seleccionado!!)
                checkeados += 1
        }
        return checkeados == opcionesLista.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemRequerimiento, parent, false)
        return ViewHolder(v)
    }


    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each position is its own view type. With 3 items the types are 0, 1 and 2, so a holder is
     * never rebound to a different position.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int = opcionesLista.size

    fun setData(mutableList: MutableList<ItemRequerimientoAutorizacion>) {
        // The reference is stored as given; later changes to the list made outside the adapter
        // show only after another notify.
        this.opcionesLista = mutableList
        notifyDataSetChanged()
    }

    val listOptions: List<ItemRequerimientoAutorizacion>
        get() {
            return opcionesLista
        }

    fun getTipoPracticaSeleccionada(): String {
        return tipoPracticaSeleccionada
    }

    fun setTipoPracticaSeleccionada(tipoPracticaSeleccionada: String) {
        this.tipoPracticaSeleccionada = tipoPracticaSeleccionada
    }
}
