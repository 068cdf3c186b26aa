/*
 * Shows practice summaries in a RecyclerView, one inflated row per item with its code and short
 * description. A tap on a row goes from the ViewHolder's own click listener to the
 * OnItemClickListener given to the adapter, together with the row's adapter position. setData
 * replaces the contents in place and redraws the list.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.buscador

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ResourceIds
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.PracticeSummary

/**
 * practicas is the very list passed in as lista, not a copy, so setData also changes the caller's
 * list, and outside changes to that list show up on the next redraw.
 */
class PracticaAdapter(lista: ArrayList<PracticeSummary>, private val listener: OnItemClickListener) : RecyclerView.Adapter<PracticaAdapter.ViewHolder>() {

    /* -------------------------------------------------------------------------------------------------------------- */
    /* ------------------------------------------------- VARIABLES -------------------------------------------------- */
    /* -------------------------------------------------------------------------------------------------------------- */
    val practicas = lista

    /* -------------------------------------------------------------------------------------------------------------- */
    /* ------------------------------------------------- OVERRIDES -------------------------------------------------- */
    /* -------------------------------------------------------------------------------------------------------------- */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so that RecyclerView adds the row itself, while passing parent
        // still applies the layout params.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.cabecera_practica_buscador, parent, false)
        return ViewHolder(v, listener)
    }

    override fun getItemCount(): Int = practicas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row's TextViews are found through ResourceIds rather than R.id, and the string
        // templates turn a null code or description into the text "null".
        val practica = practicas[position]

        /* CODIGO */
        holder.itemView.findViewById<TextView>(ResourceIds.idCodigoPractica)!!.text = "${practica.code}"

        /* DESCRIPCION */
        holder.itemView.findViewById<TextView>(ResourceIds.idDescripcionPractica)!!.text = "${practica.shortDescription}"
    }

    /* -------------------------------------------------------------------------------------------------------------- */
    /* ------------------------------------------------- FUNCIONES -------------------------------------------------- */
    /* -------------------------------------------------------------------------------------------------------------- */
    /**
     * Actualiza los resultados en linea
     * @param lista Elementos Nuevos
     */
    fun setData(lista: ArrayList<PracticeSummary>) {
        practicas.clear()
        practicas.addAll(lista)
        // Every visible row is rebound, because no changed ranges are worked out.
        notifyDataSetChanged()
    }

    /* -------------------------------------------------------------------------------------------------------------- */
    /* ---------------------------------------------- VIEW HOLDER --------------------------------------------------- */
    /* -------------------------------------------------------------------------------------------------------------- */
    inner class ViewHolder(private val vista: View, private val listener: OnItemClickListener) : RecyclerView.ViewHolder(vista), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is read at tap time, so it gives the row's current place after items
            // have been inserted or removed.
            listener?.onClick(v!!,adapterPosition)
        }

    }

}
