/*
 * Shows two bulleted lists built from the string-array arguments "textoModalidad" and "texto".
 * Each item is prefixed with a bullet, and items are separated by a blank line. The info image
 * pops the top back-stack entry, while the back key pops through the "REGISTRO" entry inclusive.
 */
package com.valmemex.jsmovil.ayudaseconomicas.pedido;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmemex.jsmovil.R;

public class ImmediateHelpRulesFragment extends Fragment {
    View rootView;
    TextView pedidoText, modalidadText;
    String[] texts, modalidadTexts;
    ImageView imageInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pedido_ayuda_inmediata_detras, container, false);

        // Both arrays must be present, because bindTexts reads their lengths without a null check.
        texts = getArguments().getStringArray("texto");
        modalidadTexts = getArguments().getStringArray("textoModalidad");

        // bindTexts also assigns imageInfo, so it must run before setupBackButton, which attaches
        // a listener to that view.
        bindTexts();
        setupBackButton();

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().popBackStack("REGISTRO", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    private void bindTexts() {
        imageInfo = rootView.findViewById(R.id.imgInfoPedidoAyudaInmediata);
        modalidadText = rootView.findViewById(R.id.texModalidadAyudaInmediata);
        pedidoText = rootView.findViewById(R.id.texPedidoAyudaInmediata);
        TextView textTitulo = rootView.findViewById(R.id.texTituloReglasPedidoAyudaInmediata);

        StringBuilder mybuilder = new StringBuilder();

        // Non-final items end with a blank line and the final item with a single newline, so
        // ["A","B"] gives "• A\n\n• B\n".
        for (int i = 0; i < modalidadTexts.length; i++) {
            if (i == modalidadTexts.length - 1) {
                mybuilder.append("\u2022 ");
                mybuilder.append(modalidadTexts[i]);
                mybuilder.append("\n");
            } else {
                mybuilder.append("\u2022 ");
                mybuilder.append(modalidadTexts[i]);
                mybuilder.append("\n\n");
            }
        }

        modalidadText.setText(mybuilder.toString());

        StringBuilder mybuilder2 = new StringBuilder();
        // Same format, except the final item has no trailing newline, so ["A","B"] gives "• A\n\n•
        // B"; an empty array leaves the text empty.
        for (int i = 0; i < texts.length; i++) {
            if (i == texts.length - 1) {
                mybuilder2.append("\u2022 ");
                mybuilder2.append(texts[i]);
            } else {
                mybuilder2.append("\u2022 ");
                mybuilder2.append(texts[i]);
                mybuilder2.append("\n\n");
            }
        }

        pedidoText.setText(mybuilder2.toString());
    }

    private void setupBackButton() {
        imageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops only the top back-stack entry, unlike the back-key handler above.
                getFragmentManager().popBackStack();
            }
        });
    }
}
