/*
 * Shows a refund case's details and lets the user send a query message with a reply email. State
 * lives in an EnvioConsultaData that comes from the launching intent, or from the saved bundle
 * after recreation, and is written back in onSaveInstanceState. Sending validates both fields,
 * disables the button and adds a headless ConsultaReintegroFragment that carries the query. That
 * fragment calls back onPreExecute and onResultado. The conEnvioConsulta flag decides whether the
 * button is enabled after a restore, and conDocumentacion marks a send in progress.
 */
package com.valmemex.jsmovil.ui.reintegros.activities;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelosui.reintegros.ConsultaReintegroViewModel;
import com.valmemex.jsmovil.reintegros.model.EnvioConsultaData;
import com.valmemex.jsmovil.reintegros.tareas.ConsultaReintegroFragment;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnvioConsultaReintegroActivity extends BaseActionBar implements ConsultaReintegroFragment.ConsultaListener
{
	private View vistaRaiz;
	private FrameLayout frameContenido;

	private EnvioConsultaData estadoEnvio;

	private TextView expediente;
	private TextView fecha;
	private TextView socio;
	private TextView concepto;
	private TextView estado;
	
	private EditText mensaje;
	private TextInputLayout inputMensaje;
	
	private EditText email;
	private TextInputLayout inputEmail;

	private Button botonEnviar;
	
	private ConsultaReintegroFragment tareaEnvio;

	private void bindearControles() {
		// onCreate replaces this object with the intent's or saved bundle's copy right after
		// binding, so values set here never reach the screen.
		estadoEnvio = new EnvioConsultaData();
		estadoEnvio.consulta = new ConsultaReintegroViewModel();

		expediente = vistaRaiz.findViewById(R.id.texExpediente);
		fecha = vistaRaiz.findViewById(R.id.texFecha);
		socio = vistaRaiz.findViewById(R.id.texSocio);
		concepto = vistaRaiz.findViewById(R.id.texConcepto);
		estado = vistaRaiz.findViewById(R.id.texEstado);

		botonEnviar = vistaRaiz.findViewById(R.id.btnEnviarConsultaReintegro);

		mensaje = vistaRaiz.findViewById(R.id.texMensajeConsultaReintegro);
		inputMensaje = vistaRaiz.findViewById(R.id.texInputMensajeConsultaReintegro);

		email = vistaRaiz.findViewById(R.id.texEmailConsultaReintegro);
		inputEmail = vistaRaiz.findViewById(R.id.texInputEmailConsultaReintegro);
	}

	private void iniciarListeners()
	{
		botonEnviar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				CharSequence scMensaje;
				CharSequence scEmail;

				scMensaje = mensaje.getText();
				scEmail = email.getText();

				// Checks run in order and stop at the first failure: empty message, then empty
				// email, then email format. Each failure shows the same toast and puts the error
				// on the offending field.
				if (scMensaje.length() == 0) {
					new ColoredToast(EnvioConsultaReintegroActivity.this,
									 Toast.LENGTH_LONG,
							 		 NotificationType.Informacion).
							showMessage(getString(R.string.corrijaCampos));

					inputMensaje.setError(getString(R.string.ingreseMensajeConsultaReintegro));

					return;
				}

				if (scEmail.length() == 0) {
					new ColoredToast(EnvioConsultaReintegroActivity.this,
									 Toast.LENGTH_LONG,
								 	 NotificationType.Informacion).
							showMessage(getString(R.string.corrijaCampos));

					inputEmail.setError(getString(R.string.ingreseEmail));

					return;
				}

				if (!validarEmail(scEmail.toString())) {
					new ColoredToast(EnvioConsultaReintegroActivity.this, 
									 Toast.LENGTH_LONG, 
									 NotificationType.Informacion).
							showMessage(getString(R.string.corrijaCampos));
					
					inputEmail.setError(getString(R.string.emailIncorrecto));
					
					return;
				}
				
				// The button is disabled before the fragment starts so a second tap cannot start
				// another send.
				botonEnviar.setEnabled(false);
				
				estadoEnvio.consulta.Mensaje = scMensaje.toString();
				estadoEnvio.consulta.Email = scEmail.toString();
				
				// Storing false means a restore while the send is running keeps the button
				// disabled.
				estadoEnvio.conEnvioConsulta = false;

				FragmentManager fragmentManager;

				fragmentManager = getFragmentManager();
				
				tareaEnvio = new ConsultaReintegroFragment();
				tareaEnvio.consulta = estadoEnvio.consulta;
				tareaEnvio.contexto = EnvioConsultaReintegroActivity.this;
				
				// The fragment is added without a view under a fixed tag and receives the query
				// and this activity as its context.
				fragmentManager.
						beginTransaction().
						add(tareaEnvio, "task_envioconsultareintegros").
						commit();
				
				estadoEnvio.conDocumentacion = true;
				
				mostrarProgreso();
			}
		});
	}

	@Override
	public void onResultado(Respuesta.RespuestaObjeto<Object> resultado)
	{
		ocultarProgreso();
		
		if(estadoEnvio != null)
			estadoEnvio.conDocumentacion = false;
			
		// Failure and offline results re-enable the button and set conEnvioConsulta so the user
		// can retry. An unauthenticated result calls ActualizarToken and leaves the button
		// disabled. Success keeps it disabled so the same query is not sent twice.
		if(resultado == null || !resultado.Resultado)
		{
			LogHelper.logError("Error", "");

			new ColoredToast(EnvioConsultaReintegroActivity.this, 
							 Toast.LENGTH_LONG, 
							 NotificationType.Error).
					showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
			
			botonEnviar.setEnabled(true);
			
			if(estadoEnvio != null)
				estadoEnvio.conEnvioConsulta = true;
			
			return;
		}
		
		// Reached only when Resultado is true.
		if(!resultado.Autenticado)
		{
			ActualizarToken();

			return;
		}
		
		if(!resultado.Online)
		{
			new ColoredToast(EnvioConsultaReintegroActivity.this, 
							 Toast.LENGTH_LONG, 
							 NotificationType.Informacion).
					showMessage(getString(R.string.sinConexion) + " " + getString(R.string.intenteMasTarde));
			
			botonEnviar.setEnabled(true);
			
			if(estadoEnvio != null)
				estadoEnvio.conEnvioConsulta = true;
			
			return;
		}
		
		new ColoredToast(EnvioConsultaReintegroActivity.this, 
						 Toast.LENGTH_LONG, 
						 NotificationType.Exito).
				showMessage(getString(R.string.exitoEnvioConsultaReintegro));
		
		if(estadoEnvio != null)
			estadoEnvio.conEnvioConsulta = false;
		
		botonEnviar.setEnabled(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(!requiereAutenticacion())
		{
			finish();
			return;
		}
		
		frameContenido = findViewById(R.id.frmActivity);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		vistaRaiz = inflater.inflate(R.layout.reintegros_consulta, null, false);
		
		bindearControles();
		iniciarListeners();
		
		// A first launch takes its state from the intent extra. After recreation the copy written
		// by onSaveInstanceState is used instead, which keeps the user's draft text.
		if(savedInstanceState == null)
		{
			estadoEnvio = (EnvioConsultaData) this.getIntent().getSerializableExtra("estadoEnvioConsultaReintegroActivity");
		} else {
			super.onRestoreInstanceState(savedInstanceState);
			estadoEnvio = (EnvioConsultaData) savedInstanceState.getSerializable("estadoActivity");
		}
		
		expediente.setText(Integer.toString(estadoEnvio.consulta.IdReintegro));
		socio.setText(estadoEnvio.apellidoNombre);
		fecha.setText(estadoEnvio.fechaIngreso);
		concepto.setText(estadoEnvio.concepto);
		estado.setText(estadoEnvio.descripcionUltimoEstado);

		email.setText(estadoEnvio.consulta.Email);
		mensaje.setText(estadoEnvio.consulta.Mensaje);
		
		botonEnviar.setEnabled(estadoEnvio.conEnvioConsulta);

		// When a token exists, the signed-in user's email is written after the restored value and
		// so replaces it.
		BearerTokenModel token = new SyncRepository(this).getBearerTokenModel();

		if (token != null) {
			email.setText(token.Email);
		}
		
		frameContenido.addView(vistaRaiz);

		cambiarTituloYDatosMenu(getResources().getString(R.string.tituloReintegros));
		
		logFireBase(getClass().getSimpleName());
	}

	/**
	 * The fragment calls this when its work starts: it shows progress, marks the send as running
	 * and disables the button.
	 */
	@Override
	public void onPreExecute() {
		mostrarProgreso();
		
		if(estadoEnvio != null)
			estadoEnvio.conDocumentacion = true;
		
		botonEnviar.setEnabled(false);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		// The current text is copied into the state before saving so the draft survives
		// recreation.
		estadoEnvio.consulta.Email = email.getText().toString();
		estadoEnvio.consulta.Mensaje = mensaje.getText().toString();

		try {
			savedInstanceState.putSerializable("estadoActivity", estadoEnvio);
		} catch (Exception exc) {
			Log.e("Exception", "Error: " + exc.getMessage());
		}
	}

	public boolean validarEmail(String email)
	{
		Pattern pattern;
		Matcher matcher;
		String EMAIL_PATTERN;
		
		EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		pattern = Pattern.compile(EMAIL_PATTERN);

		matcher = pattern.matcher(email);

		return matcher.matches();
	}
}
