/*
 * Shows the payment-methods layout in place of the barcode fragment. Tapping its image pops the
 * back stack, which returns to the CodigoBarrasFragment that pushed this one with addToBackStack.
 * The image uses the same id as the barcode fragment's info image but is looked up in this
 * fragment's own layout.
 */
package com.valmemex.jsmovil.ui.cuentacorriente;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valmemex.jsmovil.R;

public class FormasPagoFragment extends Fragment {
    ImageView imagenVolver;
    View vista;

    /**
     * Must run after vista is inflated and before configurarVolver uses imagenVolver.
     */
    private void vincularImagen() {
        imagenVolver = (ImageView) vista.findViewById(R.id.imgInfoFormaPago);
    }

    private void configurarVolver() {
        imagenVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vista = inflater.inflate(R.layout.fragment_formas_pago, container, false);
        vincularImagen();
        configurarVolver();

        return vista;
    }
}
