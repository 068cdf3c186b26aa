/*
 * Screen for reporting credentials in use. onCreate builds one checkbox per credential from the
 * intent, or from the saved state, then attaches a DenunciaFragment found by tag and asks it for
 * the reasons and the cost. The fragment answers through onPreExecute, onMotivosCargados and
 * onDenunciaResultado, which fill the cost and the reason buttons or report the outcome. Every
 * choice is written into a CredencialesPedidoState that onSaveInstanceState stores. Sending goes
 * through validation, then a confirmation dialog, then a request built from that state.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.credenciales.CredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.MotivoCostoCredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.MotivoPedidoCredencialModel;
import com.valmemex.jsmovil.datos.modelos.credenciales.ResultadoDenunciaModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DatosDenunciaViewModel;
import com.valmemex.jsmovil.datos.modelosui.credenciales.DenunciaCredencialesViewModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.util.ArrayList;
import java.util.List;

/**
 * Report of credentials in use (extra "credencialesEnUso") with a reason; DenunciaFragment loads the
 * reasons and cost and sends the report. The choices live in CredencialesPedidoState.
 */
public class DenunciaCredencialesActivity extends BaseActionBar implements DenunciaFragment.DenunciaCallback {

    /**
     * Holds the available and selected credentials, the loaded reasons, the chosen reason and the
     * observation, and is the one source the checkboxes and radio buttons are rebuilt from.
     */
    private CredencialesPedidoState estado;
    /**
     * Fragment looked up or added by tag in onCreate; it runs the load and the send and calls back
     * into this screen.
     */
    private DenunciaFragment tarea;
    private View vista;
    private RadioGroup grupoMotivos;
    private EditText editObservacion;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When requiereAutenticacion returns false, the screen closes before any view or state is
        // built, which leaves estado null.
        if (!requiereAutenticacion()) {
            finish();
            return;
        }
        FrameLayout frameContenido = (FrameLayout) findViewById(R.id.frmActivity);
        vista = getLayoutInflater().inflate(R.layout.denuncia_credenciales, frameContenido, false);
        grupoMotivos = (RadioGroup) vista.findViewById(R.id.grupoMotivos);
        editObservacion = (EditText) vista.findViewById(R.id.editObservacion);
        swipeRefresh = (SwipeRefreshLayout) vista.findViewById(R.id.swipeRefresh);
        // tarea is assigned later in onCreate, but a refresh gesture can only arrive after
        // onCreate returns, so it is set by then.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                tarea.cargarMotivos(DenunciaCredencialesActivity.this);
            }
        });

        // A saved state takes precedence over the intent, so checked credentials and the chosen
        // reason survive re-creation. Only a first start copies the credentials from the extra,
        // and a missing extra leaves the list empty.
        if (savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
            estado = (CredencialesPedidoState) savedInstanceState.getSerializable("estadoActivity");
        } else {
            estado = new CredencialesPedidoState();
            List<CredencialModel> enUso = (List<CredencialModel>) getIntent().getSerializableExtra("credencialesEnUso");
            if (enUso != null) estado.credencialesDisponibles.addAll(enUso);
        }

        // The address note block stays hidden unless the extra holds a non-empty string.
        String observacionDomicilio = getIntent().getStringExtra("observacionDomicilio");
        if (observacionDomicilio != null && observacionDomicilio.length() > 0) {
            vista.findViewById(R.id.layoutObservacionDomicilio).setVisibility(View.VISIBLE);
            ((TextView) vista.findViewById(R.id.textoObservacionDomicilio)).setText(observacionDomicilio);
        }
        // Must run after estado is set, because the checkboxes read both credential lists from it.
        cargarCredenciales();
        vista.findViewById(R.id.botonEnviar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validarYConfirmar();
            }
        });
        frameContenido.addView(vista);
        cambiarTituloYDatosMenu(getString(R.string.tituloDialogoDenunciaCredencial));

        // Reusing the fragment by tag keeps a single worker across re-creation instead of adding
        // another one.
        FragmentManager fm = getFragmentManager();
        tarea = (DenunciaFragment) fm.findFragmentByTag("task_denuncia");
        if (tarea == null) {
            tarea = new DenunciaFragment();
            fm.beginTransaction().add(tarea, "task_denuncia").commit();
        }
        // Reasons and cost are requested on every creation, restores included, so they are always
        // taken from a fresh reply.
        tarea.cargarMotivos(this);
        logFireBase(getClass().getSimpleName());
    }

    /** One checkbox per credential in use; its id is the index in credencialesDisponibles. */
    private void cargarCredenciales() {
        LinearLayout contenedor = (LinearLayout) vista.findViewById(R.id.contenedorCredenciales);
        contenedor.removeAllViews();
        for (int i = 0; i < estado.credencialesDisponibles.size(); i++) {
            final CredencialModel credencial = estado.credencialesDisponibles.get(i);
            CheckBox checkBox = new CheckBox(this);
            // Using the index as the view id ties each box to its position in
            // credencialesDisponibles: three credentials give the ids 0, 1 and 2.
            checkBox.setId(i);
            checkBox.setText(credencial.getNombre() + "\nTarjeta: " + credencial.getNumeroTarjeta());
            // Restored selections check their boxes again. Both this and the listener below depend
            // on how CredencialModel compares with contains and remove.
            checkBox.setChecked(estado.credencialesSeleccionadas.contains(credencial));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton boton, boolean marcado) {
                    // The contains check keeps the selection free of duplicates if a box reports
                    // being checked again.
                    if (marcado && !estado.credencialesSeleccionadas.contains(credencial))
                        estado.credencialesSeleccionadas.add(credencial);
                    else if (!marcado)
                        estado.credencialesSeleccionadas.remove(credencial);
                }
            });
            contenedor.addView(checkBox);
        }
    }

    /** Reason ids start at 1; the chosen one is kept, otherwise reason 1 starts checked. */
    private void cargarMotivos() {
        // The listener is removed while the buttons are rebuilt and checked, so it only reacts to
        // the user's own choices.
        grupoMotivos.setOnCheckedChangeListener(null);
        grupoMotivos.removeAllViews();
        MotivoPedidoCredencialModel elegido = null;
        for (MotivoPedidoCredencialModel motivo : estado.motivos) {
            RadioButton boton = new RadioButton(this);
            boton.setId(motivo.Id);
            boton.setText(motivo.Nombre);
            grupoMotivos.addView(boton);
            if (estado.motivoSeleccionado != null ? motivo.Id.equals(estado.motivoSeleccionado.Id) : motivo.Id == 1)
                elegido = motivo;
        }
        // If the kept reason's id is absent from the reloaded list, the choice resets to null and
        // nothing is checked, so validarYConfirmar will ask for a reason.
        estado.motivoSeleccionado = elegido;
        if (elegido != null) grupoMotivos.check(elegido.Id);
        grupoMotivos.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup grupo, int id) {
                // Each radio button's id is its reason's id, so the checked id maps straight back
                // to the reason object.
                for (MotivoPedidoCredencialModel motivo : estado.motivos)
                    if (motivo.Id == id) estado.motivoSeleccionado = motivo;
            }
        });
        // The reasons section becomes visible only once a reply with reasons has been loaded.
        vista.findViewById(R.id.layoutMotivos).setVisibility(View.VISIBLE);
    }

    /** Reasons 1 and 2 need a chosen credential; any other reason needs an observation. */
    private void validarYConfirmar() {
        EsconderTeclado();
        // The text is copied into the state first, so the observation rule checks what is on
        // screen.
        estado.observaciones = editObservacion.getText().toString();
        int mensaje = 0;
        // An id of 0 counts as no reason. For example, reason 3 with two credentials checked and
        // an observation of only spaces still fails with ingreseObservacion.
        if (estado.motivoSeleccionado == null || estado.motivoSeleccionado.Id == 0)
            mensaje = R.string.seleccioneMotivoPedido;
        else if (estado.motivoSeleccionado.Id == 1 || estado.motivoSeleccionado.Id == 2) {
            if (estado.credencialesSeleccionadas.isEmpty()) mensaje = R.string.seleccioneCredencial;
        } else if (estado.observaciones.trim().isEmpty())
            mensaje = R.string.ingreseObservacion;
        // A failing rule shows one informational toast and returns, so nothing is sent.
        if (mensaje != 0) {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(mensaje));
            return;
        }
        new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.tituloDialogoDenunciaCredencial))
                .setMessage(getString(R.string.estaSeguroDenunciaCredencial))
                .setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The report is sent only after the user confirms; cancelling leaves the
                        // form unchanged.
                        dialog.dismiss();
                        enviarDenuncia();
                    }
                })
                .setNegativeButton(getString(R.string.cancelar), null)
                .show();
    }

    /** Mail and IdPersona are filled by ServicioCredenciales from the stored token. */
    private void enviarDenuncia() {
        DenunciaCredencialesViewModel denuncia = new DenunciaCredencialesViewModel();
        // motivoSeleccionado is not null here, because validarYConfirmar is the only caller and it
        // rejects a null reason.
        denuncia.IdMotivo = estado.motivoSeleccionado.Id;
        denuncia.Observacion = editObservacion.getText().toString();
        denuncia.DatosDenuncia = new ArrayList<>();
        // Adds one entry per checked credential. For reasons other than 1 and 2 the list may be
        // empty, since validation allows that.
        for (CredencialModel credencial : estado.credencialesSeleccionadas) {
            DatosDenunciaViewModel datos = new DatosDenunciaViewModel();
            datos.IdCredencial = credencial.Id;
            datos.SocioOrden = credencial.getSocioOrden();
            datos.ApellidoNombre = credencial.ApellidoNombre;
            denuncia.DatosDenuncia.add(datos);
        }
        tarea.enviarDenuncia(this, denuncia);
    }

    @Override
    public void onPreExecute() {
        mostrarProgreso();
    }

    @Override
    public void onMotivosCargados(Respuesta.RespuestaObjeto<MotivoCostoCredencialModel> respuesta) {
        ocultarProgreso();
        swipeRefresh.setRefreshing(false);
        // Checks run in order: an unauthenticated reply renews the token, a reply with a model
        // fills the screen, an offline reply goes to the disconnected screen, and anything else, a
        // null reply included, goes to the error screen.
        if (respuesta != null && respuesta.Resultado && !respuesta.Autenticado) {
            ActualizarToken();
        } else if (respuesta != null && respuesta.Resultado && respuesta.getModelo() != null) {
            ((TextView) vista.findViewById(R.id.textoCosto)).setText(respuesta.getModelo().CostoCredencial);
            // A null reason list becomes an empty one, so cargarMotivos shows an empty group
            // instead of failing.
            estado.motivos = respuesta.getModelo().MotivoPedidoCredencial != null ? respuesta.getModelo().MotivoPedidoCredencial : new ArrayList<MotivoPedidoCredencialModel>();
            cargarMotivos();
        } else if (respuesta != null && respuesta.Resultado && !respuesta.Online) {
            desconectado(getClass(), this);
        } else {
            errorActivity(getClass(), this);
        }
    }

    @Override
    public void onDenunciaResultado(Respuesta.RespuestaObjeto<ResultadoDenunciaModel> respuesta) {
        ocultarProgreso();
        // A null or failed reply is reported as an error before authentication or connectivity is
        // looked at.
        if (respuesta == null || !respuesta.Resultado) {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
        } else if (!respuesta.Autenticado) {
            ActualizarToken();
        } else if (!respuesta.Online) {
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.verifiqueConexion));
        } else if (respuesta.getModelo() == null || respuesta.getModelo().HuboErrores) {
            // The request stays on screen so it can be sent again.
            String mensaje = respuesta.Notificacion != null ? respuesta.Notificacion.mensaje : getString(R.string.noEsPosibleProcesarSolicitud);
            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(mensaje);
        } else {
            // On success, the service notification and every provisional message are joined into
            // one toast, one message per line, and the screen closes. With no messages it simply
            // closes.
            List<String> mensajes = new ArrayList<>();
            if (respuesta.Notificacion != null && respuesta.Notificacion.mensaje != null) mensajes.add(respuesta.Notificacion.mensaje);
            if (respuesta.getModelo().MensajesProvisorios != null) mensajes.addAll(respuesta.getModelo().MensajesProvisorios);
            if (!mensajes.isEmpty())
                new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Exito).showMessage(TextUtils.join("\n", mensajes));
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // estado is null when onCreate returned early, and then nothing is saved. Otherwise the
        // current observation is copied in before storing.
        if (estado != null) {
            estado.observaciones = editObservacion.getText().toString();
            outState.putSerializable("estadoActivity", estado);
        }
    }
}
