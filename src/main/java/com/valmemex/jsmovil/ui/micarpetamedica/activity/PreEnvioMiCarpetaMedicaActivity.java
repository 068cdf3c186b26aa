/*
 * Runs a multi-step stepper screen where the user builds a health-record upload held in one
 * EstadoPreEnvio, which public accessors read and fill. Finishing the stepper calls
 * enviarHistorialSalud, which turns that state into a HistorialSaludViewModel and starts a
 * StorageFragment task found or added by tag. On creation the stored historialSalud model is
 * checked for a full disk, which can open a dialog that starts an ObjectFragment space request
 * instead. Both tasks report back through the listener callbacks, which hide progress, clear
 * cargando, handle lost authentication or no connection, and update the stored model. The state
 * and current step survive recreation via the Bundle.
 */
package com.valmemex.jsmovil.ui.micarpetamedica.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.reflect.TypeToken;
import com.valmemex.common.enums.ResolucionEstado;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.historialsalud.AlmacenamientoHistoriaClinicaModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.EstadoActualAlmacenamientoModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.HistorialSaludModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.SocioHistorialSaludModel;
import com.valmemex.jsmovil.datos.modelos.historialsalud.SubtipoModel;
import com.valmemex.jsmovil.datos.modelosui.historialsalud.HistorialSaludViewModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.JsonStorage.TypedJsonStorage;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;
import com.valmemex.jsmovil.ui.comun.galeria.PhotoItem;
import com.valmemex.jsmovil.ui.micarpetamedica.adapters.AdaptadorPasos;
import com.valmemex.jsmovil.ui.micarpetamedica.loaders.ObjectFragment;
import com.valmemex.jsmovil.ui.micarpetamedica.loaders.StorageFragment;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PreEnvioMiCarpetaMedicaActivity
        extends BaseActionBar
        implements StepperLayout.StepperListener, StorageFragment.StorageListener, ObjectFragment.ObjectListener {

    public static float ELEVACION_PREDETERMINADA = 4f;
    /**
     * Bundle key for the stepper's current step, written in onSaveInstanceState and read back in
     * onCreate and onRestoreInstanceState.
     */
    public static String CLAVE_POSICION = "position";
    private View vistaContenido;
    /**
     * Working state behind every accessor below; most of them dereference it without a null check,
     * so callers can use tieneEstado first.
     */
    private EstadoPreEnvio estado;
    private AlertDialog.Builder dialogoCapacidad;
    private AlertDialog.Builder dialogoSolicitud;
    public StepperLayout stepperLayout;
    public FrameLayout contenedorFrame;
    /**
     * When set, takes over the back button entirely; only one listener is held, and a later
     * registration replaces the earlier one.
     */
    protected BackListener backListener;
    /**
     * Notified at the start of onStorageLoaded, before the response is inspected, whatever the
     * outcome.
     */
    private RespuestaListener respuestaListener;
    /**
     * Headless fragment found or added under task_solicitarEspacio; looking it up by tag first
     * reuses an instance already attached to the fragment manager.
     */
    private ObjectFragment tareaSolicitarEspacio;
    /**
     * Persists the health-record model as JSON under the key historialSalud; read in onCreate and
     * onStorageLoaded, written before and after a space request.
     */
    public TypedJsonStorage<HistorialSaludModel> almacenDatos =
            new TypedJsonStorage<>();
    /**
     * Anonymous subclass so the generic type HistorialSaludModel is kept at runtime for
     * deserializing what almacenDatos loads.
     */
    public TypeToken<HistorialSaludModel> tipoHistorialSalud = new TypeToken<HistorialSaludModel>() {
    };
    /**
     * Step the stepper opens on. It is restored from CLAVE_POSICION in onCreate.
     */
    private int paginaActual = 0;

    /**
     * Must run after vistaContenido is inflated and paginaActual restored, since it looks up the
     * stepper in that view and opens it on that step. Offscreen limit 2 keeps up to two pages on
     * each side alive. The fresh estado made here is replaced by onCreate right after.
     */
    private void bindearControles() {
        stepperLayout = (StepperLayout) vistaContenido.findViewById(R.id.stepperLayout);
        stepperLayout.setOffscreenPageLimit(2);
        stepperLayout.setAdapter(new AdaptadorPasos(getSupportFragmentManager(), this), paginaActual);
        stepperLayout.setListener(this);
        estado = new EstadoPreEnvio();
    }

    /**
     * Picks a dialog from the disk-full flag and any earlier storage request: with a full disk, no
     * request, a rejected one or a resolved one offers a new request, while a pending one only
     * reports that it was made. A disk that is not full, or any other request state, shows
     * nothing. Needs estado.historial and its Estado to be non-null.
     */
    private void verificarEspacioDisco() {

        if (estado.historial.Almacenamiento == null) {

            if (estado.historial.Estado.DiscoLleno) {

                mostrarDialogoCapacidadSuperada();
            }

        } else {

            // E.g. DiscoLleno true with Estado equal to Pendiente's value leads to the
            // request-made dialog, whose only button closes the screen.
            if (estado.historial.Estado.DiscoLleno && estado.historial.Almacenamiento.Estado == ResolucionEstado.Pendiente.getValue()) {

                mostrarDialogoSolicitudRealizada();

            } else if (estado.historial.Estado.DiscoLleno && estado.historial.Almacenamiento.Estado == ResolucionEstado.Rechazado.getValue()) {

                mostrarDialogoCapacidadSuperada();

            } else if (estado.historial.Estado.DiscoLleno && estado.historial.Almacenamiento.Estado == ResolucionEstado.Resuelto.getValue()) {

                mostrarDialogoCapacidadSuperada();
            }
        }
    }

    /**
     * Non-cancelable dialog: the negative button closes the screen, the positive one starts a new
     * space request. The positive listener is attached after show() because AlertDialog creates
     * its buttons only then; with null passed to setPositiveButton the dialog does not close by
     * itself, so dismiss is called explicitly.
     */
    private void mostrarDialogoCapacidadSuperada() {

        View view = View.inflate(this, R.layout.maxima_capacidad_superada, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        builder.setView(view);

        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.solicitar), null);

        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                finish();
            }
        });

        final AlertDialog dialog = builder.create();

        dialog.show();

        Button btnAceptar = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        btnAceptar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The old request is cleared and persisted before the new one starts. A pending
                // state is written only in onObjectLoaded, on success.
                estado.historial.Almacenamiento = null;
                almacenDatos.saveObject("historialSalud", estado.historial);

                // Uses the platform android.app FragmentManager, not the support one given to the
                // stepper adapter, so the task must be looked up there.
                FragmentManager fragmentManager = getFragmentManager();

                tareaSolicitarEspacio = (ObjectFragment) fragmentManager.findFragmentByTag("task_solicitarEspacio");

                // Reusing an attached task avoids adding a second fragment under the same tag, for
                // instance after the activity was recreated.
                if (tareaSolicitarEspacio == null) {
                    tareaSolicitarEspacio = new ObjectFragment();

                    fragmentManager.beginTransaction().add(tareaSolicitarEspacio, "task_solicitarEspacio").commit();
                }

                // Passes this activity, which implements ObjectFragment.ObjectListener, as the
                // receiver of the request's progress and result.
                tareaSolicitarEspacio.start(PreEnvioMiCarpetaMedicaActivity.this);
                dialog.dismiss();
            }
        });
    }

    /**
     * Non-cancelable notice that a request is pending; its only button closes the screen, so the
     * upload steps stay out of reach while the disk is full and the request is pending.
     */
    private void mostrarDialogoSolicitudRealizada() {

        View view = View.inflate(this, R.layout.maxima_capacidad_superada_solicitud_realizada, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);

        builder.setView(view);

        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.aceptar), null);

        final AlertDialog dialog = builder.create();

        dialog.show();

        Button btnAceptar = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        btnAceptar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * Order matters: paginaActual is read before bindearControles so the stepper opens on the
     * saved step, and estado is set before verificarEspacioDisco, which reads it. Without
     * authentication the activity finishes and returns before any view work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!requiereAutenticacion()) {
            finish();
            return;
        }

        contenedorFrame = (FrameLayout) findViewById(R.id.frmActivityBaseSinSwipe);
        LinearLayout contenedorLayout = (LinearLayout) findViewById(R.id.linActivityBaseSinSwipe);
        contenedorLayout.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vistaContenido = inflater.inflate(R.layout.historial_salud_preenvio, null, false);

        if (savedInstanceState != null)
            paginaActual = savedInstanceState.getInt(CLAVE_POSICION);

        bindearControles();

        if (savedInstanceState != null) {
            // On recreation the state comes from the Bundle and storage is not reread, so edits
            // made before the restart are kept.
            estado = (EstadoPreEnvio) savedInstanceState.getSerializable("estadoActivity");
        } else {
            estado = new EstadoPreEnvio();
            // A fresh start takes the record model from local storage, typed through
            // tipoHistorialSalud.
            HistorialSaludModel historialSalud = (HistorialSaludModel) almacenDatos.loadObject("historialSalud", tipoHistorialSalud);
            estado.historial = historialSalud;
        }

        verificarEspacioDisco();

        contenedorFrame.addView(vistaContenido);
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloHistoriaClinica));

        logFireBase(getClass().getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs after onCreate and reapplies the same Bundle values; a new paginaActual here no longer
     * moves the stepper, whose adapter was already set in onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        estado = (EstadoPreEnvio) savedInstanceState.getSerializable("estadoActivity");
        paginaActual = savedInstanceState.getInt(CLAVE_POSICION);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the page the stepper shows now rather than paginaActual, so the user returns to
        // the page they left.
        outState.putInt(CLAVE_POSICION, stepperLayout.getCurrentStepPosition());

        if (estado != null) {
            outState.putSerializable("estadoActivity", estado);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCompleted(View completeButton) {
        enviarHistorialSalud();
    }

    @Override
    public void onBackPressed() {
        // A registered BackListener fully replaces the default back action, so closing the screen
        // or moving back a step is up to it.
        if (backListener != null) {
            backListener.onBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onReturn() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialogoSolicitud != null)
            dialogoSolicitud = null;

        if (dialogoCapacidad != null)
            dialogoCapacidad = null;
    }

    /**
     * Lets callers check for state before using the accessors, which dereference estado without
     * checks.
     */
    public boolean tieneEstado() {
        return (estado != null);
    }

    /**
     * Recreates the list if it was set to null; cantidadDocumentos is not changed by adding.
     */
    public void agregarDocumento(MediaItem nuevoDocumento) {
        if (estado.documentos != null) {
            estado.documentos.add(nuevoDocumento);
        } else {
            estado.documentos = new ArrayList<>();
            estado.documentos.add(nuevoDocumento);
        }
    }

    /**
     * Sets the path of the first document whose position equals codigo. The loop runs up to
     * cantidadDocumentos, not the list size, so that count must not exceed the list length and
     * documents past it are never checked; e.g. a count of 2 with three items checks only indices
     * 0 and 1.
     */
    public boolean actualizarDocumento(String nuevoNombre, int codigo) {
        if (estado.documentos != null) {
            int cantidadDocumentos = getCantidadDocumentos();

            for (int i = 0; i < cantidadDocumentos; i++) {
                if (obtenerDocumento(i).getPosition() == codigo) {
                    obtenerDocumento(i).setPath(nuevoNombre);
                    return true;
                }
            }
        }

        return false;
    }

    public void setDocumentoUnico(PhotoItem nuevoDocumento) {
        estado.documentoUnico = nuevoDocumento;
    }

    /**
     * Returns false and changes nothing when no single document is held.
     */
    public boolean setNombreDocumento(String nuevoNombre) {
        if (estado.documentoUnico != null) {
            estado.documentoUnico.setPath(nuevoNombre);
            return true;
        }

        return false;
    }

    public MediaItem obtenerDocumento(int posicion) {
        return estado.documentos.get(posicion);
    }

    public MediaItem obtenerDocumentoActual() {
        return estado.documentoUnico;
    }

    /**
     * Returns the stored count, not the list size; only setCantidadDocumentos changes it.
     */
    public int getCantidadDocumentos() {
        return estado.cantidadDocumentos;
    }

    /**
     * True only when a single document exists and its path is set; documentoUnicoValido, by
     * contrast, also accepts no document.
     */
    public boolean tieneDocumentoValido() {
        return (estado.documentoUnico != null && estado.documentoUnico.isPathSet());
    }

    /**
     * True when a document with this position has a path; a match without a path does not stop the
     * search, so a later match can still count.
     */
    public boolean tieneDocumentoConCodigo(int codigo) {
        boolean existe = false;

        if (estado.documentos != null) {
            int cantidadDocumentos = getCantidadDocumentos();

            for (int i = 0; i < cantidadDocumentos; i++) {
                if (obtenerDocumento(i).getPosition() == codigo) {
                    if (obtenerDocumento(i).isPathSet()) {
                        existe = true;
                        break;
                    }
                }
            }
        }

        return existe;
    }

    /**
     * True for a null list or a count of zero; otherwise false at the first of the first
     * cantidadDocumentos documents that has no path.
     */
    public boolean todosDocumentosSubidos() {
        boolean todosValidos = true;

        if (estado.documentos != null) {
            int cantidadDocumentos = getCantidadDocumentos();

            for (int i = 0; i < cantidadDocumentos; i++) {
                if (!obtenerDocumento(i).isPathSet()) {
                    todosValidos = false;
                    break;
                }
            }
        }

        return todosValidos;
    }

    /**
     * No single document counts as valid here, so this fails only when one exists without a path.
     */
    public boolean documentoUnicoValido() {
        return (estado.documentoUnico == null || estado.documentoUnico.isPathSet());
    }

    public void eliminarDocumento(int posicion) {
        // List.remove(int) shifts later items down one index; cantidadDocumentos is left as it
        // was.
        estado.documentos.remove(posicion);
    }

    /**
     * Frees the bitmap of the document at this index but leaves the document in the list.
     */
    public void cancelarDocumento(int posicion) {
        estado.documentos.get(posicion).recycleBitmap();
    }

    public void limpiarDocumento() {
        estado.documentoUnico = null;
    }

    public EstadoPreEnvio getEstado() {
        return estado;
    }

    public String getDescripcion() {
        return this.estado.descripcion;
    }

    public void setDescripcion(String nuevaDescripcion) {
        this.estado.descripcion = nuevaDescripcion;
    }

    public int incrementarContador() {
        // Pre-increment: the first call returns 1, the next 2, and the value survives recreation
        // as part of the state.
        return ++estado.contador;
    }

    /**
     * Needs a single document to be set; with none the call throws a NullPointerException.
     */
    public String getNombreDocumento() {
        return this.estado.documentoUnico.getPath();
    }

    /**
     * Returns the stored model's own list object, so changes callers make to it show in
     * estado.historial.
     */
    public List<SocioHistorialSaludModel> getSocios() {
        return estado.historial.Socios;
    }

    public void setSocio(SocioHistorialSaludModel nuevoSocio) {
        this.estado.socio = nuevoSocio;
    }

    public List<SubtipoModel> getSubtipos() {
        return estado.historial.SubTipos;
    }

    public void setSubtipo(SubtipoModel nuevoSubtipo) {
        this.estado.subtipo = nuevoSubtipo;
    }

    public void setCompartido(boolean nuevoCompartido) {
        this.estado.compartido = nuevoCompartido;
    }

    public void setObservacion(String nuevaObservacion) {
        this.estado.observacion = nuevaObservacion;
    }

    public void setProfesional(String nuevoProfesional) {
        this.estado.profesional = nuevoProfesional;
    }

    /**
     * Keeps the raw yyyy-MM-dd text for the request and a dd/MM/yyyy copy for the form map,
     * reusing one formatter by switching its pattern. If parsing fails the exception is only
     * printed and fecha stays null when it reaches format.
     */
    public void setFechaInsercion(String nuevaFechaInsercion) {

        this.estado.fechaInsercion = nuevaFechaInsercion;

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        Date fecha = null;

        try {
            fecha = fmt.parse(this.estado.fechaInsercion);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        fmt.applyPattern("dd/MM/yyyy");

        this.estado.fechaFormateada = fmt.format(fecha);
    }

    public void setCategoriaPractica(String nuevaCategoriaPractica) {
        this.estado.categoriaPractica = nuevaCategoriaPractica;
    }

    public void setCantidadDocumentos(int nuevoValor) {
        this.estado.cantidadDocumentos = nuevoValor;
    }

    public void setTamanoMaximo(float tamanoMaximo) {
        this.estado.tamanoMaximo = tamanoMaximo;
    }

    public float getTamanoMaximo() {
        return this.estado.tamanoMaximo;
    }

    public void setRespuestaListener(RespuestaListener nuevoRespuestaListener) {
        this.respuestaListener = nuevoRespuestaListener;
    }

    public void registerBackListener(BackListener nuevoBackListener) {
        this.backListener = nuevoBackListener;
    }

    /**
     * Result of the upload task. Progress is hidden and cargando cleared for every outcome. A
     * missing or failed response shows an error and the screen stays. Otherwise lost
     * authentication refreshes the token and no connection goes to the offline handling first;
     * with a returned model, its disk flags are copied into the stored record, so the next start
     * checks the new values, and the folder screen is brought forward.
     */
    @Override
    public void onStorageLoaded(Respuesta.RespuestaObjeto<EstadoActualAlmacenamientoModel> model) {

        ocultarProgreso();

        if (respuestaListener != null) {
            respuestaListener.onRespuesta();
        }

        if (estado != null)
            estado.cargando = false;

        if (model != null && model.Resultado) {

            if (!model.Autenticado) {
                ActualizarToken();
            } else if (!model.Online) {
                desconectado(getClass(), this);
            } else {


                if (model.getModelo() == null) {

                    new ColoredToast(PreEnvioMiCarpetaMedicaActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "PreEnvioMiCarpetaMedicaActivity");

                } else {

                    new ColoredToast(PreEnvioMiCarpetaMedicaActivity.this, Toast.LENGTH_LONG, NotificationType.Exito).showMessage(getString(R.string.historiaClinicaEnviadaCorrectamente));

                    // Reads the record back from storage rather than using estado.historial, and
                    // changes only the two disk flags before saving it.
                    HistorialSaludModel loadModelHistorialSalud = (HistorialSaludModel) almacenDatos.loadObject("historialSalud", tipoHistorialSalud);

                    loadModelHistorialSalud.Estado.DiscoLleno = model.getModelo().DiscoLleno;
                    loadModelHistorialSalud.Estado.PocoEspacio = model.getModelo().PocoEspacio;

                    almacenDatos.saveObject("historialSalud", loadModelHistorialSalud);

                    Intent intentMenu = new Intent().setClass(PreEnvioMiCarpetaMedicaActivity.this, MiCarpetaMedicaActivity.class);
                    // REORDER_TO_FRONT brings an existing MiCarpetaMedicaActivity instance forward
                    // instead of stacking a new one; this screen is not finished here.
                    intentMenu.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intentMenu);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
            }
        } else {

            new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "PreEnvioMiCarpetaMedicaActivity");
        }
    }

    /**
     * Hides the keyboard on every step change so it does not carry over into the next page.
     */
    @Override
    public void onStepSelected(int newStepPosition) {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vistaContenido.getWindowToken(), 0);
    }

    @Override
    public void onError(VerificationError verificationError) {
    }

    /**
     * Unlike onObjectLoadStart, cargando is not set here.
     */
    @Override
    public void onStorageLoadStart() {
        mostrarProgreso();
    }

    /**
     * Builds the request from estado: the form map holds every value as text, including the
     * partner numbers and "1" or "0" for sharing, while the model's own fields carry typed copies
     * and the raw date. Paths of all listed documents are sent, plus the single document's path
     * when it has one. Needs estado.socio set, since it has no default.
     */
    public void enviarHistorialSalud() {

        String ordenSocioString = String.valueOf(this.estado.socio.Orden);

        String numeroSocioString = String.valueOf(this.estado.socio.Numero);

        String idPersonaSocioString = String.valueOf(this.estado.socio.IdPersonaFisica);

        HistorialSaludViewModel documentos = new HistorialSaludViewModel();

        HashMap<String, String> mapeoFormulario = new HashMap<String, String>();

        // A null or empty category is sent as an empty string, so the key is always present.
        if (this.estado.categoriaPractica != null && !this.estado.categoriaPractica.isEmpty())
            mapeoFormulario.put("CategoriaPractica", this.estado.categoriaPractica);
        else
            mapeoFormulario.put("CategoriaPractica", "");

        // Uses the dd/MM/yyyy copy; the raw value goes into FechaInsercion below.
        mapeoFormulario.put("Fecha", this.estado.fechaFormateada);
        mapeoFormulario.put("IdPersonaSocio", idPersonaSocioString);
        mapeoFormulario.put("NroSocio", numeroSocioString);
        mapeoFormulario.put("OrdenSocio", ordenSocioString);
        mapeoFormulario.put("Subtipo", this.estado.subtipo.Descripcion);
        mapeoFormulario.put("Profesional", this.estado.profesional);

        if (this.estado.compartido)
            mapeoFormulario.put("Compartido", "1");
        else
            mapeoFormulario.put("Compartido", "0");

        documentos.CampoValor = mapeoFormulario;

        documentos.Compartido = this.estado.compartido;

        documentos.Observacion = this.estado.observacion;

        documentos.NumeroSocio = Integer.valueOf(numeroSocioString);

        documentos.IdPersonaPropietaria = Integer.valueOf(idPersonaSocioString);

        documentos.FechaInsercion = this.estado.fechaInsercion;

        documentos.RutaDocumento = new ArrayList<String>();

        // The null check sits in the loop condition, so a null list adds nothing; this loop goes
        // by the list size, not cantidadDocumentos.
        for (int i = 0; this.estado.documentos != null && i < this.estado.documentos.size(); i++) {
            String archivo = this.estado.documentos.get(i).getPath();
            documentos.RutaDocumento.add(archivo);
        }

        if (this.estado.documentoUnico != null && this.estado.documentoUnico.isPathSet()) {
            String archivo = this.estado.documentoUnico.getPath();
            documentos.RutaDocumento.add(archivo);
        }

        //inicia el fragment task de envío del historial
        if (documentos.RutaDocumento != null) {
            // Same find-or-add by tag as the space request, here under task_envioHistorialSalud.
            FragmentManager fragmentManager = getFragmentManager();

            StorageFragment tareaGuardarHistorialSalud = (StorageFragment) fragmentManager.findFragmentByTag("task_envioHistorialSalud");

            if (tareaGuardarHistorialSalud == null) {
                tareaGuardarHistorialSalud = new StorageFragment();

                fragmentManager.beginTransaction().add(tareaGuardarHistorialSalud, "task_envioHistorialSalud").commit();
            }

            tareaGuardarHistorialSalud.start(documentos, this);
        } else
            new ColoredToast(PreEnvioMiCarpetaMedicaActivity.this, Toast.LENGTH_LONG,
                    NotificationType.Advertencia).showMessage(getResources().getString(R.string.errorComprimirImagen));
    }

    /**
     * Marks loading in the state too, so the flag is saved with it if the activity is recreated
     * during the request.
     */
    @Override
    public void onObjectLoadStart() {

        mostrarProgreso();

        if (estado != null)
            estado.cargando = true;
    }

    /**
     * Result of the space request. Authentication and connection are checked before Resultado,
     * unlike onStorageLoaded. A refused request shows the server's message as information when
     * there is one; otherwise a generic error is shown and logged.
     */
    @Override
    public void onObjectLoaded(Respuesta.RespuestaObjeto<Object> model) {

        ocultarProgreso();

        if (estado != null) {
            estado.cargando = false;
        }

        // With no response at all the screen is closed, unlike onStorageLoaded, which stays
        // open.
        if (model == null) {

            new ColoredToast(PreEnvioMiCarpetaMedicaActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "PreEnvioMiCarpetaMedicaActivity");
            finish();

        } else {

            if (!model.Autenticado) {
                ActualizarToken();
            } else if (!model.Online) {
                desconectado(getClass(), this);
            } else {

                if (!model.Resultado) {

                    if (model.Mensaje != null) {
                        new ColoredToast(PreEnvioMiCarpetaMedicaActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(model.Mensaje);
                    } else {
                        new ColoredToast(PreEnvioMiCarpetaMedicaActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                        LogHelper.logError("Error", "PreEnvioMiCarpetaMedicaActivity");
                    }
                } else {

                    new ColoredToast(PreEnvioMiCarpetaMedicaActivity.this, Toast.LENGTH_LONG, NotificationType.Exito).showMessage(getString(R.string.solicitarEspacio));
                    // finish() only schedules the close, so the lines below still run and store a
                    // pending request; on the next open with a full disk, verificarEspacioDisco
                    // then shows the request-made dialog.
                    finish();

                    estado.historial.Almacenamiento = new AlmacenamientoHistoriaClinicaModel();
                    estado.historial.Almacenamiento.SolicitoAlmacenamiento = true;
                    estado.historial.Almacenamiento.Estado = ResolucionEstado.Pendiente.getValue();
                    estado.historial.Almacenamiento.Descripcion = getString(R.string.errorsolicitarEspacio);
                    almacenDatos.saveObject("historialSalud", estado.historial);
                }
            }
        }
    }

    /**
     * Lets another component react when the upload response arrives, whatever it holds.
     */
    public interface RespuestaListener {
        void onRespuesta();
    }

    public interface BackListener {
        void onBack();
    }
}
