/*
 * Lets the user pick one of several suggested address options, shown as radio buttons with a map
 * marker for the checked one, and returns the choice to the caller. The options arrive in the
 * launching intent under "opciones" or, after recreation, in the saved state. The radio buttons
 * are built only once the Google map is ready, because their listeners draw on it. Saving puts the
 * chosen option, or null for the extra "none" button, into the same intent under "opcion_elegida"
 * with RESULT_OK.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.datospersonales.OpcionMerlinModel;
import com.valmemex.jsmovil.ui.base.BaseActionBar;

import java.util.ArrayList;

public class OpcionesDomiciliosMerlinActivity extends BaseActionBar implements OnMapReadyCallback {

    private GoogleMap googleMap;
    private View rootView;

    private Button btnGuardar;

    /**
     * Holds the option list and the current choice. It is written to the Bundle in
     * onSaveInstanceState and restored in onCreate.
     */
    private OpcionesMerlinState state;
    private RadioGroup radioGroup;

    /**
     * Resetting googleMap makes initMap request the map. The state created here is replaced in
     * onCreate by the restored or intent-built one.
     */
    private void bindearControles() {
        googleMap = null;
        btnGuardar = (Button) rootView.findViewById(R.id.btnGuardar);
        state = new OpcionesMerlinState();
        radioGroup = (RadioGroup) rootView.findViewById(R.id.rgpOpciones);
    }

    private void iniciarListeners() {
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Because getIntent() is reused as the result, the caller also receives back
                    // the extras it sent, such as the options list.
                    getIntent().putExtra("opcion_elegida", state.opcionSeleccionada);
                    // The chosen option travels in the launching intent and is null when the
                    // "none" button is checked.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } catch (Exception ex) {
                    System.out.println("error: " + ex);
                }
            }
        });
    }

    /**
     * Builds one radio button per option, then a final "none" button, and checks the current
     * choice. It runs from onMapReady because the change listeners draw on googleMap.
     */
    private void cargarOpciones(){
        // Counts the added options. The count becomes the id of the "none" button, so with no
        // options that button gets id 0.
        int id = 0;
        if(state.opciones != null) {
            for (OpcionMerlinModel opcion : state.opciones) {
                RadioButton rButton = new RadioButton(this);
                rButton.setSelected(false);
                // The button id is the option's Id, which the change listener later uses as a list
                // position.
                rButton.setId(opcion.Id);
                if(state.opciones != null && state.opcionSeleccionada != null && state.opcionSeleccionada.Id == opcion.Id) {
                    rButton.setChecked(true);
                } else if (opcion.Id == 0 && state.opcionSeleccionada == null) {
                    rButton.setChecked(true);
                    state.opcionSeleccionada = opcion;
                }
                rButton.setText(opcion.getDescripcion());
                rButton.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
                rButton.setTextColor(getResources().getColor(R.color.negro));
                rButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if(isChecked) {
                            // Obtenemos el elemento seleccionado
                            int elementoSeleccionado = compoundButton.getId();
                            // Takes the option at the position equal to the button id, so the Id
                            // values must match positions in state.opciones.
                            state.opcionSeleccionada = state.opciones.get(elementoSeleccionado);
                            //Mapa
                            googleMap.clear();
                            // Latitud and Longitud are parsed from strings, so each must hold a
                            // decimal number.
                            LatLng miUbicacion = new LatLng(Double.parseDouble(state.opcionSeleccionada.Latitud), Double.parseDouble(state.opcionSeleccionada.Longitud));
                            MarkerOptions options = new MarkerOptions();
                            options.position(miUbicacion);
                            options.title("Opción");
                            // The default marker takes a hue in degrees, and zoom level 17 centres
                            // closely on the point.
                            options.icon(BitmapDescriptorFactory.defaultMarker(240.0F));
                            googleMap.addMarker(options);
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(miUbicacion, 17));
                        }
                    }
                });
                radioGroup.addView(rButton);
                id++;
            }
        }

        RadioButton rButton = new RadioButton(this);
        rButton.setSelected(false);
        rButton.setId(id);
        // True only when state.opciones was null or empty, so the "none" button is then the only
        // choice and starts checked.
        if(id == 0) {
            rButton.setChecked(true);
            state.opcionSeleccionada = null;
        }
        rButton.setText(getString(R.string.ningunaOpcionCorrecta));
        rButton.setTextAppearance(this, android.R.style.TextAppearance_DeviceDefault_Small);
        rButton.setTextColor(getResources().getColor(R.color.negro));
        rButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    state.opcionSeleccionada = null;
                }
            }
        });
        radioGroup.addView(rButton);

        // Mapa
        try {
            // Marks the initially checked option. When the selection is null, as in the "none"
            // case, the dereference throws and the catch leaves the map without a marker.
            LatLng miUbicacion = new LatLng(Double.parseDouble(state.opcionSeleccionada.Latitud), Double.parseDouble(state.opcionSeleccionada.Longitud));
            MarkerOptions options = new MarkerOptions();
            options.position(miUbicacion);
            options.title("Opción");
            options.icon(BitmapDescriptorFactory.defaultMarker(240.0F));
            googleMap.addMarker(options);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(miUbicacion, 17));
        }
        catch (Exception ignore){}


    }

    /**
     * Inicializa el objeto googleMap llamando a getMapAsync para iniciar la inicialización del mapa
     */
    private void initMap() {
        // Requests the map only while none is held. onMapReady then fills in the options.
        if (googleMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frmActivity = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater lInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = lInflater.inflate(R.layout.opciones_domicilios_merlin, null, false);

        bindearControles();
        iniciarListeners();

        // A restored state takes precedence over the intent, so the user's choice survives
        // recreation. Otherwise the options come from the "opciones" extra, which must hold an
        // ArrayList of OpcionMerlinModel.
        if(savedInstanceState != null && savedInstanceState.getSerializable("estadoActivity") != null) {
            state = (OpcionesMerlinState)savedInstanceState.getSerializable("estadoActivity");
        } else {
            Intent intent = getIntent();
            state = new OpcionesMerlinState();
            state.opciones = (ArrayList<OpcionMerlinModel>)intent.getSerializableExtra("opciones");
        }

        initMap();

        frmActivity.addView(rootView);

        // Uses the "titulo" extra as the title when present, otherwise a default string.
        // getExtras() must not be null here.
        if(getIntent().getExtras().get("titulo") != null) {
            cambiarTituloYDatosMenu(getIntent().getExtras().get("titulo").toString());
        } else {
            cambiarTituloYDatosMenu(getResources().getString(R.string.quizasQuisoDecir));
        }

        logFireBase(getClass().getSimpleName());
    }

    /**
     * Método a llamar cuando el mapa está listo
     * @param map mapa listo para usar
     */
    @Override
    public void onMapReady(GoogleMap map) {
        // Runs again after each recreation, so the radio buttons are rebuilt from the restored
        // state only once a map exists.
        googleMap = map;
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.zoomIn());
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
        }

        cargarOpciones();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("estadoActivity", state);
    }

}
