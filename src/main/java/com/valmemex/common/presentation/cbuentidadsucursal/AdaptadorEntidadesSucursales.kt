/*
 * Shows a list of bank entities in a RecyclerView, one name per row, and lets the user narrow it
 * by typing. The constructor list is copied into listaItemFiltrados, which is the base for every
 * search, while items holds the rows currently shown. getFilter builds the results from that base,
 * and publishResults swaps items and redraws. A tap on a row hands its entity to the callback
 * given at construction.
 */
package com.valmemex.common.presentation.cbuentidadsucursal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.valmemex.common.entity.ayudaseconomicas.cbu.EntidadBancariaModelkt
import com.valmemex.jsmovil.R

import com.valmemex.jsmovil.databinding.ListaLocalidadesProvinciasItemLayoutBinding

import java.util.ArrayList

class AdaptadorEntidadesSucursales(
    items: ArrayList<EntidadBancariaModelkt>,
    private val onClickListener: (EntidadBancariaModelkt?) -> Unit
) : RecyclerView.Adapter<AdaptadorEntidadesSucursales.ViewHolder>(), Filterable {

    var viewHolder: ViewHolder? = null
    private var filtro: Filter? = null
    /**
     * Filled in init. performFiltering reads only this list, so each new query starts from the
     * full set rather than from the previous result.
     */
    var listaItemFiltrados: ArrayList<EntidadBancariaModelkt> = arrayListOf()
    var items: ArrayList<EntidadBancariaModelkt>? = items
    var copiaItems: ArrayList<EntidadBancariaModelkt>? = ArrayList(items)

    init {
        listaItemFiltrados.addAll(items)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position indexes the shown list, which after a search may be shorter than the source
        // list.
        val item: EntidadBancariaModelkt? = items?.get(position)
        item?.run {
            holder.bind(item, onClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.lista_localidades_provincias_item_layout, parent, false)
        viewHolder = ViewHolder(v)

        return viewHolder!!
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getFilter(): Filter {
        // The filter is built once and cached in filtro, so later calls return the same object.
        filtro?.let { return it }
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val result = FilterResults()
                if (constraint == null || constraint.isEmpty()) {
                    result.count = listaItemFiltrados.size
                    // copy so that clearing the shown list leaves the source list intact
                    result.values = ArrayList(listaItemFiltrados)
                } else {
                    // Matching is a case-insensitive substring test: the query "sur" keeps a name
                    // such as "Banco Sur".
                    var valor = constraint.toString().lowercase()
                    val listaFiltrados = arrayListOf<EntidadBancariaModelkt>()
                    listaItemFiltrados?.forEach { entidad->
                        val nombre = entidad.Nombre.lowercase()
                        if (nombre.contains(valor)) listaFiltrados.add(entidad)
                    }
                    result.count = listaFiltrados.size
                    result.values = listaFiltrados
                }
                return result
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Runs on the main thread after performFiltering. A count of zero leaves no rows
                // on screen.
                when (results!!.count) {
                    0 -> {
                        // With no match, the shown rows are replaced by a new empty list, leaving
                        // the source list intact.
                        items = ArrayList()
                    }
                    else -> items = results.values as ArrayList<EntidadBancariaModelkt>
                }

                notifyDataSetChanged()

            }

        }.also { filtro = it }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ListaLocalidadesProvinciasItemLayoutBinding.bind(itemView)

        fun bind(
            item: EntidadBancariaModelkt,
            onClickListener: (EntidadBancariaModelkt?) -> Unit
        ) {
            binding.tvNombre.text = item.Nombre

            // The listener captures this row's item, so re-binding a recycled holder replaces it
            // with the new item.
            itemView.setOnClickListener { onClickListener.invoke(item) }
        }
    }
}
