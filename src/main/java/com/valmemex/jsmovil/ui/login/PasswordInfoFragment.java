/*
 * Shows a password information panel that closes when its image is tapped or the back key is
 * pressed. A tap pops only the top back-stack entry. The back key pops every entry down to and
 * including the one named CONTRASENIA, so the screens stacked under that name close together.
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

import com.valmemex.jsmovil.R;

public class PasswordInfoFragment extends Fragment
{
    ImageView infoImage;
    View rootView;

    private void findViews()
    {
        infoImage = (ImageView) rootView.findViewById(R.id.imgInfoContrasenias);
    }

    private void setBackListener()
    {
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops only the most recent back-stack entry.
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_contrasenia_nueva_detras, container, false);

        findViews();
        setBackListener();

        // La vista toma el foco para recibir la tecla atrás
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Returning true consumes the back key, so the activity does not handle it as well. Every
        // other key returns false and keeps its default handling.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager()
                            .popBackStack("CONTRASENIA", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }
}
