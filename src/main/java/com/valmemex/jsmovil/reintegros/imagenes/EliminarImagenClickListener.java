/*
 * Handles the preview popup's delete button: removes the shown item from the fragment by its
 * position, then dismisses the fragment's preview popup.
 */
package com.valmemex.jsmovil.reintegros.imagenes;

import android.view.View;

class EliminarImagenClickListener implements View.OnClickListener {
    final ImagenClickListener listener;
    EliminarImagenClickListener(ImagenClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.fragment.removeImage(listener.item.getPosition());
        listener.fragment.previewPopup.dismiss();
    }
}
