/*
 * Runs two background requests and hands the raw responses to the host activity through
 * DenunciaCallback: loading the cost reasons, and sending a credential report. The host must
 * implement DenunciaCallback, since every entry point casts the context to it. setRetainInstance
 * keeps the instance through configuration changes. onDetach clears the callback and onAttach sets
 * it again, so a result that completes while detached is dropped. A response is null when its
 * request throws, and handling that case is left to the host.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.credenciales.MotivoCostoCredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ResultadoDenunciaModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DenunciaCredencialesViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * Holds the application context for requests and the host activity only as the callback.
 */
public class DenunciaFragment extends Fragment 
{
	// callbacks del fragment
	interface DenunciaCallback 
	{
		/**
		 * Called by both tasks before their background work starts, on the thread that calls
		 * execute.
		 */
		void onPreExecute();

		/**
		 * May receive null when the reason request failed with an exception.
		 */
		void onMotivosCargados(Respuesta.RespuestaObjeto<MotivoCostoCredencialModel> respuesta);

		/**
		 * May receive null when sending the report failed with an exception.
		 */
		void onDenunciaResultado(Respuesta.RespuestaObjeto<ResultadoDenunciaModel> resultado);
	}

	// clase de carga de motivos
	private class CargarMotivosTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Null when the request throws.
		 */
		Respuesta.RespuestaObjeto<MotivoCostoCredencialModel> respuesta;

		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try 
			{
				SyncRepository sync = new SyncRepository(contexto);
				respuesta = sync.getMotivoCostoCredencial();
			} 
			catch (Exception e) 
			{
				Log.e("Exception", "Error: " + e.getMessage());
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			// The null check drops the result if the fragment was detached while the request ran.
			if (callback != null) 
			{
				callback.onMotivosCargados(respuesta);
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

	// clase de envio de denuncia de credenciales
	private class EnviarDenunciaTask extends AsyncTask<DenunciaCredencialesViewModel, Void, Void>
	{
		Respuesta.RespuestaObjeto<ResultadoDenunciaModel> respuesta;

		@Override
		protected Void doInBackground(DenunciaCredencialesViewModel... denunciaVM) 
		{
			try 
			{
				SyncRepository sync = new SyncRepository(contexto);
				respuesta = sync.denunciarCredenciales(denunciaVM[0]);
			} 
			catch (Exception e) 
			{
				Log.e("Exception", "Error: " + e.getMessage());
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			if (callback != null) 
			{
				callback.onDenunciaResultado(respuesta);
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

	/**
	 * Cleared in onDetach and set again in onAttach or by either entry point.
	 */
	private DenunciaCallback callback;
	private Context contexto;
	private CargarMotivosTask motivosTask;
	private EnviarDenunciaTask enviarTask;
	
	// metodos del fragment
	public void enviarDenuncia(Context context, DenunciaCredencialesViewModel denunciaVM)
	{
		// The application context is enough for SyncRepository, and the activity is kept only as
		// the callback.
		contexto = context.getApplicationContext();
		// Throws ClassCastException unless the context implements DenunciaCallback.
		callback = (DenunciaCallback)context;

		enviarTask = new EnviarDenunciaTask();
		enviarTask.execute(denunciaVM);
	}

	public void cargarMotivos(Context context) 
	{
		contexto = context.getApplicationContext();
		callback = (DenunciaCallback)context;

		motivosTask = new CargarMotivosTask();
		motivosTask.execute();
	}

	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		// This keeps the application context, as enviarDenuncia and cargarMotivos do.
		contexto = activity.getApplicationContext();
		callback = (DenunciaCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The retained instance keeps running tasks and their results across activity recreation.
		setRetainInstance(true);
	}

	@Override
	public void onDetach() 
	{
		super.onDetach();
		// Only the callback is cleared; contexto is the application context and stays valid.
		callback = null;
	}
}
