/*
 * Fetches the virtual credential for a socio/orden pair and opens CredencialVirtualActivity with
 * it, or shows a toast explaining why it cannot. Callers set the public fields contexto, socio and
 * orden before execute. contexto must be a BaseActionBar, because the pre- and post-execute hooks
 * cast it to show and hide progress. Unlike the certificate tasks, an offline response that still
 * carries a model opens the credential. Only an offline response without a model goes to the
 * disconnected screen.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valmemex.common.entity.CredencialVirtualModel;
import com.valmemex.common.entity.CredencialVirtualViewModel;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class CredencialVirtualTask extends AsyncTask<Void, Void, Void>{
	/**
	 * Set on the background thread and read in onPostExecute; it stays null when the request
	 * throws.
	 */
	Respuesta.RespuestaObjeto<CredencialVirtualModel> respuesta;
	/**
	 * Must be set before execute and must be a BaseActionBar, or the cast in onPreExecute fails.
	 */
	public Context contexto;
	public int socio;
	public int orden;

	
	/**
	 * A non-null model opens the credential screen; otherwise a toast explains why, and the error
	 * is logged.
	 */
	private void mostrarCredencial(){
    	CredencialVirtualModel credencial = respuesta.getModelo();
		if(credencial != null){
			Intent intencion = new Intent().setClass(contexto, CredencialVirtualActivity.class);
			// The whole model travels to CredencialVirtualActivity under the key "infoCredencial".
			intencion.putExtra("infoCredencial", credencial);
			contexto.startActivity(intencion);
		}
		else{
			//si tuve resultado quiere decir que debo tener una notificacion
			if (respuesta.Resultado)
			{
				//si hay notificacion la muestro, sino muestro el mensaje por defecto
				if (respuesta.Notificacion != null){
					// The server's notification picks its own toast type, and with it the toast's
					// colour, together with its text.
					new ColoredToast(contexto, Toast.LENGTH_LONG, respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);
				}else{
					new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(contexto.getString(R.string.credencialNoDisponible));
				}
			}	
			else
			{
				//mostramos un mensaje de error generico
				new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Error).showMessage(contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " " +                
						  		  contexto.getString(R.string.intenteMasTarde));
			}
			 LogHelper.logError("Error", "");
		}
		
	}
	
	/**
	 * Unlike the fragment's version, only the no-animation flag is set, so the current back stack
	 * is kept under the disconnected screen.
	 */
	public void mostrarDesconectado()
	{
		Intent i = new Intent().setClass(contexto, DesconectadoActivity.class);
		i.putExtra("activityARecargar", contexto.getClass());
 	  	i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		contexto.startActivity(i);
	}
	

	/**
	 * Any exception leaves respuesta null, which onPostExecute turns into the generic error toast.
	 */
	@Override
	protected Void doInBackground(Void... arg0) 
	{
		try 
		{
			SyncRepository sync = new SyncRepository(contexto);
			// The request body carries only orden and socio as copied from the public fields.
			CredencialVirtualViewModel CredencialVirtualViewModel = new CredencialVirtualViewModel();
			CredencialVirtualViewModel.Orden = orden;
			CredencialVirtualViewModel.Socio = socio;
			respuesta = sync.getCredencialVirtual(CredencialVirtualViewModel);
		}
		catch (Exception e) 
		{		
			LogHelper.logError("Error", "");
		}
		
		return null;
	}
	
	/**
	 * Hides the progress first, so every branch below ends with the indicator removed.
	 */
	@Override
	public void onPostExecute(Void result)
	{
		//ocultar el progreso
		((BaseActionBar)contexto).ocultarProgreso();
		
		if (respuesta != null && respuesta.Resultado)
    	{
			// Online with Autenticado false goes to PrincipalActivity even if a model was
			// returned.
			if (respuesta.Online)
	    	{
	    		if(respuesta.Autenticado)
	    		{
	    			mostrarCredencial();	
	    		}    		
	    		else
	    		{
	    			//mostramos la actividad padre
	    	    	Intent intent = new Intent().setClass(contexto, PrincipalActivity.class);
					contexto.startActivity(intent);
	    		}
	    	}
	    	else
	    	{
	    		// Offline results may still carry a stored model; e.g. Online false with a model
	    		// shows the credential, and Online false without one shows the disconnected
	    		// screen.
	    		if(respuesta.getModelo() != null){
	    			mostrarCredencial();
				  }
				  else{
	    			//mostramos la pagina de desconectado
	    			mostrarDesconectado();
				  }
	    	}
    	} 
		else
		{			
		  //mostramos un mensaje de error generico
		  new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Error).showMessage(contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " " +                
				  		  contexto.getString(R.string.intenteMasTarde));
		  LogHelper.logError("Error", "");
		}		
	}
		
	/**
	 * Runs on the calling thread during execute, before the background request starts.
	 */
	@Override
    public void onPreExecute()
    {
		//mostrar el progreso
		((BaseActionBar)contexto).mostrarProgreso();
    }
}
