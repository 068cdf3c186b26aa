package app.upload.vm

import android.content.DialogInterface

/**
 * Listener para cerrar un diálogo
 */
internal object EmptyClickListener : DialogInterface.OnClickListener {

    /**
     * Does nothing; an AlertDialog button closes the dialog after the tap.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) { }
}
