/*
 * Shows, on a profile tab, the number of pending authorizations and the member's FTP status, taken
 * from the arguments set by newInstance and read back in onCreate. onCreateView fills in the
 * counts. It marks a non-zero pending count, and an FTP close to expiry, with an orange circle,
 * and it widens the layout on large landscape screens. The host activity must implement
 * ActionCallback, because onAttach casts to it and the row listeners call it.
 */
package com.valmemex.jsmovil.perfilsocio.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;

import com.valmemex.common.contracts.ActionCallback;
import com.valmemex.jsmovil.R;

/**
 * Profile tab with the pending authorizations and the FTP count. Both rows send the tap to the
 * host through ActionCallback.execute.
 */
public class PerfilAutorizacionesFragment extends Fragment 
{
    private int cantidadPendientes;
    private int cantFtp;
    private boolean tieneFtp;
    private boolean seEstaPorVencer;
    private View saveView;
    private ActionCallback callback;

    /**
     * Every value goes into the fragment arguments rather than only into fields, so the values
     * survive when the system recreates the fragment and onCreate reads them again.
     */
    public static PerfilAutorizacionesFragment newInstance(int autorizaciones, boolean ftp, boolean estaPorVencer, int cantFtp) 
    {
    	PerfilAutorizacionesFragment fragment = new PerfilAutorizacionesFragment();
        
        Bundle args = new Bundle();        
        args.putInt("cantidadPendientes", autorizaciones);
        args.putInt("cantFtp", cantFtp);
        args.putBoolean("tieneFtp", ftp);
        args.putBoolean("seEstaPorVencer", estaPorVencer);        
        fragment.setArguments(args);
        return fragment;
    }

    @Override
	public void onAttach(Context context) 
    {
		super.onAttach(context);
		
		// Throws ClassCastException if the host context does not implement ActionCallback.
		callback = (ActionCallback) context;
	}
    
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null) 
        {        	
        	// Missing keys fall back to 0 and false, which leave both counters unmarked and show
        	// the no-FTP text.
        	cantidadPendientes = getArguments().getInt("cantidadPendientes", 0);
        	cantFtp = getArguments().getInt("cantFtp", 0); 
        	tieneFtp = getArguments().getBoolean("tieneFtp", false);
        	seEstaPorVencer = getArguments().getBoolean("seEstaPorVencer", false);        	
        }
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		saveView = inflater.inflate(R.layout.fragment_perfil_autorizaciones, container, false);
		ViewCompat.setElevation(saveView, 50);
		
		final TextView cantPendientes = (TextView)saveView.findViewById(R.id.texCantidadAutorizaciones);
		TextView cantFTP = (TextView)saveView.findViewById(R.id.texCantidadFTP);
		
		final LinearLayout pendientes = (LinearLayout)saveView.findViewById(R.id.lin_autorizaciones_pendientes);
		final LinearLayout ftp = (LinearLayout)saveView.findViewById(R.id.lin_autorizaciones_ftp);
		
		 //seteo el layout de los tamaños
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        // The mask keeps only the size bits of screenLayout, and orientation 2 is
        // Configuration.ORIENTATION_LANDSCAPE, so only large or extra-large screens held in
        // landscape get a container weight sum of 8.
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE && this.getResources().getConfiguration().orientation == 2)
        {
       		 LinearLayout ll = (LinearLayout)saveView.findViewById(R.id.contenedor);
                 
       		 ll.setWeightSum(8);
        }
		
		pendientes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				//notifico la seleccion a traves del callback
    			callback.execute();																				
			}
		});
		
		ftp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				//notifico la seleccion a traves del callback
    			callback.execute();																				
			}
		});
		
		// At zero or below, the counter keeps the text and background from the layout; a value
		// such as 3 is shown as "3" on the orange circle.
		if (cantidadPendientes > 0)
		{
			cantPendientes.setText(cantidadPendientes + "");
			
			cantPendientes.setBackgroundResource(R.drawable.circulo_naranja);
		}
		
		//verifico si tiene ftp
				TextView texCantidadFTP = (TextView) saveView.findViewById(R.id.texFtp);
				
				// The FTP count and the expiry warning are applied only when tieneFtp is true;
				// seEstaPorVencer has no effect otherwise.
				if (tieneFtp)
				{
					cantFTP.setText(String.valueOf(cantFtp));
					texCantidadFTP.setText(getResources().getString(R.string.poseeFtp));
					
					// Near expiry, the warning text is made visible and the FTP count gets the
					// orange circle.
					if (seEstaPorVencer)
					{
						TextView textoProxVencer = (TextView)saveView.findViewById(R.id.texProximaAVencer);
						textoProxVencer.setVisibility(View.VISIBLE);						
						cantFTP.setBackgroundResource(R.drawable.circulo_naranja);
					}					
				}else
					texCantidadFTP.setText(getResources().getString(R.string.noPoseeFtp));
		return saveView;
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) 
	{
        // Only delegates; the values come back from the arguments on recreation, so nothing extra
        // is saved here.
        super.onSaveInstanceState(outState);
    }
}
