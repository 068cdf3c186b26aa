package com.valmemex.jsmovil.ui.foto;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * Tareas asincronicas para la actualizacion de fotos
 */
public class TaskActualizarFotoFragment extends Fragment
{
	private Context contexto;

	/**
	 * Callback para el ciclo de vida de la tarea
	 */
	interface TaskCallbacks
	{
		void onPreExecute();
		/**
		 * respuesta is null when the request threw inside doInBackground.
		 */
		void onPostExecuteAgregarEditarFoto(Respuesta.RespuestaObjeto<Object> respuesta);
		void onPostExecuteBorrarFoto(Respuesta.RespuestaObjeto<Object> respuesta);
	}

	private TaskCallbacks callbacks;
	private TaskAgregarEditarFoto tareaAgregarEditar;
	private TaskBorrarFoto tareaBorrar;

	/**
	 * Empieza una nueva tarea para agregar/editar una foto
	 * @param c Actividad que llama al Task
	 * @param idPersona Id de la persona
	 * @param foto Imagen
	 */
	public void executeAgregarEditarFoto(Context c, int idPersona, byte[] foto, int idTipoFoto)
	{
		// Replaces the application context set in onAttach with the caller's context, which the
		// background task then uses.
		contexto = c;
		// c must implement TaskCallbacks, or this cast throws ClassCastException before any task
		// starts.
		callbacks = (TaskCallbacks)c;
		tareaAgregarEditar = new TaskAgregarEditarFoto();
		tareaAgregarEditar.idPersona = idPersona;
		tareaAgregarEditar.foto = foto;
		tareaAgregarEditar.idTipoFotoPersona = idTipoFoto;
		tareaAgregarEditar.execute();

	}
	/**
	 * Empieza una nueva tarea para borrar una foto
	 * @param c Actividad que llama al Task
	 * @param idPersona Id de la persona
	 * @param idTipoFoto Tipo de foto
	 */
	public void executeBorrarFoto(Context c, int idPersona, int idTipoFoto)
	{
		contexto = c;
		callbacks = (TaskCallbacks)c;
		tareaBorrar = new TaskBorrarFoto();
		tareaBorrar.idTipoFotoPersona = idTipoFoto;
		// idPersona is passed as the single execute argument and read back as params[0].
		tareaBorrar.execute(idPersona);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Keeps the application context rather than the activity, because this retained fragment
		// outlives the activity across rotations.
		contexto = activity.getApplicationContext();
		callbacks = (TaskCallbacks)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRetainInstance(true); //permite mantener este fragmento aun con rotaciones de la pantalla
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Clearing callbacks while detached means results that finish during a rotation are
		// dropped. That is why every callback call checks for null.
		callbacks = null;
	}

	/**
	 * Tarea que agrega o edita una foto
	 */
	private class TaskAgregarEditarFoto extends AsyncTask<Void, Void, Void>
	{
		int idPersona;
		byte[] foto;
		int idTipoFotoPersona;
		Respuesta.RespuestaObjeto<Object> respuesta;

		@Override
		protected void onPreExecute()
		{
			if (callbacks != null) callbacks.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				// Base64.DEFAULT inserts a line break after every 76 output characters. Output
				// length is 4 * ceil(n/3), so 3000 bytes become 4000 characters plus breaks.
				String resultado = Base64.encodeToString(foto, Base64.DEFAULT);
				SyncRepository repo = new SyncRepository(contexto);
				respuesta = repo.agregarEditarFoto(idPersona, "" + resultado, idTipoFotoPersona);
			}
			catch (Exception e)
			{
				// On failure respuesta stays null and is still passed to
				// onPostExecuteAgregarEditarFoto.
				Log.e("Exception", "Error: " + e.getMessage());
			}
			// The result travels in the respuesta field, not in the AsyncTask result.
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			if (callbacks != null) callbacks.onPostExecuteAgregarEditarFoto(respuesta);
		}
	}
	/**
	 * Tarea que borra una foto
	 */
	private class TaskBorrarFoto extends AsyncTask<Integer, Void, Void>
	{
		int idTipoFotoPersona;
		Respuesta.RespuestaObjeto<Object> respuesta;

		@Override
		protected void onPreExecute()
		{
			if (callbacks != null) callbacks.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params)
		{
			try
			{
				SyncRepository repo = new SyncRepository(contexto);
				respuesta = repo.borrarFoto(params[0], idTipoFotoPersona);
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
			if (callbacks != null) callbacks.onPostExecuteBorrarFoto(respuesta);
		}
	}
}
