/*
 * Feeds an expandable list from a list of claims, with each group row showing the short category,
 * then the date and state. Child 0 is always the detail text built by detalle, and child 1 exists
 * only when Archivos has entries. Both children bind the same claim and forward clicks to the
 * listener. DetalleReclamoFragment reuses detalle to show the same text.
 */
package com.valmemex.jsmovil.ui.consultasreclamos.presentacion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoModel

/**
 * One group per claim (category, date and state); its children are the detail row and, when the
 * claim has attached files, the row that lists them.
 */
class ConsultasReclamosAdapter(
        private val context: Context,
        reclamos: List<ConsultaReclamoModel>?,
        private val listener: OnReclamoClickListener
) : BaseExpandableListAdapter() {

    interface OnReclamoClickListener {
        fun onDetalleClick(reclamo: ConsultaReclamoModel)
        fun onArchivosClick(reclamo: ConsultaReclamoModel)
    }

    /**
     * A null list becomes an empty one, so every count and index below works on a real list.
     */
    private val reclamos = reclamos ?: emptyList()

    override fun getGroupCount() = reclamos.size

    /**
     * Every claim has the detail child, and a claim with files gets a second child: three files
     * give 2 children, and a null or empty Archivos gives 1.
     */
    override fun getChildrenCount(groupPosition: Int) = if (reclamos[groupPosition].Archivos.isNullOrEmpty()) 1 else 2

    override fun getGroup(groupPosition: Int): Any = reclamos[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any = reclamos[groupPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * Child ids are only 0 or 1 and repeat in every group, which agrees with hasStableIds
     * returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val vista = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_2, parent, false)
        val reclamo = reclamos[groupPosition]
        vista.findViewById<TextView>(android.R.id.text1)!!.text = reclamo.categoriaCorta
        vista.findViewById<TextView>(android.R.id.text2)!!.text = reclamo.stringFecha + "  " + reclamo.estado
        return vista
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // The reused view can be cast straight to TextView because the root of simple_list_item_1
        // is a TextView.
        val vista = (convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) as TextView
        val reclamo = reclamos[groupPosition]
        if (childPosition == 0) {
            vista.text = detalle(reclamo)
            // The listener is set again on each bind, so a recycled row reports the claim it now
            // shows rather than the one it showed before.
            vista.setOnClickListener { listener.onDetalleClick(reclamo) }
        } else {
            vista.text = "Archivos adjuntos (" + reclamo.Archivos.size + ")"
            vista.setOnClickListener { listener.onArchivosClick(reclamo) }
        }
        return vista
    }

    /**
     * In detalle, ifEmpty { null } turns an empty date string into null, so listOfNotNull drops it
     * just like a null Medio. A null Notas list adds no lines.
     */
    companion object {
        /** The claim's fields that are set, one a line, then its notes. */
        fun detalle(reclamo: ConsultaReclamoModel): String = (listOfNotNull(
                reclamo.Categoria,
                reclamo.Medio?.let { "Medio: $it" },
                reclamo.stringFechaAlta.ifEmpty { null }?.let { "Alta: $it" },
                reclamo.stringFechaFin.ifEmpty { null }?.let { "Fin: $it" },
                "Estado: " + reclamo.estado,
                reclamo.NotaExterna
        ) + reclamo.Notas.orEmpty().map { (if (it.esResolucion) "Resolución: " else "Nota: ") + it.Nota }).joinToString("\n")
    }
}
