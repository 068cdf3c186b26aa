/*
 * Click handler for the delete icon of an options row: it shows a confirmation dialog whose title
 * and text come from string resources. The positive button is wired to ConfirmRemoveListener,
 * which reads activity and position from this listener; the negative button only closes the
 * dialog.
 */
package com.valmemex.jsmovil.ui.micartilla;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.jsmovil.R;

class RemoveFavoriteListener implements View.OnClickListener {

    final MiCartillaAdapter adapter;
    final MiCartillaActivity activity;
    /**
     * Header position captured when the row was bound; ConfirmRemoveListener reads it.
     */
    final int position;

    RemoveFavoriteListener(MiCartillaAdapter ownerClass, MiCartillaActivity ownerActivity, int groupPosition) {
        adapter = ownerClass;
        activity = ownerActivity;
        position = groupPosition;
    }

    @Override
    public void onClick(View v) {
        // Built with the adapter's context, which getChildView casts to the same
        // MiCartillaActivity passed in as activity.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(adapter.context, R.style.AppCompatAlertDialogStyle);

        String titulo = this.activity.getString(R.string.quitarFavorito);
        dialogBuilder.setTitle(titulo);
        dialogBuilder.setMessage(this.activity.getString(R.string.estaSeguroQuitarFavorito));

        dialogBuilder.setPositiveButton(this.activity.getString(R.string.quitar), new ConfirmRemoveListener(this));
        dialogBuilder.setNegativeButton(this.activity.getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }
}
