/*
 * Shows a form where the user replaces a temporary password with a new one, checks the three
 * fields, and sends the change through SyncRepository on a background task. Each field is checked
 * when it loses focus, and all three are checked again when the accept button is tapped. A
 * CambiarContraseniaTask is built from the field texts and executed only when every validator
 * reports valid. The document number comes from the fragment arguments and is kept in a static
 * field that is read when the request model is filled. The host activity must be an
 * OlvidoContraseniaActivity, because the task casts it to show and hide progress and finishes it
 * after a successful change.
 */
package com.valmemex.jsmovil.ui.login;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.entity.CambioContraseniaViewModel;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ChangeTemporaryPasswordFragment extends Fragment {
	
	/**
	 * Static, so the value is shared by every instance and kept until another instance overwrites
	 * it in onCreateView. It is copied into the request model on accept.
	 */
	public static String documentNumber;
	
	private EditText texNuevaContra, texConfirmarContra, texContraProvisoria;
	private TextInputLayout texContraNuevaLayout, texConfirmarContraLayout,
			texContraProvisoriaLayout;
	private View rootView;
	private Button btnAceptar;
    private ImageView imgMostrarContrasenia, imgMostrarConfirmacionContrasenia;

    /**
     * The validators are created in setupListeners and read by the accept button, so they exist
     * only after onCreateView has run.
     */
    InputValidator contraseniaProvisoriaValidador;
    private InputValidator contraseniaNuevaValidador;
    private InputValidator contraseniaNuevaConfirmacionValidador;


    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(
				R.layout.fragment_contrasenia_provisoria_adelante, container,
				false);
		
		// The fragment must be created with an arguments bundle that holds the user's document
		// under the key usuario.
		Bundle extras = getArguments();
		documentNumber = extras.getString("usuario");

		// findViews must run first, because setupListeners wraps the found input layouts in
		// validators and attaches listeners to the found fields.
		findViews();
		setupListeners();
        setupAcceptButton();

		// Para que no levante el teclado el solo
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		return rootView;
	}

	private void findViews() {

        btnAceptar = (Button) rootView.findViewById(R.id.btnAceptar);

        texContraProvisoria = (EditText) rootView
				.findViewById(R.id.texContraseniaProvisoria);
		texNuevaContra = (EditText) rootView
				.findViewById(R.id.texContraseniaNueva);
		texConfirmarContra = (EditText) rootView
				.findViewById(R.id.texContraseniaNuevaConfirmacion);

		texContraProvisoriaLayout = (TextInputLayout) rootView
				.findViewById(R.id.texInputContraseniaProvisoria);
		texContraNuevaLayout = (TextInputLayout) rootView
				.findViewById(R.id.texInputContraseniaNueva);
		texConfirmarContraLayout = (TextInputLayout) rootView
				.findViewById(R.id.texInputContraseniaNuevaConfirmacion);

        imgMostrarContrasenia = (ImageView) rootView.findViewById(R.id.imgMostrarContrasenia);
        imgMostrarConfirmacionContrasenia = (ImageView) rootView.findViewById(R.id.imgMostrarConfirmacionContrasenia);
	}

    private void setupAcceptButton(){

        btnAceptar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // All three checks run before any result is read, so every invalid field shows its
                // error at once instead of only the first one.
                validateNewPassword();
                validateConfirmation();
                validateTemporaryPassword();

                // Both failure branches show the same correct-the-fields notice. The request is
                // sent only when all three fields are valid.
                if(contraseniaProvisoriaValidador.valid)
                {
                    if(contraseniaNuevaValidador.valid && contraseniaNuevaConfirmacionValidador.valid) {

                        // The model takes the raw text of each field, untrimmed, and the
                        // confirmation is sent along with the new password.
                        CambiarContraseniaTask task = new CambiarContraseniaTask();
                        task.model = new CambioContraseniaViewModel();
                        task.model.NumeroDocumento = documentNumber;
                        task.model.ContraseniaAnterior = texContraProvisoria.getText().toString();
                        task.model.ContraseniaNueva = texNuevaContra.getText().toString();
                        task.model.ContraseniaNuevaConfirmacion = texConfirmarContra.getText().toString();
                        task.execute();
                    }
                    else
                    {
                        new ColoredToast(getActivity(), Toast.LENGTH_LONG,
                                NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                    }
                }
                else
                {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG,
                            NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                }
            }
        });
    }

    private void setupListeners(){

        // Each validator is bound to the TextInputLayout of its field, where its error message
        // appears. Checks run when a field loses focus, not on every keystroke.
        contraseniaProvisoriaValidador = new InputValidator(texContraProvisoriaLayout);
        texContraProvisoria.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    validateTemporaryPassword();
                }
            }
        });

        contraseniaNuevaValidador = new InputValidator(texContraNuevaLayout);
        contraseniaNuevaConfirmacionValidador = new InputValidator(texConfirmarContraLayout);
        texNuevaContra.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    validateNewPassword();
                }
            }
        });

        texConfirmarContra.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    validateConfirmation();
                }
            }
        });

        // Both eye icons share mostrarContrasenia, which tells them apart by view ID.
        imgMostrarConfirmacionContrasenia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mostrarContrasenia(v);
                }
            }
        );

        imgMostrarContrasenia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mostrarContrasenia(v);
                }
            }
        );
    }

    /**
     * Compares the confirmation with the current new-password text and sets a mismatch error on
     * the confirmation layout.
     */
    private void validateConfirmation()
    {
        contraseniaNuevaConfirmacionValidador.validateMatchesField(texNuevaContra,
                getString(R.string.contraseniasNoCoinciden));
    }

    /**
     * The empty check runs first, and the format check runs only if it passed, so an empty field
     * shows the empty-field message rather than the format one. The confirmation is checked again
     * here, so editing the new password after confirming it updates the mismatch error.
     */
    private void validateNewPassword()
    {
        contraseniaNuevaValidador.validateMinLength(1, getString(R.string.campoVacio));
        if(contraseniaNuevaValidador.valid)
            contraseniaNuevaValidador.validateLength(getString(R.string.formatoIncorrecto));
        contraseniaNuevaConfirmacionValidador.validateMatchesField(texNuevaContra, getString(R.string.contraseniasNoCoinciden));
    }

    /**
     * Requires between 1 and 100 characters. The maximum is checked only when the field is not
     * empty, so only one message shows at a time.
     */
    private void validateTemporaryPassword()
    {
        contraseniaProvisoriaValidador.validateMinLength(1, getString(R.string.campoVacio));
        if(contraseniaProvisoriaValidador.valid)
            contraseniaProvisoriaValidador.validateMaxLength(100, getString(R.string.tamanioMaximo100));
    }

	/**
	 * The icon's content description holds the toggle state. When it is ocultar, the field is
	 * switched to masked input and the description is set to mostrar. Otherwise the field becomes
	 * visible plain text and the description is set to ocultar. The icon drawable changes to
	 * match.
	 */
	public void mostrarContrasenia(View v) {
		
		if(v.getContentDescription().equals("ocultar"))
		{
			v.setContentDescription("mostrar");
			((ImageView)v).setImageDrawable(getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_action_visibility));
			
			// Any ID other than imgMostrarContrasenia is treated as the confirmation icon, so only
			// these two icons can share this handler.
			if(v.getId() == R.id.imgMostrarContrasenia)
			{
				// setSelection places the cursor at the end of the text after the input type has
				// changed.
				texNuevaContra.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				texNuevaContra.setSelection(texNuevaContra.length());
			}
			else
			{
				texConfirmarContra.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				texConfirmarContra.setSelection(texConfirmarContra.length());
			}
		}
		else
		{
			v.setContentDescription("ocultar");
			((ImageView)v).setImageDrawable(getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_action_visibility_off));
			
			if(v.getId() == R.id.imgMostrarContrasenia)
			{
				texNuevaContra.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				texNuevaContra.setSelection(texNuevaContra.length());
			}
			else
			{
				texConfirmarContra.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				texConfirmarContra.setSelection(texConfirmarContra.length());
			}
		}
	}

    /**
     * Runs the password change off the main thread. onPreExecute shows the host's progress
     * indicator, doInBackground fills respuesta, and onPostExecute hides the progress and picks a
     * message based on the response.
     */
    private class CambiarContraseniaTask extends AsyncTask<Void, Void, Void>
    {
        Respuesta.RespuestaObjeto<Object> respuesta;
        CambioContraseniaViewModel model;

        @Override
        protected Void doInBackground(Void... params) {

            // getActivity is null once the fragment is detached. In that case the request is
            // skipped and respuesta stays null, which onPostExecute reports as a generic error.
            if (getActivity() != null) {

                try {
                    SyncRepository modeloServiciosWeb = new SyncRepository(getActivity().getApplicationContext());
                    respuesta = modeloServiciosWeb.cambiarContrasenia(model);

                } catch (Exception ex) {
                    // Any exception from the request is only logged. respuesta stays null, so the
                    // user sees the generic try-later message.
                    Log.e("Exception", "Error: " + ex.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void inn)
        {
            if(getActivity() != null) {
                ((OlvidoContraseniaActivity) getActivity()).ocultarProgreso();

                // Resultado true means the call completed. Online false means the device was
                // offline, so only the disconnected notice is shown and the screen stays open.
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online) {
                        new ColoredToast(getActivity(), Toast.LENGTH_LONG,
                                NotificationType.Error).showMessage(getString(R.string.estaDesconectado)
                                + " " + getString(R.string.conectarseAInternet));
                    } else {
                        // A server notification is shown with its own type, and the form stays
                        // open for another try. No notification means success, so the host
                        // activity is finished.
                        if (respuesta.Notificacion != null) {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG,
                                    respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);
                        } else {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG,
                                    NotificationType.Exito)
                                    .showMessage(getString(R.string.exitoCambiarContrasenia));
                            getActivity().finish();
                        }
                    }

                } else {
                    // On failure, the server's message is shown as a warning when there is one;
                    // otherwise a generic try-later error is shown.
                    if (respuesta != null && respuesta.Mensaje != null) {
                        new ColoredToast(getActivity(), Toast.LENGTH_LONG,
                                NotificationType.Advertencia).showMessage(respuesta.Mensaje);
                    } else {
                        new ColoredToast(getActivity(), Toast.LENGTH_LONG,
                                NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud)
                                + " " + getString(R.string.intenteMasTarde));
                    }

                    LogHelper.logError("Error", "");
                }

            }
        }

        @Override
        protected void onPreExecute()
        {
            // Progress is shown only while attached. The cast requires the host to be an
            // OlvidoContraseniaActivity.
            if(getActivity() != null)
                ((OlvidoContraseniaActivity) getActivity()).mostrarProgreso();
        }
    }
}
