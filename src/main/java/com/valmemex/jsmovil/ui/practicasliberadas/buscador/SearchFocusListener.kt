/*
 * A focus listener for a SearchView that clears the view's focus whenever it reports losing focus
 * and ignores focus gains.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.buscador

import android.view.View
import androidx.appcompat.widget.SearchView

internal class SearchFocusListener(private val searchView:SearchView) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            searchView.clearFocus()
        }
    }

}
