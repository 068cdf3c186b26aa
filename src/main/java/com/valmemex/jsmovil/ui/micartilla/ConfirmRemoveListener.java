/*
 * Positive-button handler for the dialog built by RemoveFavoriteListener: it passes that
 * listener's group position to the activity's openDetail, then dismisses the dialog.
 */
package com.valmemex.jsmovil.ui.micartilla;

import android.content.DialogInterface;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    final RemoveFavoriteListener owner;
    ConfirmRemoveListener(RemoveFavoriteListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        owner.activity.openDetail(owner.position);
        dialog.dismiss();
    }
}
