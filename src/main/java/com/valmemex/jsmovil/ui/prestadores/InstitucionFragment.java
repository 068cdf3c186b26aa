/*
 * Lets the user search institutions by type, name and a 24-hour filter, either near the device's
 * current position or within a chosen country, province and locality, and opens the results as a
 * list or on a map. The yes/no location buttons pick the mode: yes goes through the permission
 * check to ejecutarBuscarPorUbicacion, which registers location updates and reverse-geocodes the
 * first fix; no binds the province/locality card and loads countries. Province and locality
 * pickers fetch their lists in AsyncTasks and launch ListaResultadoActivity for a result;
 * onActivityResult sets static flags that onResume uses to update the labels. All choices live in
 * EstadoInstitucionFragment, which is parceled across recreation.
 */
package com.valmemex.jsmovil.ui.prestadores;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadModel;
import com.valmemex.jsmovil.datos.modelos.paises.PaisModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorMapaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.InstitucionModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.TipoInstitucionModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;
import com.valmemex.jsmovil.datos.modelosui.localidades.LocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.InstitucionCercaDeMiViewModel;
import com.valmemex.jsmovil.datos.modelosui.prestadores.InstitucionPorLocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.provincias.ProvinciaViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.mapa.MapaActivity;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.jsmovil.ui.listas.ListaResultadoActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Every AsyncTask and location callback casts getActivity() to PrestadoresActivity for the
 * progress indicator and offline handling, so this fragment can only be hosted by that activity;
 * any other host makes the cast throw.
 */
public class InstitucionFragment extends Fragment{

    /**
     * Tab index passed in through newInstance; onCreate reads it back from the arguments.
     */
    private int position;
    private static final String ARG_POSITION = "position";

    /**
     * Name of the institution type used in the last search, set in ejecutarConsulta just before a
     * search task starts and read by that task's onPostExecute to build the results title. Being
     * static, it is shared by all instances.
     */
    private static String descripcionTipoInstitucion;

    private Button btnSiUbicacionActual;
    private Button btnNoUbicacionActual;
    private CardView frgUbicacionActual;
    private CardView frgProvinciaLocalidad;

    /**
     * Root view inflated in onCreateView; every findViewById lookup, including those for the two
     * mode cards and the filter card, goes through it.
     */
    private View frgInstituciones;

    //Controles UI
    private Spinner spiPais;
    private ImageView imgBuscarProvincia;
    private ImageView imgBuscarLocalidad;
    private TextView texProvincias;
    private TextView texLocalidades;
    private TextInputLayout texInputProvincias;
    private TextInputLayout texInputLocalidades;
    private TextView texKilometrosLocalidad;
    private TextView texDireccionUbicacionActual;
    private CheckBox chkCercanas;
    private CheckBox chk24Horas;
    private SeekBar sldDistanciaLocalidad;
    private Spinner spiTipoInstitucion;
    private EditText texNombre;
    private LinearLayout linDistancia;
    private Button btnListado;
    private Button btnMapa;


    /**
     * Created in iniciarListenersUbicacionActual; onPause unregisters the listener through it so
     * that no updates arrive while paused.
     */
    LocationManager locationManager;
    LocationListener locationListener;

    /**
     * Intent of the last province or locality picker launched. onActivityResult reads the chosen
     * index from its extras under posicionSeleccionada, not from the data intent passed to the
     * callback.
     */
    public static Intent intentCombos;
    /**
     * Request codes that tell onActivityResult which picker returned.
     */
    private int RESULTADO_INTENT_PROVINCIAS = 1;
    private int RESULTADO_INTENT_LOCALIDADES = 2;

    /**
     * Set by onActivityResult and consumed (reset to false) by the next onResume, which then
     * writes the chosen name into the label; being static, the flags outlive this instance.
     */
    public static boolean seleccionoProvincia;
    public static boolean seleccionoLocalidad;

    /**
     * Single holder of every user choice and loaded list, restored from the saved bundle in
     * onCreateView or created fresh, and written back in onSaveInstanceState.
     */
    private EstadoInstitucionFragment estadoFragment;

    /**
     * Last lists fetched for the pickers. onActivityResult indexes into them with the position the
     * picker returns, which lines up because the picker's string array was built from the same
     * list in the same order.
     */
    private List<ProvinciaModel> provincias;
    private List<LocalidadModel> localidades;

    private androidx.appcompat.app.AlertDialog.Builder gpsApagado;

    //Variables permisos
    private List<String> permisosRequeridos = Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION);
    //Variables permisos

    public static InstitucionFragment newInstance(int posicion) {
        // Stores the position in the arguments bundle so it survives fragment recreation; onCreate
        // relies on these arguments being present.
        InstitucionFragment fragment = new InstitucionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, posicion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built without newInstance, and this call
        // would then throw.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        frgInstituciones = inflater.inflate(R.layout.fragment_prestadores_instituciones, container, false);

        //Bindeo de controles
        bindearControles();

        // Listeners must be attached after bindearControles, since they use the fields it fills.
        iniciarListeners();

        ViewCompat.setElevation(frgInstituciones, 50);

        // On recreation the saved state is reused, but paises and tiposInstitucion are not in the
        // parcel and come back null, so onResume reloads the types. On a first start the type list
        // is fetched right away.
        if(savedInstanceState != null) {
            estadoFragment = savedInstanceState.getParcelable("estadoFragment");
        } else {
            estadoFragment = new EstadoInstitucionFragment();
            new TaskObtenerTiposInstitucion().execute();
        }

        return frgInstituciones;
    }

    private void iniciarListeners() {
        // Yes goes through the connectivity and permission check; no switches straight to
        // province/locality mode.
        btnSiUbicacionActual.setOnClickListener( v -> { analizarPermisos(); } );

        btnNoUbicacionActual.setOnClickListener( View -> { ejecutarBuscarPorProvinciaLocalidad(); } );

        spiTipoInstitucion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner adapter is built from tiposInstitucion in the same order, so
                // position i maps directly to the model at index i.
                estadoFragment.tipoInstitucionSeleccionada = estadoFragment.tiposInstitucion.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        chk24Horas.setOnCheckedChangeListener( (buttonView, isChecked) -> {
            estadoFragment.solo24Horas = isChecked;
        });

        // Both result buttons share one handler; ejecutarConsulta uses the clicked view's id to
        // choose listing or map output.
        View.OnClickListener botonBuscar = v -> {
            ejecutarConsulta(v);
        };

        btnListado.setOnClickListener(botonBuscar);
        btnMapa.setOnClickListener(botonBuscar);
    }

    /**
     * Called each time province/locality mode is entered or restored, after
     * bindearControlesProvinciaLocalidad has filled the views it uses.
     */
    private void iniciarListenersProvinciaLocalidad() {
        spiPais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Compares by reference. A change of country clears province and locality, since
                // they belong to the previous country. TaskBuscarPaises sets paisSeleccionado to
                // the first country right after installing the adapter, so a selection callback
                // for position 0 finds the same object and clears nothing.
                if (estadoFragment.paisSeleccionado != estadoFragment.paises.get(i)) {
                    estadoFragment.paisSeleccionado = estadoFragment.paises.get(i);

                    //Reseteo Provincias y Localidades
                    texProvincias.setText("");
                    texProvincias.setTypeface(null, Typeface.NORMAL);
                    estadoFragment.provinciaSeleccionada = null;

                    texLocalidades.setText("");
                    texLocalidades.setTypeface(null, Typeface.NORMAL);
                    estadoFragment.localidadSeleccionada = null;
                    //Reseteo Provincias y Localidades
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Tapping either the icon or the label opens the same province picker, and likewise for
        // localities below.
        imgBuscarProvincia.setOnClickListener(v -> {
            buscarProvincia();
        });

        texProvincias.setOnClickListener(v -> {
            buscarProvincia();
        });

        imgBuscarLocalidad.setOnClickListener( v -> {
            buscarLocalidad();
        });

        texLocalidades.setOnClickListener( v -> {
            buscarLocalidad();
        });

        // Checked shows the distance slider set to the saved radius. Unchecked sets the radius to
        // 0, which bindearControlesProvinciaLocalidad later turns back into the 5 km default.
        chkCercanas.setOnClickListener( v -> {
            estadoFragment.chkCercanas = chkCercanas.isChecked();
            if(chkCercanas.isChecked()) {
                linDistancia.setVisibility(View.VISIBLE);
                texKilometrosLocalidad.setText(estadoFragment.radioElegidoLocalidad + " " + getString(R.string.km));

                sldDistanciaLocalidad.setProgress(estadoFragment.radioElegidoLocalidad);

                // The slider row slides in from the right over one second.
                Animation anim = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.right_in);
                anim.setDuration(1000);
                linDistancia.startAnimation(anim);
            }
            else {
                estadoFragment.radioElegidoLocalidad = 0;
                linDistancia.setVisibility(View.GONE);
            }
        });

        sldDistanciaLocalidad.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progreso, boolean b) {
                // Progress is used directly as kilometres; for example, progress 12 stores 12 and
                // shows 12 followed by the km string.
                estadoFragment.radioElegidoLocalidad =  progreso;
                texKilometrosLocalidad.setText(estadoFragment.radioElegidoLocalidad + " " + getString(R.string.km));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Needs a connection and a country. With no country yet it only loads the countries and
     * returns, so the user has to tap again once the spinner is filled.
     */
    private void buscarProvincia() {
        if (new SyncRepository(getActivity()).isOnline()) {
            if (estadoFragment.paisSeleccionado == null) {
                buscarPais();
                return;
            }
            // The task's result opens the picker activity; the current country's id limits the
            // provinces fetched.
            TaskBuscarProvincias taskBuscarProvincias = new TaskBuscarProvincias();
            ProvinciaViewModel modelo = new ProvinciaViewModel();
            modelo.IdPais = estadoFragment.paisSeleccionado.Id;
            taskBuscarProvincias.modelo = modelo;

            taskBuscarProvincias.execute();

            //Inicio o limpio errores de Input
            texInputProvincias.setError(null);
        }else {
            new ColoredToast(getContext(), Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.estaDesconectado));
        }
    }

    /**
     * A province must be chosen first; otherwise the province field shows the error and nothing is
     * fetched.
     */
    private void buscarLocalidad() {
        if (estadoFragment.provinciaSeleccionada != null) {
            if (new SyncRepository(getActivity()).isOnline()) {
                TaskBuscarLocalidades taskBuscarLocalidades = new TaskBuscarLocalidades();
                LocalidadViewModel modelo = new LocalidadViewModel();
                modelo.IdProvincia = (estadoFragment.provinciaSeleccionada.Id);
                taskBuscarLocalidades.modelo = modelo;
                taskBuscarLocalidades.execute();

                //Inicio o limpio errores de Input
                texInputLocalidades.setError(null);
            } else {
                new ColoredToast(getContext(), Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.estaDesconectado));
            }
        } else {
            texInputProvincias.setError(getString(R.string.seleccioneProvincia));
        }
    }

    private void buscarPais() {
        TaskBuscarPaises taskBuscarPaises = new TaskBuscarPaises();
        taskBuscarPaises.execute();
    }

    /**
     * Switches to manual mode. It highlights the no button, hides the map button (map output is
     * offered only near the current position), reloads countries and clears any previous province
     * and locality. The location card is hidden if it was ever bound.
     */
    private void ejecutarBuscarPorProvinciaLocalidad(){
        colorearBotones(false);
        estadoFragment.buscarUbicacionActual = false;
        btnMapa.setVisibility(View.GONE);

        //Llamar a Provincia-Localidad
        bindearControlesProvinciaLocalidad();
        iniciarListenersProvinciaLocalidad();

        // Always refetches the countries, so on success the selection returns to the first
        // country.
        buscarPais();

        if(!estadoFragment.esVisibleFragmentoBuscar){
            mostrarFiltros();
        }

        frgProvinciaLocalidad.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
        animation.setDuration(500);
        frgProvinciaLocalidad.startAnimation(animation);
        texProvincias.setText("");
        texLocalidades.setText("");
        estadoFragment.provinciaSeleccionada = null;
        estadoFragment.localidadSeleccionada = null;
        //Llamar a Provincia-Localidad

        if(frgUbicacionActual != null)
            frgUbicacionActual.setVisibility(View.GONE);
    }

    /**
     * Connectivity is checked before the permission state, so an offline user only gets the
     * warning toast. The checker result then chooses between two rationale dialog variants, a
     * direct system request, or, when permission is already granted, starting the location search.
     * Request code 300 is shared by the dialogs, the request and onRequestPermissionsResult.
     */
    private void analizarPermisos() {
        int result = PermissionChecker.checkPermissions(getActivity(), permisosRequeridos);

        if(!new SyncRepository(getActivity()).isOnline()) {
            new ColoredToast(getContext(), Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(getString(R.string.estaDesconectado));
        } else if(result == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()) {
            //Mostrar dialog permisos
            RationaleDialogFragment dialog = RationaleDialogFragment.newInstance(300, false,
                    getString(R.string.detallePermisosUbicacion), getString(R.string.detallePermisosUbicacionManual), R.drawable.ic_location_on);
            dialog.setListener(onClickPermisoEvent);
            dialog.show(getActivity().getFragmentManager(), "dialog");
        } else if(result == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()) {
            //Mostrar dialog permisos
            RationaleDialogFragment dialog = RationaleDialogFragment.newInstance(300, true,
                    getString(R.string.detallePermisosUbicacion), getString(R.string.detallePermisosUbicacionManual), R.drawable.ic_location_on);
            dialog.setListener(onClickPermisoEvent);
            dialog.show(getActivity().getFragmentManager(), "dialog");
        } else if(result == EstadoPermiso.SOLICITAR_PERMISOS.getValue()) {
            solicitarPermisos(permisosRequeridos);
        } else {
            ejecutarBuscarPorUbicacion();
        }
    }

    /**
     * Binds only the controls that are always on screen; the two mode cards are bound when their
     * mode is chosen.
     */
    private void bindearControles() {
        btnSiUbicacionActual = (Button) frgInstituciones.findViewById(R.id.btnSiUtilizarUbicacion);
        btnNoUbicacionActual = (Button) frgInstituciones.findViewById(R.id.btnNoUtilizarUbicacion);

        spiTipoInstitucion = (Spinner) frgInstituciones.findViewById(R.id.spiTipoInstitucion);
        texNombre = (EditText) frgInstituciones.findViewById(R.id.texNombre);
        chk24Horas = (CheckBox) frgInstituciones.findViewById(R.id.chk24Horas);

        btnMapa = (Button) frgInstituciones.findViewById(R.id.btnVerMapa);
        btnListado = (Button) frgInstituciones.findViewById(R.id.btnVerListado);
    }

    private void bindearControlesProvinciaLocalidad() {
        frgProvinciaLocalidad = (CardView) frgInstituciones.findViewById(R.id.frgProvinciaLocalidad);
        spiPais = (Spinner) frgProvinciaLocalidad.findViewById(R.id.spiPais);
        imgBuscarProvincia = (ImageView) frgProvinciaLocalidad.findViewById(R.id.imgBuscarProvincia);
        imgBuscarLocalidad = (ImageView) frgProvinciaLocalidad.findViewById(R.id.imgBuscarLocalidad);
        texProvincias = (TextView) frgProvinciaLocalidad.findViewById(R.id.texProvincias);
        texLocalidades = (TextView) frgProvinciaLocalidad.findViewById(R.id.texLocalidades);
        texInputProvincias = (TextInputLayout) frgProvinciaLocalidad.findViewById(R.id.texInputProvincias);
        texInputLocalidades = (TextInputLayout) frgProvinciaLocalidad.findViewById(R.id.texInputLocalidades);
        sldDistanciaLocalidad = (SeekBar) frgProvinciaLocalidad.findViewById(R.id.sldDistancia);
        texKilometrosLocalidad = (TextView) frgProvinciaLocalidad.findViewById(R.id.texKilometros);
        linDistancia = (LinearLayout) frgProvinciaLocalidad.findViewById(R.id.linSlideDistancia);
        chkCercanas = (CheckBox) frgProvinciaLocalidad.findViewById(R.id.chkCercanas);

        // A radius of 0 means none chosen, so the slider starts at a 5 km default.
        if(estadoFragment.radioElegidoLocalidad == 0) {
            estadoFragment.radioElegidoLocalidad = 5;
        }
    }

    /**
     * Shows the progress indicator while waiting for a location fix. If coordinates are already
     * stored, as after recreation, the saved address is shown at once and the progress hidden;
     * otherwise a listener callback or an error path hides it.
     */
    private void bindearControlesUbicacionActual(){
        frgUbicacionActual = (CardView) frgInstituciones.findViewById(R.id.frgUbicacionActual);

        texDireccionUbicacionActual = (TextView) frgUbicacionActual.findViewById(R.id.texDireccionActual);

        if(getActivity() != null) {
            ((PrestadoresActivity) getActivity()).mostrarProgreso();
        }

        if(estadoFragment.latitud != 0 && estadoFragment.longitud != 0) {
            texDireccionUbicacionActual.setText(estadoFragment.direccionUsuario);
            if(isAdded()) {
                texDireccionUbicacionActual.setTextColor(getResources().getColor(R.color.azulClaro));
            }
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
            }
        }
    }

    /**
     * Enters location mode: map output becomes available, location updates are registered and the
     * filter card animates in if hidden. Reached from analizarPermisos, from a granted permission
     * result, and through analizarPermisos again in onResume.
     */
    private void ejecutarBuscarPorUbicacion(){
        colorearBotones(true);
        estadoFragment.buscarUbicacionActual = true;
        btnMapa.setVisibility(View.VISIBLE);

        bindearControlesUbicacionActual();
        iniciarListenersUbicacionActual();

        if(!estadoFragment.esVisibleFragmentoBuscar){
            mostrarFiltros();
        }

        frgUbicacionActual.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
        animation.setDuration(500);
        frgUbicacionActual.startAnimation(animation);

        if(frgProvinciaLocalidad != null)
        frgProvinciaLocalidad.setVisibility(View.GONE);
    }

    /**
     * The isAdded check avoids calling getResources() on a detached fragment, which would throw.
     */
    private void colorearBotones(boolean cambiarColorBotonUtilizarUbicacion) {
        if(isAdded()) {
            if(cambiarColorBotonUtilizarUbicacion) {//true -> Ubicacion, false -> Buscar manual
                btnSiUbicacionActual.setTextColor(getResources().getColor(R.color.azulClaro));
                btnNoUbicacionActual.setTextColor(getResources().getColor(R.color.negroClaro));
            } else {
                btnNoUbicacionActual.setTextColor(getResources().getColor(R.color.azulClaro));
                btnSiUbicacionActual.setTextColor(getResources().getColor(R.color.negroClaro));
            }
        }
    }

    /**
     * Besides hiding the filter card, it clears esVisibleFragmentoBuscar, so the next mode switch
     * animates the card back in.
     */
    private void ocultarFiltros(){
        CardView frgBuscar = (CardView) frgInstituciones.findViewById(R.id.carBuscar);
        frgBuscar.setVisibility(View.GONE);
        estadoFragment.esVisibleFragmentoBuscar = false;
    }

    private void mostrarFiltros(){
        CardView frgBuscar = (CardView) frgInstituciones.findViewById(R.id.carBuscar);
        frgBuscar.setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        animation.setDuration(500);
        frgBuscar.startAnimation(animation);

        estadoFragment.esVisibleFragmentoBuscar = true;
    }

    /**
     * Saves the trimmed name, then validates the inputs and starts one of two searches depending
     * on the mode. Both searches require an institution type.
     */
    private void ejecutarConsulta(View v) {
        estadoFragment.nombre = texNombre.getText().toString().trim();

        if (estadoFragment.buscarUbicacionActual) {
            // Coordinates of 0,0 mark an unknown position (see errorAlDetectarUbicacion), so the
            // search runs only once a fix has been stored.
            if (estadoFragment.latitud != 0 || estadoFragment.longitud != 0) {
                if (estadoFragment.tipoInstitucionSeleccionada == null) {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.seleccioneTipoInstitucion));
                } else {
                    TaskBuscarCercaDeMi task = new TaskBuscarCercaDeMi();
                    // The map button is visible only in this mode, so either button id can arrive
                    // here.
                    task.verListado = v.getId() == R.id.btnVerListado;
                    task.modelo = new InstitucionCercaDeMiViewModel();
                    task.modelo.Solo24Horas = chk24Horas.isChecked();
                    task.modelo.IdTipoInstitucion = estadoFragment.tipoInstitucionSeleccionada.Id;
                    descripcionTipoInstitucion = estadoFragment.tipoInstitucionSeleccionada.Nombre;
                    task.modelo.LatitudUsuario = estadoFragment.latitud;
                    task.modelo.Nombre = estadoFragment.nombre;
                    task.modelo.LongitudUsuario = estadoFragment.longitud;
                    // Result count and radius come from integer resources, not from the slider,
                    // which is used only in locality mode.
                    task.modelo.CantidadPrestadores = getResources().getInteger(R.integer.cantidadPrestadoresCercaMio);
                    task.modelo.Radio = getResources().getInteger(R.integer.radioKilometrosCercaMio);

                    task.execute();
                }
            } else {
                new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                        showMessage(getString(R.string.noFuePosibleObtenerUbicacion));
            }
        } else {
            // The province and locality fields are checked independently, so both can be flagged
            // at once.
            if (estadoFragment.provinciaSeleccionada == null) {
                texInputProvincias.setError(getString(R.string.seleccioneProvincia));
            } else {
                texInputProvincias.setError(null);
            }

            if (estadoFragment.localidadSeleccionada == null) {
                texInputLocalidades.setError(getString(R.string.seleccioneLocalidad));
            } else {
                texInputLocalidades.setError(null);
            }

            if (estadoFragment.provinciaSeleccionada != null && estadoFragment.localidadSeleccionada != null) {
                if (estadoFragment.tipoInstitucionSeleccionada == null) {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.seleccioneTipoInstitucion));
                } else {
                    TaskBuscarPorLocalidad task = new TaskBuscarPorLocalidad();
                    task.modelo = new InstitucionPorLocalidadViewModel();
                    task.modelo.Solo24Horas = chk24Horas.isChecked();
                    task.modelo.IdTipoInstitucion = estadoFragment.tipoInstitucionSeleccionada.Id;
                    descripcionTipoInstitucion = estadoFragment.tipoInstitucionSeleccionada.Nombre;
                    // The radius is sent only when the nearby checkbox is on; for example, checked
                    // with the slider at 8 sends 8, and unchecked sends 0.
                    task.modelo.Radio = estadoFragment.chkCercanas ? estadoFragment.radioElegidoLocalidad : 0;
                    task.modelo.Nombre = estadoFragment.nombre;
                    // Requests the first page of 20. The model travels on to the results activity
                    // with pagination enabled.
                    task.modelo.PaginaActual = 1;
                    task.modelo.TamanioPagina = 20;
                    task.modelo.IdLocalidad = estadoFragment.localidadSeleccionada.Id;

                    task.execute();
                }
            }
        }
    }

    /**
     * Continue marks each required permission as already asked before requesting it. Cancel does
     * nothing, so the screen stays in its current mode.
     */
    private RationaleDialogFragment.RationaleListener onClickPermisoEvent = new RationaleDialogFragment.RationaleListener() {
        @Override
        public void onClickContinuarEvent(int requestCode) {
            for (String permission : permisosRequeridos) {
                JsMovil.setPermisosPrimeraVez(permission, true);
            }
            solicitarPermisos(permisosRequeridos);
        }

        @Override
        public void onClickCancelarEvent(int requestCode) {
        }
    };

    /**
     * Uses the fragment's requestPermissions so the answer comes back to this fragment's
     * onRequestPermissionsResult.
     */
    private void solicitarPermisos(List<String> deniedPermissions) {
        requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 300);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial falls through without any action.
        if (requestCode == 300 && PermissionChecker.areAllGranted(getActivity(), permisosRequeridos)) {
            ejecutarBuscarPorUbicacion();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a loaded list is accepted. The index read from the shared intent
        // selects the model from provincias, and the static flag defers the label update to
        // onResume, which runs after this callback.
        if( requestCode == RESULTADO_INTENT_PROVINCIAS ){
            if( resultCode == Activity.RESULT_OK && provincias != null){
                Bundle b = intentCombos.getExtras();
                estadoFragment.provinciaSeleccionada = provincias.get(b.getInt("posicionSeleccionada"));
                seleccionoProvincia = true;
            }
        }

        // Same handling for localities, indexing into the list kept by TaskBuscarLocalidades.
        if( requestCode == RESULTADO_INTENT_LOCALIDADES ) {
            if( resultCode == Activity.RESULT_OK && localidades != null){
                Bundle b = intentCombos.getExtras();
                estadoFragment.localidadSeleccionada = localidades.get(b.getInt("posicionSeleccionada"));
                seleccionoLocalidad = true;

            }
        }
    }

    /**
     * Shows the settings dialog when neither provider is enabled. It then replaces any earlier
     * listener, so repeated entries into location mode keep only one registration. Finally it
     * registers for network and GPS updates with no minimum time or distance.
     */
    private void iniciarListenersUbicacionActual() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = false, networkEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch(Exception ex){}
        if (!gpsEnabled && !networkEnabled) {
            interruptorUbicacion();
        }

        // Define un listener que responderá a las actualizaciones de ubicación
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = new LocationListener() {

            public void onLocationChanged(Location location) {

                // Ignores callbacks once the fragment has left its activity, since the geocoder
                // and resources need a context.
                if(getActivity() != null && isAdded()) {
                    //Asociar texto en UI de direccion
                    if(estadoFragment.longitud == 0 && estadoFragment.latitud == 0) {
                        // Only the first fix is processed: the coordinates stay 0,0 until this
                        // block stores them and unregisters the listener.
                        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

                        List<Address> list;
                        try{
                            if (location != null) {
                                // Asks for at most one address. A null or empty result makes the
                                // get(0) calls throw, and the catch treats that as a detection
                                // error.
                                list = geocoder.getFromLocation(
                                        location.getLatitude(), location.getLongitude(), 1 );

                                boolean hayCalle = list.get(0).getThoroughfare() != null;

                                String calle = (list.get(0).getThoroughfare() == null ? getString(R.string.ubicacionNoEspecificada) : list.get(0).getThoroughfare());
                                String numeroCalle = (list.get(0).getSubThoroughfare() != null ? list.get(0).getSubThoroughfare() : "");
                                String ciudad = (list.get(0).getLocality() != null ? list.get(0).getLocality() + " - " : "");
                                String pais = (list.get(0).getCountryName() != null ? list.get(0).getCountryName() : "");

                                // For example, street A, number 12, locality B and country C give
                                // the two lines "A 12" and "B - C". With no street, only the
                                // unspecified-location text is stored.
                                if (hayCalle) {
                                    estadoFragment.direccionUsuario = calle + " " + numeroCalle + "\n" + ciudad + pais;
                                } else {
                                    estadoFragment.direccionUsuario = calle;
                                }

                                // Coordinates are stored only after the address was built. A
                                // geocoding failure leaves them at 0,0 with the listener still
                                // registered, so a later fix tries again.
                                estadoFragment.latitud = location.getLatitude();
                                estadoFragment.longitud = location.getLongitude();

                                texDireccionUbicacionActual.setText(estadoFragment.direccionUsuario);
                                if (isAdded()) {
                                    texDireccionUbicacionActual.setTextColor(getResources().getColor(R.color.azulClaro));
                                }

                                //Stop buscar coordenadas
                                locationManager.removeUpdates(this);
                            } else {
                                errorAlDetectarUbicacion();
                            }
                        } catch (Exception e){
                            errorAlDetectarUbicacion();
                            if(getActivity() != null) {
                                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                            }
                        }
                    }
                }

                // Hides the progress indicator on every callback, whether or not the fix was
                // processed.
                if(getActivity() != null) {
                    ((PrestadoresActivity) getActivity()).ocultarProgreso();
                }
            }

            public void onStatusChanged(String provider, int status, Bundle extras) { }

            // Turning a provider on resets the text and coordinates to the identifying state and
            // shows progress until the next fix.
            public void onProviderEnabled(String provider) {
                if(getActivity() != null) {
                    identificandoUbicacion();
                    ((PrestadoresActivity) getActivity()).mostrarProgreso();
                }
            }

            // Turning a provider off also resets the coordinates, so the next fix from any
            // remaining provider is geocoded again.
            public void onProviderDisabled(String provider) {
                identificandoUbicacion();
            }
        };

        // Register the listener with the Location Manager to receive location updates
        if(locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }

        // A device without a GPS provider is reported as a detection error even when the network
        // provider was registered above, and the progress is hidden.
        if(locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } else {
            errorAlDetectarUbicacion();
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
            }
        }
    }

    /**
     * Shows the error text in red and zeroes the coordinates, which blocks the location search in
     * ejecutarConsulta until a new fix. Exceptions are swallowed because the text view may be
     * unbound or the fragment detached.
     */
    private void errorAlDetectarUbicacion() {
        try {
            texDireccionUbicacionActual.setText(getString(R.string.errorDetectarUbicacion));
            if(isAdded()) {
                texDireccionUbicacionActual.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            }
            estadoFragment.latitud = 0;
            estadoFragment.longitud = 0;
        } catch (Exception e) { }
    }

    /**
     * Shows the identifying text in grey and clears the coordinates, so onLocationChanged treats
     * the next fix as new.
     */
    private void identificandoUbicacion() {
        try {
            estadoFragment.direccionUsuario = getString(R.string.identificandoUbicacion);

            estadoFragment.latitud = 0;
            estadoFragment.longitud = 0;

            texDireccionUbicacionActual.setText(estadoFragment.direccionUsuario);
            if(isAdded()) {
                texDireccionUbicacionActual.setTextColor(getResources().getColor(R.color.grisOscuro));
            }
        } catch (Exception e) { }
    }

    /**
     * Offers the system location settings screen when both providers are off. AlertDialog buttons
     * dismiss the dialog, so the dismiss listener also runs after either button and marks the
     * location as not detected. A provider switched on later restores the identifying state
     * through onProviderEnabled.
     */
    private void interruptorUbicacion() {
        if(getActivity() != null) {
            gpsApagado = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            gpsApagado.setTitle(getString(R.string.detectarUbicacion));
            gpsApagado.setMessage(getString(R.string.interruptorGpsApagado));
            gpsApagado.setPositiveButton(getString(R.string.ajustes), (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
                dialog.dismiss();
            });
            gpsApagado.setNegativeButton(getString(R.string.cancelar), (dialog, which) -> {
                errorAlDetectarUbicacion();
                if (getActivity() != null)
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
            });
            gpsApagado.setOnDismissListener(dialog -> {
                if (getActivity() != null) {
                    ((PrestadoresActivity) getActivity()).ocultarProgreso();
                }
                errorAlDetectarUbicacion();
            });
            try {
                gpsApagado.show();
            } catch (Exception e) {
                Log.v("DIALOG", "Error al mostrar.");
            }
        }
    }

    /**
     * Applies pending picker choices, rebuilds the type spinner and restores the mode cards from
     * estadoFragment.
     */
    @Override
    public void onResume() {
        super.onResume();

        // A new province invalidates the locality, so the locality label and selection are
        // cleared.
        if(seleccionoProvincia) {
            seleccionoProvincia = false;
            texProvincias.setText(getNombreProvinciaElegida());
            texProvincias.setTypeface(null, Typeface.BOLD);
            texLocalidades.setText("");
            texLocalidades.setTypeface(null, Typeface.NORMAL);
            estadoFragment.localidadSeleccionada = null;
        }

        if(seleccionoLocalidad) {
            seleccionoLocalidad = false;
            texLocalidades.setText(getNombreLocalidadElegida());
            texLocalidades.setTypeface(null, Typeface.BOLD);
        }

        // After recreation the list is null, since it is not parceled, and is fetched again;
        // otherwise the adapter is rebuilt and the saved type is reselected by indexOf.
        if(estadoFragment.tiposInstitucion != null) {
            String[] tiposInstitucionesEnA = new String[estadoFragment.tiposInstitucion.size()];

            for(int i=0; i < estadoFragment.tiposInstitucion.size(); i++)
                tiposInstitucionesEnA[i] = estadoFragment.tiposInstitucion.get(i).Nombre;

            ArrayAdapter<String> adaptadorSpiDepartamento = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item_seleccionado, tiposInstitucionesEnA );

            adaptadorSpiDepartamento.setDropDownViewResource(R.layout.spinner_item);
            spiTipoInstitucion.setAdapter(adaptadorSpiDepartamento);
            spiTipoInstitucion.setSelection(estadoFragment.tiposInstitucion.indexOf(estadoFragment.tipoInstitucionSeleccionada));
        } else {
            new TaskObtenerTiposInstitucion().execute();
        }

        if(estadoFragment.nombre != ""){
            texNombre.setText(estadoFragment.nombre);
        }

        chk24Horas.setSelected(estadoFragment.solo24Horas);

        if (estadoFragment.esVisibleFragmentoBuscar){
            //Oculto o muestro los filtros.
            colorearBotones(estadoFragment.buscarUbicacionActual);
            frgInstituciones.findViewById(R.id.carBuscar).setVisibility(View.VISIBLE);
            // In location mode the card and the filters are hidden first. When online and
            // permission is granted, analizarPermisos re-enters ejecutarBuscarPorUbicacion, which
            // animates the filters back in and registers a fresh listener to replace the one
            // onPause removed.
            if (estadoFragment.buscarUbicacionActual) {
                //Busqueda por ubicación activa.
                frgInstituciones.findViewById(R.id.frgUbicacionActual).setVisibility(View.GONE);
                ocultarFiltros();
                analizarPermisos();
            } else {
                //Busqueda por provincia y localidad activa.
                frgInstituciones.findViewById(R.id.frgProvinciaLocalidad).setVisibility(View.VISIBLE);
                bindearControlesProvinciaLocalidad();
                iniciarListenersProvinciaLocalidad();

                //Reutiliza los datos cargados. Los paises los cargo una sola vez y las provincias y localidades las cargo las veces que sea necesario.
                if(estadoFragment.paises != null) {
                    // Countries kept from an earlier load refill the spinner without a network
                    // call; after recreation the list is null and buscarPais fetches it instead.
                    String[] paises = estadoFragment.obtenerPaises();

                    ArrayAdapter<String> adaptadorSpiPais = new ArrayAdapter<String>(getActivity(),
                            R.layout.spinner_item_seleccionado, paises );
                    adaptadorSpiPais.setDropDownViewResource(R.layout.spinner_item);
                    spiPais.setAdapter(adaptadorSpiPais);
                    spiPais.setFocusable(true);
                    spiPais.requestFocus();
                    spiPais.setSelection(estadoFragment.paises.indexOf(estadoFragment.paisSeleccionado));
                } else {
                    buscarPais();
                }

                if(estadoFragment.provinciaSeleccionada != null){
                    texProvincias.setText( getNombreProvinciaElegida());
                    texProvincias.setTypeface(null, Typeface.BOLD);
                }

                if(estadoFragment.localidadSeleccionada != null){
                    texLocalidades.setText(getNombreLocalidadElegida());
                    texLocalidades.setTypeface(null, Typeface.BOLD);
                }

                btnMapa.setVisibility(View.GONE);
            }

            // The slider row is restored only in locality mode with the nearby checkbox on.
            if(estadoFragment.chkCercanas && !estadoFragment.buscarUbicacionActual) {
                linDistancia.setVisibility(View.VISIBLE);
                sldDistanciaLocalidad.setProgress(estadoFragment.radioElegidoLocalidad);
                if(isAdded()) {
                    texKilometrosLocalidad.setText(estadoFragment.radioElegidoLocalidad + " " + getString(R.string.km));
                }
            }
        }
    }

    /**
     * Returns an empty string when nothing is chosen, so the label is simply cleared.
     */
    private String getNombreProvinciaElegida(){
        return estadoFragment.provinciaSeleccionada == null ? "" : estadoFragment.provinciaSeleccionada.getNombre();
    }
    private String getNombreLocalidadElegida(){
        return estadoFragment.localidadSeleccionada == null ? "" : estadoFragment.localidadSeleccionada.getNombre();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the dialog builder, which holds the activity context.
        if (gpsApagado != null) {
            gpsApagado = null;
        }
    }

    /**
     * Saves the typed name and stops location updates. locationListener is set in the same method
     * as locationManager, so it is non-null here whenever the manager is.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(texNombre != null) {
            estadoFragment.nombre = texNombre.getText().toString().trim();
        }
        if(locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Follows the pattern shared by all tasks below. onPreExecute shows progress, and
     * doInBackground queries SyncRepository only while attached, logging any exception and leaving
     * the response null. onPostExecute hides progress, then shows an error toast for a null or
     * unsuccessful response, calls the activity's desconectado when the response is offline, and
     * otherwise updates the UI.
     */
    private class TaskBuscarPaises extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<PaisModel> respuesta;

        @Override
        protected void onPreExecute() {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(getActivity() != null) {
                try {
                    SyncRepository repositorio = new SyncRepository(getActivity().getApplicationContext());
                    respuesta = repositorio.getPaises();
                } catch (Exception e) {
                    Log.e("Exception", "Error: " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online) {
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    } else {
                        if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                            estadoFragment.paises = respuesta.getModelo();

                            String[] paises = new String[respuesta.getModelo().size()];
                            for (int i = 0, tam = respuesta.getModelo().size(); i < tam; i++) {
                                paises[i] = respuesta.getModelo().get(i).getNombre();
                            }

                            ArrayAdapter<String> adaptadorSpiPais = new ArrayAdapter<String>(getActivity(),
                                    R.layout.spinner_item_seleccionado, paises);

                            adaptadorSpiPais.setDropDownViewResource(R.layout.spinner_item);
                            spiPais.setAdapter(adaptadorSpiPais);
                            // The first country becomes the selection, matching the spinner's
                            // initial position.
                            estadoFragment.paisSeleccionado = estadoFragment.paises.get(0);
                        } else {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                                    showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                            LogHelper.logError("Error", "InstitucionFragment");
                        }
                    }
                } else {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                            showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "InstitucionFragment");
                }
            }
        }
    }

    /**
     * Loads the provinces for modelo.IdPais, keeps them in the provincias field and opens the
     * filterable picker with their upper-cased names; the chosen index comes back through
     * onActivityResult.
     */
    private class TaskBuscarProvincias extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<ProvinciaModel> respuesta;
        ProvinciaViewModel modelo;

        @Override
        protected void onPreExecute() {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(getActivity() != null) {
                try {
                    SyncRepository repositorio = new SyncRepository(getActivity().getApplicationContext());
                    respuesta = repositorio.getProvincias(modelo);
                } catch (Exception e) {
                    Log.e("Exception", "Error: " + e.getMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online) {
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    } else {
                        if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                            // Stored before the picker is launched, so onActivityResult can index
                            // into it.
                            provincias = respuesta.getModelo();

                            String[] provincias = new String[respuesta.getModelo().size()];
                            for (int i = 0, tam = respuesta.getModelo().size(); i < tam; i++) {
                                provincias[i] = respuesta.getModelo().get(i).Nombre.toUpperCase();
                            }

                            intentCombos = new Intent().setClass(getActivity(), ListaResultadoActivity.class);
                            intentCombos.putExtra("valoresLista", provincias);
                            intentCombos.putExtra("llamadoDesde", 0);
                            intentCombos.putExtra("filtrar", true);
                            startActivityForResult(intentCombos, RESULTADO_INTENT_PROVINCIAS);
                        } else {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                                    showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                            LogHelper.logError("Error", "InstitucionFragment");
                        }
                    }
                } else {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                            showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "InstitucionFragment");
                }
            }
        }
    }

    /**
     * Loads the localities for modelo.IdProvincia and opens the same picker, keeping the list in
     * localidades for onActivityResult.
     */
    private class TaskBuscarLocalidades extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<LocalidadModel> respuesta;
        LocalidadViewModel modelo;

        @Override
        protected void onPreExecute() {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(getActivity() != null) {
                try {
                    SyncRepository repositorio = new SyncRepository(getActivity().getApplicationContext());
                    respuesta = repositorio.getLocalidades(modelo);
                } catch (Exception e) {
                    Log.e("Exception", "Error: " + e.getMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online) {
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    } else {
                        if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                            localidades = respuesta.getModelo();

                            String[] localidades = new String[respuesta.getModelo().size()];
                            for (int i = 0, tam = respuesta.getModelo().size(); i < tam; i++) {
                                localidades[i] = respuesta.getModelo().get(i).Nombre.toUpperCase();
                            }

                            intentCombos = new Intent().setClass(getActivity(), ListaResultadoActivity.class);
                            intentCombos.putExtra("valoresLista", localidades);
                            intentCombos.putExtra("llamadoDesde", 0);
                            intentCombos.putExtra("filtrar", true);
                            startActivityForResult(intentCombos, RESULTADO_INTENT_LOCALIDADES);
                        } else {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                                    showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                            LogHelper.logError("Error", "InstitucionFragment");
                        }
                    }
                } else {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                            showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "InstitucionFragment");
                }
            }
        }
    }

    /**
     * Runs either the listing query or the map query for the current position. Only the response
     * matching verListado is filled and checked afterwards.
     */
    private class TaskBuscarCercaDeMi extends AsyncTask<Void, Void, Void> {

        InstitucionCercaDeMiViewModel modelo;
        Respuesta.RespuestaListaObjeto<InstitucionModel> respuestaListado;
        Respuesta.RespuestaListaObjeto<DomicilioPrestadorMapaModel> respuestaMapa;
        boolean verListado;

        @Override
        protected void onPreExecute() {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(getActivity() != null) {
                try {
                    SyncRepository repositorio = new SyncRepository(getActivity().getApplicationContext());
                    if (verListado) {
                        respuestaListado = repositorio.getInstitucionesCercaDeMi(modelo);
                    } else {
                        respuestaMapa = repositorio.getInstitucionesCercaDeMiMapa(modelo);
                    }
                } catch (Exception e) {
                    Log.e("Exception", "Error: " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                if ((verListado && respuestaListado != null && respuestaListado.Resultado) ||
                        (!verListado && respuestaMapa != null && respuestaMapa.Resultado)) {
                    if ((verListado && !respuestaListado.Online) || (!verListado && !respuestaMapa.Online)) {
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    } else {
                        // An empty result gives an informational no-data toast instead of opening
                        // a screen.
                        if ((verListado && (respuestaListado.getModelo() == null || respuestaListado.getModelo().isEmpty())) ||
                                (!verListado && (respuestaMapa.getModelo() == null || respuestaMapa.getModelo().isEmpty()))) {
                            new ColoredToast(getActivity(),
                                    Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.noHayDatos));
                        } else {
                            Intent intent;
                            if (verListado) {
                                intent = new Intent().setClass(getActivity(), ListadoPrestadoresActivity.class);
                                intent.putExtra("Titulo", getString(R.string.resultado_busqueda_de) + " " + descripcionTipoInstitucion);
                                intent.putExtra("Modelo", (Serializable) respuestaListado.getModelo());
                                // The near-me listing is a single result set, so pagination is
                                // turned off.
                                intent.putExtra("PermitirPaginacion", false);
                            } else {
                                intent = new Intent().setClass(getActivity(), MapaActivity.class);
                                intent.putExtra("LatitudUsuario", estadoFragment.latitud);
                                intent.putExtra("LongitudUsuario", estadoFragment.longitud);
                                // Map mode hands MapaActivity the user's position and the markers
                                // built from the returned addresses.
                                intent.putExtra("Modelo", (Serializable) MarcadoresMapaPrestadores.crearMarcadores(respuestaMapa.getModelo()));
                            }

                            startActivity(intent);
                        }
                    }
                } else {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                            showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "InstitucionFragment");
                }
            }
        }
    }

    /**
     * Queries the institutions of the chosen locality. On success it opens the listing with the
     * request model and pagination enabled.
     */
    private class TaskBuscarPorLocalidad extends AsyncTask<Void, Void, Void> {

        InstitucionPorLocalidadViewModel modelo;
        Respuesta.RespuestaListaObjeto<InstitucionModel> respuesta;

        @Override
        protected void onPreExecute() {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(getActivity() != null) {
                try {
                    SyncRepository repositorio = new SyncRepository(getActivity());
                    respuesta = repositorio.getInstitucionesPorLocalidad(modelo);
                } catch (Exception e) {
                    Log.e("Exception", "Error: " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online) {
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    } else {
                        if (respuesta.getModelo() == null || respuesta.getModelo().isEmpty()) {
                            new ColoredToast(getActivity(),
                                    Toast.LENGTH_LONG, NotificationType.Informacion).showMessage(getString(R.string.noHayDatos));
                        } else {
                            Intent intent = new Intent().setClass(getActivity(), ListadoPrestadoresActivity.class);
                            intent.putExtra("Titulo", getString(R.string.resultado_busqueda_de) + " " + descripcionTipoInstitucion);
                            // The list is cast to Serializable for the extra, so the list the
                            // repository returns must be serializable or the cast throws.
                            intent.putExtra("Modelo", (Serializable)respuesta.getModelo());
                            intent.putExtra("PermitirPaginacion", true);
                            intent.putExtra("ModeloView", modelo);
                            startActivity(intent);
                        }
                    }
                } else {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                            showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "");
                }
            }
        }
    }

    /**
     * Loads the institution types into the spinner and preselects the first one, so
     * ejecutarConsulta has a type by default.
     */
    private class TaskObtenerTiposInstitucion extends AsyncTask<Void, Void, Void> {
        Respuesta.RespuestaListaObjeto<TipoInstitucionModel> respuesta;

        @Override
        protected void onPreExecute() {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).mostrarProgreso();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            if(getActivity() != null) {
                try {
                    SyncRepository repositorio = new SyncRepository(getActivity().getApplicationContext());
                    respuesta = repositorio.getTiposInstitucion();
                } catch (Exception e) {
                    Log.e("Exception", "Error: " + e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(getActivity() != null) {
                ((PrestadoresActivity) getActivity()).ocultarProgreso();
                if (respuesta != null && respuesta.Resultado) {
                    if (!respuesta.Online) {
                        ((PrestadoresActivity) getActivity()).desconectado(getActivity().getClass(), getActivity());
                    } else {
                        if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
                            estadoFragment.tiposInstitucion = respuesta.getModelo();

                            String[] nombres = new String[respuesta.getModelo().size()];
                            for (int i = 0, tam = respuesta.getModelo().size(); i < tam; i++) {
                                nombres[i] = respuesta.getModelo().get(i).Nombre;
                            }

                            ArrayAdapter<String> adaptadorSpiDepartamento = new ArrayAdapter<String>(getActivity(),
                                    R.layout.spinner_item_seleccionado, nombres);
                            adaptadorSpiDepartamento.setDropDownViewResource(R.layout.spinner_item);
                            spiTipoInstitucion.setAdapter(adaptadorSpiDepartamento);
                            estadoFragment.tipoInstitucionSeleccionada = estadoFragment.tiposInstitucion.get(0);
                        } else {
                            new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                                    showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                            LogHelper.logError("Error", "InstitucionFragment");
                        }
                    }
                } else {
                    new ColoredToast(getActivity(), Toast.LENGTH_LONG, NotificationType.Error).
                            showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "InstitucionFragment");
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the state holder; onCreateView reads it back under the same key.
        outState.putParcelable("estadoFragment", estadoFragment);
    }

    /**
     * Holds everything the screen needs to rebuild itself. Only the selections, coordinates,
     * address, radius, name and flags are parceled; paises and tiposInstitucion are left out and
     * reloaded.
     */
    static final class EstadoInstitucionFragment implements Parcelable {
        List<PaisModel> paises;
        PaisModel paisSeleccionado;
        ProvinciaModel provinciaSeleccionada;
        LocalidadModel localidadSeleccionada;
        boolean buscarUbicacionActual;
        boolean esVisibleFragmentoBuscar;
        boolean chkCercanas;
        String direccionUsuario;
        /**
         * Radius in kilometres; 0 means none chosen.
         */
        int radioElegidoLocalidad;
        /**
         * Both coordinates at 0 mark an unknown position.
         */
        double latitud = 0;
        double longitud = 0;
        List<TipoInstitucionModel> tiposInstitucion;
        TipoInstitucionModel tipoInstitucionSeleccionada;
        String nombre;
        boolean solo24Horas;

        /**
         * Returns the names in list order, so spinner positions match indices in paises.
         */
        private String[] obtenerPaises(){
            String[] paises = new String[this.paises.size()];
            for (int i = 0, tam = this.paises.size(); i < tam; i++) {
                paises[i] = this.paises.get(i).getNombre();
            }
            return paises;
        }

        public EstadoInstitucionFragment(){};

        /**
         * Reads the fields in exactly the order writeToParcel writes them; a new field has to be
         * added at the same place in both methods.
         */
        private EstadoInstitucionFragment(Parcel in){
            radioElegidoLocalidad = in.readInt();
            direccionUsuario = in.readString();
            // The model classes must be Serializable for readSerializable and writeSerializable to
            // work.
            paisSeleccionado = (PaisModel) in.readSerializable();
            provinciaSeleccionada = (ProvinciaModel) in.readSerializable();
            localidadSeleccionada = (LocalidadModel) in.readSerializable();
            tipoInstitucionSeleccionada = (TipoInstitucionModel) in.readSerializable();
            longitud = in.readDouble();
            latitud = in.readDouble();
            nombre = in.readString();
            chkCercanas = in.readByte() != 0;
            buscarUbicacionActual = in.readByte() != 0;
            esVisibleFragmentoBuscar = in.readByte() != 0;
            solo24Horas = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(radioElegidoLocalidad);
            parcel.writeString(direccionUsuario);
            parcel.writeSerializable(paisSeleccionado);
            parcel.writeSerializable(provinciaSeleccionada);
            parcel.writeSerializable(localidadSeleccionada);
            parcel.writeSerializable(tipoInstitucionSeleccionada);
            parcel.writeDouble(longitud);
            parcel.writeDouble(latitud);
            parcel.writeString(nombre);
            // Each boolean goes out as a single byte, 1 for true, and is read back as true when
            // non-zero.
            parcel.writeByte((byte) (chkCercanas ? 1 : 0));
            parcel.writeByte((byte) (buscarUbicacionActual ? 1 : 0));
            parcel.writeByte((byte) (esVisibleFragmentoBuscar ? 1 : 0));
            parcel.writeByte((byte) (solo24Horas ? 1 : 0));
        }

        /**
         * Required by Parcelable, so getParcelable can rebuild the holder from the bundle.
         */
        public static final Parcelable.Creator<EstadoInstitucionFragment> CREATOR = new Parcelable.Creator<EstadoInstitucionFragment>() {
            public EstadoInstitucionFragment createFromParcel(Parcel in) {
                return new EstadoInstitucionFragment(in);
            }

            public EstadoInstitucionFragment[] newArray(int size) {
                return new EstadoInstitucionFragment[size];
            }
        };
    }
}
