/*
 * Exercises the provider directory and emergency screens under Robolectric, using the shared test
 * server's JSON data. That data is reached through cartilla(), instituciones() and catalogos(),
 * and tests edit it in place before a screen loads. Tests log in, open a screen from the side menu
 * and drive the institution or professional tab that vista() finds. Manual searches go through
 * cordobaAMano() and elegir(), which hand each picker's result back to the paused screen. Location
 * searches grant permission with ubicacionPermitida() and feed fixes built by posicion(). Results
 * are checked on listing groups via grupo(), on started intents, toasts and dialogs, and on the
 * member's favourites as the server stores them.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmemex.jsmovil.datos.modelos.prestadores.DatoComplementarioDomicilioPrestadorModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorMapaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorModel;
import com.valmemex.jsmovil.ui.comun.mapa.MapaActivity;
import com.valmemex.jsmovil.ui.comun.mapa.MapaItem;
import com.valmemex.jsmovil.ui.emergencias.EmergenciasActivity;
import com.valmemex.jsmovil.ui.emergencias.ListadoEmergenciasActivity;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemSeleccion;
import com.valmemex.jsmovil.ui.micartilla.MiCartillaActivity;
import com.valmemex.jsmovil.ui.prestadores.InstitucionFragment;
import com.valmemex.jsmovil.ui.prestadores.ListadoPrestadoresActivity;
import com.valmemex.jsmovil.ui.prestadores.MarcadoresMapaPrestadores;
import com.valmemex.jsmovil.ui.prestadores.PrestadoresActivity;
import com.valmemex.jsmovil.ui.prestadores.ProfesionalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Provider directory by locality and near me, the provider card, favourites, emergencies. */
@RunWith(RobolectricTestRunner.class)
public class CartillaJobsTest extends AppTest {

    @Test
    public void institucionesPorLocalidadListaLaClinicaYPaginaAlDesplazar() throws Exception {
        ActivityController<PrestadoresActivity> prestadores = prestadores();
        View tab = vista(prestadores.get(), InstitucionFragment.class);
        // Twenty-one deep copies of the first institution keep its locality but get ids 700 to 720
        // and names CONSULTORIO 00 to CONSULTORIO 20. Together with the two Córdoba institutions
        // that makes 23 results, more than one page.
        for (int i = 0; i < 21; i++) {
            JsonObject clinica = instituciones().get(0).getAsJsonObject().deepCopy();
            clinica.addProperty("Id", 700 + i);
            clinica.addProperty("Nombre", String.format("CONSULTORIO %02d", i));
            instituciones().add(clinica);
        }
        cordobaAMano(prestadores, tab);
        // The locality text is upper-cased before comparing, so the field may show it in any case.
        assertEquals("CÓRDOBA", ((TextView) tab.findViewById(R.id.texLocalidades)).getText().toString().toUpperCase());
        tab.findViewById(R.id.btnVerListado).performClick();

        ActivityController<ListadoPrestadoresActivity> listado = abrir(nextStarted(), ListadoPrestadoresActivity.class);
        ExpandableListView lista = listado.get().findViewById(R.id.expListaResultado);
        // Only 20 of the 23 groups arrive with the first page.
        assertEquals(20, lista.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(lista).contains("CLINICA PRIVADA CENTRO"));
        // Selecting the last loaded group scrolls to the end of the page, which loads the next
        // page and brings the count to 23.
        lista.setSelection(19);
        waitFor(() -> lista.getExpandableListAdapter().getGroupCount() == 23);
        assertEquals("SANATORIO DEL SUR", grupo(lista, 22).nombre);
    }

    @Test
    public void sinLocalidadNoBuscaYProfesionalesSinEspecialidadAvisa() throws Exception {
        // An empty specialty catalogue leaves the professionals tab with no specialty to search
        // by.
        catalogos().add("EspecialidadesMedicas", new JsonArray());
        ActivityController<PrestadoresActivity> prestadores = prestadores();
        View instituciones = vista(prestadores.get(), InstitucionFragment.class);
        instituciones.findViewById(R.id.btnNoUtilizarUbicacion).performClick();
        waitFor(() -> ((Spinner) instituciones.findViewById(R.id.spiPais)).getAdapter() != null);
        elegir(prestadores, instituciones.findViewById(R.id.texProvincias), "CÓRDOBA");
        instituciones.findViewById(R.id.btnVerListado).performClick();
        waitFor(() -> true);
        // A province without a locality is refused with the locality error, and no listing is
        // started.
        assertEquals(prestadores.get().getString(R.string.seleccioneLocalidad),
                ((TextInputLayout) instituciones.findViewById(R.id.texInputLocalidades)).getError().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The professionals tab gets a full Córdoba locality but still no specialty, so its search
        // must warn instead of opening a list.
        View profesionales = vista(prestadores.get(), ProfesionalFragment.class);
        cordobaAMano(prestadores, profesionales);
        profesionales.findViewById(R.id.btnVerListado).performClick();
        // The emptied specialty list may warn on its own as well; the search's warning is among the toasts.
        String aviso = prestadores.get().getString(R.string.seleccioneEspecialidadMedica);
        // Each shown toast is read from the texToast view inside its own layout, and any one of
        // them matching the warning is enough.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> aviso.equals(((TextView) t.getView().findViewById(R.id.texToast)).getText().toString())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(shadows = CartillaJobsTest.GeocoderDelDispositivo.class)
    public void cercaDeMiListaLaMasCercanaConKmYAbreElMapa() throws Exception {
        // Permission and providers are set before the screen opens, so it finds location available
        // from the start.
        LocationManager ubicacion = ubicacionPermitida();
        ActivityController<PrestadoresActivity> prestadores = prestadores();
        View tab = vista(prestadores.get(), InstitucionFragment.class);
        tab.findViewById(R.id.btnSiUtilizarUbicacion).performClick();
        waitFor(() -> tab.findViewById(R.id.carBuscar).getVisibility() == View.VISIBLE);
        // No fix has been reported yet, so asking for the list only produces the no-location
        // toast.
        tab.findViewById(R.id.btnVerListado).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(prestadores.get().getString(R.string.noFuePosibleObtenerUbicacion), toast());

        // A GPS fix is reported near Deán Funes 450. The geocoder shadow turns it back into that
        // street, which then shows as the current address.
        shadowOf(ubicacion).simulateLocation(posicion(LocationManager.GPS_PROVIDER, -31.4145, -64.1895));
        waitFor(() -> ((TextView) tab.findViewById(R.id.texDireccionActual)).getText().toString().startsWith("Deán Funes 450"));
        tab.findViewById(R.id.btnVerListado).performClick();
        ExpandableListView lista = abrir(nextStarted(), ListadoPrestadoresActivity.class).get().findViewById(R.id.expListaResultado);
        // Both Córdoba institutions are listed nearest first, each with its distance in kilometres
        // to one decimal.
        assertEquals(2, lista.getExpandableListAdapter().getGroupCount());
        assertEquals("CLINICA PRIVADA CENTRO", grupo(lista, 0).nombre);
        assertEquals("0.1 km", grupo(lista, 0).valor);
        assertEquals("SANATORIO DEL SUR", grupo(lista, 1).nombre);
        assertEquals("1.6 km", grupo(lista, 1).valor);

        // The map intent carries one marker per listed institution under "Modelo", plus the user's
        // latitude from the reported fix.
        tab.findViewById(R.id.btnVerMapa).performClick();
        Intent mapa = nextStarted();
        List<MapaItem> marcadores = (List<MapaItem>) mapa.getSerializableExtra("Modelo");
        assertEquals(2, marcadores.size());
        assertEquals(-31.4145, mapa.getDoubleExtra("LatitudUsuario", 0), 0.00001);
        // The map screen is then created from that same intent.
        abrir(mapa, MapaActivity.class);
    }

    @Test
    public void dosProfesionalesEnUnDomicilioDelMapaMuestranCadaUnoSuTelefono() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        // A single map marker at one address carries two professionals, each with one phone.
        DomicilioPrestadorMapaModel marcador = new DomicilioPrestadorMapaModel();
        marcador.Domicilio = new DomicilioPrestadorModel();
        marcador.Domicilio.Direccion = "Obispo Trejo 1100";
        marcador.Domicilio.Localidad = "CÓRDOBA";
        marcador.DatoComplementario = new ArrayList<>();
        for (String[] prestador : new String[][] {{"LOPEZ, ANA MARIA", "0351-4689900"}, {"GARCIA, ROBERTO", "0351-4260011"}}) {
            DatoComplementarioDomicilioPrestadorModel dato = new DatoComplementarioDomicilioPrestadorModel();
            dato.Nombre = prestador[0];
            dato.Telefono = Collections.singletonList(prestador[1]);
            marcador.DatoComplementario.add(dato);
        }
        // The listing is opened with the marker's target class and its messages as the model, the
        // same way the marker's detail action would open it.
        MapaItem item = MarcadoresMapaPrestadores.crearMarcadores(Collections.singletonList(marcador)).get(0);
        // As the marker's "Ver detalle" opens the list of its providers.
        Intent detalle = new Intent(RuntimeEnvironment.getApplication(), item.getClase())
                .putExtra(ListadoPrestadoresActivity.MODELO, (Serializable) item.getMensajes());
        ExpandableListAdapter lista = ((ExpandableListView) abrir(detalle, ListadoPrestadoresActivity.class).get()
                .findViewById(R.id.expListaResultado)).getExpandableListAdapter();
        // Each professional becomes its own group. The group's first child is titled with the
        // upper-cased address over the phone with its hyphen dropped, so 0351-4689900 becomes
        // 03514689900.
        assertEquals("OBISPO TREJO 1100\n03514689900", ((ItemAnidado) lista.getChild(0, 0)).titulo);
        assertEquals("OBISPO TREJO 1100\n03514260011", ((ItemAnidado) lista.getChild(1, 0)).titulo);
    }

    @Test
    public void estrellaGuardaElFavoritoMiCartillaLoMuestraYQuitarloLoBorra() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        ExpandableListView lista = clinicasDeCordoba(home);
        // The star is the imgTipo image of the first row, CLINICA PRIVADA CENTRO. Tapping it
        // stores institution id 102 on the server and sets the favourite label as its content
        // description.
        View estrella = lista.getChildAt(0).findViewById(R.id.imgTipo);
        estrella.performClick();
        waitFor(() -> favoritos("Instituciones").size() == 1);
        assertEquals(102, favoritos("Instituciones").get(0).getAsInt());
        assertEquals(home.getString(R.string.favorito), estrella.getContentDescription());

        lista.expandGroup(0);
        waitFor(() -> lista.findViewById(R.id.imgLlamar) != null);
        lista.findViewById(R.id.imgLlamar).performClick();
        // The call button starts an intent whose data is the clinic's number as a tel: URI.
        assertEquals("tel:03514235500", nextStarted().getDataString());
        lista.findViewById(R.id.imgCompartir).performClick();
        // Sharing goes through a chooser, and the intent it wraps carries text with the address
        // and locality.
        Intent compartir = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).contains("Deán Funes 450 (Córdoba)"));
        lista.findViewById(R.id.imgMostrarEnMapa).performClick();
        // Show on map opens the map with a single marker, this clinic.
        assertEquals(1, ((List<?>) abrir(nextStarted(), MapaActivity.class).get().getIntent().getSerializableExtra("Modelo")).size());
        lista.collapseGroup(0);
        waitFor(() -> true);

        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo conectada = red.getActiveNetworkInfo();
        // With the active network removed, tapping the second row's star fails. A not-modified
        // toast appears, no content description is set, and the server still holds one favourite.
        // The saved network info is restored afterwards so later steps reach the server.
        shadowOf(red).setActiveNetworkInfo(null);
        View otra = lista.getChildAt(1).findViewById(R.id.imgTipo);
        otra.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(toast().startsWith(home.getString(R.string.noSeModificoFavorito)));
        assertNull(otra.getContentDescription());
        assertEquals(1, favoritos("Instituciones").size());
        shadowOf(red).setActiveNetworkInfo(conectada);

        ActivityController<MiCartillaActivity> cartilla = miCartilla(home);
        ExpandableListView favoritos = cartilla.get().findViewById(R.id.expListaResultadoMiCartilla);
        // Mi cartilla lists exactly the one favourite that was saved.
        assertEquals(1, favoritos.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(favoritos).contains("CLINICA PRIVADA CENTRO"));
        favoritos.expandGroup(0);
        waitFor(() -> favoritos.findViewById(R.id.imgEliminar) != null);
        // Deleting asks for confirmation, and the positive button removes the favourite on the
        // server.
        favoritos.findViewById(R.id.imgEliminar).performClick();
        AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
        confirmar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> favoritos("Instituciones").size() == 0);
        // After the delete a new Mi cartilla is started, and it shows the empty pane with its
        // message.
        MiCartillaActivity otraVez = abrir(nextStarted(), MiCartillaActivity.class).get();
        waitFor(() -> otraVez.findViewById(R.id.linSinFavoritos).getVisibility() == View.VISIBLE);
        assertTrue(texts(otraVez.findViewById(R.id.linSinFavoritos)).contains("No posee prestadores favoritos."));
    }

    @Test
    public void emergenciasConUbicacionListaLlamaYGuardaFavoritoEnMiCartilla() throws Exception {
        LocationManager ubicacion = ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // The fix in central Córdoba fills both the province and locality fields, so the search
        // needs no picker.
        EmergenciasActivity emergencias = emergenciasEnCordoba(home, ubicacion);
        assertEquals("Córdoba", ((TextView) emergencias.findViewById(R.id.texProvincias)).getText().toString());
        emergencias.findViewById(R.id.btnVerListado).performClick();

        ListadoEmergenciasActivity listado = abrir(nextStarted(), ListadoEmergenciasActivity.class).get();
        ExpandableListView lista = listado.findViewById(R.id.expListaResultado);
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(lista).contains("URGENCIAS MEDICAS CORDOBA"));
        // Starring an emergency service stores id 901 under Emergencias only, and institution
        // favourites stay empty.
        lista.getChildAt(0).findViewById(R.id.imgTipo).performClick();
        waitFor(() -> favoritos("Emergencias").size() == 1);
        assertEquals(901, favoritos("Emergencias").get(0).getAsInt());
        assertEquals(0, favoritos("Instituciones").size());

        lista.expandGroup(0);
        waitFor(() -> lista.findViewById(R.id.imgLlamar) != null);
        lista.findViewById(R.id.imgLlamar).performClick();
        // The call button opens a dialog listing the service's phones. Tapping the number starts
        // ACTION_DIAL with it as a tel: URI.
        Dialog telefonos = ShadowDialog.getLatestDialog();
        assertTrue(texts(telefonos.getWindow().getDecorView()).contains("03514222222"));
        pulsarTexto(telefonos.getWindow().getDecorView(), "03514222222");
        Intent llamada = nextStarted();
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertEquals("tel:03514222222", llamada.getDataString());

        ActivityController<MiCartillaActivity> cartilla = miCartilla(home);
        // The starred emergency service shows up in Mi cartilla as well.
        waitFor(() -> texts(cartilla.get().findViewById(R.id.expListaResultadoMiCartilla)).contains("URGENCIAS MEDICAS CORDOBA"));
    }

    @Test
    public void emergenciasSinLocalidadMarcaErroresYSinServiciosAvisa() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloEmergencias));
        ActivityController<EmergenciasActivity> emergencias = abrir(nextStarted(), EmergenciasActivity.class);
        EmergenciasActivity pantalla = emergencias.get();
        // Searching with neither field set marks both fields with errors and starts nothing.
        pantalla.findViewById(R.id.btnVerListado).performClick();
        waitFor(() -> true);
        assertEquals(pantalla.getString(R.string.seleccioneProvincia), ((TextInputLayout) pantalla.findViewById(R.id.texInputProvincias)).getError().toString());
        assertEquals(pantalla.getString(R.string.seleccioneLocalidad), ((TextInputLayout) pantalla.findViewById(R.id.texInputLocalidades)).getError().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        elegir(emergencias, pantalla.findViewById(R.id.texProvincias), "SANTA FE");
        elegir(emergencias, pantalla.findViewById(R.id.texLocalidades), "SANTA FE");
        pantalla.findViewById(R.id.btnVerListado).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Santa Fe has no emergency services in the data, so the search ends in a no-data toast
        // and no listing is started.
        assertEquals(pantalla.getString(R.string.noHayDatos), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emergenciasSinCercanasNoTraeLasDeLocalidadesVecinas() throws Exception {
        // A neighbouring locality about 1.6 km from the fix used below (-31.4170, -64.1830), with
        // its own emergency service 904.
        JsonObject vecina = new JsonObject();
        vecina.addProperty("Id", 1404);
        vecina.addProperty("Nombre", "Villa Vecina");
        vecina.addProperty("CodigoPostal", "5001");
        vecina.addProperty("IdProvincia", 6);
        vecina.addProperty("Latitud", -31.4300);
        vecina.addProperty("Longitud", -64.1900);
        server.data().getAsJsonObject("Geografia").getAsJsonArray("Localidades").add(vecina);
        JsonObject servicio = new JsonObject();
        servicio.addProperty("Id", 904);
        servicio.addProperty("Nombre", "EMERGENCIAS VILLA VECINA");
        servicio.addProperty("IdLocalidad", 1404);
        JsonArray telefono = new JsonArray();
        telefono.add("0351-4000000");
        servicio.add("Telefono", telefono);
        cartilla().getAsJsonArray("Emergencias").add(servicio);

        LocationManager ubicacion = ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        EmergenciasActivity emergencias = emergenciasEnCordoba(home, ubicacion);
        emergencias.findViewById(R.id.btnVerListado).performClick();
        ExpandableListView lista = abrir(nextStarted(), ListadoEmergenciasActivity.class).get().findViewById(R.id.expListaResultado);
        // Only the Córdoba service is listed, and the nearby service 904 is not pulled in.
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(lista).contains("URGENCIAS MEDICAS CORDOBA"));
    }

    @Test
    public void institucionesSinCercanasBuscanSoloEnLaLocalidad() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        ExpandableListView lista = clinicasDeCordoba(home);
        // "Cercanas" never ticked: no radius goes out, so the row names the locality, not a distance.
        assertEquals("Córdoba", grupo(lista, 0).valor);
    }

    @Test
    public void provinciaSinPaisesCargadosAvisaSinCerrarse() throws Exception {
        ActivityController<PrestadoresActivity> prestadores = prestadores();
        // Countries are emptied after Prestadores has opened, so only loads from here on, such as
        // the manual search's, see no countries.
        server.data().getAsJsonObject("Geografia").add("Paises", new JsonArray());
        View tab = vista(prestadores.get(), InstitucionFragment.class);
        tab.findViewById(R.id.btnNoUtilizarUbicacion).performClick();
        // Choosing manual search with no countries already raises a toast. It is cleared so the
        // toast from the province tap can be told apart.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        ShadowToast.reset();
        tab.findViewById(R.id.texProvincias).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Tapping the province field then warns that the request can't be processed, and no picker
        // is opened.
        assertTrue(toast().startsWith(prestadores.get().getString(R.string.noEsPosibleProcesarSolicitud)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void volverABusquedaManualPideDeNuevoLaLocalidad() throws Exception {
        ubicacionPermitida();
        ActivityController<PrestadoresActivity> prestadores = prestadores();
        View tab = vista(prestadores.get(), InstitucionFragment.class);
        // Córdoba is picked by hand, then the tab switches to location and back to manual. The
        // locality must be cleared, so the search is refused with the locality error.
        cordobaAMano(prestadores, tab);
        tab.findViewById(R.id.btnSiUtilizarUbicacion).performClick();
        waitFor(() -> tab.findViewById(R.id.carBuscar).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.btnNoUtilizarUbicacion).performClick();
        waitFor(() -> true);
        tab.findViewById(R.id.btnVerListado).performClick();
        waitFor(() -> true);
        assertEquals(prestadores.get().getString(R.string.seleccioneLocalidad),
                String.valueOf(((TextInputLayout) tab.findViewById(R.id.texInputLocalidades)).getError()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // --- Ayudas ---

    /** Stands in for the device's geocoding service: the street at the reported position. */
    @Implements(Geocoder.class)
    public static class GeocoderDelDispositivo {
        @Implementation
        protected List<Address> getFromLocation(double latitud, double longitud, int maximo) {
            Address a = new Address(Locale.getDefault());
            a.setThoroughfare("Deán Funes");
            a.setSubThoroughfare("450");
            a.setLocality("Córdoba");
            a.setCountryName("Argentina");
            a.setLatitude(latitud);
            a.setLongitude(longitud);
            return Collections.singletonList(a);
        }
    }

    /** Location permission granted and both providers on. */
    /** Opens Emergencias from home's menu and reports a position in Córdoba. */
    private static EmergenciasActivity emergenciasEnCordoba(Activity home, LocationManager ubicacion) {
        clickInDrawer(home, home.getString(R.string.tituloEmergencias));
        EmergenciasActivity emergencias = abrir(nextStarted(), EmergenciasActivity.class).get();
        // The fix comes from the network provider. Waiting for the locality field to read Córdoba
        // shows that the screen resolved the fix to a locality.
        shadowOf(ubicacion).simulateLocation(posicion(LocationManager.NETWORK_PROVIDER, -31.4170, -64.1830));
        waitFor(() -> ((TextView) emergencias.findViewById(R.id.texLocalidades)).getText().toString().equals("Córdoba"));
        return emergencias;
    }

    private static LocationManager ubicacionPermitida() {
        // Only fine location is granted, and both GPS and network providers are enabled so either
        // kind of fix is accepted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager ubicacion = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(ubicacion).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(ubicacion).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return ubicacion;
    }

    private static Location posicion(String proveedor, double latitud, double longitud) {
        Location l = new Location(proveedor);
        l.setLatitude(latitud);
        l.setLongitude(longitud);
        // Accuracy, time and elapsed realtime are all set, the fields Android's
        // Location.isComplete requires, so the reported fix is complete.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** From home's side menu: institutions of the first type (Clínica) in Córdoba, Córdoba. */
    private ExpandableListView clinicasDeCordoba(Activity home) throws Exception {
        // The asserts below pin the two Córdoba institutions with CLINICA PRIVADA CENTRO first, so
        // callers can rely on row 0 being that clinic.
        clickInDrawer(home, home.getString(R.string.tituloPrestadores));
        ActivityController<PrestadoresActivity> prestadores = abrir(nextStarted(), PrestadoresActivity.class);
        View tab = vista(prestadores.get(), InstitucionFragment.class);
        cordobaAMano(prestadores, tab);
        tab.findViewById(R.id.btnVerListado).performClick();
        ExpandableListView lista = abrir(nextStarted(), ListadoPrestadoresActivity.class).get().findViewById(R.id.expListaResultado);
        assertEquals(2, lista.getExpandableListAdapter().getGroupCount());
        assertEquals("CLINICA PRIVADA CENTRO", grupo(lista, 0).nombre);
        return lista;
    }

    /** Home's first tab, row "Mi cartilla". */
    private static ActivityController<MiCartillaActivity> miCartilla(Activity home) {
        waitFor(() -> home.findViewById(R.id.linMiCartilla) != null);
        home.findViewById(R.id.linMiCartilla).performClick();
        ActivityController<MiCartillaActivity> c = abrir(nextStarted(), MiCartillaActivity.class);
        // Waits for either outcome of loading favourites, an adapter or the empty pane.
        waitFor(() -> ((ExpandableListView) c.get().findViewById(R.id.expListaResultadoMiCartilla)).getExpandableListAdapter() != null
                || c.get().findViewById(R.id.linSinFavoritos).getVisibility() == View.VISIBLE);
        return c;
    }

    private static ItemSeleccion grupo(ExpandableListView lista, int i) {
        // Groups in the provider and emergency listings are ItemSeleccion. Their nombre holds the
        // name and valor holds the distance or the locality.
        return (ItemSeleccion) lista.getExpandableListAdapter().getGroup(i);
    }

    /** The member's favourite ids of one kind, as the server holds them. */
    private JsonArray favoritos(String tipo) {
        JsonObject f = cartilla().getAsJsonObject("Favoritos").getAsJsonObject("5002");
        // A member with no entry, or no list of that kind, yields a new empty array that is not
        // attached to the server data.
        return f == null || !f.has(tipo) ? new JsonArray() : f.getAsJsonArray(tipo);
    }

    /** Logs in as the member holding every action and opens "Prestadores" from the side menu. */
    private ActivityController<PrestadoresActivity> prestadores() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloPrestadores));
        return abrir(nextStarted(), PrestadoresActivity.class);
    }

    /** The view of the tab's fragment (both tabs reuse the same view ids). */
    private static View vista(FragmentActivity activity, Class<? extends Fragment> clase) {
        // Returns the view of the first attached fragment of that class and fails the test if
        // there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (clase.isInstance(f)) return f.getView();
        throw new AssertionError("no fragment " + clase.getSimpleName());
    }

    /** Manual search on the tab: location off, then province and locality CÓRDOBA picked from their lists. */
    private static void cordobaAMano(ActivityController<? extends Activity> prestadores, View tab) throws Exception {
        tab.findViewById(R.id.btnNoUtilizarUbicacion).performClick();
        // The country spinner getting an adapter shows that the manual-search catalogues have
        // loaded before the province field is tapped.
        waitFor(() -> ((Spinner) tab.findViewById(R.id.spiPais)).getAdapter() != null);
        elegir(prestadores, tab.findViewById(R.id.texProvincias), "CÓRDOBA");
        elegir(prestadores, tab.findViewById(R.id.texLocalidades), "CÓRDOBA");
    }

    /**
     * Taps the field, which loads the list and opens the picker; picks the entry there and brings
     * its result back to the paused screen, which then resumes.
     */
    private static void elegir(ActivityController<? extends Activity> pantalla, View campo, String valor) throws Exception {
        // Unlike pick() in the aid tests, the field is tapped before pausing. The entry is also
        // found by exact equality with the adapter's item rather than by row text, and when
        // several entries match, the last one is clicked.
        campo.performClick();
        Intent pedido = nextStarted();
        pantalla.pause();
        Activity picker = open(pedido);
        ListView lista = picker.findViewById(R.id.lisResultado);
        int pos = -1;
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            if (valor.equals(lista.getAdapter().getItem(i))) pos = i;
        // Fails with the missing value in the message when the picker lacks that entry.
        assertTrue("no entry " + valor, pos >= 0);
        lista.performItemClick(lista.getAdapter().getView(pos, null, lista), pos, lista.getAdapter().getItemId(pos));
        assertTrue(picker.isFinishing());
        // The picker's own result code and intent are handed back, so whatever it set is what the
        // screen receives.
        shadowOf(pantalla.get()).receiveResult(pedido, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pantalla.resume();
        waitFor(() -> true);
    }


    private JsonObject cartilla() {
        // The directory section of the server data, holding institutions, emergency services and
        // favourites keyed by member id.
        return server.data().getAsJsonObject("Cartilla");
    }

    private JsonArray instituciones() {
        return cartilla().getAsJsonArray("Instituciones");
    }

    private JsonObject catalogos() {
        return server.data().getAsJsonObject("Catalogos");
    }
}
