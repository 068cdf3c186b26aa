/*
 * Loads, on background threads, either the list of active members or one member's consumption page
 * through SyncRepository, and hands each result to the host, which must implement
 * ConsumosCallback. loadSocios and loadConsumos store the caller as listener and context, then
 * start a new AsyncTask. Each task calls the listener before it runs and again with the response
 * on the UI thread. The fragment is retained across configuration changes, so onAttach rebinds the
 * listener to the new activity and onDetach clears it; a result that finishes while the fragment
 * is detached is dropped.
 */
package com.valmemex.jsmovil.consumos.socio;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.consumos.ConsumosSocioModel;
import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;
import com.valmemex.jsmovil.datos.modelosui.consumos.ConsumosSocioViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * Fragmento retenido que carga en segundo plano los socios activos y los consumos
 * de un socio, y notifica los resultados a traves de {@link ConsumosCallback}.
 */
public class SocioConsumosFragment extends Fragment
{
	public interface ConsumosCallback 
	{
	    public void onConsumosLoaded(Respuesta.RespuestaObjeto<ConsumosSocioModel> response);
	    public void onSociosLoaded(Respuesta.RespuestaListaObjeto<SocioActivoModel> response);
	    public void onPreExecute();
	    public void showLoading();
	}
	
	/**
	 * Filter set by loadConsumos and read by ConsumosSocioTask on its background thread; each
	 * loadConsumos call replaces it, so paging always restarts at page 0.
	 */
	public ConsumosSocioViewModel viewModel;
	
	private ConsumosCallback listener;
	
	private Context context;	
	private SocioActivoTask socioTask;
	private ConsumosSocioTask consumosTask;	
	
	public void loadSocios(Context c)
	{
		// Tarea que dispara la carga de socios activos
		socioTask = new SocioActivoTask();
		// The cast throws ClassCastException unless the given context implements ConsumosCallback.
		listener = (ConsumosCallback) c;
		context = c;
		socioTask.execute();
	}
	
	public void loadConsumos(Context c, int ordenSocio, int tamanioPagina)
	{
		// Tarea que dispara la carga de consumos
		// Setea los filtros de consumos: TamanioPagina, OrdenSocio, y PaginaActual en 0
		viewModel = new ConsumosSocioViewModel();		
		viewModel.TamanioPagina = tamanioPagina;		
		viewModel.OrdenSocio = ordenSocio;
		viewModel.PaginaActual = 0;
		consumosTask = new ConsumosSocioTask(); 
		listener = (ConsumosCallback) c;		
		context = c;
		consumosTask.execute();		
	}
	
	@Override
    public void onAttach(Activity activity) 
	{
        super.onAttach(activity);
        // Stores the application context, which outlives the activity, for the repository;
        // loadSocios and loadConsumos later overwrite it with the context passed to them.
        context = activity.getApplicationContext();
        listener = (ConsumosCallback) activity;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its running tasks and viewModel, when the activity is
        // recreated.
        setRetainInstance(true);
    }
	
	@Override
    public void onDetach() 
	{
        super.onDetach();
        listener = null;
    }
	
	private class ConsumosSocioTask extends AsyncTask<Void, Void, Void> 
	{
		Respuesta.RespuestaObjeto<ConsumosSocioModel> response;
		
		@Override
		protected void onPreExecute() 
		{
			if (listener != null) listener.showLoading();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				SyncRepository repository = new SyncRepository(context);			
				// If this call throws, the exception is only logged and response stays null, so
				// onConsumosLoaded receives null.
				response = repository.getConsumosSocio(viewModel);
			}
			catch(Exception ex) 
			{				
				Log.e("Exception", "Error: " + ex.getMessage());
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void resut)
		{
			// Runs on the UI thread after doInBackground; the null check drops the result if the
			// fragment was detached in the meantime.
			if (listener != null)  listener.onConsumosLoaded(response);		
		}	
	}

	
	private class SocioActivoTask extends AsyncTask<Void, Void, Void>{
		Respuesta.RespuestaListaObjeto<SocioActivoModel> response;

		@Override
		protected void onPreExecute() 
		{
			// The members task signals onPreExecute, while the consumption task signals
			// showLoading.
			if (listener != null) listener.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			try
			{
				SyncRepository repository = new SyncRepository(context);			
				// As in the consumption task, an exception leaves response null and onSociosLoaded
				// receives null.
				response = repository.getSociosActivos();
			}
			catch(Exception ex) 
			{				
				Log.e("Exception", "Error: " + ex.getMessage());
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void resut)
		{
			if (listener != null)  listener.onSociosLoaded(response);
		}	
	}

}
