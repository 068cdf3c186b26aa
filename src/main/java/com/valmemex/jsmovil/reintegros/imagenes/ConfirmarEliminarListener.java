/*
 * Handles the positive button of the delete confirmation by removing the long-pressed item from
 * the fragment, looked up by the item's position.
 */
package com.valmemex.jsmovil.reintegros.imagenes;

import android.content.DialogInterface;

class ConfirmarEliminarListener implements DialogInterface.OnClickListener {
    final ImagenLongClickListener listener;
    ConfirmarEliminarListener(ImagenLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.fragment.removeImage(listener.item.getPosition());
    }
}
