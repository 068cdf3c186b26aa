/*
 * Shows the credential info page that appears when the virtual card is flipped. Its only control
 * is the flip area, which pops the back stack and returns to the card fragment that added this
 * page.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.valmemex.jsmovil.R;

public class CredencialVirtualInfoFragment extends Fragment {
    LinearLayout girarLayout;
    View rootView;

    private void bindearControles(){
        girarLayout = rootView.findViewById(R.id.linGirar);
    }

    private void iniciarListeners(){
        girarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info_credenciales_virtuales, container, false);
        this.rootView = rootView;

        bindearControles();
        iniciarListeners();

        return rootView;
    }
}
