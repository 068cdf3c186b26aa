/*
 * Shows localities or provinces in a RecyclerView and filters them by name as the user types.
 * listaItemFiltrados keeps the full constructor list and is the base for every search, while items
 * holds the rows on screen. publishResults replaces items and redraws. Each row shows either the
 * plain name or the name-with-postal-code text, and a tap passes the row's model to the callback.
 */
package com.valmemex.common.presentation.localidadesprovincias

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.valmemex.common.presentation.localidadesprovincias.modelui.LocalidadProvinciaModel

import com.valmemex.jsmovil.databinding.ListaLocalidadesProvinciasItemLayoutBinding

import java.util.ArrayList

class AdaptadorLocalidadesProvincias(
    items: ArrayList<LocalidadProvinciaModel>,
    private var mostrarCP: Boolean = false,
    private val onClickListener: (LocalidadProvinciaModel?) -> Unit
) : RecyclerView.Adapter<AdaptadorLocalidadesProvincias.ViewHolder>(), Filterable {

    private var viewHolder: ViewHolder? = null
    private var filtro: Filter? = null

    /**
     * Filled in init. performFiltering reads only this list, so deleting characters from the query
     * widens the results again.
     */
    var listaItemFiltrados: ArrayList<LocalidadProvinciaModel> = arrayListOf()
    var items: ArrayList<LocalidadProvinciaModel>? = items
    var copiaItems: ArrayList<LocalidadProvinciaModel>? = ArrayList(items)

    init {
        listaItemFiltrados.addAll(items)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads from the shown list, whose size getItemCount reports, so positions match the
        // filtered rows.
        val item: LocalidadProvinciaModel? = items?.get(position)
        item?.run {
            holder.bind(item, onClickListener, mostrarCP)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListaLocalidadesProvinciasItemLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        viewHolder = ViewHolder(binding)

        return viewHolder!!
    }

    override fun getItemCount(): Int = items?.size!!

    override fun getFilter(): Filter {
        // Cached after the first call, so every caller shares one filter.
        filtro?.let { return it }
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val result = FilterResults()
                // An empty or null query returns a fresh copy of every source item, which restores
                // the full list.
                if (constraint == null || constraint.isEmpty()) {
                    result.count = listaItemFiltrados.size
                    // copy so that clearing the shown list leaves the source list intact
                    result.values = ArrayList(listaItemFiltrados)
                } else {
                    // Both sides are lowercased, so the match ignores case: "COR" matches a name
                    // containing "cor" anywhere.
                    var valor = constraint.toString().lowercase()
                    val listaFiltrados = arrayListOf<LocalidadProvinciaModel>()
                    listaItemFiltrados?.forEach { entidad ->
                        val nombre = entidad.nombre.lowercase()
                        if (nombre.contains(valor)) listaFiltrados.add(entidad)
                    }
                    result.count = listaFiltrados.size
                    result.values = listaFiltrados
                }
                return result
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                when (results!!.count) {
                    0 -> {
                        // With no match, the shown list becomes empty. The source list is
                        // untouched, so a later query can still find items.
                        items = arrayListOf()
                    }
                    else -> items = results.values as ArrayList<LocalidadProvinciaModel>
                }

                notifyDataSetChanged()

            }

        }.also { filtro = it }
    }

    class ViewHolder(val binding: ListaLocalidadesProvinciasItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: LocalidadProvinciaModel,
            onClickListener: (LocalidadProvinciaModel?) -> Unit,
            mostrarCP: Boolean
        ) {
            // With mostrarCP on, an empty nombreCodigoPostal falls back to nombre, so an item
            // without that text still shows its name.
            binding.tvNombre.text = if (mostrarCP){
                if (item.nombreCodigoPostal.length > 0)
                    item.nombreCodigoPostal
                else
                    item.nombre
            } else{
                item.nombre
            }

            itemView.setOnClickListener { onClickListener.invoke(item) }
        }
    }
}
