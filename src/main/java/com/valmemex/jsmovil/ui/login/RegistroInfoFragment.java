/*
 * Shows a help text, received from RegistroFragment under the "texto" argument, in place of the
 * registration form. The close icon pops one back stack entry. The back key pops everything up to
 * and including the entry named "REGISTRO". Both return to the form.
 */
package com.valmemex.jsmovil.ui.login;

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

public class RegistroInfoFragment extends Fragment {
    View rootView;
    ImageView closeIcon;
    TextView helpText;

    /**
     * Read from the arguments in onCreateView before bindViews puts it on helpText.
     */
    String infoText;

    private void bindViews() {
        closeIcon = (ImageView) rootView.findViewById(R.id.imgInfoRegistro);
        helpText = (TextView) rootView.findViewById((R.id.texAyudaRegistro));
        helpText.setText(infoText);
    }

    private void setListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops only the top entry, which openInfoFragment added.
                getFragmentManager().popBackStack();
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        rootView = inflater.inflate(R.layout.fragment_registro_detras, container, false);

        // getArguments() is null unless the creator called setArguments, as openInfoFragment does.
        // This read must come before bindViews.
        infoText = getArguments().getString("texto");
        bindViews();
        setListeners();


        // The root must be focusable and hold focus to receive key events, which the back-key
        // listener below needs.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    // vuelve al formulario quitando de la pila todo hasta la entrada "REGISTRO" inclusive
                    getFragmentManager().popBackStack("REGISTRO", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }
                // Other keys return false so normal handling continues.
                return false;
            }
        } );


        return rootView;
    }

}
