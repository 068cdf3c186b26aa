/*
 * Collects contact details from a person who is not a member, checks each field, and submits them
 * in the background. onCreateView inflates the layout, binds the views, builds the validators and
 * wires the listeners. The send button runs every check, packs the field values into a
 * NoSociosViewModel and hands it to SendContactTask. That task calls SyncRepository off the main
 * thread, then shows a result toast and opens LoginFragment, or swaps the form for a no-connection
 * panel. A swipe refresh brings the form back.
 */
package com.valmemex.jsmovil.ui.login;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelosui.login.NoSociosViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.common.helpers.IntentLauncher;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class NoSocioFragment extends Fragment {

    private EditText nameEditText, phoneEditText, emailEditText, commentEditText, postalCodeEditText, documentEditText, areaCodeEditText;
    private TextInputLayout nameInputLayout, phoneInputLayout, emailInputLayout, documentInputLayout, areaCodeInputLayout;
    /**
     * Each validator wraps one TextInputLayout and keeps a public valid flag; the send button
     * reads these flags to decide whether to submit.
     */
    private InputValidator nameValidator,phoneValidator,emailValidator,documentValidator,characteristicValidator;
    private Button sendButton, plansButton;
    private ImageView backImage;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout noConnectionLayout;
    private CardView cardLayout;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_no_socio, container, false);
        noConnectionLayout = rootView.findViewById(R.id.linSinConexionSwipe);
        cardLayout = rootView.findViewById(R.id.llCardNoSocio);
        initViews();
        // Must run after initViews, because each validator is built from an input layout that
        // initViews binds; before it, those fields are still null.
        setupValidators();
        setListeners();
        // The root must be focusable and hold focus, or the key listener below never receives the
        // hardware back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back pops every back-stack entry down to and including the one named "NOSOCIO";
                // returning true stops the activity from handling the key again.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().popBackStack("NOSOCIO", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }
                return false;
            }
        });
        // Keeps the soft keyboard closed when the form first appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return rootView;
    }

    private void initViews() {
        nameEditText = rootView.findViewById(R.id.texNombreApellido);
        phoneEditText = rootView.findViewById(R.id.texTelefono);
        emailEditText = rootView.findViewById(R.id.texEmail);
        nameInputLayout = rootView.findViewById(R.id.texInputNombreApellido);
        phoneInputLayout = rootView.findViewById(R.id.texInputTelefono);
        emailInputLayout = rootView.findViewById(R.id.texInputEmail);
        commentEditText = rootView.findViewById(R.id.texComentario);
        postalCodeEditText = rootView.findViewById(R.id.texCodigoPostal);
        documentEditText = rootView.findViewById(R.id.texNumeroDocumento);
        areaCodeEditText = rootView.findViewById(R.id.texCaracteristica);
        documentInputLayout = rootView.findViewById(R.id.texInputNumeroDocumento);
        areaCodeInputLayout = rootView.findViewById(R.id.texInputCaracteristica);
        sendButton = rootView.findViewById(R.id.btnEnviar);
        backImage = rootView.findViewById(R.id.imgNoSocio);
        plansButton = rootView.findViewById(R.id.btnInfoPlanes);
        refreshLayout = rootView.findViewById(R.id.swipeNoSocio);

    }

    private void setListeners(){
        backImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                getFragmentManager().popBackStack();
            }
        });

        plansButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                new IntentLauncher().openUrl(getString(R.string.paginaPlanes),getActivity());
            }
        });

        backImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                getFragmentManager().popBackStack();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // All five checks run before the flags are read, not short-circuited, so every
                // invalid field shows its own error at once.
                validateName();
                validatePhone();
                validateDocument();
                validateCharacteristic();
                validateCharacteristicField();
                Log.d("VALIDADORES","apnom " + nameValidator.valid +" email " + emailValidator.valid + " doc " + documentValidator.valid+" " + documentEditText.getText().toString() + " tel " + phoneValidator.valid + " carac " + characteristicValidator.valid);
                // The email flag is set by validateCharacteristic, which checks the email field.
                if(nameValidator.valid && emailValidator.valid && documentValidator.valid && phoneValidator.valid && characteristicValidator.valid){
                    NoSociosViewModel viewModel = new NoSociosViewModel();
                    viewModel.ApellidoNombre = nameEditText.getText().toString();
                    viewModel.Comentarios = commentEditText.getText().toString();
                    // Area code and number are joined with " - ", so "351" and "4567890" are sent
                    // as "351 - 4567890".
                    viewModel.Telefono = areaCodeEditText.getText().toString() + " - " + phoneEditText.getText().toString();
                    viewModel.Email = emailEditText.getText().toString();
                    viewModel.Documento = documentEditText.getText().toString();
                    viewModel.CodigoPostal = postalCodeEditText.getText().toString();
                    // A new task is created on each press, since an AsyncTask instance can be
                    // executed only once; viewModel is assigned before execute so doInBackground
                    // can read it.
                    SendContactTask sendDataTask = new SendContactTask();
                    sendDataTask.viewModel = viewModel;
                    sendDataTask.execute();
                }else{
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                }
            }
        });

        // Refresh makes no network call: it hides the no-connection panel, shows the form card
        // again and stops the spinner at once.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                noConnectionLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * One validator per checked field; the comment and postal code fields have none and are sent
     * as typed.
     */
    private void setupValidators(){
        nameValidator = new InputValidator(nameInputLayout);
        documentValidator = new InputValidator(documentInputLayout);
        characteristicValidator = new InputValidator(areaCodeInputLayout);
        phoneValidator = new InputValidator(phoneInputLayout);
        emailValidator = new InputValidator(emailInputLayout);

        // Focus listeners check a field as soon as the user leaves it, so errors appear before the
        // send button is pressed.
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    validateName();
                }
            }
        });


        // Leaving the email field runs validateCharacteristic, which applies the optional-email
        // check.
        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    validateCharacteristic();
                }
            }
        });

        documentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    validateDocument();
                }
            }
        });

        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    validatePhone();
                }
            }
        });

        // The area-code field is checked by validateCharacteristicField.
        areaCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus){
                    validateCharacteristicField();
                }
            }
        });

    }

    private void validateName(){
        nameValidator.validateMinLength(1,getString(R.string.campoVacio));
    }

    /**
     * The max-length check with 13 runs only if the min-length check with 5 left the flag true, so
     * the min-length error message is not replaced by the format error.
     */
    private void validatePhone(){
        phoneValidator.validateMinLength(5,getString(R.string.cincoDigitos));
        if(phoneValidator.valid){
            phoneValidator.validateMaxLength(13,getString(R.string.formatoIncorrecto));
        }
    }
    private void validateCharacteristic(){
        emailValidator.validateOptionalEmail(getString(R.string.formatoIncorrecto));
    }
    /**
     * Same two-step pattern as validatePhone, with bounds 3 and 5; both messages are a single
     * space.
     */
    private void validateCharacteristicField(){
        characteristicValidator.validateMinLength(3," ");
        if(characteristicValidator.valid){
            characteristicValidator.validateMaxLength(5," ");
        }
    }


    private void validateDocument(){
        documentValidator.validateNumericLength(getString(R.string.formatoIncorrecto));
    }

    /**
     * Inner class so the task can reach the fragment's views and getActivity(); it is created and
     * started only by the send button.
     */
    private class SendContactTask extends AsyncTask<Void, Void, Void> {

        NoSociosViewModel viewModel;
        /**
         * Written in doInBackground and read in onPostExecute; it stays null when the request
         * throws.
         */
        Respuesta.RespuestaObjeto<Object> response;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Uses the application context rather than the activity for the repository.
                SyncRepository repository = new SyncRepository(getActivity().getApplicationContext());
                response = repository.solicitudContactoNoSocios(viewModel);
            } catch (Exception e) {
                // An exception is only logged; the null response then sends onPostExecute down its
                // error branch.
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The fragment may already be detached; the cast requires the host activity to be a
            // PrincipalActivity.
            if (getActivity() != null)
                ((PrincipalActivity) getActivity()).mostrarProgreso();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() != null) {
                ((PrincipalActivity) getActivity()).ocultarProgreso();
                // Three outcomes: Resultado and Online both true gives the success toast and login
                // screen, Resultado true but not Online shows the no-connection panel, and a null
                // response or a false Resultado shows the error toast.
                if (response != null && response.Resultado) {
                    if (response.Online) {
                        new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Exito).showMessage(getString(R.string.solicitudContactoEnviada));
                        showSuccessScreen();
                    } else {
                        showNoConnection();
                    }
                } else {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) +" " + getString(R.string.intenteMasTarde));
                    // Logs the server notification text when there is one; otherwise an anonymous
                    // class's enclosing method is used to log the name "onPostExecute".
                    Log.e("Error", "Error: " + (response != null && response.Notificacion != null ? " - " + response.Notificacion.mensaje : new Object() {}.getClass().getEnclosingMethod().getName()));
                }
            }

        }

        /**
         * Hides the form and shows the no-connection panel; the swipe-refresh listener reverses
         * this.
         */
        protected void showNoConnection(){
            noConnectionLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.GONE);
        }

        protected void showSuccessScreen(){
            // Replaces whatever fills frmContenido with LoginFragment and adds the transaction to
            // the back stack, so back returns to this screen.
            getFragmentManager().beginTransaction().replace(R.id.frmContenido,new LoginFragment()).addToBackStack(null).commit();
        }
    }

}
