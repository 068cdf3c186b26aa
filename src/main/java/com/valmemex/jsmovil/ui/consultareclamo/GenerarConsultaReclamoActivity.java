/*
 * Shows a form for sending an inquiry or complaint, validates the email and the message, and hands
 * the send to a retained TareaConsultaReclamo fragment found or added under its tag. That fragment
 * calls back onPreExecute to show progress and onRespuesta to show the outcome. The legend text
 * and category id come from the launching Intent on first creation and are kept in an
 * EstadoConsulta, which onSaveInstanceState stores and onCreate reads back when the activity is
 * recreated.
 */
package com.valmemex.jsmovil.ui.consultareclamo;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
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
import com.valmemex.jsmovil.datos.modelosui.consultareclamo.GenerarConsultaReclamoViewModel;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

/**
 * Actividad de consulta o reclamo. Pide el email y el mensaje.
 */
public class GenerarConsultaReclamoActivity extends BaseActionBar implements TareaConsultaReclamo.ConsultaListener {

    /**
     * Intent extra keys read in onCreate on first creation; the caller puts the legend string and
     * the category int under these names.
     */
    public static String extraLeyenda = "leyenda";
    public static String extraIdCategoriaConsulta = "idCategoriaConsulta";
    private TareaConsultaReclamo tareaConsulta;
    /**
     * Must be set in onCreate before bindearControles runs, because that method reads its leyenda.
     */
    private EstadoConsulta estado;

    private View vistaConsulta;
    private TextView textoLeyenda;
    private EditText campoMensaje;
    private EditText campoEmail;
    private Button btnEnviar;
    private TextView textoExito;

    private TextInputLayout layoutEmail;
    private TextInputLayout layoutMensaje;

    /**
     * Checks the email layout only; the message field is checked directly in the click handler.
     */
    private InputValidator validador;

    /**
     * Needs vistaConsulta already inflated and estado already set, since every lookup goes through
     * that view and the legend text comes from estado.
     */
    private void bindearControles() {
        this.btnEnviar = (Button) vistaConsulta.findViewById(R.id.btnEnviarConsultaReclamo);
        this.textoExito = (TextView) vistaConsulta.findViewById(R.id.texExito);
        this.campoMensaje = (EditText) vistaConsulta.findViewById(R.id.texMensaje);
        this.layoutMensaje = (TextInputLayout) vistaConsulta.findViewById(R.id.texInputMensaje);
        this.campoEmail = (EditText) vistaConsulta.findViewById(R.id.texEmailSocio);
        this.layoutEmail = (TextInputLayout) vistaConsulta.findViewById(R.id.texInputEmailSocio);
        this.validador = new InputValidator(this.layoutEmail);
        this.textoLeyenda = (TextView) vistaConsulta.findViewById(R.id.texLeyenda);
        this.textoLeyenda.setText(this.estado.leyenda);
    }

    private void iniciarListeners() {
        this.btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Editable mensaje = campoMensaje.getText();
                // The format check below runs only when this minimum-length check left valid true.
                validador.validateMinLength(1, getString(R.string.campoVacio));

                if (validador.valid) {
                    validador.validateEmail(getString(R.string.formatoIncorrecto));
                }

                // An empty message takes priority over an invalid email: only the message error is
                // set and the toast shown, even if the email check also failed.
                if (mensaje.length() == 0) {
                    new ColoredToast(GenerarConsultaReclamoActivity.this,
                            Toast.LENGTH_LONG,
                            NotificationType.Informacion)
                            .showMessage(getString(R.string.corrijaCampos));
                    layoutMensaje.setError(getString(R.string.ingreseMensaje));
                } else if (!validador.valid) {
                    new ColoredToast(GenerarConsultaReclamoActivity.this,
                            Toast.LENGTH_LONG,
                            NotificationType.Informacion)
                            .showMessage(getString(R.string.corrijaCampos));
                } else {
                    final GenerarConsultaReclamoViewModel modelo = new GenerarConsultaReclamoViewModel();
                    modelo.Mensaje = mensaje.toString();
                    modelo.Email = campoEmail.getText().toString();
                    modelo.IdCategoriaConsulta = estado.idCategoriaConsulta;

                    FragmentManager fm = getFragmentManager();
                    // Reuses a fragment already registered under the tag, such as one retained
                    // across recreation, and adds a new one only when none is found.
                    tareaConsulta = (TareaConsultaReclamo) fm.findFragmentByTag(TareaConsultaReclamo.TAG_TAREA_CONSULTA);

                    if (tareaConsulta == null) {
                        tareaConsulta = new TareaConsultaReclamo();
                        // Librada de la recreación de la Actividad
                        fm.beginTransaction().add(tareaConsulta, TareaConsultaReclamo.TAG_TAREA_CONSULTA).commit();
                    }

                    // Passes the activity itself as the ConsultaListener that receives
                    // onPreExecute and onRespuesta.
                    tareaConsulta.enviarConsulta(GenerarConsultaReclamoActivity.this, modelo);
                }
            }
        });
    }

    @Override
    public void onRespuesta(Respuesta.RespuestaObjeto<Object> respuesta) {

        // Runs before either branch, so the progress shown by onPreExecute is hidden on success
        // and on failure alike.
        ocultarProgreso();

        // La tarea tiene datos para procesar
        if (respuesta != null && respuesta.Resultado) {

            // La tarea ha sido ejecutada, pero hay problemas de conexión
            if (!respuesta.Online) {
                // A successful but offline result goes to desconectado and returns before the
                // success animation.
                desconectado(this.getClass(), this);
                return;
            }

            // Success path: the form card slides out, the send button is hidden, the success text
            // becomes visible, and the card slides back up.
            final CardView card = (CardView) vistaConsulta.findViewById(R.id.carEnviar);

            // Animación del CardView
            CardAnimations.slideOutLeftCard(card);

            // Oculta el botón
            btnEnviar.setVisibility(View.GONE);

            // Muestra el mensaje de éxito
            this.textoExito.setVisibility(View.VISIBLE);
            
            CardAnimations.slideUpCard(card);

        } else {
            // Reached when Resultado is false, or when respuesta is null, which is what arrives
            // when the background call threw.
            new ColoredToast(this,
                    Toast.LENGTH_LONG,
                    NotificationType.Error)
                    .showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));

            LogHelper.logError("Error", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frmActivity = (FrameLayout) findViewById(R.id.frmActivity);

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added to frmActivity only after the controls are bound and
        // the listeners set.
        vistaConsulta = li.inflate(R.layout.nueva_consulta_reclamo, null, false);

        // Primera vez que se crea la actividad
        if (savedInstanceState == null) {
            // On first creation the state comes from the Intent extras, with category id 0 when
            // that extra is absent.
            this.estado = new EstadoConsulta();
            this.estado.leyenda = this.getIntent().getStringExtra(extraLeyenda);
            this.estado.idCategoriaConsulta = this.getIntent().getIntExtra(extraIdCategoriaConsulta, 0);

            FragmentManager fm = getFragmentManager();
            tareaConsulta = (TareaConsultaReclamo) fm.findFragmentByTag(TareaConsultaReclamo.TAG_TAREA_CONSULTA);

            // Tarea no existe, la crea
            if (tareaConsulta == null) {

                tareaConsulta = new TareaConsultaReclamo();
                // Librada de la recreación de la Actividad
                fm.beginTransaction().add(tareaConsulta, TareaConsultaReclamo.TAG_TAREA_CONSULTA).commit();
            }

            // La actividad ha sido recreada
        } else {
            // After recreation the state comes from the key written in onSaveInstanceState; the
            // retained fragment reattaches, and its onAttach binds this new activity as listener.
            this.estado = (EstadoConsulta) savedInstanceState.getSerializable("estadoActivity");
        }

        // Bindea los controles
        this.bindearControles();

        // Inicializa los controles
        this.iniciarListeners();

        frmActivity.addView(vistaConsulta);

        SyncRepository repositorio = new SyncRepository(this);
        // Fills in the email from the stored token when one exists; otherwise the field stays as
        // inflated.
        BearerTokenModel bearerTokenModel = repositorio.getBearerTokenModel();

        if (bearerTokenModel != null) {
            campoEmail.setText(bearerTokenModel.Email);
        }

        this.cambiarTituloYDatosMenu(getResources().getString(R.string.tituloConsultaReclamo));

        this.logFireBase(this.getClass().getSimpleName());
    }

    @Override
    public void onPreExecute() {
        // Called by the task before its background work starts.
        mostrarProgreso();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores estado under the same key that onCreate reads on recreation.
        outState.putSerializable("estadoActivity", estado);
    }
}
