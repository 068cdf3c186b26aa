/*
 * Screen where a member files a claim about a reported consumption. It shows a summary built from
 * intent extras, loads optional yes/no questions through a retained PreguntasReclamoFragment,
 * validates the message, email and phone, asks for confirmation, and then submits through a
 * retained ReclamoConsumoFragment. All screen data sits in one ReclamoConsumoState, which is
 * serialized in onSaveInstanceState and read back in onCreate, so a recreated activity does not
 * reload it. Both fragments call back into this activity (mostrarCargando and mostrarPreguntas,
 * onPreExecute and onEnvioResultado), and those callbacks update estado and the views. A
 * successful online submission opens ConsumosSocioActivity with the new claim id.
 */
package com.valmemex.jsmovil.ui.reclamos;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumoInformadoDetalleModel;
import com.valmemex.jsmovil.datos.modelos.consumos.ConsumoInformadoModel;
import com.valmemex.jsmovil.datos.modelos.consumos.PreguntaReclamoConsumoModel;
import com.valmemex.jsmovil.datos.modelos.consumos.SocioActivoModel;
import com.valmemex.jsmovil.datos.modelosui.reclamos.ReclamoConsumoViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.CardAnimations;
import com.valmemex.jsmovil.ui.InputValidator;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.consumos.activity.ConsumosSocioActivity;
import com.valmemex.jsmovil.ui.reclamos.adaptador.PreguntasReclamoAdapter;
import com.valmemex.jsmovil.ui.reclamos.preguntas.PreguntasReclamoFragment;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class ReclamoConsumoActivity extends BaseActionBar implements ReclamoConsumoFragment.ReclamoEnvioListener, PreguntasReclamoFragment.PreguntasListener {
    private EditText etMensaje;
    private TextInputLayout tilMensaje;
    private EditText etTelefono;
    private TextInputLayout tilTelefono;
    private EditText etEmail;
    private TextInputLayout tilEmail;
    private Button btnEnviar;
    private TextView tvExito;
    private TextView tvConsumo;
    private TextView tvDetalles;
    private View vistaPrincipal;
    private LinearLayout contenedorPreguntas;

    private ReclamoConsumoFragment tareaReclamo;
    private ReclamoConsumoState estado;
    private InputValidator validadorEmail;
    private InputValidator validadorTelefono;
    private RecyclerView rvPreguntas;
    private PreguntasReclamoAdapter adaptador;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Looks up the views in the inflated layout and wraps the email and phone input layouts in
     * validators. It must run before cargarDatosIniciales, because construirResumenConsumo changes
     * the visibility of contenedorPreguntas.
     */
    private void bindearControles() {
        btnEnviar = (Button) vistaPrincipal.findViewById(R.id.btnEnviarReclamo);
        tvConsumo = (TextView) vistaPrincipal.findViewById(R.id.texConsumo);
        tvDetalles = (TextView) vistaPrincipal.findViewById(R.id.texDetallesConsumo);
        tvExito = (TextView) vistaPrincipal.findViewById(R.id.texExitoReclamo);

        etEmail = (EditText) vistaPrincipal.findViewById(R.id.texEmailSocio);
        tilEmail = (TextInputLayout) vistaPrincipal.findViewById(R.id.texInputEmailSocio);

        etMensaje = (EditText) vistaPrincipal.findViewById(R.id.texMensajeReclamo);
        tilMensaje = (TextInputLayout) vistaPrincipal.findViewById(R.id.texInputMensajeReclamo);
        etTelefono = (EditText) vistaPrincipal.findViewById(R.id.txtTelefonoContactoSocio);
        tilTelefono = (TextInputLayout) vistaPrincipal.findViewById(R.id.txtInputTelefonoContactoSocio);
        contenedorPreguntas = (LinearLayout) vistaPrincipal.findViewById(R.id.llPregunta);
        Switch switch1 = (Switch) vistaPrincipal.findViewById(R.id.swOption);
        TextView textPregunta = (TextView) vistaPrincipal.findViewById(R.id.tvValor);
        rvPreguntas = (RecyclerView) vistaPrincipal.findViewById(R.id.recyclerReclamo);
        validadorEmail = new InputValidator(tilEmail);
        validadorTelefono = new InputValidator(tilTelefono) ;


    }

    private void iniciarListeners() {
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure with a toast:
                // empty message, then email (non-empty, and the format check only if that passed),
                // then phone digits, then a phone length of at least 10.
                Editable mensaje = etMensaje.getText();
                validadorEmail.validateMinLength(1, getString(R.string.campoVacio));
                if (validadorEmail.valid)
                    validadorEmail.validateEmail(getString(R.string.formatoIncorrecto));

                ColoredToast toast = new ColoredToast(ReclamoConsumoActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion);
                if (mensaje.length() == 0) {
                    toast.showMessage(getString(R.string.corrijaCampos));
                    tilMensaje.setError(getString(R.string.ingreseMensaje));
                    return;
                }

                else if (!validadorEmail.valid) {
                    toast.showMessage(getString(R.string.corrijaCampos));
                    return;
                }else if (!etTelefono.getText().toString().replace("-","").trim().matches("[0-9]*")) {
                    toast.showMessage(getString(R.string.ingreseTelefono));
                    return;
                    } else{
                    validadorTelefono.validateMinLength(10, getString(R.string.ingreseTelefono));

                    if(!validadorTelefono.valid) {
                        toast.showMessage(getString(R.string.corrijaCampos));
                        return;
                    } else {
                        // Only input that passed every check reaches this confirmation, and
                        // nothing is sent unless the user accepts.
                        AlertDialog.Builder alert = new AlertDialog.Builder(ReclamoConsumoActivity.this, R.style.AppCompatAlertDialogStyle);
                        alert.setTitle(getString(R.string.tituloDialogoReclamosConsumo));
                        alert.setMessage(getString(R.string.estaSeguroReclamoConsumo));
                        alert.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The message sent is the typed text, then a newline, then one
                                // line per question with its Si/No answer.
                                estado.modelo.MensajeReclamo = etMensaje.getText().toString().concat("\n" + construirRespuestas());
                                estado.modelo.EmailSocio = etEmail.getText().toString();
                                estado.modelo.TelefonoContacto = etTelefono.getText().toString();
                                FragmentManager fragmentManager = getFragmentManager();
                                tareaReclamo = (ReclamoConsumoFragment) fragmentManager.findFragmentByTag("task_reclamoConsumo");
                                tareaReclamo = new ReclamoConsumoFragment();
                                fragmentManager
                                        .beginTransaction()
                                        .add(tareaReclamo, "task_reclamoConsumo").commit();
                                // enviarReclamo rebinds the fragment's listener to this activity
                                // and starts the background send at once, without waiting for the
                                // transaction to be applied.
                                tareaReclamo.enviarReclamo(ReclamoConsumoActivity.this, estado.modelo);
                            }
                        });
                        alert.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        alert.show();
                    }
                }


            }
        });
    }

    /**
     * Fills estado from the launching intent. The extras bundle and TELEFONO_CONTACTO must be
     * present, or the dereferences throw NullPointerException. The email comes from the stored
     * bearer-token user, or is empty when none is stored.
     */
    private void cargarDatosIniciales() {
        Bundle parametros = getIntent().getExtras();

        estado.modelo.consumo = (ConsumoInformadoModel) parametros.getSerializable("CONSUMO");
        estado.modelo.socio = (SocioActivoModel) parametros.getSerializable("SOCIO");

        // The summary and detail texts are built once and kept in estado, so a restore shows them
        // without the intent data.
        estado.textoConsumo = construirResumenConsumo(estado.modelo);
        estado.textoDetalle = construirDetalleConsumo(estado.modelo);
        estado.modelo.TelefonoContacto = parametros.getSerializable("TELEFONO_CONTACTO").toString();

        BearerTokenModel usuarioCentral = new SyncRepository(this).getBearerTokenModel();
        if (usuarioCentral != null) {
            estado.modelo.EmailSocio = usuarioCentral.Email;
        } else {
            estado.modelo.EmailSocio = "";
        }
    }
    /**
     * Reuses the retained question fragment found by tag, adds one only when none exists, and asks
     * it to load questions for this activity.
     */
    private void cargarPreguntas() {
        FragmentManager fragmentManager = getFragmentManager();
        PreguntasReclamoFragment tareaPreguntas = (PreguntasReclamoFragment) fragmentManager.findFragmentByTag("task_reclamoPreguntaConsumo");
        if (tareaPreguntas == null) {
            tareaPreguntas = new PreguntasReclamoFragment();
            fragmentManager
                    .beginTransaction()
                    .add(tareaPreguntas, "task_reclamoPreguntaConsumo").commit();
        }
        tareaPreguntas.cargarPreguntas(this);

    }
    private void mostrarDatos() {
        tvConsumo.setText(estado.textoConsumo);
        tvDetalles.setText(estado.textoDetalle);
        etEmail.setText(estado.modelo.EmailSocio);
        etTelefono.setText(estado.modelo.TelefonoContacto);
        etMensaje.setText(estado.modelo.MensajeReclamo);

    }
    @Override
    public void mostrarCargando() {
        mostrarProgreso();
    }

    @Override
    public void mostrarPreguntas(Respuesta.RespuestaListaObjeto<PreguntaReclamoConsumoModel> respuesta) {
        ocultarProgreso();
        if (respuesta != null && respuesta.Resultado) {
            if(!respuesta.Online)
                this.desconectado(this.getClass(), this);
            else {
                try {
                        estado.preguntas = respuesta.getModelo();
                        if (estado.preguntas.size() > 0) {
                            enlazarPreguntas();
                        } else
                            contenedorPreguntas.setVisibility(View.GONE);


                } catch (Exception e) {
                    contenedorPreguntas.setVisibility(View.GONE);
                    Log.e("Exception", "Error: " + e.getMessage());
                }
            }
        }else{
            String mensajeError = "";
            LogHelper.logError("Error",mensajeError);
        }

    }
    /**
     * Binds the questions held in estado to the list, when they load and after a restore.
     */
    private void enlazarPreguntas() {
        rvPreguntas.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        rvPreguntas.setLayoutManager(layoutManager);
        // The toggle callback writes each answer back into the list held in estado, so
        // construirRespuestas and a saved state both see the current values.
        adaptador = new PreguntasReclamoAdapter(estado.preguntas, new PreguntaReclamoListener() {
            @Override
            public void onValorCambiado(int position, boolean nuevoValor) {
                estado.preguntas.get(position).setValor(nuevoValor);
            }

            @Override
            public void onAccionItem(View view, int posicion, boolean nuevoValor) {

            }
        });
        rvPreguntas.setAdapter(adaptador);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and bound before any state is set up, because
        // cargarDatosIniciales writes to bound views.
        super.onCreate(savedInstanceState);
        FrameLayout contenedor = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vistaPrincipal = inflater.inflate(R.layout.reclamo_consumo, null, false);
        bindearControles();
        iniciarListeners();
        contenedor.addView(vistaPrincipal);
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloReclamo));

        // A saved estadoActivity restores the screen without reloading: questions are rebound if
        // any exist, progress is shown if a send was running, and the success view is shown if the
        // claim was already sent. Otherwise a fresh state is loaded from the intent and the
        // questions are requested.
        if (savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
            estado = (ReclamoConsumoState) savedInstanceState.getSerializable("estadoActivity");
            if (estado.preguntas != null && estado.preguntas.size() > 0) {
                enlazarPreguntas();
            }
            if (estado.procesando) {
                mostrarProgreso();
            }
            if (estado.enviado) {
                CardView card = (CardView) vistaPrincipal.findViewById(R.id.carEnviarReclamo);
                CardAnimations.slideOutLeftCard(card);
                btnEnviar.setVisibility(View.GONE);
                tvExito.setVisibility(View.VISIBLE);
                CardAnimations.slideUpCard(card);
            }
        } else {
            estado = new ReclamoConsumoState();
            cargarDatosIniciales();
            cargarPreguntas();
        }
        // Runs on both paths, so the fields show either the initial values or the saved ones.
        mostrarDatos();

        logFireBase(getClass().getSimpleName());
    }
    @Override
    public void onPreExecute() {
        // Recording procesando lets a recreated activity show progress again while the retained
        // fragment is still sending.
        estado.procesando = true;
        mostrarProgreso();
    }
    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // Copies the current field text into the model before serializing estado, so typed but
        // unsent input survives recreation and mostrarDatos puts it back.
        estado.modelo.MensajeReclamo = etMensaje.getText().toString();
        estado.modelo.TelefonoContacto = etTelefono.getText().toString();
        estado.modelo.EmailSocio = etEmail.getText().toString();
        savedState.putSerializable("estadoActivity", estado);
    }

    @Override
    public void onEnvioResultado(Respuesta.RespuestaObjeto<Object> respuesta) {
        // The progress flag is cleared on every outcome. A null or failed response shows an error
        // toast, an offline one goes to desconectado, and a success marks enviado and opens
        // ConsumosSocioActivity.
        estado.procesando = false;
        ocultarProgreso();
        if (respuesta != null && respuesta.Resultado) {
            if(!respuesta.Online)
                this.desconectado(this.getClass(), this);
            else {
                estado.enviado = true;

                Intent i = new Intent().setClass(this, ConsumosSocioActivity.class);
                // The response model must be a Double, or the cast throws ClassCastException. Its
                // integer part is passed on, so 4521.0 becomes IdReclamo 4521.
                i.putExtra("IdReclamo", ((Double) respuesta.getModelo()).intValue());
                startActivity(i);
            }
        }
        else{
            new ColoredToast(ReclamoConsumoActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            String mensajeError = "";
            LogHelper.logError("Error",mensajeError);
        }
    }

    /**
     * Builds the header as "NumeroSocio-OrdenSocio ApellidoNombre", then Consumo and Fecha lines,
     * plus Profesional and Farmacia lines when present. As a side effect it shows the question
     * container only when there is a professional.
     */
    public String construirResumenConsumo(ReclamoConsumoViewModel estado) {
        String texto = "";

        texto += estado.socio.NumeroSocio + "-" + estado.socio.OrdenSocio + " " + estado.socio.ApellidoNombre;
        texto += "\nConsumo: " + estado.consumo.IdAntecedenteConsumo;
        texto += "\nFecha: " + estado.consumo.getFechaConsumoInformado();
        if (estado.consumo.tieneProfesional()){
            texto += "\nProfesional: " + estado.consumo.getProfesional() + "\n";
            contenedorPreguntas.setVisibility(View.VISIBLE);
        }else {
            contenedorPreguntas.setVisibility(View.GONE);
        }
        if (estado.consumo.tieneFarmacia())
            texto += "\nFarmacia: " + estado.consumo.getFarmacia() + "\n";

        return texto;
    }
    /**
     * Adds one block per detail item: trimmed code and short description, then the quantity. For
     * example, code " 120 " with quantity 2 gives "120 - <description>\nCantidad: 2\n\n". An empty
     * list yields an empty string.
     */
    public String construirDetalleConsumo(ReclamoConsumoViewModel estado) {
        String texto = "";

        for (ConsumoInformadoDetalleModel consumoDetalle : estado.consumo.ListaConsumosDetalle) {
            texto += consumoDetalle.Codigo.trim() + " - " + consumoDetalle.DescripcionCorta.trim() + "\nCantidad: " + consumoDetalle.Cantidad + "\n\n";
        }

        return texto;

    }
    /**
     * Produces one line per question, in list order. Answers true then false give "Q1 Respuesta:
     * Si.\nQ2 Respuesta: No.\n".
     */
    public String construirRespuestas(){
        String texto="";
        // The questions may never have loaded (failed or offline request)
        for (int i=0;estado.preguntas != null && i<estado.preguntas.size();i++){
            String textoBool="";
            if(estado.preguntas.get(i).Valor==true){textoBool="Si";}else{textoBool="No";}
            texto+= estado.preguntas.get(i).Pregunta + " Respuesta: " + textoBool + ".\n";
        }
        return texto;
    }
}
