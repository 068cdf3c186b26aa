/*
 * Declares the navigation a host offers to the list and map screens: show a list of addresses, a
 * list of comercios with its filter, or a map centred on one cluster item, with or without
 * addresses.
 */
package com.valmemex.compras.callback

import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.map.ComercioClusterItem
import com.valmemex.compras.map.FiltroComercio

import java.util.ArrayList

interface ComercioCallback {
    fun showListadoMapa(
        listaComercios: ArrayList<DomicilioComercioMapaModel>,
        titulo: String
    )
    fun showMapaItem(itemMap: ComercioClusterItem, listaComercios: ArrayList<DomicilioComercioMapaModel>)
    fun showListado(
        lista: ArrayList<ComercioModel>,
        titulo: String,
        consultaServicioRubroN: FiltroComercio
    )

    fun showMapa(itemMap: ComercioClusterItem)
}
