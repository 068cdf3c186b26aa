/*
 * On a long press of a thumbnail, opens a delete confirmation and stores its builder in the
 * fragment's deleteDialog field. Confirming goes through ConfirmarEliminarListener to the
 * fragment's removeImage, and cancelling only closes the dialog.
 */
package com.valmemex.jsmovil.reintegros.imagenes;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;

class ImagenLongClickListener implements View.OnLongClickListener  {
    final ImagenesReintegroFragment fragment;
    final MediaItem item;
    ImagenLongClickListener(ImagenesReintegroFragment fragment, MediaItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.deleteDialog = new AlertDialog.Builder(fragment.getActivity(), R.style.AppCompatAlertDialogStyle);
        fragment.deleteDialog.setTitle(fragment.getString(R.string.eliminarArchivo));
        fragment.deleteDialog.setMessage(fragment.getString(R.string.eliminarArchivoSeleccionado));
        fragment.deleteDialog.setPositiveButton(fragment.getString(R.string.eliminar), new ConfirmarEliminarListener(this));
        fragment.deleteDialog.setNegativeButton(fragment.getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        fragment.deleteDialog.show();
        // Returning true consumes the long press, so the thumbnail's ImagenClickListener does not
        // also open the preview.
        return true;
    }
}
