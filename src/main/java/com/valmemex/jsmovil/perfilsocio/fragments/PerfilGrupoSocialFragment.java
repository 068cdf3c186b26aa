/*
 * Shows, on a profile tab, the text that describes the member's social group, passed as one string
 * through newInstance and the fragment arguments. onCreateView sets the text into a TextView and,
 * on large landscape screens, redistributes the container's weights.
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

public class PerfilGrupoSocialFragment extends Fragment
{
    private String socios;
    private View saveView;

    public static PerfilGrupoSocialFragment newInstance(String soc) 
    {
    	PerfilGrupoSocialFragment fragment = new PerfilGrupoSocialFragment();
        
        Bundle args = new Bundle();        
        args.putString("socios", soc);        
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) {
        	socios = getArguments().getString("socios");         	
        }
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		saveView = inflater.inflate(R.layout.fragment_perfil_grupo_social, container, false);
		ViewCompat.setElevation(saveView, 50);

		//seteo el layout de los tamaños
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // The size bits must be at least large and orientation 2 means landscape.
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE && this.getResources().getConfiguration().orientation == 2)
        {
       		 LinearLayout ll = (LinearLayout)saveView.findViewById(R.id.contenedor);
                 LinearLayout llContenedorTitulo = (LinearLayout)saveView.findViewById(R.id.contenedorTitulo);
                 
       		 // With a weight sum of 14, the title container gets one weight unit and size 0, so
       		 // its share comes only from the weight. The new LayoutParams replace any margins or
       		 // gravity that the layout file gave it.
       		 ll.setWeightSum(14);
       		 llContenedorTitulo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0, 1));
        }
		
		TextView participantes = (TextView) saveView.findViewById(R.id.texDatosParticipantes);
		// A missing argument leaves socios null, and the TextView then shows empty text.
		participantes.setText( socios );
	
		return saveView;
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) 
	{
        // Only delegates; the text comes back from the arguments on recreation.
        super.onSaveInstanceState(outState);
    }

}
