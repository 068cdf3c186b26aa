/*
 * Handles a long press on a carousel thumbnail by building a confirmation dialog on the fragment's
 * shared deleteDialog builder. The positive button hands off to ConfirmDeleteListener, which
 * removes the item by its stored position. The negative button only closes the dialog.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;

class ImageLongClickListener implements View.OnLongClickListener {
    final HistoriaClinicaPasoFragment fragment;
    final MediaItem item;

    ImageLongClickListener(HistoriaClinicaPasoFragment hostFragment, MediaItem mediaItem) {
        this.fragment = hostFragment;
        this.item = mediaItem;
    }

    @Override
    public boolean onLongClick(View view) {
        this.fragment.deleteDialog = new AlertDialog.Builder(this.fragment.getActivity(), R.style.AppCompatAlertDialogStyle);
        this.fragment.deleteDialog.setTitle(this.fragment.getString(R.string.eliminarArchivo));
        this.fragment.deleteDialog.setMessage(this.fragment.getString(R.string.eliminarArchivoSeleccionado));

        this.fragment.deleteDialog.setPositiveButton(this.fragment.getString(R.string.eliminar), new ConfirmDeleteListener(this));

        this.fragment.deleteDialog.setNegativeButton(this.fragment.getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        this.fragment.deleteDialog.show();

        // Returning true consumes the long press, so the thumbnail's preview click does not also
        // fire.
        return true;
    }
}
