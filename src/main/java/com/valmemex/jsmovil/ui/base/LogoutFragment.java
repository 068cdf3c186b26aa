/*
 * Runs two background jobs, close session and unlink account, and each one removes the device
 * registration through SyncRepository. Each job then notifies its own listener interface, which
 * the hosting activity implements. The fragment is retained across configuration changes, so a
 * task can finish while no activity is attached. In that case the result is kept in a pending flag
 * and replayed in onResume, once onAttach has bound the listeners again.
 */
package com.valmemex.jsmovil.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.valmemex.jsmovil.servicios.SyncRepository;

public class LogoutFragment extends Fragment {

	private Context context;
	private LogoutFragment.CloseSessionListener closeSessionListener;
	private LogoutFragment.UnlinkAccountListener unlinkListener;
	/**
	 * Set when a task finishes with no listener attached and cleared when onResume delivers the
	 * result, so each pending result is delivered once.
	 */
	private boolean closeResultPending;
	private boolean unlinkResultPending;

	private LogoutFragment.CloseSessionTask closeSessionTask;
	private LogoutFragment.UnlinkAccountTask unlinkTask;

	/**
	 * Throws ClassCastException if the context does not implement CloseSessionListener; a new task
	 * is created on every call because an AsyncTask can be executed only once.
	 */
	public void startCloseSession(Context context) {
		this.context = context;
		closeSessionListener = (CloseSessionListener) context;
		this.closeSessionTask = new LogoutFragment.CloseSessionTask();
		this.closeSessionTask.execute();
	}

	public void startUnlinkAccount(Context context) {
		this.context = context;
		this.unlinkListener = (UnlinkAccountListener) context;
		this.unlinkTask = new UnlinkAccountTask();
		this.unlinkTask.execute();
	}

	private class CloseSessionTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Exceptions are only logged, so onPostExecute reports completion whether or not the
			// registration was removed.
			try {
				SyncRepository syncRepository = new SyncRepository(context);
				syncRepository.eliminarRegistroGCM();
			} catch (Exception ex) {
				Log.e("Exception", "Error: " +ex.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The listener is null between detach and re-attach; a result finishing then is
			// delivered by onResume.
			if (closeSessionListener != null)
				closeSessionListener.onPostExecuteTaskCerrarSesion();
			else
				closeResultPending = true;
		}

		@Override
		protected void onPreExecute() {
			if (closeSessionListener != null)
				closeSessionListener.onPreExecuteTaskCerrarSesion();
		}
	}

	private class UnlinkAccountTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				SyncRepository syncRepository = new SyncRepository(context);
				syncRepository.eliminarRegistroGCM();
			} catch (Exception ex) {
				Log.e("Exception", "Error: " +ex.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (unlinkListener != null)
				unlinkListener.onPostExecuteTaskCerrarSesionDesvincularCuenta();
			else
				unlinkResultPending = true;
		}

		@Override
		protected void onPreExecute() {
			if (unlinkListener != null)
				unlinkListener.onPreExecuteTaskCerrarSesionDesvincularCuenta();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the application context, which the background tasks use to build SyncRepository
		// and which stays valid while activities are recreated.
		context = activity.getApplicationContext();
		closeSessionListener = (CloseSessionListener) activity;
		// The activity must implement both listener interfaces even if it starts only one task, or
		// attaching fails with ClassCastException.
		unlinkListener = (UnlinkAccountListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The listener is checked as well, so if resume happens with no listener the flag stays
		// set and delivery waits for a later resume.
		if (closeResultPending && closeSessionListener != null) {
			closeResultPending = false;
			closeSessionListener.onPostExecuteTaskCerrarSesion();
		}
		if (unlinkResultPending && unlinkListener != null) {
			unlinkResultPending = false;
			unlinkListener.onPostExecuteTaskCerrarSesionDesvincularCuenta();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

		closeSessionListener = null;
		unlinkListener = null;
	}

	public interface CloseSessionListener {

		void onPreExecuteTaskCerrarSesion();

		void onPostExecuteTaskCerrarSesion();
	}

	public interface UnlinkAccountListener {

		void onPreExecuteTaskCerrarSesionDesvincularCuenta();

		void onPostExecuteTaskCerrarSesionDesvincularCuenta();
	}
}
