/*
 * Builds the map's custom info window. Each time a window is requested, bindMarker inflates a
 * fresh layout, copies the marker's title and snippet into it and styles it. getInfoWindow then
 * returns that whole view.
 */
package com.valmemex.compras.map

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.valmemex.compras.ComprasColorIds
import com.valmemex.compras.ComprasDrawableIds
import com.valmemex.compras.ComprasStringIds
import com.valmemex.compras.Layouts
import com.valmemex.compras.bindings.MarkerInfoWindowBinding

class MarkerInfoWindowAdapter(private val context: Context) :
    GoogleMap.InfoWindowAdapter {

    /**
     * Holds only the view for the latest marker; each bindMarker call replaces it.
     */
    private var binding: MarkerInfoWindowBinding? = null

    /**
     * Bind the UI widgets with the marker data.
     */
    private fun bindMarker(marker: Marker) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            Layouts.markerInfoWindowLayoutId,
            null,
            true
        )

        binding?.titleView?.text = marker.getTitle()
        binding?.snippetView?.text = marker.getSnippet()

        // A title equal to the sinTitulo string gets black text and a hidden icon; any other title
        // gets the colorDestacado color and the icon background. Because the layout is inflated
        // anew on every call, a GONE icon never carries over to the next marker.
        if (marker.getTitle() == context.getString(ComprasStringIds.sinTitulo)) {
            binding?.titleView?.setTextColor(Color.BLACK)
            binding?.iconView?.visibility = View.GONE
        } else {
            binding?.titleView?.setTextColor(ContextCompat.getColor(context, ComprasColorIds.colorDestacado));
            binding?.iconView?.setBackground(ContextCompat.getDrawable(context, ComprasDrawableIds.drawableIconId));
        }
    }

    override fun getInfoWindow(marker: Marker): View? {
        bindMarker(marker)
        return binding?.root!!
    }

    /**
     * Since getInfoWindow returns a view, the map uses that view whole, and this default-frame
     * fallback stays null.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }
}
