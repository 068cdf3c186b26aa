/*
 * Shows, on a profile tab, the member's e-mail account and opens EmailsActivity for a result when
 * the personal-data group is tapped. The account arrives through newInstance and the fragment
 * arguments.
 */
package com.valmemex.jsmovil.perfilsocio.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.datospersonales.EmailsActivity;

/**
 * Pantalla del perfil que muestra la cuenta de e-mail del socio y abre la pantalla de e-mails
 */
public class PerfilEmailsFragment extends Fragment 
{

    private View saveView;
    private String cuenta;
    /**
     * Request code sent with the EmailsActivity intent; the result returns to this fragment tagged
     * with 2.
     */
    private int requestCode = 2;

    public static PerfilEmailsFragment newInstance(String correo) 
    {
    	PerfilEmailsFragment fragment = new PerfilEmailsFragment();
        
        Bundle args = new Bundle();        
        args.putString("cuenta", correo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) {
        	cuenta = getArguments().getString("cuenta");         	
        }
    }
	 
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		saveView = inflater.inflate(R.layout.fragment_perfil_datos_participante, container, false);
		ViewCompat.setElevation(saveView, 50);
		
		// This TextView receives the account string read from the arguments.
		TextView domicilio = (TextView)saveView.findViewById(R.id.texEmailPrincipal);
		
		LinearLayout linDatosPersonales = (LinearLayout)saveView.findViewById(R.id.grupoDatosPersonales);
		
		ImageView imgIr = (ImageView)saveView.findViewById(R.id.imgIr);
		
		domicilio.setText( cuenta );
		
		//seteo el layout de los tamaños
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE && this.getResources().getConfiguration().orientation == 2)
        {
       		 LinearLayout ll = (LinearLayout)saveView.findViewById(R.id.contenedor);
                 
       		 ll.setWeightSum(8);
        }
        
        // The whole group layout is the tap target, not only its arrow image.
        linDatosPersonales.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{				
				Intent datosPersonales;	        	
	        	datosPersonales = new Intent(getActivity(), EmailsActivity.class);
	        	// The flag suppresses the system's default transition, so the slide set just after
	        	// the launch is the one shown.
	        	datosPersonales.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	        	// Launching through the fragment rather than the activity routes the result to
	        	// this fragment's onActivityResult.
	        	startActivityForResult(datosPersonales, requestCode);	            
	            // Must come right after the launch to affect it; the new screen slides in from the
	            // left and the current one slides out to the right.
	            getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
								
			}
		});

		return saveView;
	}

}
