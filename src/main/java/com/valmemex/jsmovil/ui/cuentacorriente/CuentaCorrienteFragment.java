package com.valmemex.jsmovil.ui.cuentacorriente;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.cuentacorriente.CuentaCorrienteModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * Fragment con la funcionalidad para cargar la Cuenta Corriente de manera 
 * asincronica.
 * 
 */
public class CuentaCorrienteFragment extends Fragment {

	/**
	 * Set in both cargar and onAttach, so the task always uses the latest context.
	 */
	private Context context;
	
	/** Listener a la actividad para informar estados de las operaciones */
	private CargaListener listener;
	
	private CargaCuentasTask tarea;
	
	/**
	 * Metodo para incializar la tarea para cargar la cuenta corriente.
	 * 
	 * @param c
	 *            Contexto de la actividad
	 */
	public void cargar(Context c) {
		context = c;
		// The context must implement CargaListener or this cast throws ClassCastException.
		listener = (CargaListener) c;
		tarea = new CargaCuentasTask();
		tarea.execute();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		listener = (CargaListener) activity;		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the running task across configuration changes. onAttach
		// then re-binds the listener to the new activity.
		setRetainInstance(true);
	 }

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach so a finishing task does not call a detached activity. Both callbacks
		// skip while it is null.
		listener = null;		
	}


	/**
	 * Tarea asincronica para cargar la Cuenta Corriente.
	 * 
	 */
	private class CargaCuentasTask extends
			AsyncTask<Void, Void, Void> {

		/** Resultado de la respuesta */
		Respuesta.RespuestaListaObjeto<CuentaCorrienteModel> resultado;

		@Override
		protected Void doInBackground(Void... params) {

			try {
				SyncRepository respositorio = new SyncRepository(context);
				resultado = respositorio.getCuentaCorriente();
			} catch (Exception e) {
				Log.e("Exception", "Error: " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			if (listener != null) {
				listener.onCargaCompleta(resultado);
			}
		}

		@Override
		protected void onPreExecute() {
			// Notificar a la actividad el inicio de la tarea
			if (listener != null) {
				listener.onPreExecute();
			}
		}

	}

	interface CargaListener {
		void onCargaCompleta(Respuesta.RespuestaListaObjeto<CuentaCorrienteModel> respuesta);
		void onPreExecute();
	}
	

}
