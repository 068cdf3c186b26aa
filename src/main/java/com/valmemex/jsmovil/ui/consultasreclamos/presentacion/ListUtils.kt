package com.valmemex.jsmovil.ui.consultasreclamos.presentacion

import android.view.View
import android.widget.ExpandableListView

object ListUtils {
    /**
     * Sets the list's height to that of its rows (groups, and the children of expanded groups)
     * with their dividers, so it shows whole when its parent scrolls.
     */
    fun ajustarAltura(lista: ExpandableListView) {
        val adapter = lista.expandableListAdapter ?: return
        val ancho = if (lista.width > 0) View.MeasureSpec.makeMeasureSpec(lista.width, View.MeasureSpec.EXACTLY)
        else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val filas = ArrayList<View>()
        for (g in 0 until adapter.groupCount) {
            filas.add(adapter.getGroupView(g, lista.isGroupExpanded(g), null, lista))
            if (lista.isGroupExpanded(g)) for (c in 0 until adapter.getChildrenCount(g))
                filas.add(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, lista))
        }
        var alto = lista.dividerHeight * maxOf(filas.size - 1, 0)
        for (fila in filas) {
            fila.measure(ancho, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            alto += fila.measuredHeight
        }
        lista.layoutParams.height = alto
        lista.requestLayout()
    }
}
