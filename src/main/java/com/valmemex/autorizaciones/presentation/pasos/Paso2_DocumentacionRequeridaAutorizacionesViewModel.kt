/*
 * Holds step-two state for required documentation as live data. It turns the required-information
 * list into item wrappers once and then caches that result.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valmemex.autorizaciones.presentation.pasos.adapter.ItemInfoRequeridaAutorizacion
import com.valmemex.common.entity.solicitudes.DocumentacionRequeridaServiciosModel

class Paso2_DocumentacionRequeridaAutorizacionesViewModel(application: Application) :
    AndroidViewModel(application) {

    val docRequeridosAutorizacion =
        MutableLiveData<ArrayList<DocumentacionRequeridaServiciosModel>>()
    val infoRequeridaAutorizacion =
        MutableLiveData<ArrayList<DocumentacionRequeridaServiciosModel>>()
    var stepNumber = MutableLiveData<Int>()
    var totalSteps = MutableLiveData<Int>()
    var listaItem = MutableLiveData<ArrayList<ItemInfoRequeridaAutorizacion>>()
    var listadoInfoRequerida: List<ItemInfoRequeridaAutorizacion>? = null

    /**
     * Every value starts as null, and adaptarListasItem relies on a null listaItem to detect its
     * first build.
     */
    init {
        docRequeridosAutorizacion.value = null
        infoRequeridaAutorizacion.value = null
        stepNumber.value = null
        totalSteps.value = null
        listaItem.value = null
    }

    /**
     * On the first call it wraps each required-information entry with false and stores the list.
     * Later calls return the stored list, so changes to infoRequeridaAutorizacion after that point
     * are not picked up.
     */
    fun adaptarListasItem(): ArrayList<ItemInfoRequeridaAutorizacion> {

        val lista = ArrayList<ItemInfoRequeridaAutorizacion>()
        if (listaItem.value == null) {

            // If no information is set yet, an empty list is stored, returned and kept.
            infoRequeridaAutorizacion.value?.forEach { item ->
                lista.add(
                    ItemInfoRequeridaAutorizacion(
                        false,
                        item
                    )
                )
            }

            listaItem.value = lista

            return lista
        }
        return listaItem.value!!
    }
}
