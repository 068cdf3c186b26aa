/*
 * Callback an adapter row uses to report a tap and its position.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.buscador

import android.view.View

interface OnItemClickListener {
    fun onClick(v: View, position: Int)
}
