/*
 * Runs the add-account request for a LoginViewModel on a background thread and reports its start
 * and result to the hosting activity through AddAccountListener. The fragment keeps its instance
 * across configuration changes, so a running task outlives a recreated activity. onAttach rebinds
 * the listener and context, onDetach clears the listener, and the task's callbacks are skipped
 * while the listener is null.
 */
package com.valmemex.jsmovil.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.jsmovil.datos.modelosui.login.LoginViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class AddAccountFragment extends Fragment {

	private AddAccountListener listener;
	private Context context;
	private AddAccountTask loginTask;

	/**
	 * The context must implement AddAccountListener, or the cast throws ClassCastException before
	 * any task is started.
	 */
	public void login(Context context, LoginViewModel model) {
		this.context = context;
		this.listener = (AddAccountListener) context;
		this.loginTask = new AddAccountTask();
		this.loginTask.execute(model);
	}

	private class AddAccountTask extends AsyncTask<LoginViewModel, Void, Void> {

		/**
		 * Stays null when the repository call throws, and that null is what the listener receives
		 * in onPostExecute.
		 */
		Respuesta.RespuestaObjeto<BearerTokenModel> response;

		@Override
		protected Void doInBackground(LoginViewModel... loginModel) {
			try {
				SyncRepository syncRepository = new SyncRepository(context);
				response = syncRepository.agregarCuenta(loginModel[0]);
			} catch (Exception ex) {
				Log.e("Exception", "Error: " +ex.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (listener != null)
				listener.onPostExecuteTaskAgregarNuevaCuenta(response);
		}

		@Override
		protected void onPreExecute() {
			if (listener != null)
				listener.onPreExecuteTaskAgregarNuevaCuenta();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
		listener = (AddAccountListener) activity;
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
	}

	public interface AddAccountListener {

		void onPreExecuteTaskAgregarNuevaCuenta();

		void onPostExecuteTaskAgregarNuevaCuenta(Respuesta.RespuestaObjeto<BearerTokenModel> respuesta);
	}
}
