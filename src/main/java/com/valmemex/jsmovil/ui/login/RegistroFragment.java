/*
 * Registration form: it collects member number, order, email twice, password twice, document
 * number and birth date, checks each field with its own InputValidator, and submits them through
 * SyncRepository on a background task. onCreateView wires the form in a fixed order. bindViews
 * looks up the views, setValidators builds the validators and adds blur checks, and setListeners
 * adds click and focus handlers. The register button reruns every check, requires the terms box
 * and starts RegistroTask, whose onPostExecute picks one outcome from the response flags. Help
 * icons swap in RegistroInfoFragment on a back stack entry named "REGISTRO".
 */
package com.valmemex.jsmovil.ui.login;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.entity.UsuarioModel;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelosui.login.RegistroViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.common.helpers.IntentLauncher;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.jsmovil.ui.sugerencias.SugerenciaActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * Must be hosted by RegistroActivity. The click handler and RegistroTask cast getActivity() to it
 * to read agregarCuenta and to call mostrarProgreso, ocultarProgreso and iniciarAgregarCuenta, so
 * any other host throws ClassCastException.
 */
public class RegistroFragment extends Fragment {

    /**
     * Set by bindViews. Their text is read at submit time and again later by the dialog's contact
     * button.
     */
    private EditText numeroSocioEdit;
    private EditText ordenSocioEdit;
    private EditText emailEdit;
    private EditText emailRepetidoEdit;
    private EditText contraseniaEdit;
    private EditText contraseniaConfirmacionEdit;
    private EditText numeroDocumentoEdit;
    private EditText fechaNacimientoEdit;

    /**
     * Each layout is handed to its InputValidator, which reports errors on it.
     */
    private TextInputLayout numeroSocioLayout;
    private TextInputLayout ordenSocioLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout emailRepetidoLayout;
    private TextInputLayout contraseniaLayout;
    private TextInputLayout contraseniaConfirmacionLayout;
    private TextInputLayout numeroDocumentoLayout;
    private TextInputLayout fechaNacimientoLayout;

    /**
     * One per field. The register handler reads each validator's valid flag right after the
     * validate* methods run, so the flag reflects the latest check.
     */
    private InputValidator validatorNumeroSocio;
    private InputValidator validatorOrdenSocio;
    private InputValidator validatorEmail;
    private InputValidator validatorEmailRepetido;
    private InputValidator validatorContrasenia;
    private InputValidator validatorContraseniaConfirmacion;
    private InputValidator validatorNumeroDocumento;
    private InputValidator validatorFechaNacimiento;

    private Button registerButton;
    private TextView termsText;
    private ImageView contraseniaHelpIcon;
    private ImageView socioHelpIcon;
    private CheckBox termsCheck;

    /**
     * Every view is looked up through this root, so it must be inflated before bindViews runs.
     */
    private View rootView;

    /**
     * The text goes under the "texto" key, which RegistroInfoFragment reads in onCreateView.
     */
    private void openInfoFragment(String texto)
    {
        Bundle bundle = new Bundle();
        bundle.putString("texto",texto);
        Fragment fragmentoRegistroAtras = new RegistroInfoFragment();
        fragmentoRegistroAtras.setArguments(bundle);
        // The transaction replaces frmContenido and is recorded under the name "REGISTRO", so
        // RegistroInfoFragment can pop that entry and bring back the replaced form.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.frmContenido,fragmentoRegistroAtras)
                .addToBackStack("REGISTRO")
                .commit();
    }

    private void setListeners() {
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address held in the terminosCondiciones string resource through
                // IntentLauncher.
                new IntentLauncher().openUrl(getString(R.string.terminosCondiciones),getActivity());
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // All eight checks run before any flag is read, rather than stopping at the first
                // failure, so every invalid field shows its error at once.
                validateNumeroSocio();
                validateOrdenSocio();
                validateEmail();
                validateEmailRepetido();
                validateNumeroDocumento();
                validateFechaNacimiento();
                validateContrasenia();
                validateContraseniaConfirmacion();

                if(validatorNumeroSocio.valid && validatorOrdenSocio.valid && validatorEmail.valid && validatorContrasenia.valid &&
                        validatorNumeroDocumento.valid && validatorContraseniaConfirmacion.valid && validatorEmailRepetido.valid && validatorFechaNacimiento.valid)
                {
                    // The box is checked only after all fields pass, so a form with bad fields
                    // gets the corrijaCampos message even when the box is unchecked.
                    if (termsCheck.isChecked()) {
                        // A new task is built per click because an AsyncTask instance runs only
                        // once. Its fields are filled here before execute, and doInBackground
                        // relies on them.
                        RegistroTask task = new RegistroTask();
                        task.registroModel = new RegistroViewModel();
                        task.registroModel.Usuario = numeroSocioEdit.getText().toString();
                        task.registroModel.Orden = ordenSocioEdit.getText().toString();
                        task.registroModel.Email = emailEdit.getText().toString();
                        task.registroModel.Contrasenia = contraseniaEdit.getText().toString();
                        task.registroModel.ContraseniaConfirmacion = contraseniaConfirmacionEdit.getText().toString();
                        task.registroModel.NumeroDocumento = numeroDocumentoEdit.getText().toString();
                        task.registroModel.FechaNacimiento = fechaNacimientoEdit.getText().toString();
                        // Later decides, in onPostExecute, whether success leads to the profile
                        // screen or just closes the activity.
                        task.registroModel.NuevaCuenta = ((RegistroActivity) getActivity()).agregarCuenta;
                        // The application context outlives this activity, so the repository built
                        // in the background does not hold the screen.
                        task.appContext = getActivity().getApplicationContext();
                        task.execute();
                    } else {
                        new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.debeAceptarTerminos));
                    }
                }
                else
                {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                }

            }
        });


        // A view keeps only one focus listener, so this one replaces the blur-check listener set
        // on the same field in setValidators, which onCreateView calls first. The date picker
        // opens when the field gains focus and receives the field through setTargetField.
        fechaNacimientoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DatePickerFragment fragment = new DatePickerFragment();
                    fragment.setTargetField(fechaNacimientoEdit);
                    fragment.show(getFragmentManager(), "date_picker");
                }
            }
        });

        contraseniaHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Both help icons go through openInfoFragment, each with its own string resource.
                openInfoFragment(getActivity().getResources().getString(R.string.infoRegistroContrasenia));
            }
        });

        socioHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                openInfoFragment(getActivity().getResources().getString(R.string.infoRegistroSocio));
            }
        });


    }

    /**
     * Needs bindViews to have run first, since each validator is built on a layout looked up
     * there.
     */
    private void setValidators() {
        validatorNumeroSocio = new InputValidator(numeroSocioLayout);
        validatorOrdenSocio = new InputValidator(ordenSocioLayout);
        validatorEmail = new InputValidator(emailLayout);
        validatorEmailRepetido = new InputValidator(emailRepetidoLayout);
        validatorContrasenia = new InputValidator(contraseniaLayout);
        validatorContraseniaConfirmacion = new InputValidator(contraseniaConfirmacionLayout);
        validatorNumeroDocumento = new InputValidator(numeroDocumentoLayout);
        validatorFechaNacimiento = new InputValidator(fechaNacimientoLayout);

        // Each field is checked when it loses focus, so errors show before submit.
        numeroSocioEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(!hasFocus)
                    validateNumeroSocio();
            }
        });

        ordenSocioEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                
                // completa el orden de un digito con un cero a la izquierda
                try {
                    // For example "7" becomes "07", which can then meet the two-character minimum
                    // in validateOrdenSocio. This runs on both gaining and losing focus. A single
                    // non-digit such as "x" makes parseInt throw; the exception is caught and the
                    // text is left as typed.
                    if(ordenSocioEdit.length() == 1 && Integer.parseInt(ordenSocioEdit.getText().toString())<10)
                        ordenSocioEdit.setText("0" + ordenSocioEdit.getText());

                } catch(NumberFormatException nfe) {
                    System.out.println("Could not parse " + nfe);
                }
                
                if(!hasFocus)
                    validateOrdenSocio();

            }
        });
        emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                if(!hasFocus)
                    validateEmail();
            }
        });
        emailRepetidoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                if(!hasFocus)
                    validateEmailRepetido();
            }
        });
        numeroDocumentoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                if(!hasFocus)
                    validateNumeroDocumento();
            }
        });
        contraseniaEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                if(!hasFocus)
                    validateContrasenia();
            }
        });
        contraseniaConfirmacionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    validateContraseniaConfirmacion();
            }
        });
        // setListeners later replaces this listener with the date-picker one on this same field.
        fechaNacimientoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(!hasFocus)
                    validateFechaNacimiento();
            }
        });
    }

    /**
     * Compares this field with contraseniaEdit. It is called on its own blur and is also repeated
     * inside validateContrasenia.
     */
    private void validateContraseniaConfirmacion() {
        validatorContraseniaConfirmacion.validateMatchesField(contraseniaEdit,getString(R.string.contraseniasNoCoinciden));
    }

    /**
     * The second check runs only if the non-empty check passed, so an empty password shows
     * campoVacio rather than formatoIncorrecto.
     */
    private void validateContrasenia() {
        validatorContrasenia.validateMinLength(1, getString(R.string.campoVacio));
        if(validatorContrasenia.valid) {
            validatorContrasenia.validateLength(getString(R.string.formatoIncorrecto));
        }

        //revalida la confirmacion contra la contrasenia actual
        validatorContraseniaConfirmacion.validateMatchesField(contraseniaEdit,getString(R.string.contraseniasNoCoinciden));
    }

    /**
     * Checks emptiness first, then format only if that passed, so at most one message shows.
     */
    private void validateEmail() {
        validatorEmail.validateMinLength(1, getString(R.string.campoVacio));
        if(validatorEmail.valid) {
            validatorEmail.validateEmail(getString(R.string.formatoIncorrecto));
        }
    }

    /**
     * Three gated steps. The comparison with emailEdit runs only for a non-empty entry that passed
     * the format check.
     */
    private void validateEmailRepetido() {
        validatorEmailRepetido.validateMinLength(1, getString(R.string.campoVacio));
        if(validatorEmailRepetido.valid) {
            validatorEmailRepetido.validateEmail(getString(R.string.formatoIncorrecto));
        }
        if(validatorEmailRepetido.valid) {
            validatorEmailRepetido.validateMatchesField(emailEdit,getString(R.string.emailsNoCoinciden));
        }
    }

    /**
     * Checks emptiness, then format, then past date, each only if the previous step passed. The
     * fechaNacimientoFutura message therefore appears only for text that passed the format check.
     */
    private void validateFechaNacimiento() {
        validatorFechaNacimiento.validateMinLength(1, getString(R.string.campoVacio));
        if(validatorFechaNacimiento.valid) {
            validatorFechaNacimiento.validateDateFormat(getString(R.string.fechaIncorrecta));
        }
        if(validatorFechaNacimiento.valid) {
            validatorFechaNacimiento.validatePastDate(getString(R.string.fechaNacimientoFutura));
        }
    }

    /**
     * Checks non-empty first, then validateNumericLength with the formatoIncorrecto message.
     */
    private void validateNumeroDocumento() {
        validatorNumeroDocumento.validateMinLength(1, getString(R.string.campoVacio));
        if(validatorNumeroDocumento.valid) {
            validatorNumeroDocumento.validateNumericLength(getString(R.string.formatoIncorrecto));
        }
    }

    /**
     * Both steps report the same formatoIncorrectoNumeroOrdenSocio message, so an empty field and
     * a malformed one look alike to the user.
     */
    private void validateNumeroSocio() {
        validatorNumeroSocio.validateMinLength(1, getString(R.string.formatoIncorrectoNumeroOrdenSocio));
        if(validatorNumeroSocio.valid)
        {
            validatorNumeroSocio.validateDecimal(getString(R.string.formatoIncorrectoNumeroOrdenSocio));
        }
    }

    /**
     * Needs at least two characters, which the focus handler's zero padding lets a single digit
     * meet, then validateTwoDigits. It shares its message with the member number.
     */
    private void validateOrdenSocio() {
        validatorOrdenSocio.validateMinLength(2, getString(R.string.formatoIncorrectoNumeroOrdenSocio));
        if(validatorOrdenSocio.valid)
        {
            validatorOrdenSocio.validateTwoDigits(getString(R.string.formatoIncorrectoNumeroOrdenSocio));
        }
    }

    /**
     * Each cast assumes the id maps to that widget type. A wrong type throws ClassCastException; a
     * missing id yields null, which fails once a listener is set on it.
     */
    private void bindViews() {
        numeroSocioEdit = (EditText)          rootView.findViewById(R.id.texNumeroSocio);
        ordenSocioEdit  = (EditText)          rootView.findViewById(R.id.texOrdenSocio);
        emailEdit       = (EditText)          rootView.findViewById(R.id.texEmail);
        emailRepetidoEdit  = (EditText)       rootView.findViewById(R.id.texEmailRepetido);
        contraseniaEdit = (EditText)          rootView.findViewById(R.id.texContrasenia);
        contraseniaConfirmacionEdit = (EditText)rootView.findViewById(R.id.texContraseniaConfirmacion);
        numeroDocumentoEdit = (EditText)      rootView.findViewById(R.id.texNumeroDocumento);
        fechaNacimientoEdit = (EditText)      rootView.findViewById(R.id.texFechaNacimiento);

        numeroSocioLayout = (TextInputLayout) rootView.findViewById(R.id.texInputNumeroSocio);
        ordenSocioLayout  = (TextInputLayout) rootView.findViewById(R.id.texInputOrdenSocio);
        emailLayout       = (TextInputLayout) rootView.findViewById(R.id.texInputEmail);
        emailRepetidoLayout = (TextInputLayout) rootView.findViewById(R.id.texInputEmailRepetido);
        contraseniaLayout = (TextInputLayout) rootView.findViewById(R.id.texInputContrasenia);
        contraseniaConfirmacionLayout = (TextInputLayout) rootView.findViewById(R.id.texInputContraseniaConfirmacion);
        numeroDocumentoLayout = (TextInputLayout) rootView.findViewById(R.id.texInputNumeroDocumento);
        fechaNacimientoLayout = (TextInputLayout) rootView.findViewById(R.id.texInputFechaNacimiento);

        registerButton = (Button) rootView.findViewById(R.id.btnRegistrar);

        socioHelpIcon = (ImageView) rootView.findViewById(R.id.imgAyudaSocio);
        contraseniaHelpIcon = (ImageView) rootView.findViewById(R.id.imgAyudaContrasenia);

        termsText = (TextView) rootView.findViewById(R.id.texTerminosCondiciones);
        termsCheck = (CheckBox) rootView.findViewById(R.id.chkAceptoTerminos);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_registro_adelante, container, false);

        // Order matters. setValidators and setListeners read fields set by bindViews, and
        // setListeners must come last so the birth-date field ends up with the date-picker
        // listener.
        bindViews();
        setValidators();
        setListeners();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return rootView;
    }

    /**
     * Non-static inner class. It calls the fragment's getActivity() and reads its input fields
     * when the task finishes, so messages and dialogs use the current host.
     */
    private class RegistroTask extends AsyncTask<Void, Void, Void> {

        /**
         * Written in doInBackground and read in onPostExecute. If registro returns null,
         * onPostExecute treats it as a failure.
         */
        Respuesta.RespuestaObjeto<UsuarioModel> respuesta;
        RegistroViewModel registroModel;
        Context appContext;

        @Override
        protected void onPreExecute() {

            // The host may be gone when the task starts or ends, so each UI step checks
            // getActivity() first.
            if(getActivity() != null)
                ((RegistroActivity) getActivity()).mostrarProgreso();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The only step off the main thread; it touches no views.
            SyncRepository sync = new SyncRepository(appContext);
            respuesta = sync.registro(registroModel);
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            if(getActivity() != null) {
                ((RegistroActivity) getActivity()).ocultarProgreso();
                // Checks run in a fixed order: missing or failed Resultado, not Autenticado, not
                // Online, a Mensaje, a Notificacion. The account counts as created only when none
                // applies. For example, Resultado, Autenticado and Online true with Mensaje and
                // Notificacion null gives success.
                if (respuesta != null && respuesta.Resultado) {

                    if (!respuesta.Autenticado) {
                        new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.usuarioContraseniaIncorrectos));
                    } else if (!respuesta.Online) {
                        new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.estaDesconectado) + " " + getString(R.string.conectarseAInternet));
                    } else {
                        if (respuesta.Mensaje != null) {

                            // Shows the server message in a dialog. The user can contact support
                            // with the entered data or dismiss the dialog to review the form.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                            alertDialogBuilder.setMessage(respuesta.Mensaje);
                            alertDialogBuilder.setPositiveButton(getString(R.string.contactar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Adds one line per non-empty field; for example, with only
                                    // member number "123" the text is "Socio: 123\n". The email
                                    // goes as its own "correo" extra and is omitted when empty,
                                    // while "consulta" is always sent, possibly empty.
                                    StringBuilder consulta = new StringBuilder();
                                    Intent intent = new Intent().setClass(getActivity(), SugerenciaActivity.class);
                                    if(!numeroSocioEdit.getText().toString().isEmpty())
                                        consulta.append("Socio: " + numeroSocioEdit.getText().toString() + "\n");
                                    if(!numeroDocumentoEdit.getText().toString().isEmpty())
                                        consulta.append("Nro documento: " + numeroDocumentoEdit.getText().toString() + "\n");
                                    if (!fechaNacimientoEdit.getText().toString().isEmpty())
                                        consulta.append("Fecha de nacimiento: " + fechaNacimientoEdit.getText().toString() + "\n");
                                    if(!emailEdit.getText().toString().isEmpty())
                                        intent.putExtra("correo", emailEdit.getText().toString());

                                    intent.putExtra("consulta", consulta.toString());
                                    startActivity(intent);
                                }
                            });

                            alertDialogBuilder.setNegativeButton(getString(R.string.revisar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only closes the dialog; the form keeps its contents for
                                    // correction.
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // The gravity is set on the created dialog's window before show, which
                            // places the dialog at the bottom of the screen.
                            Window window = alertDialog.getWindow();
                            WindowManager.LayoutParams wlp = window.getAttributes();
                            wlp.gravity = Gravity.BOTTOM;
                            window.setAttributes(wlp);
                            alertDialog.show();
                        } else if (respuesta.Notificacion != null) {

                            // The toast type comes from the response rather than a fixed
                            // NotificationType.
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, respuesta.Notificacion.tipoNotificacion).showMessage(respuesta.Notificacion.mensaje);

                        } else {
                            //se creo la cuenta
                            if (((RegistroActivity) getActivity()).agregarCuenta) {
                                ((RegistroActivity) getActivity()).iniciarAgregarCuenta(numeroDocumentoEdit.getText().toString().trim(), contraseniaEdit.getText().toString());
                                new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Exito).showMessage(getString(R.string.seCreoLaCuentaCorrectamente));

                                // Clear-task and new-task flags start the profile screen as the
                                // only activity in a fresh task, so back cannot return to
                                // registration.
                                Intent intent = new Intent(getActivity(), PerfilSocioActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);

                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                // Without agregarCuenta, success shows a short toast and only
                                // closes the activity, returning to whatever started it.
                                new ColoredToast(getActivity(), Toast.LENGTH_SHORT, NotificationType.Exito).showMessage(getString(R.string.seCreoLaCuentaCorrectamente));
                                getActivity().finish();
                            }
                        }
                    }
                } else {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    // The message is empty, so this entry records no response detail.
                    LogHelper.logError("Error", "");

                }
            }
        }
    }

}
