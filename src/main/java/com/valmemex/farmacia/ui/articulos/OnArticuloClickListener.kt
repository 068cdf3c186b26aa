/*
 * Row callbacks with empty defaults, so implementers override only those they use.
 */
package com.valmemex.farmacia.ui.articulos

import android.view.View

interface OnArticuloClickListener {
    fun onClick(vista: View, position: Int) {}

    fun onItemLongClick(vista: View, position: Int) {}

    fun onItemDoubleClick(vista: View, position: Int) {}
}
