/*
 * Callback for a row click that receives the row view and its adapter position; by default it does
 * nothing.
 */
package com.valmemex.common.presentation.domicilio

import android.view.View

interface IClickListener {
    fun onClick(vista: View, posicion: Int) {}
}
