/*
 * Shows the sign-in form, checks the length of the user name, and sends the credentials through
 * SyncRepository on a background LoginTask. On success it opens the profile screen and finishes
 * the host activity; other outcomes show a notice or pass to the host's disconnected handling. The
 * user name is prefilled from a saved account when AccountStore holds one. Links on the form open
 * the forgot-password and registration activities, or swap in a not-a-member fragment. The host
 * must be a PrincipalActivity, because the task casts it to show and hide progress.
 */
package com.valmemex.jsmovil.ui.login;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelosui.login.LoginViewModel;
import com.valmemex.jsmovil.datos.servicios.Servicios;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class LoginFragment extends Fragment {

    private View rootView;
    private Button btnInicio;
    private EditText texUsuario, texContrasenia;
    private TextInputLayout texUsuarioLayaout;
    private TextView texOlvidoContrasenia, texNoPoseeCuenta, texNoSocio;
    private ImageView imgMostrarContrasenia;

    private void findViews() {

        imgMostrarContrasenia = (ImageView) rootView.findViewById(R.id.imgMostrarContrasenia);

        texUsuario = (EditText) rootView.findViewById(R.id.texUsuario);
        texUsuarioLayaout = (TextInputLayout) rootView.findViewById(R.id.texInputUsuario);
        texContrasenia = (EditText) rootView.findViewById(R.id.texContrasenia);
        btnInicio = (Button) rootView.findViewById(R.id.btnInicioSesion);

        texOlvidoContrasenia = (TextView) rootView.findViewById(R.id.texOlvidoContrasenia);
        texNoPoseeCuenta = (TextView) rootView.findViewById(R.id.texNoPoseeCuenta);
        texNoSocio = (TextView)rootView.findViewById(R.id.texNoSocio);

    }

    /**
     * An empty saved name leaves the field as the layout defines it.
     */
    private void prefillUserName() {

        String userName = getSavedUserName();
        if (userName != null && !userName.isEmpty())
            //Se rellena el campo con el usuario guardado
            texUsuario.setText(userName);
    }

    private void setupListeners() {

        texNoSocio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openNotMemberScreen();
            }
        });

        imgMostrarContrasenia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mostrarContrasenia(v);
            }
        });

        btnInicio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The request is sent only when the user name passes validateUserForm. The
                // password field is not checked before sending.
                if (validateUserForm()) {
                    LoginTask task = new LoginTask();
                    task.loginModel = new LoginViewModel();
                    // The user name is trimmed before sending, so spaces before or after it are
                    // not part of the request. The password is sent exactly as typed.
                    task.loginModel.Usuario = texUsuario.getText().toString() == null ?
                            texUsuario.getText().toString() : texUsuario.getText().toString().trim();
                    task.loginModel.Contrasenia = texContrasenia.getText().toString();
                    task.execute();
                } else {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion)
                            .showMessage(getString(R.string.corrijaCampos));
                }
            }
        });

        texOlvidoContrasenia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent().setClass(getActivity(), OlvidoContraseniaActivity.class);
                startActivity(intent);
            }
        });

        texNoPoseeCuenta.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent().setClass(getActivity(), RegistroActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Replaces the content container with NoSocioFragment and records the change on the back stack
     * under NOSOCIO, so the back key brings the login form back.
     */
    private void openNotMemberScreen() {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frmContenido, new NoSocioFragment()).addToBackStack("NOSOCIO");
        transaction.commit();
    }

    /**
     * Returns an empty string, not null, when no account is stored; otherwise the name comes from
     * Servicios.
     */
    private String getSavedUserName() {

        //Si hay una cuenta guardada
        if (new AccountStore(getActivity().getApplicationContext()).Cuentas.size() > 0)
            return new Servicios(getActivity().getApplicationContext(), false).getUserName();

        //Sino existe una cuenta
        return "";
    }

    /**
     * Accepts user names of 7 or 8 characters. A 9-character value fails the maximum and shows
     * only that error; a 6-character value passes the maximum and then fails the minimum.
     */
    private Boolean validateUserForm() {
        //Se validan los errores.
        InputValidator validator = new InputValidator(texUsuarioLayaout);
        validator.validateMaxLength(8, getString(R.string.tamanioMaximo8));
        if (validator.valid)
            //La longitud mínima se valida solo si la máxima es correcta.
            validator.validateMinLength(7, getString(R.string.tamanioMinimo7));

        return validator.valid;
    }

    /**
     * The content description holds the toggle state. ocultar masks the password and switches the
     * description to mostrar; any other value shows the text and sets ocultar.
     */
    public void mostrarContrasenia(View v) {

        if (v.getContentDescription().equals("ocultar")) {
            v.setContentDescription("mostrar");
            ((ImageView) v)
                    .setImageDrawable(getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_action_visibility));

            // setSelection keeps the cursor at the end of the text after the input type changes.
            texContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            texContrasenia.setSelection(texContrasenia.length());
        } else {
            v.setContentDescription("ocultar");
            ((ImageView) v)
                    .setImageDrawable(getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_action_visibility_off));

            texContrasenia.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            texContrasenia.setSelection(texContrasenia.length());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Resolucion de vista.
        rootView = inflater.inflate(R.layout.login, container, false);

        // findViews must run before prefillUserName and setupListeners, because both use the views
        // it finds.
        findViews();
        prefillUserName();
        setupListeners();

        // Para que no levante el teclado el solo
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return rootView;
    }

    /**
     * onPreExecute shows progress, doInBackground stores the service response in respuesta, and
     * onPostExecute hides progress and routes on that response. respuesta stays null if the
     * request throws.
     */
    private class LoginTask extends AsyncTask<Void, Void, Void> {

        LoginViewModel loginModel;
        Respuesta.RespuestaObjeto<BearerTokenModel> respuesta;

        @Override
        protected Void doInBackground(Void... params) {

            try {
                SyncRepository modeloServiciosWeb = new SyncRepository(getActivity().getApplicationContext());
                respuesta = modeloServiciosWeb.login(loginModel);

            } catch (Exception ex) {
                Log.e("Exception", "Error: " + ex.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void inn) {

            // Skips all UI work if the fragment was detached while the request ran.
            if (getActivity() != null) {
                ((PrincipalActivity)getActivity()).ocultarProgreso();

                if (respuesta != null && respuesta.Resultado) {
                    // Offline responses go to the host's desconectado, which is passed the
                    // activity's class and the activity itself.
                    if (!respuesta.Online) {
                        ((PrincipalActivity)getActivity()).desconectado(getActivity().getClass(), getActivity());
                    } else {
                        // When Autenticado is false, the server's notification text is shown as a
                        // warning and the form stays open.
                        if (!respuesta.Autenticado) {

                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia)
                                    .showMessage(respuesta.Notificacion.mensaje);

                        } else {

                            // An authenticated response still needs a model. Without one, a
                            // generic error is shown and logged.
                            if (respuesta.getModelo() == null) {
                                new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error)
                                        .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                                Log.e("Error", "Error: " + (respuesta.Notificacion != null ? " - " + respuesta.Notificacion.mensaje : ""));
                            } else {
                                Intent intent = new Intent().setClass(getActivity(), PerfilSocioActivity.class);
                                startActivity(intent);
                                // Finishing the host removes the login screen, so pressing back
                                // from the profile does not return to it.
                                getActivity().finish();
                            }
                        }
                    }
                } else {
                    // A null respuesta, which follows an exception, and a Resultado of false both
                    // end here with the generic try-later notice.
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error)
                            .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    Log.e("Error", "Error: " + (respuesta != null && respuesta.Notificacion != null ? " - " + respuesta.Notificacion.mensaje : ""));
                }
            }
        }

        @Override
        protected void onPreExecute() {
            ((PrincipalActivity)getActivity()).mostrarProgreso();
        }
    }
}
