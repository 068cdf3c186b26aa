/*
 * Shows, on a profile tab, the payment method and the next due date. Both are passed as strings
 * through newInstance into the fragment arguments and read in onCreate. onCreateView prefixes each
 * value with its label and a line break.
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

/**
 * Pantalla del perfil que muestra la forma de pago y el proximo vencimiento
 */
public class PerfilCuentaCorrienteFragment extends Fragment 
{
    private String formaDePago;
    private String vto;
    private View saveView;

    /**
     * The arguments let the system rebuild the fragment with the same values after recreation.
     */
    public static PerfilCuentaCorrienteFragment newInstance(String fp, String vto) 
    {
    	PerfilCuentaCorrienteFragment fragment = new PerfilCuentaCorrienteFragment();
        
        Bundle args = new Bundle();
        args.putString("formaDePago", fp);
        args.putString("vto", vto);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) 
        {        	
        	// getString returns null for a missing key, and the concatenation in onCreateView then
        	// shows the text null after the label.
        	formaDePago = getArguments().getString("formaDePago"); 
        	vto = getArguments().getString("vto");
        }
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		
		saveView = inflater.inflate(R.layout.fragment_perfil_cuenta_corriente, container, false);
		
		// Raises the view by 50 pixels of elevation; ViewCompat applies it only on API levels that
		// support elevation.
		ViewCompat.setElevation(saveView, 50);
		
		 //seteo el layout de los tamaños
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE && this.getResources().getConfiguration().orientation == 2)
        {
       		 LinearLayout ll = (LinearLayout)saveView.findViewById(R.id.contenedor);
        }

		TextView fp = (TextView)saveView.findViewById(R.id.texFormaPago);
		// The newline puts the label on the first line and the value on the second.
		fp.setText("Forma de pago:\n" +formaDePago);
		
		TextView vt = (TextView)saveView.findViewById(R.id.texVencimiento);
		vt.setText("Próximo vencimiento:\n" +vto);
		
		return saveView;
	}
	
	
	@Override
    public void onSaveInstanceState(Bundle outState) 
	{
        // Only delegates; the values come back from the arguments on recreation.
        super.onSaveInstanceState(outState);
    }
}
