/*
 * Collects a claim message about a professional or a consumption and sends it. onCreate either
 * restores a serialized ReclamoCobroPlusState from the saved bundle or builds a new one from the
 * launching intent and the stored bearer token, then copies it into the fields. The send button
 * validates the input, copies it into the state and hands it to a CobroPlusFragment, which reports
 * back through onPreExecute and onCobroResultado.
 */
package com.valmemex.jsmovil.ui.reclamos;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumoInformadoModel;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * Activity de envío de reclamos.
 */
public class ReclamoCobroPlusActivity extends BaseActionBar implements CobroPlusFragment.CobroPlusListener{


    //region Miembros privados

    //Objeto referente a la vista
    private View rootView;
    private TextInputLayout mensajeInputLayout;

    //Controles
    private TextView profesionalTextView;
    private EditText mensajeEditText;
    private EditText emailEditText;
    private TextInputLayout emailInputLayout;
    private TextView exitoTextView;
    private Button enviarButton;
    /**
     * Bound only to the email layout, so the message field is checked by hand in the click
     * listener.
     */
    private InputValidator fieldValidator;
    /**
     * Holds the claim data and the procesando flag. It is what onSaveInstanceState stores under
     * estadoActivity, so any value that must survive recreation has to live here.
     */
    private ReclamoCobroPlusState reclamoState;
    /**
     * Performs the send, and this activity receives its progress through the CobroPlusListener
     * methods below.
     */
    private CobroPlusFragment reclamoTask;

  //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frm = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = layoutInflater.inflate(R.layout.reclamo_cobro_plus, null, false);

        //Controles
        bindearControles();

        //Listener
        iniciarListeners();
        frm.addView(rootView);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloReclamo));

        // On recreation the saved state takes priority over the intent, so text typed before
        // rotation is kept. If procesando is still true, the progress indicator is shown again,
        // because only onCobroResultado clears the flag.
        if(savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null)
        {
            reclamoState = (ReclamoCobroPlusState)savedInstanceState.getSerializable("estadoActivity");
            if(reclamoState.procesando)
                mostrarProgreso();
        }
        else
        {
            loadIntentData();
        }

        //Rellenar campos
        fillFields();

        //log para FIREBASE
        logFireBase(getClass().getSimpleName());
    }


    //region Inicialización

    private void bindearControles() {
        enviarButton = ((Button) rootView.findViewById(R.id.btnEnviarReclamo));

        exitoTextView= ((TextView) rootView.findViewById(R.id.texExitoReclamo));

        mensajeEditText = ((EditText) rootView.findViewById(R.id.texMensajeReclamo));
        mensajeInputLayout = (TextInputLayout) rootView.findViewById(R.id.texInputMensajeReclamo);

        emailEditText = ((EditText) rootView.findViewById(R.id.texEmailSocio));
        emailInputLayout = (TextInputLayout) rootView.findViewById(R.id.texInputEmailSocio);

        profesionalTextView = ((TextView) rootView.findViewById(R.id.texApellidoNombreProfesionalEfector));

        fieldValidator = new InputValidator(emailInputLayout);
    }

    private void iniciarListeners() {
        enviarButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                CharSequence mensaje = mensajeEditText.getText();

                //Validar campo no vacío
                fieldValidator.validateMinLength(1, getString(R.string.campoVacio));

                //Validar formato de email
                if (fieldValidator.valid)
                {
                    fieldValidator.validateEmail(getString(R.string.formatoIncorrecto));
                }

                // The message is checked before the validator's flag, so an empty message gets its
                // own inline error even when the email is also wrong. Any email error comes from
                // the validator calls above.
                if(mensaje.length() == 0)
                {
                    new ColoredToast(ReclamoCobroPlusActivity.this,Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                    mensajeInputLayout.setError(getString(R.string.ingreseMensaje));
                }
                else if(!fieldValidator.valid)
                {
                    new ColoredToast(ReclamoCobroPlusActivity.this,Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.corrijaCampos));
                }
                else
                    {
                    //Recolectar datos para enviar:
                    reclamoState.datos.MensajeReclamo = mensajeEditText.getText().toString();
                    reclamoState.datos.EmailSocio = emailEditText.getText().toString();

                    FragmentManager fm = getFragmentManager();
                    reclamoTask = (CobroPlusFragment) fm.findFragmentByTag("task_reclamoCobroPlus");

                    // A new fragment is added on every valid send. enviarCobro is called right
                    // after commit, with this activity as the listener.
                    reclamoTask = new CobroPlusFragment();
                    fm.beginTransaction().add(reclamoTask, "task_reclamoCobroPlus").commit();
                    reclamoTask.enviarCobro(ReclamoCobroPlusActivity.this, reclamoState.datos);
                }
            }
        });
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        reclamoState = new ReclamoCobroPlusState();

        // A missing extra gives 0, which matches neither branch below. The professional and
        // consumption fields then keep their ReclamoCobroPlusState defaults.
        reclamoState.datos.TipoReclamoCobroPlus = intent.getIntExtra("TIPORECLAMOCOBROPLUS",0);

        // 2: reclamo sobre un consumo, 1: reclamo sobre un profesional
        if (reclamoState.datos.TipoReclamoCobroPlus == 2)
        {
            // Type 2 requires a serializable CONSUMO extra; without it the field read below throws
            // NullPointerException.
            ConsumoInformadoModel consumo = (ConsumoInformadoModel)intent.getExtras().getSerializable("CONSUMO");
            reclamoState.datos.IdConsumo = consumo.IdAntecedenteConsumo;
            if(consumo.tieneProfesional())
            {
                reclamoState.datos.NombreProfesionalEfector = consumo.getProfesional();
                reclamoState.datos.IdProfesionalJs = consumo.getIdProfesional();
            }

            reclamoState.datos.FechaConsumo = consumo.Fecha;
        }
        else if (reclamoState.datos.TipoReclamoCobroPlus == 1)
        {
            reclamoState.datos.NombreProfesionalEfector = intent.getStringExtra("NOMBREPROFESIONAL");
            reclamoState.datos.IdProfesionalJs = intent.getIntExtra("IDPROFESIONAL",0);
        }

        // obtenemos el bearerToken guardado y obtenemos el mail del afiliado
        BearerTokenModel bearerToken = ((new SyncRepository(this)).getBearerTokenModel());
        // Without a stored token the email field starts blank and must be filled in before
        // validation passes.
        if (bearerToken != null)
        {
            reclamoState.datos.EmailSocio = bearerToken.Email;
        }
        else
        {
            reclamoState.datos.EmailSocio = "";
        }
    }

    private void fillFields() {
        emailEditText.setText(reclamoState.datos.EmailSocio);
         profesionalTextView.setText("PROFESIONAL: "+reclamoState.datos.NombreProfesionalEfector);
        mensajeEditText.setText(reclamoState.datos.MensajeReclamo);
    }

    //endregion Inicialización

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the field text into the state before serializing, since otherwise the state holds
        // only what loadIntentData or the last send stored.
        reclamoState.datos.MensajeReclamo = mensajeEditText.getText().toString();
        reclamoState.datos.EmailSocio = emailEditText.getText().toString();
        outState.putSerializable("estadoActivity", reclamoState);
    }

    @Override
    public void onPreExecute() {
        // Setting the flag here means the state saved during a send restores the progress
        // indicator in onCreate.
        reclamoState.procesando = true;
        mostrarProgreso();
    }

    @Override
    public void onCobroResultado(Respuesta.RespuestaObjeto<Object> result) {
        reclamoState.procesando = false;
        ocultarProgreso();

        // A null result and a false Resultado share the error toast. Online is checked only once
        // Resultado is true, and a false Online hands off to desconectado.
        if(result == null || !result.Resultado)
        {
            new ColoredToast(ReclamoCobroPlusActivity.this,Toast.LENGTH_LONG, NotificationType.Error)
                    .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));

            LogHelper.logError("Error", "");
        }
        else if(!result.Online)
        {
            desconectado(getClass(), ReclamoCobroPlusActivity.this);
        }
        else
        {
            // On success the card slides out to the left, the button is hidden, the success text
            // is shown, and the same card slides back up. The button stays GONE for the rest of
            // this instance.
            CardView cardEnviar = (CardView)rootView.findViewById(R.id.carEnviar);
            CardAnimations.slideOutLeftCard(cardEnviar);
            enviarButton.setVisibility(View.GONE);
            exitoTextView.setVisibility(View.VISIBLE);
            CardAnimations.slideUpCard(cardEnviar);
        }
    }
}
