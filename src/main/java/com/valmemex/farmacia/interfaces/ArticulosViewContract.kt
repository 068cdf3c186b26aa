package com.valmemex.farmacia.interfaces

import androidx.lifecycle.r

import com.valmemex.farmacia.entity.ArticuloModel

/**
 * Both observer methods receive the article lists wrapped in r.
 */
interface ArticulosViewContract {
    fun observarArticulos(articulos: r<java.util.ArrayList<ArticuloModel>>)
    fun cargarArticulos()
    fun observarArticulosFiltrados(articulos: r<java.util.ArrayList<ArticuloModel>>)
}
