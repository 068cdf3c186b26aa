/*
 * Responds to a tap on an attached item's thumbnail. Items flagged selected, which the fragment
 * uses for PDFs, open in an external viewer through a FileProvider URI and a chooser. Any other
 * item is shown in a full-screen popup with its size and a delete button. The popup is stored in
 * the fragment's previewPopup field, so the fragment's onPause and EliminarImagenClickListener can
 * dismiss it. The delete button receives this listener, which gives it the same fragment and item.
 */
package com.valmemex.jsmovil.reintegros.imagenes;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The fields are package-visible because EliminarImagenClickListener reads item and fragment from
 * this object; the fragment passes a null container.
 */
class ImagenClickListener implements View.OnClickListener {
    final MediaItem item;
    final ImagenesReintegroFragment fragment;
    final ViewGroup container;
    ImagenClickListener(ImagenesReintegroFragment fragment, MediaItem item, ViewGroup container) {
        this.fragment = fragment;
        this.item = item;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        if (item.isSelected()) {
            File pdfFile = new File(item.getTitle());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the application's package name; getUriForFile throws
            // IllegalArgumentException if no provider with that authority covers the file, and
            // that exception is not caught here. The read-grant flag lets the chosen viewer open
            // the file.
            Uri finalUri = FileProvider.getUriForFile(fragment.activity, fragment.activity.getApplicationContext().getPackageName(), pdfFile);
            intent.setDataAndType(finalUri, "application/pdf");
            Intent intentChooser = Intent.createChooser(intent, "Open File");
            // Only ActivityNotFoundException, which is raised when no installed app can show the
            // PDF, becomes the noExisteAppPdf error toast.
            try {
                fragment.startActivity(intentChooser);
            }
            catch (ActivityNotFoundException  e) {
                (new ColoredToast(fragment.getActivity(), Toast.LENGTH_LONG, NotificationType.Error)).showMessage(fragment.activity.getString(R.string.noExisteAppPdf));
            }
        } else {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With the null container the fragment passes, inflate returns the popup layout itself
            // instead of attaching it to a parent.
            @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.popup_imagen, container);
            // Stored in the fragment's slot so onPause can dismiss it.
            fragment.previewPopup = new PopupWindow(popupView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

            ImageView imagen = popupView.findViewById(R.id.imgFondo);
            ImageButton borrar = popupView.findViewById(R.id.imgBorrar);
            ImageButton cerrar = popupView.findViewById(R.id.imgCerrar);
            TextView lblTamanio = popupView.findViewById(R.id.texTamanioImagen);

            // Picasso loads the image from its file path and scales it with fit and centerInside,
            // so the whole image stays visible.
            RequestCreator load = Picasso.get().load("file://" + item.getTitle());
            load.fit();
            load.centerInside();
            load.into(imagen);
            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
            otherSymbols.setGroupingSeparator('.');
            DecimalFormat df = new DecimalFormat("##.##", otherSymbols);
            // The ratio is rounded to two decimals the same way the fragment rounds its totals,
            // for example 1.236 becomes "1.24" and then 1.24f, before it fills the cantidadMB
            // text.
            float valor = Float.parseFloat(df.format(item.getRatio()));
            lblTamanio.setText(String.format(fragment.activity.getResources().getString(R.string.cantidadMB), valor));
            borrar.setOnClickListener(new EliminarImagenClickListener(this));

            imagen.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fragment.previewPopup.dismiss();
                }
            });
            cerrar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fragment.previewPopup.dismiss();
                }
            });
            fragment.previewPopup.setAnimationStyle(R.style.PopupAnimation);
            // The activity's cabecera view only supplies the window to attach to; the popup itself
            // is centered on the screen.
            View anchorView = fragment.activity.cabecera;
            fragment.previewPopup.showAtLocation(anchorView, Gravity.CENTER,0,0);
            fragment.previewPopup.update();
        }
    }
}
