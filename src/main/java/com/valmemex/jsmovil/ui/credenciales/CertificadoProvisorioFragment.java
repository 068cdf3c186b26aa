/*
 * Runs two background requests through SyncRepository: generating a provisional certificate for a
 * credential, and downloading an existing provisional certificate. Each result becomes on-screen
 * feedback. Both public entry points store the caller's context in the shared field contexto and
 * then start a fresh AsyncTask. That task reads contexto in every phase, so the context must be
 * set before execute. Both tasks check a response in the same order: a null or failed result shows
 * a generic error toast, offline opens the disconnected screen, and unauthenticated opens
 * PrincipalActivity. Only the generation task casts the context to CredencialesActivity, to show
 * and hide progress and to report the assigned id.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.credenciales.ResultadoProvisorioModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.CertificadoProvisorioViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.List;

public class CertificadoProvisorioFragment  extends Fragment {

	/**
	 * Holds the running download task; a second call replaces the reference without stopping the
	 * earlier task.
	 */
	private DescargarProvisorioTask callback;
	private GenerarProvisorioTask generarTask;
	/**
	 * Package-private and shared by both inner tasks, so the adapter can also assign it directly;
	 * the last assignment wins for any task still running.
	 */
	Context contexto;
	
	/**
	 * Opens DesconectadoActivity with the current context's Class as the "activityARecargar"
	 * extra.
	 */
	public void mostrarDesconectado()
	{
		Intent i = new Intent().setClass(contexto, DesconectadoActivity.class);
		i.putExtra("activityARecargar", contexto.getClass());
 	  	// NEW_TASK together with CLEAR_TASK empties the existing task, so the disconnected screen
 	  	// replaces the whole back stack rather than sitting on top of it.
 	  	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		contexto.startActivity(i);
	}

	/**
	 * contexto must be set before execute, because onPreExecute runs synchronously on the calling
	 * thread during execute and uses contexto for its toast.
	 */
	public void descargarProvisorio(Context context, int idProvisorio) 
	{
		contexto = context;
		callback = new DescargarProvisorioTask();
		callback.execute(idProvisorio);
	}
	
	/**
	 * The context must be a CredencialesActivity, since onPreExecute casts it to show progress as
	 * soon as execute is called.
	 */
	public void generarCertificado(Context context, CertificadoProvisorioViewModel model) 
	{
		contexto = context;
		generarTask = new GenerarProvisorioTask();
		generarTask.execute(model);
	}

	/**
	 * Joins the messages with a newline between them and none at the start or end, e.g. ["a","b"]
	 * gives "a\nb" and an empty list gives "".
	 */
	private String unirMensajes(List<String> mensajes)
	{
		String mensaje = "";
		// The separator is decided by the accumulated text, not the index, so a leading empty
		// message adds no separator: ["", "b"] gives "b".
		for (String m : mensajes) 
			if (mensaje.length() != 0)
				mensaje += "\n" + m;
			else
				mensaje += m;
		
		return mensaje;
	}
	
	/**
	 * Generates the provisional certificate and, on success, tells the activity which adapter row
	 * to update.
	 */
	private class GenerarProvisorioTask extends AsyncTask<CertificadoProvisorioViewModel, Void, Void>
    {
		/**
		 * Adapter row taken from the view model, passed back through onProvisorioAssigned so the
		 * right credential is updated.
		 */
		int posicion;
		/**
		 * Stays null if the request throws, which onPostExecute reports as the generic error.
		 */
		Respuesta.RespuestaObjeto<ResultadoProvisorioModel> respuesta;
		
		@Override
        protected Void doInBackground(CertificadoProvisorioViewModel...params)
        {
    		try 
    		{
				SyncRepository sync = new SyncRepository(contexto);
				// Read before the request, so posicion is set even if generarProvisorio throws.
				posicion = params[0].PosicionCredencialEnAdapter; 
				respuesta = sync.generarProvisorio(params[0]);
			} 
    		catch (Exception e) 
    		{
    			Log.e("Exception", "Error: " + e.getMessage());
    		}
    		
    		return null;
        }

        /**
         * Runs on the UI thread; progress is hidden first so every outcome below clears the
         * indicator shown in onPreExecute.
         */
        @Override
        public void onPostExecute(Void result) 
        {
			//ocultar el progreso
			((CredencialesActivity)contexto).ocultarProgreso();
			
			//asignamos el provisorio a la credencial
			if (respuesta != null && respuesta.Resultado)
	    	{
				// A successful result received offline still leads to the disconnected screen, not
				// to the success path.
				if (respuesta.Online)
		    	{
		    		if(respuesta.Autenticado)
		    		{
		    			//mostramos que la operacion fue exitosa
		    			new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Exito).showMessage(contexto.getResources().getString(R.string.exitoGeneracionProvisorio));

		    			// Server notes about the provisional certificate are shown in one dialog
		    			// only when at least one non-empty message exists.
		    			String mensajes = unirMensajes(respuesta.getModelo().MensajesProvisorios);
		    			if (mensajes.length() != 0)
		    			{
		    				((CredencialesActivity)contexto).showMessage(mensajes);
		    			}
		    			
		    			// A zero Id skips the assignment callback, so the activity is not notified
		    			// of any new provisional certificate.
		    			if (respuesta.getModelo().Id != 0)
		    			{
		    				((CredencialesActivity)contexto).onProvisorioAssigned(respuesta.getModelo().Id, posicion);
		    			}
		    		}    		
		    		else
		    		{
		    			//mostramos la actividad padre
		    	    	Intent intent = new Intent().setClass(contexto, PrincipalActivity.class);
						// Started without flags, so the current activity stays on the back stack
						// beneath PrincipalActivity.
						contexto.startActivity(intent);
		    		}
		    	}
		    	else
		    	{
		    		//mostramos la pagina de desconectado
		    		mostrarDesconectado();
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
        
        @Override
        protected void onPreExecute()
        {
			//muestro el progreso
			((CredencialesActivity)contexto).mostrarProgreso();
        }
    }
	
	/**
	 * Requests the download of a provisional certificate by id; the response model is untyped and
	 * only its status flags are inspected.
	 */
	private class DescargarProvisorioTask extends AsyncTask<Integer, Void, Void>
    {
		/**
		 * Null when the request throws, which leads to the generic error toast.
		 */
		Respuesta.RespuestaObjeto<Object> respuesta;
		
		@Override
        protected Void doInBackground(Integer... params)
        {
    		try 
    		{
				SyncRepository sync = new SyncRepository(contexto);
				respuesta = sync.descargarProvisorio(params[0]);
			} 
    		catch (Exception e) 
    		{
    			Log.e("Exception", "Error: " + e.getMessage());
    		}
    		
    		return null;
        }

        @Override
        public void onPostExecute(Void result) 
        {        	
    		// The same check order as generation: a failed or null response, then offline, then
    		// unauthenticated.
    		if (respuesta != null && respuesta.Resultado)
        	{
    			if (respuesta.Online)
    	    	{
    	    		if(respuesta.Autenticado)
    	    		{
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
    				//mostramos la pagina de desconectado
    				mostrarDesconectado();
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
        
        @Override
        protected void onPreExecute()
        {
            // This task shows no progress indicator, only this toast at the start, and it does not
            // cast the context to any activity type.
            new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(contexto.getString(R.string.seInicioDescarga));
        }
    }
}
