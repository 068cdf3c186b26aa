/*
 * Shows, on a profile tab, the member's health programs and offers two rows: one opens
 * MiCartillaActivity and the other opens ConsumosActivity. newInstance stores the plan and the
 * programs in the fragment arguments, and onCreate keeps only the programs for display.
 */
package com.valmemex.jsmovil.perfilsocio.fragments;

import android.content.Intent;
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
import com.valmemex.jsmovil.ui.consumos.activity.ConsumosActivity;
import com.valmemex.jsmovil.ui.micartilla.MiCartillaActivity;

public class PerfilSaludFragment extends Fragment 
{
    private String programas;
    private View saveView;

    public static PerfilSaludFragment newInstance(String plan, String programas) 
    {
    	PerfilSaludFragment fragment = new PerfilSaludFragment();
        
        Bundle args = new Bundle();
        args.putString("plan", plan);
        args.putString("programas", programas);
        
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) 
        {
        	getArguments().getString("plan"); 
        	// Null when the key is missing, which leaves the program TextView empty.
        	programas = getArguments().getString("programas");        	
        }
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		saveView = inflater.inflate(R.layout.fragment_perfil_salud, container, false);
		ViewCompat.setElevation(saveView, 50);

		
		TextView tPrograma = (TextView) saveView.findViewById(R.id.texPrograma);
		tPrograma.setText(programas);
		
		 //seteo el layout de los tamaños
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // The size bits must be at least large and orientation 2 means landscape; only then does
        // the container get a weight sum of 8.
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE && this.getResources().getConfiguration().orientation == 2)
        {
       		 LinearLayout ll = (LinearLayout)saveView.findViewById(R.id.contenedor);
                 
       		 ll.setWeightSum(8);		
        }
		
		LinearLayout mic=(LinearLayout) saveView.findViewById(R.id.linMiCartilla);
		mic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				
				// Plain startActivity with an explicit class: no result comes back to this
				// fragment.
				final Intent accionPagerActivity = new Intent().setClass( getActivity(), MiCartillaActivity.class );	
	    		startActivity ( accionPagerActivity );
				
			}
		});
		
		LinearLayout consumos=(LinearLayout) saveView.findViewById(R.id.linConsumos);
		
		consumos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Same explicit launch, this time to the consumption screen, with no result
				// expected.
				final Intent accionConsumos = new Intent().setClass( getActivity(), ConsumosActivity.class );	
	    		startActivity ( accionConsumos );
				
			}
		});
		
		return saveView;
	}
	
}
