package map

import com.google.android.gms.maps.model.LatLng

/**
 * Un punto para mostrar en el mapa.
 */
interface MapItem {
    val position: LatLng
    val title: String
    val snippet: String
}
