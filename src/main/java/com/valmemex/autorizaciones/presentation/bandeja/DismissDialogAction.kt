package com.valmemex.autorizaciones.presentation.bandeja

import android.content.DialogInterface

// Cierra el diálogo sin hacer nada más
internal val dismissDialogAction = fun(dialog: DialogInterface, _: String) {
    // The String argument is ignored, and the dialog is only dismissed.
    dialog.dismiss()
}
