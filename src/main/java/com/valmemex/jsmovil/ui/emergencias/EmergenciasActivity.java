/*
 * Lets the user choose a province and a locality, optionally with a radius in kilometres, and
 * requests the emergencies for that locality, opening a results list when any come back. On
 * creation it checks the fine-location permission and, once it is granted, takes one network
 * location fix and asks EmergenciasFragment to turn it into a province and locality that prefill
 * the form. Province and locality lists are fetched by two AsyncTasks and shown in
 * ListaResultadoActivity. The chosen position comes back through onActivityResult, which raises a
 * static flag that onResume consumes to refresh the labels. All selections live in one
 * serializable estado object that is saved and restored when the activity is recreated.
 */
package com.valmemex.jsmovil.ui.emergencias;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.emergencias.EmergenciaModel;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaLocalidadModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;
import com.valmemex.jsmovil.datos.modelosui.comunes.CoordenadasViewModel;
import com.valmemex.jsmovil.datos.modelosui.emergencias.EmergenciaViewModel;
import com.valmemex.jsmovil.datos.modelosui.localidades.LocalidadViewModel;
import com.valmemex.jsmovil.datos.modelosui.provincias.ProvinciaViewModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.jsmovil.ui.listas.ListaResultadoActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Clase que administra la UI del listado de emergencias.
 */
public class EmergenciasActivity extends BaseActionBar implements EmergenciasFragment.EmergenciasListener, EmergenciasFragment.LocalidadListener {
    /**
     * Static flags set by onActivityResult after a pick and cleared by onResume once the label is
     * redrawn; while either is set, onResume skips its plain redraw from estado. Being static,
     * they are shared by every instance of this activity.
     */
    public static boolean provinciaSeleccionada;
    public static boolean localidadSeleccionada;

    /**
     * Holds the intent last sent to ListaResultadoActivity; onActivityResult reads the selected
     * position from this object's extras, not from the returned data intent, so it must still
     * reference the launched intent when the result arrives.
     */
    public static Intent intentResultado;

    // CONTROLES
    private android.view.View vistaPrincipal;

    private Button botonVerListado;

    /**
     * Card that contains every province, locality and distance control; bindearControles looks the
     * remaining views up inside it rather than in the whole layout.
     */
    private CardView cardProvinciaLocalidad;
    private LinearLayout linearPais;
    private TextView textoProvincia;
    private TextView textoLocalidad;
    private TextInputLayout inputProvincia;
    private TextInputLayout inputLocalidad;
    private ImageView imagenBuscarProvincia;
    private ImageView imagenBuscarLocalidad;
    private CheckBox checkCercanas;
    private TextView textoKilometros;
    private SeekBar sliderDistancia;
    private LinearLayout linearSlideDistancia;

    /**
     * Headless fragment tagged "task_emergencias"; it is looked up by tag before each use, so an
     * existing instance is reused instead of a second one being added.
     */
    private EmergenciasFragment tareaEmergencias;
    /**
     * Rebuilt each time the location provider is reported disabled, and dropped in onDestroy.
     */
    private AlertDialog.Builder dialogoAlerta;

    /**
     * The only permission this screen asks for; the same list feeds the check, the request and the
     * grant test.
     */
    private List<String> permisos = Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION);
    /**
     * Set by iniciarLocalizacion and kept as fields so onDestroy can unregister the listener.
     */
    LocationManager locationManager;
    LocationListener locationListener;

    /**
     * Instancia que guarda el estado UI de la activity.
     */
    private LocationCriteria estado;

    /**
     * Callback que es llamado cuando finaliza el dialogo en el cual se muestra un mensaje al usuario
     * indicando que debe otorgar permisos de ubicación.
     */
    private RationaleDialogFragment.RationaleListener permisosListener = new RationaleDialogFragment.RationaleListener() {
        @Override
        public void onClickContinuarEvent(int which) {
            // Each permission is recorded through JsMovil as already asked before the system
            // request is issued, so the next check can tell a first request from a repeated one.
            for (String per : permisos)
                JsMovil.setPermisosPrimeraVez(per, true);
            solicitarPermisos(permisos);
        }

        // Cancelling requests nothing, so no location is fetched and the user must pick province
        // and locality by hand.
        @Override
        public void onClickCancelarEvent(int index) {
        }
    };

    /**
     * Método que carga los datos de las localidades vía AsyncTask para mostrar en un ListaResultadoActivity.
     */
    private void cargarLocalidades() {
        // Connectivity is checked first; then a province is required, because the locality request
        // is filtered by its Id. Without one, the province field shows an error and no task
        // starts. The result is handled in LocalidadesTask.onPostExecute.
        if (new SyncRepository(this).isOnline()) {
            if (estado.provincia == null) {
                inputProvincia.setError(getString(R.string.seleccioneProvincia));
                return;
            }
            LocalidadesTask tarea = new LocalidadesTask();
            LocalidadViewModel model = new LocalidadViewModel();
            model.IdProvincia = estado.provincia.Id;
            tarea.modelo = model;
            tarea.execute();
            // The province error is cleared once a request is under way, undoing an error left by
            // an earlier attempt or by botonVerListado.
            inputProvincia.setError(null);
        } else {
            ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia);
            toast.showMessage(getString(R.string.estaDesconectado));
        }
    }

    /**
     * Método que carga los datos de las provincias vía AsyncTask para mostrar en un ListaResultadoActivity.
     */
    private void cargarProvincias() {
        // Unlike localities, provinces have no precondition beyond being online; the request
        // always carries IdPais 1 and its result is handled in ProvinciasTask.onPostExecute.
        if (new SyncRepository(this).isOnline()) {
            ProvinciasTask tarea = new ProvinciasTask();
            ProvinciaViewModel model = new ProvinciaViewModel();
            model.IdPais = 1;
            tarea.modelo = model;
            tarea.execute();
        } else {
            ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Advertencia);
            toast.showMessage(getString(R.string.estaDesconectado));
        }
    }

    /**
     * Método que obtiene la ubicación del dispositivo.
     */
    private void obtenerUbicacion() {
        // Reached from analizarPermisos when the permission is already held and from
        // onRequestPermissionsResult once it is granted.
        iniciarLocalizacion();
    }

    /**
     * Returns the trimmed name, or an empty string when nothing is chosen, so labels can be set
     * without a null check.
     */
    private String nombreLocalidadSeleccionada() {
        if (estado.localidad != null)
            return estado.localidad.Nombre.trim();
        else return "";
    }

    private String nombreProvinciaSeleccionada() {
        if (estado.provincia != null)
            return estado.provincia.Nombre.trim();
        else return "";
    }

    /**
     * Método de inicialización de subcomponente de GPS.
     */
    private void iniciarLocalizacion() {
        // Only the network provider is used, and only when the device lists it; otherwise nothing
        // is registered and the form waits for a manual choice. With a minimum time and distance
        // of 0, the first fix is delivered as soon as it is available.
        locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location loc) {
                // A null fix is ignored. For a real one, the headless fragment is found or added,
                // the coordinates are copied into estado and sent as strings built by
                // concatenation, e.g. -34.6 becomes "-34.6". Any exception in the block is
                // swallowed; because removeUpdates is the last step, a failure before it leaves
                // the listener registered and the next fix tries again.
                if (loc != null) {
                    try {
                        FragmentManager fragmentManager = getFragmentManager();
                        tareaEmergencias = (EmergenciasFragment) fragmentManager.findFragmentByTag("task_emergencias");

                        if (tareaEmergencias == null) {
                            tareaEmergencias = new EmergenciasFragment();
                            fragmentManager.beginTransaction().add(tareaEmergencias, "task_emergencias").commit();
                        }
                        CoordenadasViewModel model = new CoordenadasViewModel();
                        estado.latitude = loc.getLatitude();
                        estado.longitude = loc.getLongitude();
                        model.Latitud = estado.latitude + "";
                        model.Longitud = estado.longitude + "";
                        tareaEmergencias.loadLocalidad(model, EmergenciasActivity.this);
                        // Here this is the anonymous listener itself, the same object held in
                        // locationListener, so only one lookup is sent per call to
                        // iniciarLocalizacion.
                        locationManager.removeUpdates(this);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onProviderDisabled(String prov) {
                // Called each time the provider is turned off; a fresh dialog offers to open the
                // system location settings. Any exception from show is ignored, so in that case no
                // dialog appears.
                dialogoAlerta = new AlertDialog.Builder(EmergenciasActivity.this, R.style.AppCompatAlertDialogStyle);
                dialogoAlerta.setTitle(getString(R.string.detectarUbicacion));
                dialogoAlerta.setMessage(getString(R.string.interruptorGpsApagado));
                dialogoAlerta.setPositiveButton(getString(R.string.ajustes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
                dialogoAlerta.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                try {
                    dialogoAlerta.show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onProviderEnabled(String prov) {
            }

            @Override
            public void onStatusChanged(String prov, int status, Bundle extras) {
            }
        };
        // getAllProviders lists providers present on the device, not only the enabled ones; a
        // disabled network provider is reported through onProviderDisabled.
        List<String> proveedores = locationManager.getAllProviders();
        if (proveedores.contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
    }

    /**
     * Método para solicitar permisos en tiempo de ejecución.
     *
     * @param list La lista de permisos a solicitar.
     */
    private void solicitarPermisos(List<String> list) {
        // The request code 300 is the value onRequestPermissionsResult matches, and the same
        // number is passed to RationaleDialogFragment; changing one requires changing the others.
        ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), 300);
    }

    /**
     * Método que analiza los ermisos necesarios para que la aplicación funcione. En caso de no haberlos otorgado
     * muestra un mensaje al usuario para invitarlo a hacerlo.
     */
    private void analizarPermisos() {
        // The local int estado hides the LocationCriteria field of the same name inside this
        // method. The checker's result picks one of four paths: a rationale dialog, a
        // manual-activation dialog, a direct request, or, for any other value, fetching the
        // location straight away.
        int estado = PermissionChecker.checkPermissions(this, permisos);
        RationaleDialogFragment dialogoPermisos;
        if (estado == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()) {
            dialogoPermisos =
                    RationaleDialogFragment.newInstance(300, false, getString(R.string.detallePermisosUbicacion),
                            getString(R.string.detallePermisosUbicacionManual), R.drawable.ic_location_on);
            dialogoPermisos.setListener(permisosListener);
            dialogoPermisos.show(getFragmentManager(), "dialog");

        } else if (estado == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()) {
            // Same dialog as above except for the true argument; both share permisosListener, so
            // Continue always leads to solicitarPermisos.
            dialogoPermisos =
                    RationaleDialogFragment.newInstance(300, true, getString(R.string.detallePermisosUbicacion),
                            getString(R.string.detallePermisosUbicacionManual), R.drawable.ic_location_on);
            dialogoPermisos.setListener(permisosListener);
            dialogoPermisos.show(getFragmentManager(), "dialog");

        } else if (estado == EstadoPermiso.SOLICITAR_PERMISOS.getValue()) {
            solicitarPermisos(permisos);
        } else {
            obtenerUbicacion();
        }
    }

    /**
     * Método que bindea los contoles de la UI.
     */
    private void bindearControles() {
        // Views come from vistaPrincipal, so this must run after inflation in onCreate and before
        // iniciarListeners, which attaches listeners to these fields. The country row is hidden
        // because the country is fixed in cargarProvincias.
        botonVerListado = vistaPrincipal.findViewById(R.id.btnVerListado);
        cardProvinciaLocalidad = vistaPrincipal.findViewById(R.id.frgProvinciaLocalidad);
        linearPais = cardProvinciaLocalidad.findViewById(R.id.linPais);
        linearPais.setVisibility(View.GONE);
        textoProvincia = cardProvinciaLocalidad.findViewById(R.id.texProvincias);
        textoLocalidad = cardProvinciaLocalidad.findViewById(R.id.texLocalidades);
        inputProvincia = cardProvinciaLocalidad.findViewById(R.id.texInputProvincias);
        inputLocalidad = cardProvinciaLocalidad.findViewById(R.id.texInputLocalidades);
        imagenBuscarProvincia = cardProvinciaLocalidad.findViewById(R.id.imgBuscarProvincia);
        imagenBuscarLocalidad = cardProvinciaLocalidad.findViewById(R.id.imgBuscarLocalidad);
        sliderDistancia = cardProvinciaLocalidad.findViewById(R.id.sldDistancia);
        textoKilometros = cardProvinciaLocalidad.findViewById(R.id.texKilometros);
        linearSlideDistancia = cardProvinciaLocalidad.findViewById(R.id.linSlideDistancia);
        checkCercanas = cardProvinciaLocalidad.findViewById(R.id.chkCercanas);

        // A fresh LocationCriteria starts with index 0. It is set to 5 here, and checking the
        // checkbox again restores 5 when the index was cleared.
        estado = new LocationCriteria();
        // Radio por defecto en kilómetros
        if (estado.index == 0) estado.index = 5;

        // Gives the checkbox small device-default text, black colour and a left padding;
        // getDimension returns pixels, truncated to int here.
        checkCercanas.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        checkCercanas.setTextColor(getResources().getColor(R.color.negro));
        checkCercanas.setPadding((int) getResources().getDimension(R.dimen.padding_checkbox), 0, 0, 0);
    }

    /**
     * Método que implementa los listeners de los componentes.
     */
    private void iniciarListeners() {
        // The search icon and the text field of each row open the same list, so either can be
        // tapped.
        imagenBuscarProvincia.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                cargarProvincias();
            }
        });
        textoProvincia.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                cargarProvincias();
            }
        });

        imagenBuscarLocalidad.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                cargarLocalidades();
            }
        });
        textoLocalidad.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                cargarLocalidades();
            }
        });
        checkCercanas.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag mirrors the checkbox and decides whether botonVerListado sends the slider
                // value; onResume also uses it to show the slider again.
                estado.flag = checkCercanas.isChecked();
                if (checkCercanas.isChecked()) {
                    if (estado.index == 0) estado.index = 5;
                    linearSlideDistancia.setVisibility(View.VISIBLE);
                    textoKilometros.setText(estado.index + " " + getString(R.string.km));
                    // setProgress calls onProgressChanged when the value changes, which writes the
                    // same number back into index and the label.
                    sliderDistancia.setProgress(estado.index);
                    Animation rightAnimation = AnimationUtils.loadAnimation(EmergenciasActivity.this, R.anim.right_in);
                    // The 1000 ms duration replaces whatever duration the right_in resource sets.
                    rightAnimation.setDuration(1000);
                    linearSlideDistancia.startAnimation(rightAnimation);
                } else {
                    // Unchecking sends a radius of 0 with the next request, because
                    // botonVerListado sends 0 while flag is false.
                    estado.index = 0;
                    linearSlideDistancia.setVisibility(View.GONE);
                }
            }
        });
        sliderDistancia.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // Runs for user drags and for programmatic setProgress alike; the range is bounded
                // by the SeekBar's maximum from the layout. Example: dragging to 12 sets index 12
                // and shows "12 " followed by the km string.
                estado.index = progresValue;
                textoKilometros.setText(estado.index + " " + getString(R.string.km));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        botonVerListado.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run independently, so both fields can show an error from one tap;
                // the request is sent only when both are chosen.
                if (estado.provincia == null)
                    inputProvincia.setError(getString(R.string.seleccioneProvincia));
                if (estado.localidad == null)
                    inputLocalidad.setError(getString(R.string.seleccioneLocalidad));
                if (estado.provincia != null && estado.localidad != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    tareaEmergencias = (EmergenciasFragment) fragmentManager.findFragmentByTag("task_emergencias");

                    if (tareaEmergencias == null) {
                        tareaEmergencias = new EmergenciasFragment();
                        fragmentManager.beginTransaction().add(tareaEmergencias, "task_emergencias").commit();
                    }
                    // Only the locality Id and the radius are sent; the province serves only as a
                    // precondition.
                    EmergenciaViewModel model = new EmergenciaViewModel();
                    model.IdLocalidad = estado.localidad.Id;
                    // index doubles as the radius in kilometres. It is the slider value while the
                    // checkbox is checked, and 0 is sent while it is not checked.
                    model.Radio = estado.flag ? estado.index : 0;
                    tareaEmergencias.loadEmergencias(model, EmergenciasActivity.this);
                }
            }
        });
    }

    /**
     * Método que es llamado cuando inicializa el comportamiento de la activity.
     *
     * @param savedInstanceState Parámetro con información del estado anterior de la UI, si hubiere.
     */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Order matters: inflate, bind (which creates a fresh estado), check permissions, attach
        // listeners, then replace estado with the saved one, if any. Location callbacks arrive
        // later on the main thread, so they write into the restored estado, not the one
        // bindearControles made.
        super.onCreate(savedInstanceState);
        FrameLayout view = findViewById(R.id.frmActivity);
        // Inflated without a parent and added to frmActivity only after binding and restoring, at
        // the end of onCreate.
        vistaPrincipal = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.emergencias, null, false);
        bindearControles();
        analizarPermisos();
        iniciarListeners();
        if (savedInstanceState != null) {
            estado = (LocationCriteria) savedInstanceState.getSerializable("estadoActivity");
        }
        view.addView(vistaPrincipal);
        cambiarTituloYDatosMenu(getString(R.string.tituloEmergencias));
        logFireBase(getClass().getSimpleName());
    }

    /**
     * Callback que se ejecuta cuando la activity es destruida.
     */
    @Override
    public void onDestroy() {
        // Unregisters the listener only when iniciarLocalizacion ran; if permission was never
        // granted both fields stay null.
        super.onDestroy();
        if (locationManager != null && locationListener != null)
            locationManager.removeUpdates(locationListener);
        if (dialogoAlerta != null) dialogoAlerta = null;
    }

    /**
     * Callback que se ejecuta antes de ejecutar código asincrónico para disparar animaciones o similares.
     */
    @Override
    public void onPreExecute() {
        // Shown here and hidden by onLocalidadLoaded or onEmergenciasLoaded when the fragment
        // reports back.
        mostrarProgreso();
    }

    /**
     * Callback que se ejecuta luego de que el usuario reacciona al pedido de aceptación de permisos, para
     * analizar si los dio o no.<br>
     * En caso de concedidos, se procede a obtener la ubicación del dispositivo.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 300 is handled. The grant is re-checked through PermissionChecker
        // instead of the grantResults array; on denial nothing happens and the form stays empty.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 300) {
            if (PermissionChecker.areAllGranted(this, permisos)) {
                obtenerUbicacion();
            }
        }
    }

    /**
     * Callback que se ejecuta cuando se restaura el estado de la activity.
     *
     * @param state El estado guardado de la UI.
     */
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Reads the same key that onSaveInstanceState writes and onCreate already read, replacing
        // estado again with the saved object.
        estado = (LocationCriteria) state.getSerializable("estadoActivity");
    }

    /**
     * Callback que se ejecuta cada vez que la activity es presentada al usuario.
     */
    @Override
    public void onResume() {
        // Three cases: back from the province list, back from the locality list, or neither (first
        // display, rotation), in which case both labels are drawn from estado. Example: after
        // picking a province, its label turns bold, the locality label is emptied and
        // estado.localidad set to null. The slider is shown again only while flag is true.
        super.onResume();
        if (!provinciaSeleccionada && !localidadSeleccionada) {
            if (estado.provincia != null) {
                textoProvincia.setText(nombreProvinciaSeleccionada());
                textoProvincia.setTypeface(null, Typeface.BOLD);
            }
            if (estado.localidad != null) {
                textoLocalidad.setText(nombreLocalidadSeleccionada());
                textoLocalidad.setTypeface(null, Typeface.BOLD);
            }
        }
        if (provinciaSeleccionada) {
            provinciaSeleccionada = false;
            textoProvincia.setText(nombreProvinciaSeleccionada());
            textoProvincia.setTypeface(null, Typeface.BOLD);
            textoLocalidad.setText("");
            textoLocalidad.setTypeface(null, Typeface.NORMAL);
            // The previous locality was chosen from the list for the previous province, so it is
            // dropped whenever a new province is picked.
            estado.localidad = null;
        }
        if (localidadSeleccionada) {
            localidadSeleccionada = false;
            textoLocalidad.setText(nombreLocalidadSeleccionada());
            textoLocalidad.setTypeface(null, Typeface.BOLD);
        }
        if (estado.flag) {
            linearSlideDistancia.setVisibility(View.VISIBLE);
            sliderDistancia.setProgress(estado.index);
            textoKilometros.setText(estado.index + " " + getString(R.string.km));
        }
    }

    /**
     * Callback que se ejecuta cuando se guarda el estado de la activity a la hora de pausarse.
     *
     * @param outState Donde se almacena el estado actual de la UI.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Everything the screen remembers, including the fetched lists and the radius, goes
        // through this one serializable object.
        outState.putSerializable("estadoActivity", estado);
    }

    /**
     * Callback que es llamado cada vez que se muestra la activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Marks this screen's entry in the drawer menu each time the activity starts.
        menuDrawer.setSelection(R.id.menuEmergencias, false);
    }

    /**
     * Callback que es invocado luego de pedir la provincia y localidad de la ubicacion actual del dispositivo.
     *
     * @param respuesta El objeto con el valor recibido desde el método web que contiene la provincia y localidad
     *                  correspondientes a las coordenadas enviadas.
     */
    @Override
    public void onLocalidadLoaded(Respuesta.RespuestaObjeto<ProvinciaLocalidadModel> respuesta) {
        // A failed lookup is only logged; no message is shown and the form stays open for a manual
        // choice. On success, province and locality are replaced together, and each label is
        // updated only when its value came back non-null.
        ocultarProgreso();
        if (respuesta == null || !respuesta.Resultado) {
            LogHelper.logError("Error", "");
        } else if (!respuesta.Online) {
            desconectado(getClass(), this);
        } else if (respuesta.getModelo() != null) {
            estado.provincia = respuesta.getModelo().Provincia;
            estado.localidad = respuesta.getModelo().Localidad;
            if (estado.provincia != null) {
                textoProvincia.setText(nombreProvinciaSeleccionada());
                textoProvincia.setTypeface(null, Typeface.BOLD);
            }
            if (estado.localidad != null) {
                textoLocalidad.setText(nombreLocalidadSeleccionada());
                textoLocalidad.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    /**
     * Callback que es invocado luego de pedir los datos de las provincias/localidades.
     *
     * @param requestCode Nos permite determinar si esta devolución de llamada es el resultado de una solicitud startActivityForResult (Intent, int).
     * @param resultCode  El código de resultado devuelto por la actividad secundaria.
     * @param data        Un Intent, que puede devolver datos de resultado a la persona que llama.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 match ProvinciasTask and LocalidadesTask. The returned position
        // indexes the list the task stored just before launching, e.g. position 3 selects
        // estado.provincias.get(3). Labels are not touched here; the flags defer that to onResume,
        // which runs after this callback.
        if (requestCode == 1) {
            // Asegúrese de que la solicitud se realizó correctamente
            if (resultCode == RESULT_OK) {
                estado.provincia = estado.provincias.get(intentResultado.getExtras().getInt("posicionSeleccionada"));
                provinciaSeleccionada = true;
            }
        }
        if (requestCode == 2) {
            // Asegúrese de que la solicitud se realizó correctamente
            if (resultCode == RESULT_OK) {
                estado.localidad = estado.localidades.get(intentResultado.getExtras().getInt("posicionSeleccionada"));
                localidadSeleccionada = true;
            }
        }
    }

    /**
     * Callback que es invocado luego de pedir el listado de emergencias.
     *
     * @param respuesta El objeto con el valor recibido del método web que contiene el listado de emergencias.
     */
    @Override
    public void onEmergenciasLoaded(Respuesta.RespuestaListaObjeto<EmergenciaModel> respuesta) {
        // Four outcomes: an error toast and log, the shared offline handling, a non-empty list
        // opening ListadoEmergenciasActivity, or an information toast for an empty or missing
        // list. The list is passed as a Serializable extra under "Modelo", so its implementation
        // must be serializable.
        List<EmergenciaModel> resultado;
        ocultarProgreso();
        if (respuesta == null || !respuesta.Resultado) {
            ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Error);
            toast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            LogHelper.logError("Error", "");
        } else if (!respuesta.Online) {
            desconectado(getClass(), this);
        } else if (respuesta.getModelo() != null && !respuesta.getModelo().isEmpty()) {
            resultado = respuesta.getModelo();
            Intent i = new Intent().setClass(this, ListadoEmergenciasActivity.class);
            i.putExtra("Modelo", (Serializable) resultado);
            startActivity(i);
        } else {
            ColoredToast toast = new ColoredToast(this, Toast.LENGTH_LONG, NotificationType.Informacion);
            toast.showMessage(getString(R.string.noHayDatos));
        }
    }

    /**
     * Representa el AsyncTask que se encarga de la sincronización de localidades.
     */
    private class LocalidadesTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * modelo must be set before execute. resultado is written in the background and read in
         * onPostExecute on the UI thread; it stays null when the call throws, which leads to the
         * error toast.
         */
        Respuesta.RespuestaListaObjeto<LocalidadModel> resultado;
        LocalidadViewModel modelo;

        /**
         * Always returns true; success is judged only from resultado in onPostExecute.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            Boolean result = true;
            try {
                resultado = new SyncRepository(getApplicationContext()).getLocalidades(modelo);
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Progress is hidden first, so every branch below leaves it hidden.
            ocultarProgreso();
            if (resultado != null && resultado.Resultado) {
                if (!resultado.Online) {
                    desconectado(LocalidadesTask.class, EmergenciasActivity.this);
                } else if (resultado.getModelo() != null && !resultado.getModelo().isEmpty()) {
                    // The list is stored before launching so that the position returned to
                    // onActivityResult indexes the same order that was displayed; the names are
                    // upper-cased only for display.
                    estado.localidades = resultado.getModelo();
                    String[] valoresLista = new String[resultado.getModelo().size()];
                    for (int i = 0; i < resultado.getModelo().size(); i++) {
                        valoresLista[i] = resultado.getModelo().get(i).Nombre.toUpperCase();
                    }
                    intentResultado = new Intent().setClass(EmergenciasActivity.this, ListaResultadoActivity.class);
                    intentResultado.putExtra("valoresLista", valoresLista);
                    intentResultado.putExtra("llamadoDesde", 2);
                    intentResultado.putExtra("filtrar", true);
                    intentResultado.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    startActivityForResult(intentResultado, 2);
                } else {
                    ColoredToast toast = new ColoredToast(EmergenciasActivity.this, Toast.LENGTH_LONG, NotificationType.Error);
                    toast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "");
                }
            } else {
                ColoredToast toast = new ColoredToast(EmergenciasActivity.this, Toast.LENGTH_LONG, NotificationType.Error);
                toast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "");
            }
        }

        /**
         * Shows progress before the background call; onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            mostrarProgreso();
        }
    }

    /**
     * Representa el AsyncTask que se encarga de la sincronización de provincias.
     */
    private class ProvinciasTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Same shape as LocalidadesTask, but fills estado.provincias and launches the list with
         * request code 1.
         */
        Respuesta.RespuestaListaObjeto<ProvinciaModel> resultado;
        ProvinciaViewModel modelo;

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean result = true;
            try {
                resultado = new SyncRepository(getApplicationContext()).getProvincias(modelo);
            } catch (Exception e) {
                Log.e("Exception", "Error: " + e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            ocultarProgreso();
            if (resultado != null && resultado.Resultado) {
                if (!resultado.Online) {
                    desconectado(ProvinciasTask.class, EmergenciasActivity.this);
                } else if (resultado.getModelo() != null && !resultado.getModelo().isEmpty()) {
                    // A newly fetched province list replaces the previous one, so positions always
                    // refer to the list last shown.
                    estado.provincias = resultado.getModelo();
                    String[] valoresLista = new String[resultado.getModelo().size()];
                    for (int i = 0; i < resultado.getModelo().size(); i++) {
                        valoresLista[i] = resultado.getModelo().get(i).Nombre.toUpperCase();
                    }
                    intentResultado = new Intent().setClass(EmergenciasActivity.this, ListaResultadoActivity.class);
                    intentResultado.putExtra("valoresLista", valoresLista);
                    intentResultado.putExtra("llamadoDesde", 2);
                    intentResultado.putExtra("filtrar", true);
                    intentResultado.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    startActivityForResult(intentResultado, 1);
                } else {
                    ColoredToast toast = new ColoredToast(EmergenciasActivity.this, Toast.LENGTH_LONG, NotificationType.Error);
                    toast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                    LogHelper.logError("Error", "");
                }

            } else {
                ColoredToast toast = new ColoredToast(EmergenciasActivity.this, Toast.LENGTH_LONG, NotificationType.Error);
                toast.showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                LogHelper.logError("Error", "");
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows progress before the background call; onPostExecute hides it in every branch.
            mostrarProgreso();
        }
    }

}
