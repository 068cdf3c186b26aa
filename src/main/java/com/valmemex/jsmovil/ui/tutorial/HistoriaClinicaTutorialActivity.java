/*
 * Builds the tutorial screen in code as a vertical column: a title, the example image filling the
 * remaining height, a description and a button that closes the activity. Every time the screen is
 * created it is recorded as shown.
 */
package com.valmemex.jsmovil.ui.tutorial;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;

/**
 * Medical-folder tutorial: shows what a valid document looks like, with the example document, and
 * records it as seen so MiCarpetaMedicaActivity opens it by itself only the first time.
 */
public class HistoriaClinicaTutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tituloMiCarpetaMedica);

        LinearLayout contenido = new LinearLayout(this);
        contenido.setOrientation(LinearLayout.VERTICAL);
        contenido.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels. Example: density 2 gives 32 px of padding on each side.
        int margen = (int) (16 * getResources().getDisplayMetrics().density);
        contenido.setPadding(margen, margen, margen, margen);

        TextView titulo = new TextView(this);
        titulo.setText(R.string.tutorialDocumentoValidoTitulo);
        titulo.setTextSize(20);
        contenido.addView(titulo);

        ImageView ejemplo = new ImageView(this);
        ejemplo.setImageResource(R.drawable.documento_historia_clinica_ejemplo);
        ejemplo.setAdjustViewBounds(true);
        // Height 0 with weight 1 gives the image the space the texts and button leave, and
        // adjustViewBounds keeps its proportions.
        contenido.addView(ejemplo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView descripcion = new TextView(this);
        descripcion.setText(R.string.tutorialDocumentoValidoDescripcion);
        contenido.addView(descripcion);

        Button entendido = new Button(this);
        entendido.setText(R.string.entendidoMayusculas);
        // The button only closes the screen, because the tutorial is already marked as seen in
        // onCreate.
        entendido.setOnClickListener(v -> finish());
        contenido.addView(entendido);

        // Marked after the content is set, so leaving with back also counts as seen.
        setContentView(contenido);
        // getTutorialHC() < 0 means never shown
        JsMovil.setTutorialHC(1);
    }
}
