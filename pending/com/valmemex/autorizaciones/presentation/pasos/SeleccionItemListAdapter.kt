/*
 * Spinner adapter over any string List that colors its dropdown rows. Position 0 gets the lighter
 * black color and every other row gets light blue; for example, row 2 is blue.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valmemex.jsmovil.R

class SeleccionItemListAdapter(list: List<String>, private val paso1: Paso1_AltaAutorizacionFragmentKT, context: Context):ArrayAdapter<String>(context, R.layout.spinner_item_seleccionado, list){
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Reuses the base adapter's row and casts it to TextView so its color can be set.
        val view: TextView = super.getDropDownView(position, convertView, parent) as TextView

        if (position == 0) {
            view.setTextColor(ContextCompat.getColor(paso1.contexto, R.color.negroMasClaro))
        } else {
            view.setTextColor(ContextCompat.getColor(paso1.contexto, R.color.azulClaro))
        }
        return view
    }
}
