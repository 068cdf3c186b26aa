/*
 * Shows a list of EstadoExpedienteObject entries in a RecyclerView, with one
 * item_estado_expediente row per entry. onBindViewHolder reads the entry at a position and styles
 * three parts of the row: the numbered badge, the date text and the description text. Each entry's
 * integer color codes become colors through obtenerColor and obtenerColorStateList. The list is
 * held by reference and replaced whole through setData, which redraws every row. The row position
 * sets the view type, the item id, the default badge number and whether the vertical divider
 * shows.
 */
package com.valmemex.common.presentation.estadoexpediente

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.ColorRes
import com.valmemex.common.LayoutIds
import com.valmemex.common.ViewIds

class EstadoExpedienteAdapter(context: Context, listaEstados: ArrayList<EstadoExpedienteObject>) :
    RecyclerView.Adapter<EstadoExpedienteAdapter.ViewHolder>() {

    /**
     * This keeps the caller's list reference, and setData later swaps in another reference rather
     * than copying entries.
     */
    private var estados = listaEstados
    private val contexto = context

    /**
     * The holder caches no child views, so onBindViewHolder looks each one up with findViewById on
     * every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for a row at that
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return estados.size
    }

    /**
     * Turns an EnumColorEstadoExpediente value into a resolved color int for text. For example, 4
     * (Amarillo) gives amarilloFuerte, and an unlisted code such as 42 falls to the same
     * negroClaro as Default (0).
     */
    fun obtenerColor(colorEstadoSelected: Int): Int {
        return when (colorEstadoSelected) {
            EnumColorEstadoExpediente.Amarillo.value  -> {
                ContextCompat.getColor(contexto, ColorRes.amarilloFuerte)
            }
            EnumColorEstadoExpediente.Naranja.value -> {
                ContextCompat.getColor(contexto, ColorRes.naranjaAdvertencia)
            }
            EnumColorEstadoExpediente.Azul.value -> {
                ContextCompat.getColor(contexto, ColorRes.azulOscuro)
            }
            EnumColorEstadoExpediente.Celeste.value -> {
                ContextCompat.getColor(contexto, ColorRes.celeste)
            }
            EnumColorEstadoExpediente.Blanco.value -> {
                ContextCompat.getColor(contexto, ColorRes.blanco)
            }
            EnumColorEstadoExpediente.Negro.value -> {
                ContextCompat.getColor(contexto, ColorRes.negro)
            }
            EnumColorEstadoExpediente.Gris.value -> {
                ContextCompat.getColor(contexto, ColorRes.grisOscuro)
            }
            EnumColorEstadoExpediente.Rojo.value -> {
                ContextCompat.getColor(contexto, ColorRes.rojoError)
            }
            EnumColorEstadoExpediente.Verde.value -> {
                ContextCompat.getColor(contexto, ColorRes.verdeExitoso)
            }
            EnumColorEstadoExpediente.Default.value -> {
                ContextCompat.getColor(contexto, ColorRes.negroClaro)
            }
            else -> {
                ContextCompat.getColor(contexto, ColorRes.negroClaro)
            }
        }
    }

    /**
     * Does the same lookup as obtenerColor but returns a ColorStateList for tinting the badge
     * background. Here Celeste (7) resolves to celesteClaro, while obtenerColor resolves 7 to
     * celeste.
     */
    fun obtenerColorStateList(colorEstadoSelected: Int): ColorStateList {
        return when (colorEstadoSelected) {
            EnumColorEstadoExpediente.Amarillo.value -> {
                contexto.resources.getColorStateList(ColorRes.amarilloFuerte)
            }
            EnumColorEstadoExpediente.Naranja.value -> {
                contexto.resources.getColorStateList(ColorRes.naranjaAdvertencia)
            }
            EnumColorEstadoExpediente.Azul.value -> {
                contexto.resources.getColorStateList(ColorRes.azulOscuro)
            }
            EnumColorEstadoExpediente.Celeste.value -> {
                contexto.resources.getColorStateList(ColorRes.celesteClaro)
            }
            EnumColorEstadoExpediente.Blanco.value-> {
                contexto.resources.getColorStateList(ColorRes.blanco)
            }
            EnumColorEstadoExpediente.Negro.value -> {
                contexto.resources.getColorStateList(ColorRes.negro)
            }
            EnumColorEstadoExpediente.Gris.value -> {
                contexto.resources.getColorStateList(ColorRes.grisOscuro)
            }
            EnumColorEstadoExpediente.Rojo.value -> {
                contexto.resources.getColorStateList(ColorRes.rojoError)
            }
            EnumColorEstadoExpediente.Verde.value -> {
                contexto.resources.getColorStateList(ColorRes.verdeExitoso)
            }
            EnumColorEstadoExpediente.Default.value -> {
                contexto.resources.getColorStateList(ColorRes.negroClaro)
            }
            else -> {
                contexto.resources.getColorStateList(ColorRes.negroClaro)
            }
        }
    }

    /**
     * A full data-change notice rebinds every row, including the divider state of whichever row is
     * now last.
     */
    fun setData(listaEstados: ArrayList<EstadoExpedienteObject>) {
        estados = listaEstados
        notifyDataSetChanged()
    }

    /**
     * Styles the row in this order: badge tint and text color, badge text, date, description, then
     * divider.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val estadoEX = estados[position]
        // The badge background follows colorNumeroEstado, and its text color follows
        // colorTextoNumeroEstado.
        holder.itemView.findViewById<TextView>(ViewIds.numeroEstado)!!.backgroundTintList = obtenerColorStateList(estadoEX.colorNumeroEstado)
        holder.itemView.findViewById<TextView>(ViewIds.numeroEstado)!!.setTextColor(obtenerColor(estadoEX.colorTextoNumeroEstado))

        // Custom text replaces the running number. Otherwise the badge counts from one, so
        // position 0 shows 1 and position 4 shows 5.
        if (estadoEX.esNumeroPersonalizado) {
            holder.itemView.findViewById<TextView>(ViewIds.numeroEstado)!!.text = estadoEX.textoNumeroPersonalizado
        }
        else {
            holder.itemView.findViewById<TextView>(ViewIds.numeroEstado)!!.text = (position + 1).toString()
        }

        holder.itemView.findViewById<TextView>(ViewIds.tvFechaEstado)!!.text = estadoEX.textoFechaEstado
        // Color and bold apply only when their flags are set; otherwise the view keeps whatever
        // color and typeface it already has.
        if (estadoEX.esColorFechaEstadoPersonalizado) holder.itemView.findViewById<TextView>(ViewIds.tvFechaEstado)!!.setTextColor(obtenerColor(estadoEX.colorFechaEstado))
        // Bold is added on top of the current typeface, so its family is kept.
        if (estadoEX.esBoldFechaEstado) holder.itemView.findViewById<TextView>(ViewIds.tvFechaEstado)!!.setTypeface(holder.itemView.findViewById<TextView>(ViewIds.tvFechaEstado)!!.typeface, Typeface.BOLD)

        holder.itemView.findViewById<TextView>(ViewIds.tvDescripcionEstado)!!.text = estadoEX.textoDescripcionEstado
        // The description follows the same flag rules as the date.
        if (estadoEX.esColorDescripcionEstadoPersonalizado) holder.itemView.findViewById<TextView>(ViewIds.tvDescripcionEstado)!!.setTextColor(obtenerColor(estadoEX.colorDescripcionEstado))
        if (estadoEX.esBoldDescripcionEstado) holder.itemView.findViewById<TextView>(ViewIds.tvDescripcionEstado)!!.setTypeface(holder.itemView.findViewById<TextView>(ViewIds.tvDescripcionEstado)!!.typeface, Typeface.BOLD)

        // The last item hides its vertical divider
        if (position == estados.size - 1) {
            holder.itemView.findViewById<View>(ViewIds.divisorVertical)!!.visibility = View.GONE
        } else {
            // Visibility is set in both branches because after setData changes the list size, the
            // row at a position may start or stop being the last one.
            holder.itemView.findViewById<View>(ViewIds.divisorVertical)!!.visibility = View.VISIBLE
        }
    }

    /**
     * viewType is ignored, so every row inflates the same layout, using parent only for layout
     * params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater.inflate(LayoutIds.item_estado_expediente, parent, false))
    }
}
