package com.valmemex.jsmovil.ui.base;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.servicios.SyncRepository;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Carga de info inicial de la app. */
public class InitialDataLoadTask extends AsyncTask<Void, Void, Void> {

	Context context;
	/**
	 * The constructor starts the task itself, so an instance runs once and must be created where
	 * AsyncTask.execute is allowed, the UI thread.
	 */
	public InitialDataLoadTask(Context context) {
		this.context = context;

		this.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Control de timestamp para lista de tabla de modo generico
			long timestamp = -1;
			timestamp = JsMovil.getFechaGrabacionDatosComunes();

			// Se carga /actualiza, si no tiene info basica o tiene mas de un dia que no se actualizan los datos. (tipos de etc.)
			if (timestamp < 0) {
				loadInitialData();
			} else {
				Calendar calendar = Calendar.getInstance();
				long timestampActual = calendar.getTimeInMillis();
				long diffMilliSeconds = timestampActual - timestamp;

				long daysTimestamp = TimeUnit.MILLISECONDS.toDays(diffMilliSeconds);

				if (daysTimestamp >= 1) {
					loadInitialData();
				}
			}
		} catch (Exception ex) {
			Log.e("TaskCargarInfoInicial", "doInBackground - " + ex.getMessage());
		}

		return null;
	}

	/**
	 * Carga de informacion inicial requerida por la app.
	 */
	private void loadInitialData() {
		// Tables are cleared before fetching. The timestamp is written only if every call returns;
		// if one throws, it stays unchanged and the next run retries.
		SyncRepository syncRepository = new SyncRepository(this.context);
		syncRepository.clearTiposInstitucionEspecialidades();
		syncRepository.clearRubrosComercios();
		syncRepository.clearCategoriasTelefonosMails();

		// Lista de especialidades[Codigo]-->[Descripción]
		syncRepository.getEspecialidadesMedicas();

		// Tipo de instituciones[Codigo]-->[Descripción]
		syncRepository.getTiposInstitucion();

		// Categoría domicilios[Codigo]-->[Descripcion]
		syncRepository.getCategoriasDomicilio();

		// Tipo de teléfonos[Codigo]-->[Descripcion]
		syncRepository.getTiposTelefono();

		// Tipo de emails[Codigo]-->[Descripción]
		syncRepository.getTiposMail();

		// Rubros de comercios
		syncRepository.getRubrosComercios();

		// Tipos de contactos[Codigo]-->[Descripción]
		syncRepository.getTiposContacto();

		// Registro fecha de carga de dato inicial
		Calendar calendar = Calendar.getInstance();
		long timestamp = calendar.getTimeInMillis();
		JsMovil.setFechaGrabacionDatosComunes(timestamp);
	}
}
