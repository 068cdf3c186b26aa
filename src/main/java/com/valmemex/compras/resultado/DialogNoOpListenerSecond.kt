/*
 * Second dialog click listener that likewise does nothing when clicked.
 */
package com.valmemex.compras.resultado

import android.content.DialogInterface

internal object DialogNoOpListenerSecond : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
