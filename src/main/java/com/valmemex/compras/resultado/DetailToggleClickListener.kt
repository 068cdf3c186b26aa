/*
 * Shows or hides a row's detail card each time the row's card is tapped.
 */
package com.valmemex.compras.resultado

import android.view.View
import androidx.cardview.widget.CardView
import com.valmemex.compras.ComercioViewIds

internal class DetailToggleClickListener(private val holder: ComercioAdapter.ComercioViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and becomes VISIBLE.
        if (holder.itemView.findViewById<CardView>(ComercioViewIds.cardDetalle)!!.visibility == View.VISIBLE)
            holder.itemView.findViewById<CardView>(ComercioViewIds.cardDetalle)!!.visibility = View.GONE
        else
            holder.itemView.findViewById<CardView>(ComercioViewIds.cardDetalle)!!.visibility = View.VISIBLE
    }
}
