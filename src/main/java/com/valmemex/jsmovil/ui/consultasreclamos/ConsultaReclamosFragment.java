/*
 * Loads the list of reclamo queries off the main thread and hands it to the host activity, which
 * must implement ReclamosListener or the cast in onAttach fails. onCreate retains the fragment and
 * starts one LoadReclamosTask, so the task outlives activity recreation while onAttach and
 * onDetach swap the listener it reports to.
 */
package com.valmemex.jsmovil.ui.consultasreclamos;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ConsultaReclamosFragment extends Fragment
{
/* region Micelaneas */

	private ReclamosListener listener;

	private Context context;

	private LoadReclamosTask task;

    /*endregion*/

/* region Callbacks */

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The application context outlives the activity, so the retained task can keep using it
		// after recreation.
		context = activity.getApplicationContext();
		listener = (ReclamosListener)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setRetainInstance(true);

		task = new LoadReclamosTask();
		task.execute();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		listener = null;
	}

    /*endregion*/

/* region Asyncs Task */

	private class LoadReclamosTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Stays null when the fetch throws, so onReclamosLoaded then receives null.
		 */
		Respuesta.RespuestaListaObjeto<ConsultaReclamoModel> result;

		@Override
		protected void onPreExecute()
		{
			if (listener != null)
			{
				listener.onPreExecute();
			}
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				result = new SyncRepository(context).getConsultasReclamos();
			}
			catch (Exception ex)
			{
				Log.e("Exception", "Error: " + ex.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			if (listener != null)
			{
				listener.onReclamosLoaded(result);
			}
		}
	}

    /*endregion*/

    interface ReclamosListener
	{
		void onPreExecute();

		void onReclamosLoaded(Respuesta.RespuestaListaObjeto<ConsultaReclamoModel> result);
	}
}
