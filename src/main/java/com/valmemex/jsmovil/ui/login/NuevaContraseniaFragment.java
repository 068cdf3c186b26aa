/*
 * Form for choosing a new password. onCreateView reads the user and old password from its
 * arguments, binds the views, creates one InputValidator per field and wires focus and click
 * listeners. Each field is validated when it loses focus and both again on accept; only when both
 * validators report valid is a CambioContraseniaViewModel built and sent by CambioContraseniaTask
 * through SyncRepository.cambiarContrasenia on a background thread. The task casts the host to
 * ContraseniaNuevaActivity for progress and disconnection handling, so this fragment must live in
 * that activity. The eye icons switch each field between masked and plain text.
 */
package com.valmemex.jsmovil.ui.login;

import android.app.Fragment;
import android.content.Intent;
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
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class NuevaContraseniaFragment
        extends Fragment
{
    /**
     * Static, so shared by every instance and overwritten each time onCreateView runs; the task
     * reads them at click time.
     */
    static String usuario;
    static String contraseniaAnterior;

    private View vistaFragmento;

    private ImageView iconoInfo;
    private EditText campoContrasenia;
    private TextInputLayout layoutContrasenia;
    private EditText campoConfirmacion;
    private TextInputLayout layoutConfirmacion;
    private Button botonAceptar;
    private ImageView iconoMostrarContrasenia;
    private ImageView iconoMostrarConfirmacion;

    /**
     * Created in configurarListeners; every validate method below assumes they already exist.
     */
    private InputValidator validadorContrasenia;
    private InputValidator validadorConfirmacion;

    /**
     * Requires vistaFragmento to be inflated first, since every lookup goes through it.
     */
    private void findViews()
    {
        iconoInfo = (ImageView) vistaFragmento.findViewById(R.id.imgInfoContrasenias);
        campoContrasenia = (EditText) vistaFragmento.findViewById(R.id.texContraseniaNueva);
        layoutContrasenia = (TextInputLayout) vistaFragmento.findViewById(R.id.texInputContraseniaNueva);
        campoConfirmacion = (EditText) vistaFragmento.findViewById(R.id.texContraseniaNuevaConfirmacion);
        layoutConfirmacion = (TextInputLayout) vistaFragmento.findViewById(R.id.texInputContraseniaNuevaConfirmacion);
        botonAceptar = (Button) vistaFragmento.findViewById(R.id.btnAceptarCambioContrasenia);
        iconoMostrarContrasenia = (ImageView) vistaFragmento.findViewById(R.id.imgMostrarContrasenia);
        iconoMostrarConfirmacion = (ImageView) vistaFragmento.findViewById(R.id.imgMostrarConfirmacionContrasenia);
    }

    private void configurarBotones()
    {
        botonAceptar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both checks run before the test, not short-circuited, so errors appear on both
                // fields at once.
                validarContrasenia();
                validarConfirmacion();

                if(!validadorContrasenia.valid || !validadorConfirmacion.valid)
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                else
                {
                    // A new task per click because an AsyncTask instance can be executed only
                    // once.
                    CambioContraseniaTask task = new CambioContraseniaTask();
                    task.modelo = new CambioContraseniaViewModel();

                    task.modelo.NumeroDocumento = usuario;
                    task.modelo.ContraseniaAnterior = contraseniaAnterior;
                    // Field text is read at click time, after validation, so the model holds
                    // exactly what was validated.
                    task.modelo.ContraseniaNueva = campoContrasenia.getText().toString();
                    task.modelo.ContraseniaNuevaConfirmacion = campoConfirmacion.getText().toString();

                    task.execute();
                }
            }
        });

        iconoInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Replaces the form with the info fragment and records it in the back stack under
                // CONTRASENIA so it can be popped to return here.
                getFragmentManager().beginTransaction().replace(R.id.frmContenido, new PasswordInfoFragment()).addToBackStack("CONTRASENIA").commit();
            }
        });
    }

    /**
     * Must run before configurarBotones is used, because it creates the validators that the accept
     * button and focus listeners read.
     */
    private void configurarListeners()
    {
        validadorContrasenia = new InputValidator(layoutContrasenia);
        validadorConfirmacion = new InputValidator(layoutConfirmacion);

        campoContrasenia.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Validation runs only when focus leaves the field, not while typing.
                if(!hasFocus)
                    validarContrasenia();
            }
        });

        campoConfirmacion.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(!hasFocus)
                    validarConfirmacion();
            }
        });

        // Both icons share one handler; mostrarContrasenia tells them apart by view id.
        iconoMostrarConfirmacion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mostrarContrasenia(v);
            }
        });

        iconoMostrarContrasenia.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mostrarContrasenia(v);
            }
        });
    }

    /**
     * Only checks that the confirmation equals the password field's current text.
     */
    private void validarConfirmacion()
    {
        validadorConfirmacion.validateMatchesField(campoContrasenia, getString(R.string.contraseniasNoCoinciden));
    }

    /**
     * The empty check runs first and the format check only if it passed, so an empty field shows
     * the empty-field message rather than the format one. For example, an empty field fails
     * validateMinLength(1) and validateLength is skipped.
     */
    private void validarContrasenia()
    {
        validadorContrasenia.validateMinLength(1, getString(R.string.campoVacio));

        if(validadorContrasenia.valid)
            validadorContrasenia.validateLength(getString(R.string.formatoIncorrecto));

        // The confirmation is rechecked because editing the password can make a previously
        // matching confirmation mismatch, or the reverse.
        validadorConfirmacion.validateMatchesField(campoContrasenia, getString(R.string.contraseniasNoCoinciden));
    }

    /**
     * The icon's content description holds the toggle state: "ocultar" means the text is currently
     * visible and a click masks it; any other value is treated as masked and a click reveals it.
     * For example, description "mostrar" sets "ocultar", the visibility_off icon and
     * VISIBLE_PASSWORD.
     */
    public void mostrarContrasenia(View vi)
    {
        if(vi.getContentDescription().equals("ocultar"))
        {
            vi.setContentDescription("mostrar");
            ((ImageView) vi).setImageDrawable(getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_action_visibility));

            // Any icon other than imgMostrarContrasenia is taken to be the confirmation icon.
            if(vi.getId() == R.id.imgMostrarContrasenia)
            {
                campoContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Puts the cursor back at the end of the text after the input type change.
                campoContrasenia.setSelection(campoContrasenia.length());
            }
            else
            {
                campoConfirmacion.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                campoConfirmacion.setSelection(campoConfirmacion.length());
            }
        }
        else
        {
            vi.setContentDescription("ocultar");
            ((ImageView) vi).setImageDrawable(getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_action_visibility_off));

            if(vi.getId() == R.id.imgMostrarContrasenia)
            {
                campoContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                campoContrasenia.setSelection(campoContrasenia.length());
            }
            else
            {
                campoConfirmacion.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                campoConfirmacion.setSelection(campoConfirmacion.length());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflation must come first because findViews looks everything up inside vistaFragmento.
        vistaFragmento = inflater.inflate(R.layout.fragment_contrasenia_nueva_adelante, container, false);

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle, as ContraseniaNuevaActivity does.
        usuario = getArguments().getString("usuario");
        contraseniaAnterior = getArguments().getString("contraseniaAnterior");

        // Order matters: views, then validators, then buttons, since each step uses what the
        // previous one set.
        findViews();
        configurarListeners();
        configurarBotones();

        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return vistaFragmento;
    }

    /**
     * Sends the password change off the UI thread and routes the response back on it.
     */
    private class CambioContraseniaTask
            extends AsyncTask<Void, Void, Void>
    {
        /**
         * Filled by the accept button before execute(); respuesta stays null if the call is
         * skipped or throws.
         */
        CambioContraseniaViewModel modelo;
        Respuesta.RespuestaObjeto<Object> respuesta;

        @Override
        protected void onPreExecute()
        {
            // The fragment may already be detached when the task starts or ends; without an
            // activity the progress and response steps are skipped.
            if(getActivity() != null)
                ((ContraseniaNuevaActivity) getActivity()).mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // When detached no request is made, leaving respuesta null.
            if(getActivity() != null)
            {
                try
                {
                    SyncRepository helper = new SyncRepository(getActivity().getApplicationContext());
                    respuesta = helper.cambiarContrasenia(modelo);
                }
                catch(Exception ex)
                {
                    // The exception is only logged; the null respuesta then leads to the generic
                    // error message in onPostExecute.
                    Log.e("Exception", "Error: " + ex.getMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            if(getActivity() != null)
            {
                ((ContraseniaNuevaActivity) getActivity()).ocultarProgreso();

                // Decision tree: a null response or false Resultado takes the final else (generic
                // error); otherwise an unauthenticated answer shows the server notification, an
                // offline one calls desconectado, an online one with a notification shows it, and
                // only an online answer with no notification counts as success. The last else
                // pairs with this outer check, not the inner one.
                if(respuesta != null && respuesta.Resultado)
                    if(!respuesta.Autenticado)
                    {
                        new ColoredToast(getActivity(), Toast.LENGTH_LONG, respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);
                    }
                    else
                    {
                        if(!respuesta.Online)
                        {
                            ((ContraseniaNuevaActivity) getActivity()).desconectado(PrincipalActivity.class, getActivity());
                        }
                        else if(respuesta.Notificacion != null)
                        {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);
                        }
                        else
                        {
                            // Se abre el perfil del socio
                            Intent iLogueado = new Intent().setClass(getActivity(), PerfilSocioActivity.class);
                            // The activity is finished so back from the profile does not return to
                            // this form.
                            startActivity(iLogueado);
                            getActivity().finish();
                        }
                    }
                else
                {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    // Logs with an empty message, so the cause is not recorded here.
                    LogHelper.logError("Error", "");
                }
            }
        }
    }
}
