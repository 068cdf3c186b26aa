/*
 * Opens a tapped carousel item. A PDF (isSelected true) goes to an external viewer through a
 * FileProvider URI and a chooser, with a toast if no app can open it. An image opens in a
 * full-screen popup showing the picture, its size in MB and close and delete buttons. That popup
 * is stored in the fragment's shared popupWindow field, so onBack, onPause and
 * RemoveImageClickListener can dismiss it.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.documentos;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class ImagePreviewClickListener implements View.OnClickListener {
    final HistoriaClinicaPasoFragment fragment;
    final MediaItem item;
    final ViewGroup container;

    ImagePreviewClickListener(HistoriaClinicaPasoFragment hostFragment, MediaItem mediaItem, ViewGroup hostContainer) {
        fragment = hostFragment;
        item = mediaItem;
        container = hostContainer;
    }

    @Override
    public void onClick(View view) {
        if (item.isSelected()) {
            File file = new File(item.getTitle());
            Intent target = new Intent(Intent.ACTION_VIEW);

            // Lets the chosen viewer read the FileProvider URI.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Uses the application package name as the provider authority, the same one
            // launchCamera uses.
            Uri fileUri = FileProvider.getUriForFile(fragment.activity, fragment.activity.getApplicationContext().getPackageName(), file);

            target.setDataAndType(fileUri, "application/pdf");

            Intent intent = Intent.createChooser(target, "Open File");

            try {
                // With no installed app able to handle the chooser intent, the error toast is
                // shown instead.
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ColoredToast toast = new ColoredToast(fragment.getActivity(), Toast.LENGTH_LONG, NotificationType.Error);

                toast.showMessage(fragment.activity.getString(R.string.noExisteAppPdf));
            }
        } else {
            LayoutInflater layoutInflater
                    = (LayoutInflater) fragment.getActivity().getBaseContext()
                    .getSystemService(fragment.getActivity().LAYOUT_INFLATER_SERVICE);
            // container is null when created by addImageView, so the layout is inflated without a
            // parent.
            View popupView = layoutInflater.inflate(R.layout.popup_imagen, container);

            // Replaces the fragment's shared popup, which RemoveImageClickListener and
            // onBackPressed then dismiss.
            fragment.popupWindow = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView imageViewPopup = (ImageView) popupView.findViewById(R.id.imgFondo);
            ImageButton deleteButton = (ImageButton) popupView.findViewById(R.id.imgBorrar);
            ImageButton closeButton = (ImageButton) popupView.findViewById(R.id.imgCerrar);
            TextView sizeText = (TextView) popupView.findViewById(R.id.texTamanioImagen);

            RequestCreator pi = Picasso.get().load("file://" + item.getTitle());

            pi.fit();
            pi.centerInside();
            pi.into(imageViewPopup);

            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            symbols.setGroupingSeparator('.');
            // Rounds to two decimals with a dot as the decimal separator, whatever the locale, so
            // parseFloat can read the text back. Example: 1.236 becomes "1.24" and then 1.24 MB.
            DecimalFormat formatter = new DecimalFormat("##.##", symbols);
            String tamanioTexto = formatter.format(item.getRatio());

            float tamanio = Float.parseFloat(tamanioTexto);

            Resources r = fragment.activity.getResources();
            String texto = String.format(r.getString(R.string.cantidadMB), tamanio);
            sizeText.setText(texto);

            // Delete removes the item by position and closes this popup.
            deleteButton.setOnClickListener(new RemoveImageClickListener(this));

            // Tapping the picture closes the popup, like the close button.
            imageViewPopup.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fragment.popupWindow.dismiss();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fragment.popupWindow.dismiss();
                }
            });

            fragment.popupWindow.setAnimationStyle(R.style.PopupAnimation);

            // Shown centered over the activity's frame.
            fragment.popupWindow.showAtLocation(fragment.activity.contenedorFrame, Gravity.CENTER, 0, 0);
            fragment.popupWindow.update();
        }
    }
}
