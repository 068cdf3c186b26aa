package com.valmemex.jsmovil.ui.comun.mapa;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.valmemex.jsmovil.R;
import com.valmemex.common.helpers.IntentLauncher;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Map screen for a serialized list of MapaItem. The map arrives later through onMapReady, and taps
 * on marker windows open either the item's detail screen or directions.
 */
public class MapaActivity extends Activity implements OnMapReadyCallback {

    private GoogleMap mapa;
    private List<MapaItem> modelos;
    private Double latitudUsuario;
    private Double longitudUsuario;

    private void cargarDatosIntent() {

        Intent intent = this.getIntent();
        // The list must be the one sent under "Modelo". When no user location is sent, onMapReady
        // reads its first element, so the list must then hold at least one item.
        this.modelos = (List<MapaItem>) intent.getSerializableExtra("Modelo");
        // A missing extra reads as 0, and onMapReady treats a 0 coordinate as no user location.
        this.latitudUsuario = intent.getDoubleExtra("LatitudUsuario", 0);
        this.longitudUsuario = intent.getDoubleExtra("LongitudUsuario", 0);
        // Created before the map is requested, because the renderer and the marker callbacks write
        // to and read from this map.
        this.marcadores = new HashMap<>();
        // mapa stays null until onMapReady assigns it, so the mode button depends on that callback
        // having run.
        this.mapa = null;

        iniciarMapa();
    }

    private void iniciarMapa() {

        MapFragment mapFragment = (MapFragment) this.getFragmentManager()
                .findFragmentById(R.id.mapaResultado);

        // The fragment must already exist in the layout, which is why onCreate calls
        // setContentView before this chain starts.
        mapFragment.getMapAsync(this);
    }

    public void cambiarModoMapa(View view) {

        if (this.mapa == null) {
            return;
        }

        if (this.mapa.getMapType() == GoogleMap.MAP_TYPE_NORMAL) {
            // Si el tipo de mapa es Normal pasa a Satelital
            this.mapa.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

            ImageView mapaVista = (ImageView) view;

            // The button always shows the icon of the other mode, the one the next tap switches
            // to. Its border colour switches along with it.
            mapaVista.setImageDrawable(this.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_maps_street));
            view.setBackground(this.getResources().getDrawable(R.drawable.circulo_gris_borde));
        } else {
            // Si el tipo de mapa es Satelital pasa a Normal
            this.mapa.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            ImageView mapaVista = (ImageView) view;
            mapaVista.setImageDrawable(this.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_maps_satellite));
            view.setBackground(this.getResources().getDrawable(R.drawable.circulo_azul_borde));

        }
    }

    // Muestra u oculta el comentario sobre la información no cartografiada
    public void informacionCartografia(View view) {

        // The view's content description holds the toggle state: "out" means the text is hidden.
        // Any other value takes the hide branch.
        final TextView textoNoCartografiado = (TextView) this.findViewById(R.id.texNoCartografiado);

        // Si se pulsa el Botón
        if (view.getContentDescription().equals("out")) {
            textoNoCartografiado.setVisibility(View.VISIBLE);
            view.setContentDescription("in");

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            // Overrides the duration from the animation resource so the fade in and fade out both
            // take 1000 ms.
            animation.setDuration(1000);

            textoNoCartografiado.startAnimation(animation);

            ImageView botonInformacionCartografia = (ImageView) view;
            botonInformacionCartografia.setImageDrawable(this.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_info_blanco));

            view.setBackground(this.getResources().getDrawable(R.drawable.circulo_azul_borde));
        } else {

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            animation.setDuration(1000);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animationFin) {
                    // Visibility changes only when the fade ends; setting GONE at once would hide
                    // the text before it could fade out.
                    textoNoCartografiado.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            textoNoCartografiado.startAnimation(animation);

            view.setContentDescription("out");

            view.setBackground(this.getResources().getDrawable(R.drawable.circulo_gris_borde));
            ImageView botonInformacionCartografia = (ImageView) view;
            botonInformacionCartografia.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_info_azul_borde));
        }
    }

    /**
     * Styles each cluster item's marker and records which item owns which marker, so the info
     * window and click handlers can map a marker back to its item.
     */
    class MapaItemRenderer extends DefaultClusterRenderer<MapaItem> {

        @Override
        protected void onBeforeClusterItemRendered(MapaItem item, MarkerOptions markerOptions) {
            super.onBeforeClusterItemRendered(item, markerOptions);
            markerOptions.title(item.getTitle());

            // Si cantidad de mensajes en el item es mayor a uno el ícono se muestra de color
            // morado, de lo contrario se muestra rojo si es excluido o azul si no lo es.
            if (item.getCantidadMensajes() > 1) {
                markerOptions.snippet(item.getSnippet()).visible(true).icon(BitmapDescriptorFactory.defaultMarker(270.0f));
            } else {
                // Si solo tiene un mensaje, se obtiene ese mensaje
                // para verificar si el mensaje esta o no excluido
                ExcludedMessageProvider message = item.getMensajes().get(0);

                // Si este es un mensaje excluido se muestra el mensaje con el color correspondiente
                if (message.mostrarMensajeExcluido()) {
                    markerOptions.snippet(item.getSnippet()).visible(true).icon(BitmapDescriptorFactory.defaultMarker(0));
                } else {
                    // En caso contrario se solo muestra el marker azul
                    markerOptions.snippet(item.getSnippet()).visible(true).icon(BitmapDescriptorFactory.defaultMarker(210.0f));
                }
            }
        }

        MapaItemRenderer(Context context, GoogleMap mapa, ClusterManager<MapaItem> tempClusterManager) {
            super(context, mapa, tempClusterManager);
        }

        @Override
        protected void onClusterItemRendered(MapaItem item, Marker marker) {
            super.onClusterItemRendered(item, marker);

            // This is the only place cluster markers enter marcadores. Any marker not recorded
            // here reads back as a null item.
            marcadores.put(marker, item);
        }
    }

    private HashMap<Marker, MapaItem> marcadores;

    @Override
    public void onMapReady(GoogleMap map) {

        this.mapa = map;

        if (map != null) {

            LatLng ubicacion;

            // Agrega un marcador donde se encuentra actualmente el usuario
            if (latitudUsuario != 0 && longitudUsuario != 0) {

                ubicacion = new LatLng(latitudUsuario, longitudUsuario);

                MarkerOptions latitudLongitud =
                        new MarkerOptions()
                                .position(new LatLng(latitudUsuario, longitudUsuario))
                                .title(getString(R.string.miUbicacion))
                                .visible(true)
                                .flat(true)
                                .icon(BitmapDescriptorFactory.defaultMarker(30.0f));

                // The user's own marker maps to a null item. The info window and click handlers
                // use that null to tell it apart from data markers.
                marcadores.put(mapa.addMarker(latitudLongitud), null);
            } else {
                ubicacion = modelos.get(0).getPosition();
            }

            // Agrupa los markers del mapa
            ClusterManager<MapaItem> clusterManager = new ClusterManager<>(this, mapa);
            clusterManager.setRenderer(new MapaItemRenderer(this, mapa, clusterManager));
            mapa.setOnCameraIdleListener(clusterManager);

            mapa.setOnMarkerClickListener(clusterManager);

            // Agrega los markers al Mapa
            for (int i = 0; modelos != null && i < modelos.size(); i++) {
                clusterManager.addItem(modelos.get(i));
            }

            mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(ubicacion, 17.0f));

            mapa.animateCamera(CameraUpdateFactory.zoomIn());

            // Anima la cámara durante 1000 ms
            mapa.animateCamera(CameraUpdateFactory.zoomTo(15.0f), 1000, null);

            mapa.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // Obtiene el MapaItem asociado al marker
                    MapaItem item = marcadores.get(marker);

                    // A new view is inflated for every call, with no parent.
                    View marcadorMapaResultado = getLayoutInflater().inflate(R.layout.marker_mapa, null);

                    // Obtiene los textos para mostrar en la ventana del marker
                    TextView texNombre = (TextView) marcadorMapaResultado.findViewById(R.id.texNombre);
                    TextView texSnippet = (TextView) marcadorMapaResultado.findViewById(R.id.texSnippet);
                    ImageView imgMasDetalle = (ImageView) marcadorMapaResultado.findViewById(R.id.imgMasDetalle);

                    // Coloca los textos correspondientes al marker seleccionado
                    texNombre.setText(marker.getTitle());
                    texSnippet.setText(marker.getSnippet());

                    // Imagen de alerta para mensajes excluidos
                    ImageView imgAlertExcMapa = (ImageView) marcadorMapaResultado.findViewById(R.id.imgAlertExcMapa);

                    // Verificar si el item viene de un mensaje excluido
                    if (item != null && item.getMensajes().get(0).
                            mostrarMensajeExcluido()) {

                        // Se muestra la imagen de alerta
                        imgAlertExcMapa.setVisibility(View.VISIBLE);

                    } else if (item == null) {

                        // En caso de que no sea el detalle del usuario
                        if (marker.getTitle() == null) {
                            return null;
                        }

                        // Se muestran los detalles del usuario
                        texNombre.setTextColor(Color.BLACK);
                        imgMasDetalle.setVisibility(View.GONE);

                    } else if (item.getCantidadMensajes() > 1) {

                        // El marcador contiene más de un mensaje
                        texNombre.setTextColor(getResources().getColor(R.color.violeta));
                        imgMasDetalle.setBackground(getResources().getDrawable(R.drawable.circulo_violeta));
                    }

                    return marcadorMapaResultado;
                }
            });

            mapa.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {

                    // Obtiene el MapaItem asociado al marker
                    final MapaItem item = marcadores.get(marker);
                    // Copied into finals so the click listeners below can still use them after
                    // this callback returns.
                    final double longitud = marker.getPosition().longitude;
                    final double latitud = marker.getPosition().latitude;

                    // En caso de que no sea el detalle del usuario
                    if (item != null) {

                        View dialog = getLayoutInflater().inflate(R.layout.dialog_personalizado, null);

                        // Instancia el constructor del Dialog
                        androidx.appcompat.app.AlertDialog.Builder builder =
                                new androidx.appcompat.app.AlertDialog.Builder(MapaActivity.this, R.style.AppCompatAlertDialogStyle);

                        // Obtiene los botones de opcion
                        TextView texOpcion1 = (TextView) dialog.findViewById(R.id.texOpcion1);
                        TextView texOpcion2 = (TextView) dialog.findViewById(R.id.texOpcion2);

                        TextView texTitulo = (TextView) dialog.findViewById(R.id.texTitulo);

                        // Define los valores para el título y botones
                        texTitulo.setVisibility(View.VISIBLE);
                        texTitulo.setText(getString(R.string.queDeseaHacer));

                        texOpcion1.setText(getString(R.string.verDetalle));
                        texOpcion2.setText(getString(R.string.comoLlegar));

                        texOpcion1.setVisibility(View.VISIBLE);
                        texOpcion2.setVisibility(View.VISIBLE);

                        // Define la vista para el Dialog
                        builder.setView(dialog);

                        // Define la acción para el evento click para el botón "Ver detalle"
                        texOpcion1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent().setClass(MapaActivity.this, item.getClase());
                                // The message list is sent as a Serializable extra, so every
                                // ExcludedMessageProvider in it must also be serializable.
                                // getClase() must name the Activity to start.
                                intent.putExtra("Modelo", (Serializable) item.getMensajes());
                                startActivity(intent);
                            }
                        });

                        // Define la acción para el evento click para el botón "Como llegar..."
                        texOpcion2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new IntentLauncher().openMaps(latitud, longitud, MapaActivity.this);
                            }
                        });

                        // Agrega un botón Cancelar
                        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                        // Muestra el Dialog
                        builder.show();
                    }
                }
            });

            // Centra la cámara en el marker pulsado
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(final Marker marker) {

                    // Mueve la cámara al marker seleccionado
                    mapa.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));

                    marker.showInfoWindow();

                    return true;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before cargarDatosIntent, because iniciarMapa looks the map
        // fragment up by id.
        super.onCreate(savedInstanceState);

        // Define el layout a utilizar para esta Actividad
        setContentView(R.layout.mapa_resultado);

        // Lee los datos pasados en el intent
        this.cargarDatosIntent();
    }

}
