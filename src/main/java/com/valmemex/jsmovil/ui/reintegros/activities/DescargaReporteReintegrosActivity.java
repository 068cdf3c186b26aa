/*
 * Lets an authenticated user pick a year from a list passed in the launching intent and download
 * that year's settled refund report. onCreate inflates the layout into the base frame, fills the
 * spinner and then wires the button. That order matters because iniciarListeners uses the button
 * found in bindearControles. The spinner's selection listener keeps anioSeleccionado current. The
 * button reads it when it starts LiquidadosReintegroTask, which it does only when SyncRepository
 * reports the device online.
 */
package com.valmemex.jsmovil.ui.reintegros.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.reintegros.tareas.LiquidadosReintegroTask;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;

import java.util.ArrayList;

public class DescargaReporteReintegrosActivity extends BaseActionBar
{
	private View vistaRaiz;
	private FrameLayout frameContenido;

	private Button botonDescargar;

	private Spinner spinnerAnio;
	private String anioSeleccionado = "";

	private void bindearControles()
	{
		// Years arrive as strings under "ANIOS_REPORTE". The chosen one is later parsed with new
		// Integer, so each entry is expected to be plain decimal digits.
		ArrayList<String> opcionesAnios = getIntent().getStringArrayListExtra("ANIOS_REPORTE");

		spinnerAnio = vistaRaiz.findViewById(R.id.spiAñoReporte);

		// Setear datos en el Spinner
		ArrayAdapter<String> adaptadorAniosReporte;

		adaptadorAniosReporte = new ArrayAdapter<String>(this,
														 R.layout.spinner_item_seleccionado, opcionesAnios);

		adaptadorAniosReporte.setDropDownViewResource(R.layout.spinner_item);

		spinnerAnio.setAdapter(adaptadorAniosReporte);
		// The first entry is preselected, and the selection listener copies the chosen item's text
		// into anioSeleccionado.
		spinnerAnio.setSelection(0);

		spinnerAnio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				anioSeleccionado = parent.getItemAtPosition(position).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		botonDescargar = vistaRaiz.findViewById(R.id.btnDescargar);
	}

	private void iniciarListeners()
	{
		botonDescargar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				// Tarea que descarga los reintegros liquidados de un año en particular
				SyncRepository syncRepository;

				syncRepository = new SyncRepository(DescargaReporteReintegrosActivity.this);

				// Verifico estar Online
				if(syncRepository.isOnline())
				{
					LiquidadosReintegroTask tarea = new LiquidadosReintegroTask();

					// The task gets the application context, so it does not keep a reference to
					// this activity while it runs.
					tarea.contexto = getApplicationContext();
					tarea.tipo = new Integer(anioSeleccionado);
					tarea.execute();
				} else {
					// When offline, no task is started and only a warning toast is shown.
					new ColoredToast(DescargaReporteReintegrosActivity.this, 
									 Toast.LENGTH_LONG, 
									 NotificationType.Advertencia).
							showMessage(getString(R.string.estaDesconectado));
				}
			}
		});
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without authentication the activity closes before inflating anything.
		if(!requiereAutenticacion())
		{
			finish();
			return;
		}
		
		frameContenido = findViewById(R.id.frmActivity);
		
		// Vista local
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		// Inflated without a parent, then added to frameContenido once the controls are wired.
		vistaRaiz = inflater.inflate(R.layout.reintegros_descarga, null, false);
		
		bindearControles();
		iniciarListeners();

		frameContenido.addView(vistaRaiz);

		// Setear Actionbar.
		cambiarTituloYDatosMenu(getResources().getString(R.string.tituloReintegros));
		
		logFireBase(getClass().getSimpleName());
	}
}
