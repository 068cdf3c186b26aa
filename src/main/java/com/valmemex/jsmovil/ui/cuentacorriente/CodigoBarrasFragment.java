/*
 * Turns a digit string into Code 128 set C text that is drawn with a bundled barcode font, and
 * shows the plain digits underneath. onCreateView reads the digits from the arguments,
 * mostrarCodigo encodes and shows them, and configurarNavegacion wires the info image. The image
 * swaps this fragment for FormasPagoFragment on the back stack. A missing or empty code, and any
 * failure while encoding or loading the font, shows "-" and a not-available text instead.
 */
package com.valmemex.jsmovil.ui.cuentacorriente;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmemex.jsmovil.R;

public class CodigoBarrasFragment extends Fragment {

    View vista;
    /**
     * Static, so every instance of this fragment shares one value, and each onCreateView
     * overwrites it with its own argument.
     */
    static String codigoBarras;
    TextView textoCodigoBarras, textoNumeroCodigo;
    ImageView imagenInfo;

    private String codificarCode128(String codigoBarras)
    {

        /***
         * Arma el texto Code128 (set C) a partir de pares de dígitos,
         * para mostrarlo con la fuente Code128.ttf.
         *
         * Estructura:
         * -- INICIO -- DATOS -- CHECK -- STOP --
         *
         * Cada par vale 0 -> \u00ce, 1..93 -> (+32), resto -> (+103).
         *
         * Check: ((105 + Par1 * 1 + Par2 * 2 + Par3 * 3 ...) % 103).
         */

        String parte = "";
        // Starts at 105, the set C start value, and collects the weighted checksum. For "1234" the
        // pairs 12 and 34 give 105 + 12*1 + 34*2 = 185. Then 185 % 103 = 82, so the check
        // character is code 32 + 82 = 114.
        int marcador = 105;
        int control = 0;
        String checkSum = "";
        String datosValidos = "";
        String restante = codigoBarras;
        char centinela = '\u00b7'; // Caracter de inicio
        char centinelaFin = '\u00c4';

        checkSum = Character.toString(centinela); // Agregar el centinela

        // Runs length/2 times with integer division, so an odd last digit is dropped. "12345"
        // encodes only 12 and 34. A pair that is not digits makes parseInt throw
        // NumberFormatException, which mostrarCodigo catches.
        while ((codigoBarras.length() / 2) > control) {
            parte = obtenerPrefijo(restante, 2);

            // The pre-increment gives the first pair weight 1, the second weight 2, and so on. It
            // also moves the loop counter forward.
            marcador += (Integer.parseInt(parte) * ++control);

            if (Integer.parseInt(parte) == 0) {
                checkSum += Character.toString((char) (206));
            } else if (Integer.parseInt(parte) > 0 && Integer.parseInt(parte) < 94) {
                checkSum += Character.toString((char) (32 + Integer.parseInt(parte)));
            } else {
                checkSum += Character.toString((char) (103 + Integer.parseInt(parte)));
            }

            // Keeps all but the first two characters, so the next pass reads the following pair.
            restante = obtenerSufijo(restante, restante.length() - 2);
        }

        // mod is in 0..102. It uses the same three-way mapping as the data pairs: 94..102 become
        // codes 197..205. The stop character follows it.
        int mod = marcador % 103;

        if (mod == 0) {
            checkSum += Character.toString((char) (206)) + Character.toString(centinelaFin);
        } else if (mod > 0 && mod < 94) {
            checkSum += Character.toString((char) (32 + mod)) + Character.toString(centinelaFin);
        } else {
            checkSum += Character.toString((char) (103 + mod)) + Character.toString(centinelaFin);
        }

        datosValidos = checkSum;

        return datosValidos;
    }

    /**
     * Returns the first charCount characters. substring throws if the input is shorter than that.
     */
    public static String obtenerPrefijo(String input, int charCount) {
        return input.substring(0, charCount);
    }

    /**
     * Returns the last charCount characters: ("123456", 4) gives "3456".
     */
    public static String obtenerSufijo(String input, int charCount) {
        return input.substring(input.length() - charCount);
    }

    private void mostrarCodigo() {

        // imagenInfo is set here and used by configurarNavegacion, so this method must run first.
        imagenInfo = (ImageView) vista.findViewById(R.id.imgInfoFormaPago);
        textoCodigoBarras = (TextView) vista.findViewById(R.id.texCodigoBarras);
        textoNumeroCodigo = (TextView) vista.findViewById(R.id.texNumeroCodigo);

        if(codigoBarras != null && !codigoBarras.isEmpty()) {
            try{
                String codigoCodificado = codificarCode128(codigoBarras);

                // The font is loaded from assets on every call. A failure to load it lands in the
                // same catch as a parse error.
                Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Code128.ttf");
                textoCodigoBarras.setTypeface(tf);
                textoCodigoBarras.setText(codigoCodificado);
                textoNumeroCodigo.setText(codigoBarras);
            }
            catch (Exception err){

                textoCodigoBarras.setText("-");
                textoNumeroCodigo.setText(getString(R.string.noDisponible));
                Log.e("Exception", "Error: " + err.getMessage());
            }
        }
        else{
            textoCodigoBarras.setText("-");
            textoNumeroCodigo.setText(getString(R.string.noDisponible));
        }

    }

    private void configurarNavegacion() {
        // Uses replace with addToBackStack, so Back, or the image in FormasPagoFragment, pops back
        // to this fragment.
        imagenInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentManager fragmentManager = getFragmentManager();
                FormasPagoFragment formasPagoFragment = new FormasPagoFragment();
                fragmentManager.beginTransaction().replace(R.id.frmContenido, formasPagoFragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vista = inflater.inflate(R.layout.fragment_codigo_barras, container, false);

        // Writes the static field shared by every instance.
        this.codigoBarras = getArguments().getString("codigoBarras");

        mostrarCodigo();
        configurarNavegacion();

        return vista;
    }
}
