/*
 * Deletes the previewed image by asking the fragment to remove the item by its stored position,
 * then dismisses the shared preview popup.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.view.View;

class RemoveImageClickListener implements View.OnClickListener {
    final ImagePreviewClickListener owner;

    RemoveImageClickListener(ImagePreviewClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.removeImageAt(owner.item.getPosition());
        owner.fragment.popupWindow.dismiss();
    }
}
