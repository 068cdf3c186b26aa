/*
 * A retained fragment that loads the credential list through SyncRepository.getCredenciales and
 * hands the response to the host through ProvisoriosCallback. Unlike DenunciaFragment, it stores
 * the activity itself as contexto. On an exception it shows the generic error toast and then still
 * passes the response, which is null in that case, to the callback. The host must implement
 * ProvisoriosCallback, since both iniciarCarga and onAttach cast to it.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.credenciales.CredencialProvisorioModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ProvisoriosFragment  extends Fragment {
	
	// callbacks del fragment
	interface ProvisoriosCallback 
	{
		/**
		 * Called before loading starts so the host can show progress.
		 */
		void onPreExecute();

		/**
		 * Receives null when the request threw; the error toast has already been shown by then.
		 */
		void onProvisoriosCargados(Respuesta.RespuestaObjeto<CredencialProvisorioModel> respuesta);
	}

	// clase de carga de provisorios
	private class CargarProvisoriosTask extends AsyncTask<Void, Void, Void>
	{
		Respuesta.RespuestaObjeto<CredencialProvisorioModel> respuesta;
		/**
		 * Set only when the request throws, so a null response without an exception shows no toast
		 * here.
		 */
		boolean error;

		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try
			{
				SyncRepository sync = new SyncRepository(contexto);
				respuesta = sync.getCredenciales();
			}
			catch (Exception e) 
			{
				// The flag is needed because onPostExecute runs on the UI thread and cannot see
				// the exception.
				error = true;
				Log.e("Exception", "Error: " + e.getMessage());
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			// The toast is shown before the callback, so the host sees the error first and then
			// gets the null response.
			if (error && contexto != null)
			{
				new ColoredToast(contexto, Toast.LENGTH_LONG, NotificationType.Error).showMessage(contexto.getString(R.string.noEsPosibleProcesarSolicitud) + " " +
						  												              contexto.getString(R.string.intenteMasTarde));
			}
			// Skipped when the fragment is detached, though the toast above can still appear
			// through contexto.
			if (callback != null) 
			{
				callback.onProvisoriosCargados(respuesta);
			}
		}

		@Override
		protected void onPreExecute() 
		{
			if (callback != null) 
			{
				callback.onPreExecute();
			}
		}
	}
	
	private ProvisoriosCallback callback;
	private Context contexto;
	private CargarProvisoriosTask cargaTask;
	
	
	// metodos del fragment
	public void iniciarCarga(Context context)
	{
		// The activity itself is stored, not its application context.
		contexto = context;
		callback = (ProvisoriosCallback)context;

		cargaTask = new CargarProvisoriosTask();
		cargaTask.execute();
	}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		contexto = (Context) activity;
		callback = (ProvisoriosCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The load keeps running across configuration changes and reports to the reattached
		// activity.
		setRetainInstance(true);
	}

	@Override
	public void onDetach() 
	{
		super.onDetach();
		// Only the callback is cleared; contexto keeps the activity reference until the next
		// attach.
		callback = null;
	}
}
