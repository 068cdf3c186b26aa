/*
 * Asks the server in the background for the health-expense document of idComprobante and reports
 * the outcome with toasts or navigation. The caller must set context and idComprobante before
 * execute. onPreExecute shows a download-started toast. Any exception in doInBackground is logged
 * and leaves respuesta null. onPostExecute then takes the first matching case: failure, a false
 * result meaning no expenses, offline, or not authenticated.
 */
package com.valmemex.jsmovil.ui.cuentacorriente;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/***
 * Tarea a ejecutar al solicitar los gastos de salud al servidor.
 * 
 */
public class GastosSaludTask extends AsyncTask<Void, Void, Void> {

	/** Contexto actual */
	public Context context;

	/** Respuesta obtenida del servidor */
	Respuesta.RespuestaObjeto<Object> respuesta;
	
	/** Numero de comprobante (cuenta) */
	public int idComprobante;         

	/**
	 * Passes the current context's class so the disconnected screen knows what to reload, and
	 * NEW_TASK lets startActivity work from a non-Activity context.
	 */
	public void mostrarDesconectado(){
		Intent intent = new Intent().setClass(context, DesconectadoActivity.class);
		intent.putExtra("activityARecargar", context.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);		
	}
	
	@Override
	protected Void doInBackground(Void... params) {

		try {
			SyncRepository respositorio = new SyncRepository(context);        	
        	respuesta = respositorio.descargarGastosDeSalud(idComprobante);  			
		} catch (Exception e) {
			Log.e("Exception", "Error: " + e.getMessage());
		}

		return null;
	}

	@Override
	public void onPostExecute(Void v) {
        // A null response, whether from an exception or from the repository, is treated the same
        // as a failed Resultado and shows the error toast.
        if(respuesta == null || !respuesta.Resultado){
    		new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Error).showMessage(context.getString(R.string.noEsPosibleProcesarSolicitud) + " " + context.getString(R.string.intenteMasTarde));
    		LogHelper.logError("Error", "");
    	}
    	else if(respuesta.getModelo() != null && respuesta.getModelo().getClass().getName() == (new Boolean(true).getClass().getName()) && !((boolean)respuesta.getModelo())){
    		new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(context.getString(R.string.noExistenGastosDeSalud));    
    	}
        else if(!respuesta.Online){
       		mostrarDesconectado();	
    	}
        else if(!respuesta.Autenticado){

			// An unauthenticated response sends the user to PrincipalActivity in a new task; a
			// successful, online, authenticated response shows nothing here.
			Intent intent = new Intent().setClass(context, PrincipalActivity.class);		
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
    	}
    	
	}

	@Override
	public void onPreExecute() {
		new ColoredToast(context, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(context.getString(R.string.seInicioDescarga));
	}
}
