/*
 * Filters the provinces dialog's adapter with the current search text on every text change; the
 * before and after callbacks do nothing.
 */
package com.valmemex.autorizaciones.presentation.pasos

import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter

class AbrirDialogProvinciasTextWatcher(private val adapter: ArrayAdapter<String>) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        adapter.filter.filter(s)
    }

    override fun afterTextChanged(s: Editable) {}
}
