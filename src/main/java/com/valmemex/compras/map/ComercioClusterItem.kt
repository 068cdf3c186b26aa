/*
 * Wraps one comercio as a map cluster item. Its position is rebuilt from latitude and longitude on
 * each call, and its title and snippet come from the constructor strings.
 */
package com.valmemex.compras.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import java.io.Serializable

/**
 * Serializing an instance also serializes domicilio and domicilios, so DomicilioComercioMapaModel
 * must be serializable too.
 */
class ComercioClusterItem( val comercioId: Int, private val mTitle: String, val latitude: Double, val longitude: Double,
                           val domicilio: DomicilioComercioMapaModel?, private val mSnippet: String, val domicilios: ArrayList<DomicilioComercioMapaModel>? ):
    ClusterItem, Serializable {

    override fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }

    val nombre: String
        get() = mTitle

    val descripcion: String
        get() = mSnippet

    override fun getTitle(): String {
        return nombre
    }

    override fun getSnippet(): String {
        return descripcion
    }

}
