/*
 * Holds the map screen's shared state as LiveData: the lookup from drawn markers to their cluster
 * items, the selected item and the commerce list. All three start as null, and
 * ComercioMapaFragment fills them in onMapReady and replaces marcadores with each new renderer's
 * map on every redraw.
 */
package com.valmemex.compras.mapa

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.Marker
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.map.ComercioClusterItem
import java.util.ArrayList
import java.util.HashMap

class MapaViewModel : AndroidViewModel {
    var marcadores: MutableLiveData<HashMap<Marker, ComercioClusterItem>> = MutableLiveData<HashMap<Marker, ComercioClusterItem>>()
    var itemSeleccionado: MutableLiveData<ComercioClusterItem> = MutableLiveData<ComercioClusterItem>();
    var comercios: MutableLiveData<ArrayList<DomicilioComercioMapaModel>> =  MutableLiveData<ArrayList<DomicilioComercioMapaModel>>()

    constructor(application: Application) : super(application) {
        marcadores.value = null
        itemSeleccionado.value = null
        comercios.value = null
    }
}
