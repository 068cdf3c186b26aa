/*
 * Runs a multi-step form for a reintegro request. onCreate checks authentication, fills a
 * ReintegroViewModel from session and sync data, and starts a retained ReintegroTaskFragment whose
 * result arrives in onResultadoConsulta. That callback builds the shared ReintegroFormState and
 * then sets up the stepper, whose pages read and write it through the accessors here.
 * enviarSolicitud copies that state into a SolicitudReintegroViewModel and hands it to a retained
 * SolicitudReintegroFragment. The two pairs of task callbacks toggle a progress indicator and
 * formState.completo, and that flag is saved with the state so recreation can show progress again.
 */
package com.valmemex.jsmovil.ui.reintegros.activities;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.support.SessionInfo;
import com.valmemex.jsmovil.datos.modelos.reintegros.DocumentacionRequeridaReintegroModel;
import com.valmemex.jsmovil.datos.modelos.reintegros.SociosReintegroModel;
import com.valmemex.jsmovil.datos.modelos.reintegros.SolicitudReintegroModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.ReintegroViewModel;
import com.valmemex.jsmovil.datos.modelosui.reintegros.SolicitudReintegroViewModel;
import com.valmemex.jsmovil.reintegros.adapter.PreEnvioPagerAdapter;
import com.valmemex.jsmovil.reintegros.model.ReintegroFormState;
import com.valmemex.jsmovil.reintegros.tareas.ReintegroTaskFragment;
import com.valmemex.jsmovil.reintegros.tareas.SolicitudReintegroFragment;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.galeria.MediaItem;
import com.valmemex.networkservices.models.respuesta.Respuesta;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PreEnvioReintegrosActivity extends BaseActionBar implements StepperLayout.StepperListener, ReintegroTaskFragment.SolicitudListener, SolicitudReintegroFragment.SolicitudReintegroListener {

    /**
     * When non-null, the back key is routed to this handler instead of the default back behavior.
     */
    protected EmailsEstado emailsEstado;
    private AlertDialog.Builder alertBuilder;
    private ReintegroFormState formState;
    public static float espacio = 7;
    public FrameLayout frameLayout;
    public View cabecera;
    public StepperLayout stepperLayout;
    /**
     * Step index the stepper opens at; nothing here changes it, so a rebuilt stepper always starts
     * at step 0.
     */
    private int posicionInicial = 0;
    private int ordenSocio;
    public ReintegroViewModel reintegroViewModel;
    /**
     * Looked up by the "task_reintegro" tag so that a query still running survives recreation of
     * the activity.
     */
    private ReintegroTaskFragment taskFragment;


    public interface EmailsEstado {
        void alPresionarAtras();
    }

    public interface ActividadCallback {
    }

    public PreEnvioReintegrosActivity() {
        List<String> correos = new ArrayList<>();
        List<String> listaItems = new ArrayList<>();
    }

    @Override
    public void onPreExecute(){
        mostrarProgreso();
        if (formState != null)
        {
            formState.completo = true;
        }
    }

    @Override
    public void onResultado(Respuesta.RespuestaObjeto<Object> resultado)
    {
        ocultarProgreso();
        // Clears the running flag so that a state saved after this point does not bring the
        // progress indicator back.
        if (formState != null)
        {
            formState.completo = false;
        }

        if(resultado != null)
        {
            if(!resultado.Autenticado)
            {
                ActualizarToken();
            }
            else
            {
                if(!resultado.Online)
                {
                    new ColoredToast(PreEnvioReintegrosActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.sinConexion));
                }
                else
                {
                    if(!resultado.Resultado)
                    {
                        if(resultado.Mensaje != null) {
                            new ColoredToast(PreEnvioReintegrosActivity.this, Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(resultado.Mensaje);
                        }else{
                            new ColoredToast(PreEnvioReintegrosActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                            LogHelper.logError("Error", "");
                        }
                    }else{
                        mostrarExito();
                    }
                }
            }
        }else{
            new ColoredToast(PreEnvioReintegrosActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error","");
            // Only a null result closes the screen; every other failure leaves the user on the
            // form.
            finish();
        }
    }

    private void mostrarExito()
    {
        alertBuilder = new AlertDialog.Builder(PreEnvioReintegrosActivity.this, R.style.AppCompatAlertDialogStyle);
        alertBuilder.setPositiveButton(
                getString(R.string.aceptar),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        PreEnvioReintegrosActivity.this.finish();
                    }
                });

        alertBuilder.setTitle(getString(R.string.pedidoReintegro));
        alertBuilder.setMessage(getString(R.string.exitoEnvioReintegro));
        alertBuilder.setCancelable(false);
        alertBuilder.show();
    }

    private void configurarStepper()
    {
        stepperLayout = cabecera.findViewById(R.id.stepperLayout);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // while the user moves between steps.
        stepperLayout.setOffscreenPageLimit(2);
        // The adapter receives this activity so its pages can reach the form state accessors.
        stepperLayout.setAdapter(new PreEnvioPagerAdapter(getSupportFragmentManager(), this), posicionInicial);
        stepperLayout.setListener(this);
        stepperLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted(View completeButton)
    {
    }

    @Override
    public void onError(VerificationError verificationError) {
    }

    @Override
    public void onStepSelected(int newStepPosition) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(cabecera.getWindowToken(), 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // An unauthenticated session closes the screen before any view or task is created.
        if (!this.requiereAutenticacion())
        {
            this.finish();
        }
        else
        {
            frameLayout = findViewById(R.id.frmActivityBaseSinSwipe);
            LinearLayout linearLayout = findViewById(R.id.linActivityBaseSinSwipe);
            linearLayout.setVisibility(View.VISIBLE);
            LayoutInflater lyfInflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cabecera = lyfInflator.inflate(R.layout.preenvio_reintegros_cabecera, null, false);

            SessionInfo sessionInfo = new SessionInfo(getApplicationContext());
            this.reintegroViewModel = new ReintegroViewModel();
            // parseInt throws NumberFormatException if either session value is null or not
            // numeric.
            this.reintegroViewModel.IdPersona = Integer.parseInt(sessionInfo.getPersonaId());
            this.reintegroViewModel.NumeroSocio = Integer.parseInt(sessionInfo.getNumeroSocio());

            SyncRepository syncRepository = new SyncRepository(PreEnvioReintegrosActivity.this);
            ordenSocio = syncRepository.obtenerOrdenSocio();
            this.reintegroViewModel.OrdenSocio = ordenSocio;

            // With no saved form state, an existing fragment found by tag is reused and only a
            // newly created one starts the query. This also covers recreation while the first
            // query is still running, since formState was null when the state was saved.
            if (savedInstanceState == null || savedInstanceState.getSerializable("estadoActivity") == null)
            {
                FragmentManager fm = getFragmentManager();
                taskFragment = (ReintegroTaskFragment)fm.findFragmentByTag("task_reintegro");
                if (taskFragment == null)
                {
                    taskFragment = new ReintegroTaskFragment();
                    taskFragment.iniciarConsulta(this, this.reintegroViewModel);
                    fm.beginTransaction().add(taskFragment, "task_reintegro").commit();
                }
            }
            else
            {
                // Restored state already holds the socios and documentacion lists, so the stepper
                // is rebuilt at once without querying again.
                formState = (ReintegroFormState) savedInstanceState.getSerializable("estadoActivity");
                configurarStepper();
                if (formState.completo)
                {
                    this.mostrarProgreso();
                }
            }

            // cabecera is attached after the stepper setup on both paths, because
            // configurarStepper only searches inside the inflated view.
            frameLayout.addView(cabecera);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            cambiarTituloYDatosMenu(getResources().getString(R.string.tituloReintegros));
            logFireBase(getClass().getSimpleName());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved only once it exists; without the key, onCreate takes the fresh-start path.
        if (formState != null)
        {
            outState.putSerializable("estadoActivity", formState);
        }
    }

    public float getPorcentaje()
    {
        return this.formState.porcentaje;
    }

    public void removeItem(int posicion)
    {
        this.formState.items.remove(posicion);
    }

    public void recycleItem(int posicion)
    {
        this.formState.items.get(posicion).recycleBitmap();
    }

    public void setNombre(String nombre)
    {
        this.formState.nombre = nombre;
    }

    public void setDescripcion(String descripcion)
    {
        this.formState.descripcion = descripcion;
    }

    public void setTipoOperacion(int tipoOperacion)
    {
        this.formState.tipoOperacion = tipoOperacion;
    }

    public void setCantidad(int cantidad)
    {
        this.formState.cantidad = cantidad;
    }

    public void setFecha(String fecha)
    {
        this.formState.fecha = fecha;
    }

    public void setEstado(int estado)
    {
        this.formState.estado = estado;
    }

    public void addItem(MediaItem mediaItem)
    {
        if (this.formState.items != null)
        {
            this.formState.items.add(mediaItem);
        }
        else
        {
            this.formState.items = new ArrayList<>();
            this.formState.items.add(mediaItem);
        }
    }

    public boolean setPathForPosition(String path, int position)
    {
        if (this.formState.items != null)
        {
            int tipo = this.getTipo();
            for(int i = 0; i < tipo; i++)
            {
                if (this.getItem(i).getPosition() == position)
                {
                    this.getItem(i).setPath(path);
                    return true;
                }
            }
        }

        return false;
    }

    public boolean tieneFotoEnPosicion(int position)
    {
        if (this.formState.items != null)
        {
            int tipo = this.getTipo();
            for(int i = 0; i < tipo; i++)
            {
                if (this.getItem(i).getPosition() == position)
                {
                    if (this.getItem(i).isPathSet())
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean todosConPath()
    {
        if (this.formState.items != null)
        {
            int tipo = this.getTipo();
            for(int i = 0; i < tipo; i++)
            {
                if (!this.getItem(i).isPathSet())
                {
                    return false;
                }
            }
        }

        return true;
    }

    public int incrementPosicion()
    {
        return ++this.formState.posicion;
    }

    public void setTipo(int tipo)
    {
        this.formState.tipo = tipo;
    }

    public void setMensaje(String mensaje)
    {
        this.formState.mensaje = mensaje;
    }

    public void setPorcentaje(float porcentaje)
    {
        this.formState.porcentaje = porcentaje;
    }

    public boolean hasFormState()
    {
        return this.formState != null;
    }

    public MediaItem getItem(int position)
    {
        return this.formState.items.get(position);
    }

    public int getTipo()
    {
        return this.formState.tipo;
    }

    public String getMensaje()
    {
        return this.formState.mensaje;
    }

    public List<SociosReintegroModel> getSocios()
    {
        return this.formState.socios;
    }

    public List<DocumentacionRequeridaReintegroModel> getDocumentacion()
    {
        return this.formState.documentacion;
    }

    public ReintegroFormState getFormState() {
        return this.formState;
    }

    @Override
    public void onReturn()
    {
        this.finish();
    }

    @Override
    public void onPreExecuteEnvio()
    {
        mostrarProgreso();
        if (formState != null)
        {
            formState.completo = true;
        }
    }

    @Override
    public void onResultadoConsulta(Respuesta.RespuestaObjeto<SolicitudReintegroModel> resultado)
    {
        ocultarProgreso();
        if (formState != null)
        {
            formState.completo = false;
        }

        if(resultado != null && resultado.Resultado)
        {
            if(!resultado.Autenticado)
            {
                ActualizarToken();
            }
            else
            {
                if(!resultado.Online)
                {
                    // Offline with a model, the form is built from the data in the result and
                    // titled with the last sync time; offline without a model shows the
                    // disconnected screen and returns early.
                    if (resultado.getModelo() != null)
                    {
                        formState = new ReintegroFormState();
                        formState.socios = resultado.getModelo().Socios;
                        formState.documentacion = resultado.getModelo().DocumentacionRequerida;
                        // The pattern comes from a string resource and the default locale applies;
                        // format throws IllegalArgumentException unless UltimaSincronizacion is a
                        // Date or a Number.
                        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.formatoFecha));
                        String fechaDesconexion = sdf.format(resultado.UltimaSincronizacion);
                        this.formState.titulo = fechaDesconexion;
                        configurarStepper();
                    }
                    else
                    {
                        this.desconectado(getClass(), this);
                        return;
                    }
                }
                else
                {
                    if (resultado.getModelo() != null)
                    {
                        formState = new ReintegroFormState();
                        formState.socios = resultado.getModelo().Socios;
                        formState.documentacion = resultado.getModelo().DocumentacionRequerida;
                        // The stepper is set up only after formState exists, because its
                        // pages read the socios and documentacion lists.
                        configurarStepper();
                    }
                    else
                    {
                        LogHelper.logError("Error","");
                        this.errorActivity(getClass(), this);
                    }
                }
            }
        }else{
            LogHelper.logError("Error","");
            this.errorActivity(getClass(), this);
        }
    }

    public void enviarSolicitud()
    {
        int estado = this.formState.estado;
        int cantidad = this.formState.cantidad;
        int tipoOperacion = this.formState.tipoOperacion;
        String nombre = String.valueOf(this.formState.nombre);
        String descripcion =  String.valueOf(this.formState.descripcion);
        String fecha =  String.valueOf(this.formState.fecha);

        SolicitudReintegroViewModel solicitudReintegroModel = new SolicitudReintegroViewModel();
        solicitudReintegroModel.ApellidoNombre = nombre;
        solicitudReintegroModel.NumeroSocio = cantidad;
        solicitudReintegroModel.IdPersona = tipoOperacion;
        solicitudReintegroModel.OrdenSocio = estado;
        solicitudReintegroModel.Email = descripcion;
        solicitudReintegroModel.Observacion = fecha;
        solicitudReintegroModel.RutaDocumento = new ArrayList<>();
        // Paths are added in list order, whatever getPath returns for each item, including items
        // whose path was never set.
        for(int i = 0; i < this.formState.items.size(); i++) {
            solicitudReintegroModel.RutaDocumento.add(this.formState.items.get(i).getPath());
        }

        if (solicitudReintegroModel.RutaDocumento != null)
        {
            SolicitudReintegroFragment taskFragment;
            FragmentManager fm = getFragmentManager();
            // Reuses a fragment already registered under "task_envio_reintegro", so a repeated
            // submit goes to the same retained instance.
            taskFragment = (SolicitudReintegroFragment) fm.findFragmentByTag("task_envio_reintegro");
            if (taskFragment == null) {
                taskFragment = new SolicitudReintegroFragment();
                fm.beginTransaction().add(taskFragment, "task_envio_reintegro").commit();
            }

            // The request is passed straight to the instance, so the call does not wait for the
            // add transaction to run.
            taskFragment.iniciarSolicitud(solicitudReintegroModel, this);
        }
        else
        {
            new ColoredToast(PreEnvioReintegrosActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getResources().getString(R.string.errorComprimirImagen));
        }
    }

    @Override
    public void onBackPressed() {
        // A registered EmailsEstado takes over the back key completely; super is not called in
        // that case.
        if(emailsEstado != null) {
            emailsEstado.alPresionarAtras();
        } else {
            super.onBackPressed();
        }
    }

    public void setActividadCallback(PreEnvioReintegrosActivity.ActividadCallback actividadCallback) {
    }
}
