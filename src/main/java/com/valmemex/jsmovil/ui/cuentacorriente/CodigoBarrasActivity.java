/*
 * Shows a month-and-year label above a container that holds a barcode fragment. The values come
 * from the "mesAnio" and "codigoBarras" extras of the starting intent. The barcode is passed on to
 * CodigoBarrasFragment through its arguments bundle. The fragment transaction is committed before
 * setContentView, but a commit is scheduled rather than run at once, so the frmContenido container
 * is already attached when the fragment is placed.
 */
package com.valmemex.jsmovil.ui.cuentacorriente;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valmemex.jsmovil.R;

public class CodigoBarrasActivity extends Activity {

    View contentView;
    String mesAnio, codigoBarras;
    TextView mesAnioText;

    /**
     * Needs contentView to be inflated first, because the label is looked up inside it and not in
     * the activity's window.
     */
    private void mostrarMesAnio() {

        mesAnioText = (TextView) contentView.findViewById(R.id.texMesAnio);
        mesAnioText.setText(mesAnio);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.codigo_barras, null, false);

        Intent iDatos = getIntent();

        Bundle oBundle = iDatos.getExtras();
        mesAnio = oBundle.getString("mesAnio");
        codigoBarras = oBundle.getString("codigoBarras");

        mostrarMesAnio();

        Bundle bundle = new Bundle();
        bundle.putString("codigoBarras", codigoBarras);

        CodigoBarrasFragment ofrmCodigoBarras = new CodigoBarrasFragment();
        ofrmCodigoBarras.setArguments(bundle);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the earlier fragment with its arguments, so adding it again would put a second copy in
        // the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.frmContenido, ofrmCodigoBarras).commit();
        }

        setContentView(contentView);

    }
}
