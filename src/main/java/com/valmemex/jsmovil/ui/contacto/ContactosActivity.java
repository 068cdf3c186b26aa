/*
 * Shows a list of contacts, each with its establishments, together with a map, and loads the list
 * near the user's position when location permission allows. Start-up runs analizarPermisos, which
 * shows the rationale dialog, requests ACCESS_FINE_LOCATION, or starts network location updates. A
 * location fix, or any refusal, ends in a retained ContactosFragment that loads contacts with the
 * real coordinates or with zero coordinates and then calls onContactosCargados. That callback
 * builds a fresh ContactoEstado, and mostrarContenido then fills the rows, asks for the map and
 * wires the floating button. The state is saved in onSaveInstanceState, and onCreate redraws from
 * it instead of loading again.
 */
package com.valmemex.jsmovil.ui.contacto;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.common.helpers.LogHelper;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.FloatingButton;
import com.valmemex.jsmovil.datos.modelos.contactos.ContactoModel;
import com.valmemex.jsmovil.datos.modelos.contactos.EstablecimientoModel;
import com.valmemex.jsmovil.datos.modelosui.comunes.CoordenadasViewModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.common.helpers.IntentLauncher;
import com.valmemex.jsmovil.ui.comun.permisos.PermissionChecker;
import com.valmemex.jsmovil.ui.comun.permisos.RationaleDialogFragment;
import com.valmemex.networkservices.models.respuesta.Respuesta;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ContactosActivity extends BaseActionBar implements ContactosFragment.ContactosListener, OnMapReadyCallback {

    /**
     * Retained loader fragment, found by the tag task_contactos; while one exists, neither load
     * path starts another.
     */
    private ContactosFragment fragmentoContactos;
    /**
     * Held per activity. bindearControles resets it to null so that each new
     * layout asks its own map fragment for a map.
     */
    private GoogleMap mapa;
    private FloatingButton botonFlotante;
    private LinearLayout contenedorContactos;

    private View vistaContenido;

    private LinearLayout contenedorFoco;

    private CardView tarjetaSincronizacion;
    private TextView textoSincronizacion;

    /**
     * Null until the first load result arrives or a saved copy is restored; each successful result
     * replaces it with a new instance, which drops any map location recorded earlier.
     */
    private ContactoEstado estado;

    /**
     * The manager and listener are kept as fields so onLocationChanged, onProviderDisabled and
     * onDestroy can unregister the same listener.
     */
    LocationManager gestorUbicacion;
    LocationListener escuchadorUbicacion;

    /**
     * Set on every pause; onStart and a permission result clear it, so only a pause followed by a
     * resume that neither stops the activity nor delivers a permission result makes onResume run
     * analizarPermisos again.
     */
    private boolean esperandoPermisos = false;

    /**
     * Only fine location is checked and requested; request code 300 ties the rationale dialog, the
     * system request and onRequestPermissionsResult together.
     */
    private List<String> permisosRequeridos = Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION);
    /**
     * Cancel falls back to the zero-coordinate load; continue marks each required permission
     * through JsMovil.setPermisosPrimeraVez and then asks the system.
     */
    private RationaleDialogFragment.RationaleListener listenerPermisos = new RationaleDialogFragment.RationaleListener() {
        @Override public void onClickCancelarEvent(int codigoRequest){
            cargarContactosPorDefecto();
        }

        @Override public void onClickContinuarEvent(int codigoRequest){
            for (String permiso : permisosRequeridos){
                JsMovil.setPermisosPrimeraVez(permiso, true);
            }

            solicitarPermisos(permisosRequeridos);
        }
    };


    /** Pide los permisos al usuario
     * @param permisos Permisos requeridos
     */
    private void solicitarPermisos(List<String> permisos) {
        // The answer comes back in onRequestPermissionsResult under code 300.
        ActivityCompat.requestPermissions(this, permisos.toArray(new String[permisos.size()]), 300);
    }


    /** Analizar si el permiso ya fue otorgado y continuar con la carga de los contactos
     */
    private void analizarPermisos() {
        // The checker's result is compared with EstadoPermiso values; the two dialog branches
        // differ only in the boolean passed to newInstance, which is true for the
        // manual-activation case.
        int resultadoVerificacion = PermissionChecker.checkPermissions(this, permisosRequeridos);
        if (resultadoVerificacion == EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue()){
            RationaleDialogFragment dialogo = RationaleDialogFragment.newInstance(300, false, getString(R.string.detallePermisosUbicacion), getString(R.string.detallePermisosUbicacionManual), R.drawable.ic_location_on);
            dialogo.setListener(listenerPermisos);
            dialogo.show(getFragmentManager(), "dialog");
        } else if (resultadoVerificacion == EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue()){
            RationaleDialogFragment dialogo = RationaleDialogFragment.newInstance(300, true, getString(R.string.detallePermisosUbicacion), getString(R.string.detallePermisosUbicacionManual), R.drawable.ic_location_on);
            dialogo.setListener(listenerPermisos);
            dialogo.show(getFragmentManager(), "dialog");
        } else if (resultadoVerificacion == EstadoPermiso.SOLICITAR_PERMISOS.getValue()){
            solicitarPermisos(permisosRequeridos);
        } else {
            // Any other result goes straight to location updates, and the progress indicator stays
            // up until a result arrives.
            mostrarProgreso();
            obtenerUbicacionActual();
        }
    }


    /**
     * Bindea objetos de la vista con los controles de UI
     */
    private void bindearControles() {
        mapa = null;
        contenedorFoco = vistaContenido.findViewById(R.id.linFoco);

        tarjetaSincronizacion = vistaContenido.findViewById(R.id.frgUltimaSincronizacion);
        // The text view is looked up inside the sync card, not in the whole content view.
        textoSincronizacion = tarjetaSincronizacion.findViewById(R.id.texFechaUltimaActualizacion);

        contenedorContactos = vistaContenido.findViewById(R.id.linConContactos);
    }

    /**
     * Establece los listener de eventos a los controles de UI.
     */
    private void iniciarListeners() {
        botonFlotante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirInsertarContacto();
            }
        });
    }

    /**
     * Requires at least one contact whose establishment list is non-empty, since it reads index 0
     * of both lists; only that first establishment feeds the system insert-or-edit contact screen.
     */
    private void abrirInsertarContacto() {
        EstablecimientoModel establecimientoModel = estado.contactos.get(0).Establemiento.get(0);

        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        // The name and the company come from string resources, not from the model.
        intent.putExtra(ContactsContract.Intents.Insert.NAME, getString(R.string.valmemex_app_name));
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, getString(R.string.ampjbon));

        String email = establecimientoModel.Email;
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER);

        // Both phones are stripped of brackets, spaces and dashes; a missing phone stays null.
        String phone = limpiarTelefono(establecimientoModel.Telefono1);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

        String secondaryPhone = limpiarTelefono(establecimientoModel.Telefono2);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, secondaryPhone);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);

        String postalAddress = establecimientoModel.Direccion;
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, postalAddress);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER);

        // The opening hours go into the contact's notes field.
        String notes = establecimientoModel.HorariosAtencion;
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, notes);

        startActivity(intent);
    }

    /**
     * Muestra el contenido de la vista.
     */
    private void mostrarContenido() {
        // Requires estado to be set, because the map callback, the rows and the button action all
        // read it.
        contenedorContactos.setVisibility(View.VISIBLE);

        iniciarMapa();
        llenarEstablecimientos();
        iniciarListeners();
    }

    /**
     * For each contact, appends a header with its name followed by one row per establishment; the
     * container is not cleared first, so a repeated call adds more rows below the existing ones.
     */
    private void llenarEstablecimientos() {
        LinearLayout contenedorEstablecimientos = vistaContenido.findViewById(R.id.lin_establecimiento);

        for (int i =0; i < estado.contactos.size(); i++) {
            ContactoModel contactoModel = estado.contactos.get(i);

            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View headerView = inflater.inflate(R.layout.fragment_cabecera_contacto, null);

            TextView nombreContacto = headerView.findViewById(R.id.texNombre);
            nombreContacto.setText(contactoModel.Nombre);

            contenedorEstablecimientos.addView(headerView);

            for (int j=0; j < contactoModel.Establemiento.size(); j++) {
                final EstablecimientoModel establecimientoModel = estado.contactos.get(i).Establemiento.get(j);

                LayoutInflater inflater2 = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View establecimientoView = inflater2.inflate(R.layout.fila_establecimiento, null);

                // configurarEstablecimiento fills the row and returns the same view.
                establecimientoView = configurarEstablecimiento(establecimientoView, establecimientoModel);
                contenedorEstablecimientos.addView(establecimientoView);
            }
        }

    }

    private void iniciarMapa(){
        // Asks for a map only when none is held; bindearControles nulls the field, so the first
        // call after onCreate requests one and onMapReady arrives later.
        if (mapa == null){
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void onCreate(Bundle estadoGuardado) {
        super.onCreate(estadoGuardado);

        FrameLayout contenedor = findViewById(R.id.frmActivity);

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated detached and added to frmActivity only at the end of onCreate,
        // after it has been filled.
        vistaContenido = inflater.inflate(R.layout.contacto, null, false);

        FloatingButton.Builder builder = new FloatingButton.Builder(this);
        builder.setDrawable(ContextCompat.getDrawable(this, com.valmemex.contacto.R.drawable.ic_action_add_person));
        builder.setColor2(ContextCompat.getColor(this, R.color.azulClaro));
        builder.setMargins(0, 0, 5, 5);
        botonFlotante = builder.build();

        bindearControles();

        // A saved state exists only after a load result, so the screen is redrawn from it without
        // checking permissions or loading again; a load still running stays in the retained
        // fragment, which reattaches to this instance.
        if (estadoGuardado != null && estadoGuardado.getSerializable("estadoActivity") != null) {
            estado = (ContactoEstado) estadoGuardado.getSerializable("estadoActivity");

            // cargando is set in onPreExecute and cleared in onContactosCargados, so the progress
            // indicator is shown again if a load was under way when the state was saved.
            if (estado.cargando) {
                mostrarProgreso();
            }

            mostrarContenido();

            // The newly inflated card starts with its default visibility, so offline mode and its
            // sync time are applied again from estado.
            if (estado.sinConexion) {
                tarjetaSincronizacion.setVisibility(View.VISIBLE);
                textoSincronizacion.setText(estado.ultimaSincronizacion);
            }
        } else {
            // Fresh start: the progress indicator stays up until onContactosCargados hides it.
            mostrarProgreso();
            analizarPermisos();
        }

        contenedor.addView(vistaContenido);

        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloContacto));

        logFireBase(this.getClass().getSimpleName());
    }


    @Override
    public void onPreExecute() {
        mostrarProgreso();

        // estado is still null during the first load, so cargando is recorded only for later
        // loads.
        if (estado != null){
            estado.cargando = true;
        }
    }

    @Override
    public void onContactosCargados(Respuesta.RespuestaListaObjeto<ContactoModel> resultado) {
        // Progress is hidden for every result, whether it succeeded or not.
        ocultarProgreso();

        if (estado != null){
            estado.cargando = false;
        }

        // A null result, including the null the fragment passes when its background call throws,
        // or Resultado false both lead to errorActivity.
        if (resultado != null && resultado.Resultado) {
            // Offline results use cached data: a non-null list, even an empty one, shows the
            // content under the sync card, while a null list leads to desconectado.
            if (!resultado.Online) {
                if (resultado.getModelo() != null) {
                    tarjetaSincronizacion.setVisibility(View.VISIBLE);

                    estado = new ContactoEstado();
                    estado.sinConexion = true;

                    // The sync time is formatted with the pattern in R.string.formatoFecha and the
                    // device locale.
                    SimpleDateFormat formatoFecha = new SimpleDateFormat(getString(R.string.formatoFecha), Locale.getDefault());
                    estado.ultimaSincronizacion = formatoFecha.format(resultado.UltimaSincronizacion);

                    textoSincronizacion.setText(estado.ultimaSincronizacion);

                    estado.contactos = resultado.getModelo();

                    mostrarContenido();
                } else {
                    desconectado(this.getClass(), this);
                }
            } else {
                // Online results need a non-empty list; a null or empty list leads to
                // errorActivity.
                if (resultado.getModelo() != null && !resultado.getModelo().isEmpty()) {
                    estado = new ContactoEstado();
                    estado.contactos = resultado.getModelo();

                    mostrarContenido();
                } else {
                    LogHelper.logError("Error", "");
                    errorActivity(this.getClass(), this);
                }
            }

        } else {
            LogHelper.logError("Error", "");
            errorActivity(this.getClass(), this);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is stored before the null check, so later calls to mostrarUbicacionEnMapa can
        // draw on it.
        mapa = map;

        if (map != null) {
            Double latitud = null;
            Double longitud = null;
            String sede = null;

            // A recorded location, from a row tap or from a restored state, takes precedence;
            // otherwise the first establishment of the first contact is used, with its coordinate
            // strings parsed by Double.parseDouble.
            if (estado.tieneUbicacion) {
                latitud = estado.latitud;
                longitud = estado.longitud;
                sede = estado.sede;
            } else {
                final EstablecimientoModel establecimientoModel = estado.contactos.get(0).Establemiento.get(0);
                latitud = Double.parseDouble(establecimientoModel.Latitud);
                longitud = Double.parseDouble(establecimientoModel.Longitud);
                sede = establecimientoModel.Sede;
            }

            mostrarUbicacionEnMapa(latitud, longitud, sede);
        }
    }

    /**
     * Records the location in estado before drawing, so a later onMapReady or a restored state
     * shows the same place.
     */
    public void mostrarUbicacionEnMapa(double latitud, double longitud, String nombre) {
        estado.latitud = latitud;
        estado.longitud = longitud;
        estado.sede = nombre;
        estado.tieneUbicacion = true;

        // Without a map yet, onMapReady shows the recorded location once the map arrives.
        if (mapa == null) {
            return;
        }

        LatLng latLng = new LatLng(latitud, longitud);

        // Each call adds another marker with hue 240 and opens its info window; markers added
        // earlier stay on the map.
        mapa.addMarker(new MarkerOptions().position(latLng).title(nombre).icon(BitmapDescriptorFactory.defaultMarker(240.0F))).showInfoWindow();
        // The camera jumps to zoom 17 and then animates out to zoom 15 over 2000 ms.
        mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

        mapa.animateCamera(CameraUpdateFactory.zoomIn());
        mapa.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);

        // Returning true consumes the tap, so the map's default marker handling is skipped; the
        // info window is shown here instead, and the marker position is handed to
        // IntentLauncher.openMaps.
        mapa.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker){
                marker.showInfoWindow();
                new IntentLauncher().openMaps(marker.getPosition().latitude, marker.getPosition().longitude, ContactosActivity.this);
                return true;
            }
        });
    }

    /**
     * Fills one establishment row and wires its actions; any phone, mail or web value that is null
     * or empty hides its whole line.
     */
    private View configurarEstablecimiento(View establecimientoView, final EstablecimientoModel establecimientoModel) {
        TextView telefono1 = establecimientoView.findViewById(R.id.txtTelefono1);
        TextView telefono2 = establecimientoView.findViewById(R.id.txtTelefono2);
        TextView mail = establecimientoView.findViewById(R.id.txtMail);
        TextView web = establecimientoView.findViewById(R.id.txtWeb);
        TextView direccionSede = establecimientoView.findViewById(R.id.txtDireccionSede);
        TextView localidadSede = establecimientoView.findViewById(R.id.txtLocalidadSede);
        TextView horariosAtencion = establecimientoView.findViewById(R.id.txtHorariosAtencion);
        TextView nombreGrupo = establecimientoView.findViewById(R.id.txtNombreGrupo);

        ImageView ubicacion = establecimientoView.findViewById(R.id.imgDireccionSede);
        ImageView imgTelefono1 = establecimientoView.findViewById(R.id.imgTelefono1);
        ImageView imgTelefono2 = establecimientoView.findViewById(R.id.imgTelefono2);
        ImageView imgMail = establecimientoView.findViewById(R.id.imgMail);
        ImageView imgWeb = establecimientoView.findViewById(R.id.imgWeb);

        LinearLayout linTelefono1 = establecimientoView.findViewById(R.id.linTelefono1);
        LinearLayout linTelefono2 = establecimientoView.findViewById(R.id.linTelefono2);
        LinearLayout linMail = establecimientoView.findViewById(R.id.linMail);
        LinearLayout linWeb = establecimientoView.findViewById(R.id.linWeb);

        // Tapping the location icon centres the map on this establishment and then moves focus
        // onto the linFoco container.
        ubicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarUbicacionEnMapa(Double.parseDouble(establecimientoModel.Latitud), Double.parseDouble(establecimientoModel.Longitud), establecimientoModel.Sede);

                contenedorFoco.clearFocus();
                contenedorFoco.setFocusableInTouchMode(true);
                contenedorFoco.requestFocus();
            }
        });

        nombreGrupo.setText(establecimientoModel.Sede);
        direccionSede.setText(establecimientoModel.Direccion);
        // The locality line uses the model's getDireccion(), which is separate from the Direccion
        // field shown above it.
        localidadSede.setText(establecimientoModel.getDireccion());

        // Empty opening hours hide only their text view, while the other fields hide their
        // enclosing LinearLayout.
        if(establecimientoModel.HorariosAtencion != null && !establecimientoModel.HorariosAtencion.isEmpty()) {
            horariosAtencion.setText(establecimientoModel.HorariosAtencion);
        } else {
            horariosAtencion.setVisibility(View.GONE);
        }

        if(establecimientoModel.Telefono1 != null && !establecimientoModel.Telefono1.isEmpty()) {
            telefono1.setText(establecimientoModel.Telefono1);
        } else {
            linTelefono1.setVisibility(View.GONE);
        }

        if(establecimientoModel.Telefono2 != null && !establecimientoModel.Telefono2.isEmpty()) {
            telefono2.setText(establecimientoModel.Telefono2);
        } else {
            linTelefono2.setVisibility(View.GONE);
        }

        if(establecimientoModel.Email != null && !establecimientoModel.Email.isEmpty()) {
            mail.setText(establecimientoModel.Email);
        } else {
            linMail.setVisibility(View.GONE);
        }

        if(establecimientoModel.SitioWeb != null && !establecimientoModel.SitioWeb.isEmpty()) {
            web.setText(establecimientoModel.SitioWeb);
        } else {
            linWeb.setVisibility(View.GONE);
        }

        // The call, mail and web actions read the text shown in the row, not the model, so they
        // act on what is displayed; phone text is cleaned first.
        imgTelefono1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentLauncher().callPhone(limpiarTelefono(telefono1.getText().toString()), ContactosActivity.this, true);
            }
        });

        imgTelefono2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentLauncher().callPhone(limpiarTelefono(telefono2.getText().toString()), ContactosActivity.this, true);
            }
        });

        imgMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mail is sent with the fixed subject Consulta.
                new IntentLauncher().sendEmail(mail.getText().toString(), "Consulta", ContactosActivity.this);
            }
        });

        imgWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentLauncher().openUrl(web.getText().toString(), ContactosActivity.this);
            }
        });

        return establecimientoView;
    }

    /**
     * Removes only brackets, spaces and dashes, so (011) 4555-1234 becomes 01145551234, while a
     * plus sign or dots are kept.
     */
    private String limpiarTelefono (String phone) {
        // Un establecimiento puede no tener teléfono cargado
        if (phone == null) {
            return null;
        }

        phone = phone.replace("(", "");
        phone = phone.replace(")", "");
        phone = phone.replace(" ", "");
        phone = phone.replace("-", "");

        return phone;
    }

    /**
     * Obtener ubicación y usarla como parametro para obtener los contactos Cercanos.
     */
    private void obtenerUbicacionActual() {
        // The load itself starts inside the location listener once a fix arrives.
        solicitarUbicacion();
    }


    /**
     * Cargar todos los contactos sin coordenadas para que los contactos se establezcan por defecto.
     */
    private void cargarContactosPorDefecto() {
        // Does nothing when a loader fragment already exists, so a refusal after a location-based
        // load has started does not start a second load.
        FragmentManager fm = getFragmentManager();
        fragmentoContactos = (ContactosFragment) fm.findFragmentByTag("task_contactos");

        if (fragmentoContactos == null) {
            fragmentoContactos = new ContactosFragment();

            CoordenadasViewModel coordenadas = new CoordenadasViewModel();
            // The default load sends the string 0 for both coordinates.
            coordenadas.Latitud = "0";
            coordenadas.Longitud = "0";

            fragmentoContactos.ejecutarCarga(coordenadas, ContactosActivity.this);

            // The fragment is added after ejecutarCarga, so the task starts before onAttach sets
            // its listener; the add is carried out at once, so the listener is set before the
            // result can arrive.
            fm.beginTransaction().add(fragmentoContactos, "task_contactos").commit();
            fm.executePendingTransactions();
        }
    }


    /**
     * Obtiene la ubicación mediante la aplicación, una vez que se obtuvo la ubicación, hace una petición al servidor.
     */
    private void solicitarUbicacion() {
        // Listens on the network provider only, with zero minimum time and distance, so updates
        // come as often as the provider delivers them.
        gestorUbicacion = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        escuchadorUbicacion = new LocationListener() {
            public void onLocationChanged(Location location) {
                // The first non-null fix starts the load unless a loader fragment already exists;
                // coordinates go as decimal strings, so -34.6037 becomes "-34.6037".
                if (location != null) {
                    try {
                        android.app.FragmentManager fm = getFragmentManager();

                        fragmentoContactos = (ContactosFragment) fm.findFragmentByTag("task_contactos");

                        if (fragmentoContactos == null) {
                            fragmentoContactos = new ContactosFragment();

                            CoordenadasViewModel coordenadas = new CoordenadasViewModel();
                            coordenadas.Latitud = "" + location.getLatitude();
                            coordenadas.Longitud = "" + location.getLongitude();

                            fragmentoContactos.ejecutarCarga(coordenadas, ContactosActivity.this);

                            fm.beginTransaction().add(fragmentoContactos, "task_contactos").commit();
                            fm.executePendingTransactions();
                        }
                        // Updates stop once a load is under way.
                        gestorUbicacion.removeUpdates(this);
                    } catch (Exception e) {
                        // A failure is only logged; removeUpdates is then skipped, so updates stay
                        // registered.
                        Log.e("Exception", "Error: " + e.getMessage());
                    }

                }
            }
            // Turning the provider off falls back to the zero-coordinate load and stops updates.
            public void onProviderDisabled(String proveedor){
                cargarContactosPorDefecto();

                if (gestorUbicacion != null){
                    gestorUbicacion.removeUpdates(this);
                }
            }
            public void onProviderEnabled(String proveedor){}
            public void onStatusChanged(String proveedor, int estado, Bundle extras){}
        };

        // When the device lists no network provider, no listener is registered and no load starts
        // from this path.
        if (gestorUbicacion.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            gestorUbicacion.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, escuchadorUbicacion);
        }
    }

    @Override
    protected void ocultarBotonesFlotantes (float alpha) {
        if (botonFlotante != null) {
            botonFlotante.setAlpha(alpha);
            botonFlotante.setVisibility(View.VISIBLE);

            if (alpha == 1) {
                botonFlotante.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        abrirInsertarContacto();
                    }
                });
            } else if (alpha == 0) {
                botonFlotante.setVisibility(View.GONE);
                botonFlotante.setOnClickListener(null);
            } else {
                botonFlotante.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before the first result, so a recreation at that point starts over with
        // analizarPermisos.
        if (estado != null){
            outState.putSerializable("estadoActivity", estado);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Cleared on every start, so returning from a stop does not repeat the permission check in
        // onResume.
        esperandoPermisos = false;
        menuDrawer.setSelection(2131296552L, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (esperandoPermisos){
            esperandoPermisos = false;

            analizarPermisos();
        }
    }


    @Override
    protected void onPause(){
        super.onPause();
        esperandoPermisos = true;
    }

    @Override
    protected void onDestroy(){
        // Unregisters the listener so location updates stop along with the activity.
        if (gestorUbicacion != null && escuchadorUbicacion != null){
            gestorUbicacion.removeUpdates(escuchadorUbicacion);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Cleared because the system permission dialog paused the activity; otherwise onResume
        // would run analizarPermisos again.
        esperandoPermisos = false;

        // Only code 300 is handled: if all permissions are granted, location updates start, and
        // any other outcome leads to the zero-coordinate load.
        if (requestCode == 300) {

            if (PermissionChecker.areAllGranted(this, permisosRequeridos)){
                obtenerUbicacionActual();
            } else {
                cargarContactosPorDefecto();
            }
        }
    }
}
