/*
 * Confirms a deletion from the long-press dialog by asking the fragment to remove the item whose
 * stored position the long-press listener holds.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener owner;

    ConfirmDeleteListener(ImageLongClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.fragment.removeImageAt(owner.item.getPosition());
    }
}
