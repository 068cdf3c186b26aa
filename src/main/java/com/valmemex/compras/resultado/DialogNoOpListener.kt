/*
 * Dialog click listener that ignores every click, for buttons needing no action.
 */
package com.valmemex.compras.resultado

import android.content.DialogInterface

internal object DialogNoOpListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
