/*
 * Shows, on a profile tab, the member's address, phone, contact e-mail and registered account.
 * These are passed as strings through newInstance and kept in the fragment arguments. onCreate
 * copies them into fields, and onCreateView writes each one into its TextView and then widens the
 * container on large landscape screens.
 */
package com.valmemex.jsmovil.perfilsocio.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;

import com.valmemex.jsmovil.R;

public class PerfilDatosFragment extends Fragment 
{
    private String domicilio;
    private String mail;
    private String telefono;
    private String cuenta;
    private View saveView;

    /**
     * The parameters arrive in the order domicilio, telefono, mail, cuenta, which differs from the
     * field order. All four are strings, so a caller that swaps two of them still compiles and
     * shows the values in the wrong rows.
     */
    public static PerfilDatosFragment newInstance(String domicilio, String telefono, String mail, String cuenta) {
    	PerfilDatosFragment fragment = new PerfilDatosFragment();
        
        Bundle args = new Bundle();
        args.putString("domicilio", domicilio);
        args.putString("telefono", telefono);
        args.putString("mail", mail);
        args.putString("cuenta", cuenta);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without arguments all four fields stay null, and TextView.setText shows null as empty
        // text.
        if (getArguments() != null) {
        	domicilio = getArguments().getString("domicilio");
        	mail = getArguments().getString("mail");
        	telefono = getArguments().getString("telefono");
        	cuenta = getArguments().getString("cuenta");   
        }
    }
	 
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		saveView = inflater.inflate(R.layout.fragment_perfil_datos, container, false);
		ViewCompat.setElevation(saveView, 50);

		
		TextView domicilioPrincipal = (TextView)saveView.findViewById(R.id.texDomicilioPrincipal);
		domicilioPrincipal.setText(domicilio);
		
		TextView telefonoPrincipal = (TextView)saveView.findViewById(R.id.texTelefonoPrincipal);
		telefonoPrincipal.setText(telefono);
		
		TextView mailPrincipal = (TextView)saveView.findViewById(R.id.texEmailPrincipal);
		mailPrincipal.setText(mail);
		
		TextView texMailRegistrado = (TextView)saveView.findViewById(R.id.texMailRegistrado);
		// The registered account goes into texMailRegistrado, separate from the contact e-mail in
		// texEmailPrincipal.
		texMailRegistrado.setText(cuenta);
		
		//seteo el layout de los tamaños
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // The size bits must be at least large and orientation 2 means landscape; only then does
        // the container get a weight sum of 8.
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE && this.getResources().getConfiguration().orientation == 2)
        {
       		 LinearLayout ll = (LinearLayout)saveView.findViewById(R.id.contenedor);
                 
       		 ll.setWeightSum(8);
        }

		return saveView;
	}

}
