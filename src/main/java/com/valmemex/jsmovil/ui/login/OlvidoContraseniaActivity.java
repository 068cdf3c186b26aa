/*
 * Forgot-password screen: the user enters a document number and an email, each validated when it
 * loses focus and again when Send is pressed. Valid input runs RestablecerContraseniaTask, which
 * calls SyncRepository.restablecerContrasenia in the background. On success the inputs are
 * disabled, the form card is hidden and a ChangeTemporaryPasswordFragment fades in below,
 * receiving the document number. The Send button's enabled state is saved and restored, so after
 * recreation a completed request still shows the form locked and hidden.
 */
package com.valmemex.jsmovil.ui.login;

import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelosui.login.RestablecerContraseniaViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class OlvidoContraseniaActivity
        extends BaseActionBar
{
    /**
     * Inflated in onCreate; every view lookup below goes through it.
     */
    private View vistaPrincipal;

    private Button botonEnviar;
    private EditText campoUsuario;
    private EditText campoEmail;
    private TextInputLayout layoutUsuario;
    private TextInputLayout layoutEmail;
    private InputValidator validadorEmail;
    private InputValidator validadorUsuario;

    private CardView tarjeta;

    /**
     * Must run after vistaPrincipal is inflated and before the validators and listeners that use
     * these fields.
     */
    private void bindearControles()
    {
        campoUsuario = (EditText) vistaPrincipal.findViewById(R.id.texUsuario);
        campoEmail = (EditText) vistaPrincipal.findViewById(R.id.texEmail);
        layoutUsuario = (TextInputLayout) vistaPrincipal.findViewById(R.id.texInputUsuario);
        layoutEmail = (TextInputLayout) vistaPrincipal.findViewById(R.id.texInputEmail);
        botonEnviar = (Button) vistaPrincipal.findViewById(R.id.btnEnviarContraseniaProvisoria);
    }

    private void iniciarListeners()
    {
        botonEnviar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both run so each field shows its error, then the valid flags are read.
                validarUsuario();
                validarEmail();

                if(!validadorEmail.valid || !validadorUsuario.valid)
                    new ColoredToast(OlvidoContraseniaActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                else
                {
                    // A fresh task per click because an AsyncTask can execute only once.
                    RestablecerContraseniaTask task = new RestablecerContraseniaTask();
                    task.restablecerModelo = new RestablecerContraseniaViewModel();

                    task.restablecerModelo.NumeroDocumento = campoUsuario.getText().toString();
                    task.restablecerModelo.Email = campoEmail.getText().toString();

                    task.execute();
                }
            }
        });
    }

    /**
     * Creates the validators bound to each layout; they must exist before any focus change or
     * click calls the validate methods.
     */
    private void configurarValidadores()
    {
        validadorUsuario = new InputValidator(layoutUsuario);
        validadorEmail = new InputValidator(layoutEmail);

        campoUsuario.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!hasFocus)
                    validarUsuario();
            }
        });

        campoEmail.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!hasFocus)
                    validarEmail();
            }
        });
    }

    /**
     * Empty check first, format check only when non-empty, so one error message is shown at a
     * time.
     */
    private void validarEmail()
    {
        validadorEmail.validateMinLength(1, getString(R.string.campoVacio));

        if(validadorEmail.valid)
            validadorEmail.validateEmail(getString(R.string.formatoIncorrecto));
    }

    /**
     * Same order as the email: the document number must be non-empty before the decimal check
     * runs.
     */
    private void validarUsuario()
    {
        validadorUsuario.validateMinLength(1, getString(R.string.campoVacio));

        if(validadorUsuario.valid)
            validadorUsuario.validateDecimal(getString(R.string.formatoIncorrecto));
    }

    /**
     * Inflates the layout, binds controls, then wires validators and the button, and applies any
     * saved state before attaching the view to the frame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout fL = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vistaPrincipal = inflater.inflate(R.layout.olvido_contrasenia, null, false);

        // Looked up from the inflated view because it is not yet attached to the activity.
        tarjeta = (CardView) vistaPrincipal.findViewById(R.id.carOlvidoContrasenia);

        bindearControles();
        configurarValidadores();
        iniciarListeners();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // se restaura el estado guardado de la actividad
        if(savedInstanceState != null)
        {
            // estado del boton enviar
            boolean habilitado = savedInstanceState.getBoolean("btnEnviarContraseniaProvisoria");
            // The same flag locks all three controls. For example, after a successful send the
            // saved value is false, so on recreation the fields stay disabled and the card is
            // hidden.
            botonEnviar.setEnabled(habilitado);
            campoUsuario.setEnabled(habilitado);
            campoEmail.setEnabled(habilitado);
            if(!habilitado)
                tarjeta.setVisibility(View.GONE);
        }

        // Added last, after the saved state is applied, so the view appears already in its final
        // state.
        fL.addView(vistaPrincipal);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Enabled only until a request succeeds, so this flag records whether the temporary code
        // step was reached.
        savedInstanceState.putBoolean("btnEnviarContraseniaProvisoria", botonEnviar.isEnabled());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Runs the reset request in the background and applies the result on the UI thread.
     */
    private class RestablecerContraseniaTask
            extends AsyncTask<Void, Void, Void>
    {
        /**
         * Set by the Send button before execute(); its document number is later passed to the next
         * fragment.
         */
        RestablecerContraseniaViewModel restablecerModelo;
        Respuesta.RespuestaObjeto<Object> respuesta;

        @Override
        protected void onPreExecute()
        {
            mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            SyncRepository helper = new SyncRepository(getApplicationContext());
            // A null respuesta, like a false Resultado, leads to the generic error message.
            respuesta = helper.restablecerContrasenia(restablecerModelo);

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            ocultarProgreso();

            // Same order as the other login screens: authentication is checked before
            // connectivity, and only an online, authenticated answer without a notification counts
            // as success. The final else pairs with this outer check.
            if(respuesta != null && respuesta.Resultado)
                if(!respuesta.Autenticado)
                {
                    new ColoredToast(OlvidoContraseniaActivity.this, Toast.LENGTH_LONG, respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);
                }
                else
                {
                    if(!respuesta.Online)
                    {
                        // Passes this activity's own class to desconectado.
                        desconectado(OlvidoContraseniaActivity.class, OlvidoContraseniaActivity.this);
                    }
                    else if(respuesta.Notificacion != null)
                    {
                        new ColoredToast(OlvidoContraseniaActivity.this, Toast.LENGTH_LONG, respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);
                    }
                    else
                    {
                        // Se inhabilita el botón enviar de esta actividad y los campos
                        botonEnviar.setEnabled(false);
                        campoUsuario.setEnabled(false);
                        campoEmail.setEnabled(false);

                        Bundle args = new Bundle();
                        // The document number goes to the fragment under the key "usuario".
                        args.putString("usuario", restablecerModelo.NumeroDocumento);

                        Fragment cambioContraseniaProvisoria = new ChangeTemporaryPasswordFragment();
                        cambioContraseniaProvisoria.setArguments(args);

                        // Added without a back stack entry, into its own container below the form.
                        getFragmentManager().beginTransaction().add(R.id.frmCodigoProvisorio, cambioContraseniaProvisoria).commit();

                        // Aparición del layout poniendo un fade-in
                        Animation animation = AnimationUtils.loadAnimation(OlvidoContraseniaActivity.this, R.anim.fade_in);
                        // 1000 ms overrides whatever duration the fade_in resource defines.
                        animation.setDuration(1000);
                        findViewById(R.id.frmCodigoProvisorio).startAnimation(animation);

                        tarjeta.setVisibility(View.GONE);

                        // Confirms that a temporary password was sent.
                        new ColoredToast(OlvidoContraseniaActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.seEnvioContraseniaProvisoria));
                    }
                }
            else
            {
                // Se muestra el mensaje de error
                new ColoredToast(OlvidoContraseniaActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                // Logs with an empty message, so the cause is not recorded here.
                LogHelper.logError("Error", "");
            }
        }
    }
}
