/*
 * Runs the two background requests of the suggestion screen on AsyncTasks owned by a headless
 * fragment that survives activity recreation through setRetainInstance. cargarMotivos and enviar
 * store the caller's context, cast it to the matching callback and start a task whose
 * doInBackground calls SyncRepository and whose onPostExecute passes on the result, or null if the
 * call threw. onAttach points both listeners at the new activity and onDetach clears them, so
 * results finishing while no activity is attached are dropped. The host must implement both
 * callback interfaces, because onAttach casts it to each.
 */
package com.valmemex.jsmovil.ui.sugerencias;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.datos.modelos.sugerencias.MotivoSugerenciaModel;
import com.valmemex.jsmovil.datos.modelosui.sugerencias.SugerenciaViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class SugerenciaTaskFragment extends Fragment {

	private SugerenciaCallback listener;
	/**
	 * Set to the application context in onAttach and to the caller in enviar and cargarMotivos;
	 * read on the background thread to build the repository.
	 */
	private Context context;
	private EnviarSugerenciaTask enviarTask;
	private CargarMotivosTask motivosTask;

	private MotivosCallback motivosListener;

	/**
	 * The context must implement SugerenciaCallback or the cast throws ClassCastException.
	 */
	public void enviar(Context context, SugerenciaViewModel modelo) {
		this.context = context;
		this.listener = (SugerenciaCallback) context;

		this.enviarTask = new EnviarSugerenciaTask();
		this.enviarTask.execute(modelo);
	}

	public void cargarMotivos(Context context) {
		this.context = context;
		this.motivosListener = (MotivosCallback) context;

		motivosTask = new CargarMotivosTask();
		motivosTask.execute();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
		listener = (SugerenciaCallback) activity;
		motivosListener = (MotivosCallback) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
		motivosListener = null;
	}

	interface SugerenciaCallback {
		void onPreExecute();
		void onSugerenciaEnviada(Respuesta.RespuestaObjeto<Object> objeto);
	}

	private class EnviarSugerenciaTask extends AsyncTask<SugerenciaViewModel, Void, Void> {

		/**
		 * Stays null if the repository call throws, which the activity treats as a failure.
		 */
		Respuesta.RespuestaObjeto<Object> resultado;

		@Override
		protected Void doInBackground(SugerenciaViewModel... modelo) {
			try {
				SyncRepository repo = new SyncRepository(context);
				resultado = repo.enviarSugerencia(modelo[0]);
			} catch (Exception ex) {
				Log.e("TaskSugerenciasFragment","Error: " + ex.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if (listener != null) {
				listener.onSugerenciaEnviada(resultado);
			}
		}

		@Override
		protected void onPreExecute() {
			if (listener != null) {
				listener.onPreExecute();
			}
		}
	}

	interface MotivosCallback {
		void onPreExecute();
		void onMotivosLoaded(Respuesta.RespuestaListaObjeto<MotivoSugerenciaModel> objeto);
	}

	private class CargarMotivosTask extends AsyncTask<Void, Void, Void> {

		Respuesta.RespuestaListaObjeto<MotivoSugerenciaModel> resultado;

		@Override
		protected Void doInBackground(Void... Void) {
			try {
				SyncRepository repo = new SyncRepository(context);
				resultado = repo.getMotivosSugerencias();
			} catch (Exception ex) {
				Log.e("TaskSugerenciasFragment","Error: " + ex.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// The null check skips delivery while detached, for example mid-rotation; the result
			// is not kept for a later attach.
			if (motivosListener != null) {
				motivosListener.onMotivosLoaded(resultado);
			}
		}

		@Override
		protected void onPreExecute() {
			if (motivosListener != null) {
				motivosListener.onPreExecute();
			}
		}
	}
}
