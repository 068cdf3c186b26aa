/*
 * Dialog button handler that cancels the clicked dialog, ignoring a null one.
 */
package com.valmemex.autorizaciones.presentation.alta

import android.content.DialogInterface

object AlertDialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        di?.cancel()
    }
}
