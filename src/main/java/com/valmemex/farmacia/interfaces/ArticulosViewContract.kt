/*
 * Declares a load call and two calls that each receive a MutableLiveData list of ArticuloModel
 * items to observe.
 */
package com.valmemex.farmacia.interfaces

import androidx.lifecycle.MutableLiveData

import com.valmemex.farmacia.entity.ArticuloModel

interface ArticulosViewContract {
    fun observarArticulos(articulos: MutableLiveData<java.util.ArrayList<ArticuloModel>>)
    fun cargarArticulos()
    fun observarArticulosFiltrados(articulos: MutableLiveData<java.util.ArrayList<ArticuloModel>>)
}
