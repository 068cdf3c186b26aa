/*
 * Controls how cluster items become map markers. Before a marker exists, it sets the title,
 * snippet, flat flag and a hue chosen by address count. After the marker is created, it records
 * the marker-to-item pair so that a Marker can be traced back to its comercio.
 */
package com.valmemex.compras.map

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

class ComercioClusterRenderer (
    context: Context?, map: GoogleMap?,
    clusterManager: ClusterManager<ComercioClusterItem>
) : DefaultClusterRenderer<ComercioClusterItem>(context, map, clusterManager) {

    // item asociado a cada marcador renderizado
    val markerItems = HashMap<Marker, ComercioClusterItem>()

    override fun onBeforeClusterItemRendered(item: ComercioClusterItem, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)

        markerOptions?.title(item?.nombre)

        // el color del marcador depende de si el comercio tiene mas de un domicilio
        if (item?.domicilios?.size!! > 1) {
            markerOptions?.snippet(item?.getSnippet())
            markerOptions?.flat(true)
            markerOptions?.icon(BitmapDescriptorFactory.defaultMarker(240.0F))
        } else {
            markerOptions?.snippet(item?.getSnippet())
            markerOptions?.flat(true)
            markerOptions?.icon(BitmapDescriptorFactory.defaultMarker(210.0F))
        }

    }

    override fun onClusterItemRendered(
        clusterItem: ComercioClusterItem,
        marker: Marker
    ) {
        super.onClusterItemRendered(clusterItem, marker)
        // The Marker object exists only once this callback runs, so the map entry is written here
        // and not in onBeforeClusterItemRendered.
        markerItems[marker] = clusterItem
    }

}
