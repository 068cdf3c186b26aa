/*
 * Shows a suggestion form inside the base activity's frame. It inflates the layout, binds the
 * controls and has a retained SugerenciaTaskFragment load the suggestion reasons in the
 * background. When the reasons arrive, onMotivosLoaded fills the spinner and only then applies any
 * "consulta" or "correo" intent extras, so the extras land on a populated spinner. The send button
 * validates the email and the message, builds a SugerenciaViewModel from the selected reason's Id
 * and hands it to a fresh task fragment, whose callbacks show and hide progress and swap the form
 * for a success message. The motivos list is shared between the load callback and the click
 * handler, which refuses to send while it is still null.
 */
package com.valmemex.jsmovil.ui.sugerencias;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.sugerencias.MotivoSugerenciaModel;
import com.valmemex.jsmovil.datos.modelosui.sugerencias.SugerenciaViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.List;

public class SugerenciaActivity extends BaseActionBar implements SugerenciaTaskFragment.SugerenciaCallback, SugerenciaTaskFragment.MotivosCallback {

	private Spinner tipoSpinner;
	private Button enviarButton;
	private EditText mensajeInput;
	private TextInputLayout mensajeLayout;
	private EditText emailInput;
	private TextInputLayout emailLayout;
	private View contentView;
	private SugerenciaTaskFragment taskFragment;
	private TextView exitoText;
	/**
	 * Kept in the same order as the spinner items built in onMotivosLoaded, so a spinner position
	 * indexes directly into this list; it stays null until a successful online load.
	 */
	private List<MotivoSugerenciaModel> motivos;
	/**
	 * Wraps only the email layout; its valid flag reflects the most recent validate call made on
	 * it.
	 */
	private InputValidator validator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout layout = (FrameLayout) findViewById(R.id.frmActivity);

		LayoutInflater inflater =
			(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent so the controls can be bound and listeners attached before it
		// is added to frmActivity.
		contentView = inflater.inflate(R.layout.sugerencias, null, false);
		bindearControles();
		iniciarListeners();
		layout.addView(contentView);

		// Chequear si ya hay una tarea de sugerencias retenida y recuperarla
		FragmentManager fm = getFragmentManager();

		taskFragment = (SugerenciaTaskFragment) fm.findFragmentByTag("task_sugerencias");

		if (taskFragment == null) {
			//Si esta es la primera vez que se usa la tarea, crearla y adjuntarla a la actividad
			taskFragment = new SugerenciaTaskFragment();
			// The same tag is looked up here and in the send handler, so a retained task is found
			// again after the activity is recreated.
			fm.beginTransaction().add(taskFragment,"task_sugerencias").commit();
		}

		// Obtener la información de motivos desde el repositorio
		taskFragment.cargarMotivos(this);

		SyncRepository repository = new SyncRepository(this);
		BearerTokenModel bearer = repository.getBearerTokenModel();

		// The email field is prefilled from the stored bearer token when one exists; otherwise it
		// stays empty for the user to fill in.
		if (bearer != null) {
			emailInput.setText(bearer.Email);
		}

		cambiarTituloYDatosMenu(getResources().getString(R.string.tituloSugerencia));

		logFireBase(getClass().getSimpleName());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Identificador del ítem del menú lateral
		menuDrawer.setSelection(2131297368L,false);
	}

	@Override
	public void onPreExecute() {
		mostrarProgreso();
	}

	@Override
	public void onSugerenciaEnviada(Respuesta.RespuestaObjeto<Object> objeto) {
		ocultarProgreso();
		// A null response means the task's repository call threw; a successful result whose Online
		// flag is false goes to desconectado instead of the success view.
		if (objeto != null && objeto.Resultado) {
			if (objeto.Online) {
				// The card slides out, the button is hidden and the success text shown, then the
				// card slides back in, so the confirmation replaces the form in place.
				CardView carEnviar = (CardView) contentView.findViewById(R.id.carEnviar);
				CardAnimations.slideOutLeftCard(carEnviar);
				enviarButton.setVisibility(View.GONE);
				exitoText.setVisibility(View.VISIBLE);
				CardAnimations.slideUpCard(carEnviar);
			} else {
				desconectado(getClass(), this);
			}
		} else {
			new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error)
					.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));

		}
	}

	private void bindearControles() {
		enviarButton = (Button) this.contentView.findViewById(R.id.btnEnviarSugerencia);
		exitoText = (TextView) this.contentView.findViewById(R.id.texExitoSugerencia);
		mensajeInput = (EditText) this.contentView.findViewById(R.id.texMensaje);
		mensajeLayout = (TextInputLayout) this.contentView.findViewById(R.id.texInputMensaje);
		emailInput = (EditText) this.contentView.findViewById(R.id.texEmailSocio);
		emailLayout = (TextInputLayout) this.contentView.findViewById(R.id.texInputEmailSocio);
		tipoSpinner = (Spinner) this.contentView.findViewById(R.id.spiTipoSugerencia);

		validator = new InputValidator(emailLayout);
	}

	private void iniciarListeners() {
		enviarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean enviar = true;

				Editable mensaje = mensajeInput.getText();
				// Both checks run on the email layout: first that it is not empty, then, only if
				// that passed, its format; enviar holds the combined outcome.
				validator.validateMinLength(1, getString(R.string.campoVacio));
				enviar = validator.valid;
				if (enviar) {
					validator.validateEmail(getString(R.string.formatoIncorrecto));
					enviar = validator.valid;
				}
				// The message is checked on its own: an empty message wins and also sets an inline
				// error on its layout, while an email failure shows only the toast.
				if (mensaje.length() == 0) {
					ColoredToast toast = new ColoredToast(SugerenciaActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion);
					toast.showMessage(getString(R.string.corrijaCampos));
					mensajeLayout.setError(getString(R.string.ingreseMensaje));
					return;
				} else if (!enviar) {
					ColoredToast toast = new ColoredToast(SugerenciaActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion);
					toast.showMessage(getString(R.string.corrijaCampos));
					return;
				}

				SugerenciaViewModel sugerencia = new SugerenciaViewModel();
				sugerencia.Mensaje = mensaje.toString();
				// Reasons that failed to load or have not arrived yet leave motivos null, so
				// sending stops here instead of indexing into a missing list.
				if (motivos == null) {
					new ColoredToast(SugerenciaActivity.this, Toast.LENGTH_LONG, NotificationType.Error)
							.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
					return;
				}
				// Relies on spinner positions matching motivos indices; for example, selecting the
				// second item sends motivos.get(1).Id.
				sugerencia.IdMotivo = motivos.get(tipoSpinner.getSelectedItemPosition()).Id;
				sugerencia.Email = emailInput.getText().toString();

				SyncRepository repository = new SyncRepository(SugerenciaActivity.this);
				//region Verifica si hay conexion
				if (repository.isOnline()){

					// Any earlier task fragment under the tag is removed and a new one added in
					// one transaction, so each send runs on a fresh fragment; enviar is called
					// right after commit, before the transaction is applied, and sets the listener
					// itself.
					FragmentManager fm = getFragmentManager();

					taskFragment = (SugerenciaTaskFragment) fm.findFragmentByTag("task_sugerencias");

					//Crear una nueva tarea de envío
					FragmentTransaction ft = fm.beginTransaction();
					if (taskFragment != null) {
						ft.remove(taskFragment);
					}
					taskFragment = new SugerenciaTaskFragment();
					ft.add(taskFragment,"task_sugerencias").commit();

					taskFragment.enviar(SugerenciaActivity.this, sugerencia);
				}
				//endregion
				else
					new ColoredToast(SugerenciaActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia)
							.showMessage(getString(R.string.estaDesconectado));
			}
		});
	}

	/**
	 * Called only from onMotivosLoaded after the adapter is set, so setSelection(1) picks the
	 * second loaded reason; each extra that is present forces that same selection.
	 */
	private void fillFromExtras () {
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			if (extras.containsKey("consulta")) {
				String consulta = extras.getString("consulta");
				mensajeInput.setText(consulta);
				tipoSpinner.setSelection(1);
			}

			if (extras.containsKey("correo")) {
				String correo = extras.getString("correo");
				emailInput.setText(correo);
				tipoSpinner.setSelection(1);
			}
		}
	}

	@Override
	public void onMotivosLoaded(Respuesta.RespuestaListaObjeto<MotivoSugerenciaModel> objeto) {
		ocultarProgreso();
		if (objeto != null && objeto.Resultado) {
			if (objeto.Online) {
				this.motivos = objeto.getModelo();
				// Spinner labels are each reason's Nombre in list order, which keeps spinner
				// positions aligned with motivos.
				String items [] = new String[objeto.getModelo().size()];
				for (int i = 0; i < objeto.getModelo().size(); i++) {
					items[i] = objeto.getModelo().get(i).Nombre;
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_seleccionado, items);

				adapter.setDropDownViewResource(R.layout.spinner_item);
				tipoSpinner.setAdapter(adapter);

				fillFromExtras();
			} else {
				desconectado(getClass(), this);
			}
		} else {
			// The anonymous Object's enclosing method yields this method's name for the log line.
			Log.e("SugerenciaActivity", "Error: " + new Object(){}.getClass().getEnclosingMethod().getName());
			errorActivity(getClass(), this);
		}
	}
}
