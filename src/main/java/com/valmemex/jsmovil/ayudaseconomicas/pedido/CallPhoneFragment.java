/*
 * Shows a title, a description and a call button built from the fragment arguments "titulo",
 * "descripcion" and "telefono". The button appears only when the phone string is non-empty.
 * Tapping it opens a dialog that lists each ';'-separated number; tapping a number strips its
 * formatting and hands it to IntentLauncher.callPhone. The back key pops the back stack through
 * the "REGISTRO" entry, while the cancel image pops only the top entry.
 */
package com.valmemex.jsmovil.ayudaseconomicas.pedido;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.jsmovil.R;
import com.valmemex.common.helpers.IntentLauncher;

public class CallPhoneFragment extends Fragment {
    View rootView;
    ImageView cancelImage;
    Button callButton;
    TextView titleView, descriptionView;
    String title, description, phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmente_pedido_extension_limite, container, false);

        // The arguments bundle must carry "telefono" as a non-null string, because its length is
        // read below.
        title = getArguments().getString("titulo");
        description = getArguments().getString("descripcion");
        phone = getArguments().getString("telefono");

        // findViews must run first, since the listener setup and text binding use the views it
        // assigns.
        findViews();
        setupListeners();
        bindTexts();

        if (phone.length() > 0) {
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }

        // The root must be focusable and hold focus to receive the back key through its
        // OnKeyListener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The inclusive flag removes the "REGISTRO" entry as well as everything above
                    // it.
                    getFragmentManager().popBackStack("REGISTRO", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    private void showPhoneDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The dialog layout holds an empty container; one clickable TextView per number is added
        // to it below.
        View alertLayout = inflater.inflate(R.layout.dialog_personalizado, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

        LinearLayout linOpciones = alertLayout.findViewById(R.id.linOpciones);
        TextView texTitulo = alertLayout.findViewById(R.id.texTitulo);
        texTitulo.setVisibility(View.VISIBLE);
        String tiulo = getActivity().getString(R.string.aQueTelefonoLlamar);
        texTitulo.setText(tiulo);
        // several numbers come separated by ';'
        String telefonos[] = phone.split(";");


        for (int i = 0; i < telefonos.length; i++) {

            TextView texto = new TextView(getActivity());
            texto.setText(telefonos[i]);
            // Each option's view id is set to its index in the split array.
            texto.setId(i);
            texto.setTextColor(getActivity().getResources().getColor(R.color.negro));
            texto.setTextSize(20);
            texto.setPadding(15, 15, 15, 15);
            texto.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            texto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The number is read back from the clicked view's own text, so the listener
                    // needs no captured loop index.
                    TextView texto = (TextView) view;
                    String num = texto.getText().toString();
                    new IntentLauncher().callPhone(stripPhoneFormat(num), getActivity(), true);
                }
            });
            linOpciones.addView(texto);
        }

        // Buttons on an AlertDialog dismiss it by default, so the empty listener simply closes the
        // dialog.
        alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        alert.setView(alertLayout);

        alert.show();
    }

    private void findViews() {
        cancelImage = rootView.findViewById(R.id.imgInfoCancelar);
        callButton = rootView.findViewById(R.id.btnLlamar);
        titleView = rootView.findViewById(R.id.texTitulo);
        descriptionView = rootView.findViewById(R.id.texDescripcion);
    }

    private String stripPhoneFormat(String phone) {
        // Removes only parentheses, spaces and hyphens, so "(12) 345-678" becomes "12345678";
        // other characters such as '+' are kept.
        return phone.replace("(", "").replace(")", "").replace(" ", "").replace("-", "");
    }

    private void setupListeners() {
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the back key, the cancel image pops only the top back-stack entry.
                getFragmentManager().popBackStack();
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhoneDialog();
            }
        });
    }

    private void bindTexts() {
        titleView.setText(title);
        descriptionView.setText(description);
    }
}
