/*
 * Drives the shop directory section end to end under Robolectric: each test logs in, opens the
 * section from the side menu, then uses either the area search (province, locality, category) or
 * the near-me search from a simulated location fix. The shared fields hold the activity
 * controller, its activity, the section fragment and the search screen's view. busqueda sets them,
 * so any helper that opens or re-creates the activity must call it before others read pantalla or
 * seccion. Results are checked on screen, through the list that resultado finds in the section's
 * second child fragment, and through the searches the test server records under
 * Comercios.Busquedas.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmemex.compras.comercio.ComercioHostFragment;
import com.valmemex.compras.comercio.ComercioFragment;
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The shop directory ("Comercios"), from the side menu as 27999888. */
@RunWith(RobolectricTestRunner.class)
public class ComerciosJobsTest extends AppTest {

    /**
     * Set by abrirComercios and kept so recrear can re-create the same activity later.
     */
    private ActivityController<BaseFragmentActivity> controlador;
    /**
     * The activity behind controlador; busqueda reads it again after each re-creation, since
     * recreate yields a new instance.
     */
    private FragmentActivity host;
    /**
     * The section fragment; its child fragment manager holds the search screen at index 0 and any
     * results or map screen above it.
     */
    private ComercioHostFragment seccion;
    /**
     * Root view of the search screen; after recrear it points at the old view until busqueda reads
     * it again.
     */
    private View pantalla;

    @Test
    public void areaSearchListsMatchingShopsAndLoadsPageTwo() throws Exception {
        // Logs in and opens the section with its search screen and four categories loaded.
        abrirComercios();
        Spinner rubros = pantalla.findViewById(R.id.spiRubros);
        // Picks the area search before its province and locality fields are filled.
        pantalla.findViewById(R.id.primaryButton).performClick();
        elegir(R.id.editProvincia, "Córdoba");
        elegir(R.id.editLocalidad, "Córdoba (CP: 5000)");
        // Position 1 among the four categories that busqueda waited for.
        rubros.setSelection(1);
        // The condition is already true; the step only lets the selection go through waitFor
        // before the spinner is read.
        waitFor(() -> true);
        assertEquals("Indumentaria", String.valueOf(rubros.getSelectedItem()));
        pantalla.findViewById(R.id.btnVerListado).performClick();

        RecyclerView lista = resultado();
        // The first page holds 20 shops.
        waitFor(() -> lista.getAdapter().getItemCount() == 20);
        // Measured and laid out by hand so that findViewHolderForAdapterPosition has bound rows to
        // return.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 800);
        waitFor(() -> lista.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(lista.findViewHolderForAdapterPosition(0).itemView).contains("Abrigos del Sur (*)"));
        // Scrolls to the last of the 20 rows and far past it to reach the end of the list, then
        // lays it out again so newly added rows get bound.
        lista.scrollToPosition(19);
        lista.scrollBy(0, 100000);
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 800);
        // 22 = 20 from page one plus 2 from page two, the same Total the second recorded search
        // reports.
        waitFor(() -> lista.getAdapter().getItemCount() == 22);

        // Two recorded searches: page one, then page two.
        JsonArray busquedas = server.data().getAsJsonObject("Comercios").getAsJsonArray("Busquedas");
        assertEquals(2, busquedas.size());
        JsonObject pagina2 = busquedas.get(1).getAsJsonObject();
        // Page two is asked for with PaginaActual "2"; it reports Total 22 and returns just the 2
        // remaining Ids.
        assertEquals("2", pagina2.getAsJsonObject("Parametros").get("PaginaActual").getAsString());
        assertEquals(22, pagina2.get("Total").getAsInt());
        assertEquals(2, pagina2.getAsJsonArray("Ids").size());
    }

    @Test
    public void searchWithoutProvinceWarnsAndSendsNothing() throws Exception {
        abrirComercios();
        // Chooses the area search and a category but leaves province and locality empty.
        pantalla.findViewById(R.id.primaryButton).performClick();
        ((Spinner) pantalla.findViewById(R.id.spiRubros)).setSelection(1);
        waitFor(() -> true);
        pantalla.findViewById(R.id.btnVerListado).performClick();
        waitFor(() -> true);
        // Both empty location fields show their errors on their TextInputLayouts.
        assertEquals(host.getString(R.string.seleccioneProvincia),
                String.valueOf(((TextInputLayout) pantalla.findViewById(R.id.inputLayoutProvincia)).getError()));
        assertEquals(host.getString(R.string.seleccioneLocalidad),
                String.valueOf(((TextInputLayout) pantalla.findViewById(R.id.inputLayoutLocalidad)).getError()));
        // Only the search screen is in the section, so no results screen was pushed.
        assertEquals(1, seccion.getChildFragmentManager().getFragments().size());
        // The server recorded no search at all.
        assertEquals(0, server.data().getAsJsonObject("Comercios").getAsJsonArray("Busquedas").size());
    }

    /** The device's geocoder names the street of the fix (Robolectric's has no addresses). */
    @Implements(Geocoder.class)
    public static class GeocoderCordoba {
        /**
         * Ignores its arguments and returns the same single address for every fix.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitud, double longitud, int maximo) {
            Address a = new Address(Locale.getDefault());
            a.setThoroughfare("San Martín");
            a.setSubThoroughfare("450");
            a.setLocality("Córdoba");
            a.setCountryName("Argentina");
            return Collections.singletonList(a);
        }
    }

    @Test
    @Config(shadows = GeocoderCordoba.class)
    public void nearMeWithLocationGrantedListsTheNearestShops() throws Exception {
        // Near-me search for category 3 from the given fix.
        RecyclerView lista = cercaDeMi(-31.4167, -64.1833, 3);
        waitFor(() -> lista.getAdapter().getItemCount() > 0);
        JsonArray busquedas = server.data().getAsJsonObject("Comercios").getAsJsonArray("Busquedas");
        // The near-me search is the last one recorded so far.
        JsonObject cerca = busquedas.get(busquedas.size() - 1).getAsJsonObject();
        // Its route contains cercamio and it sends the fix's latitude unchanged.
        assertTrue(cerca.get("Ruta").getAsString().toLowerCase().contains("cercamio"));
        assertEquals("-31.4167", cerca.getAsJsonObject("Parametros").get("LatitudUsuario").getAsString());
        // Shops 301 and 303, the two rows checked below.
        assertEquals("[301,303]", cerca.getAsJsonArray("Ids").toString());
        assertEquals(2, lista.getAdapter().getItemCount());
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 800);
        // Waiting for position 1 also ensures position 0 is bound before both are read.
        waitFor(() -> lista.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(lista.findViewHolderForAdapterPosition(0).itemView).contains("Supermercado El Ahorro (*)"));
        assertTrue(texts(lista.findViewHolderForAdapterPosition(1).itemView).contains("Mercado de Malagueño"));

        // Back to the search, "Ver mapa" shows the same shops on the map.
        seccion.getChildFragmentManager().popBackStackImmediate();
        // Popping the results screen left the section's search screen in place, so pantalla still
        // holds its button.
        pantalla.findViewById(R.id.btnVerMapa).performClick();
        // Waits until the map fragment is among the section's children.
        waitFor(() -> seccion.getChildFragmentManager().getFragments().stream().anyMatch(com.valmemex.compras.mapa.ComercioMapaFragment.class::isInstance));
        // The map search is recorded second, after the near-me one.
        waitFor(() -> busquedas.size() == 2);
        JsonObject mapa = busquedas.get(1).getAsJsonObject();
        assertTrue(mapa.get("Ruta").getAsString().toLowerCase().contains("mapa"));
        // One marker per address: El Ahorro has two.
        assertEquals("[301,301,303]", mapa.getAsJsonArray("Ids").toString());
    }

    @Test
    public void nearMeWithLocationDeniedFallsBackToTheAreaSearch() throws Exception {
        abrirComercios();
        // secondaryButton asks for near-me; no location permission is granted in this test.
        pantalla.findViewById(R.id.secondaryButton).performClick();
        waitFor(() -> true);
        // The host explains why it asks; Continuar asks the system, which the member refuses.
        android.app.Dialog porque = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(porque.getWindow().getDecorView()).contains(host.getString(R.string.detallePermisosUbicacion)));
        porque.findViewById(R.id.texContinuar).performClick();
        waitFor(() -> true);
        // The permission request the host made after Continuar.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest pedido = shadowOf(host).getLastRequestedPermission();
        assertEquals(8, pedido.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, pedido.requestedPermissions[0]);
        // Answers that request as refused, with the same code 8 the host used.
        host.onRequestPermissionsResult(8, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> true);
        // After the refusal carFragmentDomicilio shows while carUbicacion and the map button are
        // hidden.
        assertEquals(View.VISIBLE, pantalla.findViewById(R.id.carFragmentDomicilio).getVisibility());
        assertEquals(View.GONE, pantalla.findViewById(R.id.carUbicacion).getVisibility());
        assertEquals(View.GONE, pantalla.findViewById(R.id.btnVerMapa).getVisibility());
        // The area search goes on from there.
        opticasDeCordoba();
        // The first recorded search is the area one for category 2, so the refused near-me
        // recorded none before it.
        JsonObject busqueda = server.data().getAsJsonObject("Comercios").getAsJsonArray("Busquedas").get(0).getAsJsonObject();
        assertEquals("2", busqueda.getAsJsonObject("Parametros").get("IdRubro").getAsString());
    }

    @Test
    public void rowCallListsThePhonesAndShareAndDirectionsHandOver() throws Exception {
        abrirComercios();
        // The second row of Córdoba's opticians.
        View fila = filaOptica();
        assertTrue(texts(fila).contains("Óptica Visión Clara (*)"));

        // Without CALL_PHONE granted, the call icon opens a dialog listing both of the shop's
        // phones.
        fila.findViewById(com.valmemex.compras.ComercioViewIds.imgLlamar).performClick();
        waitFor(() -> true);
        List<String> telefonos = texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(telefonos.contains("3514225511"));
        assertTrue(telefonos.contains("351155443322"));
        // Closed so later dialog lookups do not find it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        fila.findViewById(com.valmemex.compras.ComercioViewIds.imgCompartir).performClick();
        // Sharing opens a chooser whose wrapped intent carries the shop name in upper case in its
        // text.
        Intent compartir = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, compartir.getAction());
        String texto = ((Intent) compartir.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texto.contains("ÓPTICA VISIÓN CLARA"));
        fila.findViewById(com.valmemex.compras.ComercioViewIds.imgComoLlegar).performClick();
        // Directions start an intent whose data contains the shop's latitude.
        Intent mapa = nextStarted();
        assertTrue(String.valueOf(mapa.getData()).contains("-31.4101"));
    }

    @Test
    public void rowCallWithCallPermissionOpensTheDialer() throws Exception {
        // Granted before the section opens, the one difference from the previous test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        abrirComercios();
        filaOptica().findViewById(com.valmemex.compras.ComercioViewIds.imgLlamar).performClick();
        waitFor(() -> true);
        // The tap on the first listed phone must find that text in the dialog.
        assertTrue(pulsarTexto(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3514225511"));
        Intent llamada = nextStarted();
        // The dialer opens with a tel: URI for the chosen number rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertEquals("tel:3514225511", llamada.getDataString());
    }

    @Test
    @Config(shadows = GeocoderCordoba.class)
    public void nearMeRowShowsEachAddressWithItsOwnFirstPhone() throws Exception {
        // Between Córdoba and Villa María: both addresses of the shop lie within the 100 km.
        RecyclerView lista = cercaDeMi(-31.85, -63.78, 2);
        waitFor(() -> lista.getAdapter().getItemCount() > 0);
        lista.measure(0, 0);
        // A 2000-pixel-tall layout so every result row gets a view holder.
        lista.layout(0, 0, 1000, 2000);
        waitFor(() -> lista.findViewHolderForAdapterPosition(0) != null);
        // Scans every row for the shop's title and keeps the last one that matches.
        View fila = null;
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++)
            if (texts(lista.findViewHolderForAdapterPosition(i).itemView).contains("Óptica Visión Clara (*)"))
                fila = lista.findViewHolderForAdapterPosition(i).itemView;
        // The card is tapped before the row's texts are read.
        fila.findViewById(com.valmemex.compras.ComercioViewIds.cardComercio).performClick();
        List<String> vistos = texts(fila);
        // One row per address, each with its own first phone.
        assertTrue(vistos.toString(), vistos.contains("3514225511"));
        assertTrue(vistos.toString(), vistos.contains("3534531200"));
        // The Córdoba address's second phone stays hidden; each address shows only its first.
        assertFalse(vistos.toString(), vistos.contains("351155443322"));
    }

    @Test
    @Config(shadows = GeocoderCordoba.class)
    public void recreatedOnTheMapTheListOrTheSearchTheSectionShowsItsSearchAgain() throws Exception {
        RecyclerView lista = cercaDeMi(-31.4167, -64.1833, 3);
        // Two shops, as in the near-me test from the same fix.
        waitFor(() -> lista.getAdapter().getItemCount() == 2);
        seccion.getChildFragmentManager().popBackStackImmediate();
        pantalla.findViewById(R.id.btnVerMapa).performClick();
        waitFor(() -> seccion.getChildFragmentManager().getFragments().stream().anyMatch(com.valmemex.compras.mapa.ComercioMapaFragment.class::isInstance));
        // As on rotation, each time the section starts again from its search screen, which works.
        recrear();
        // The restored search screen needs primaryButton again before its area fields are used.
        pantalla.findViewById(R.id.primaryButton).performClick();
        opticasDeCordoba();
        // Re-created twice in a row, the second time from a search screen that was itself
        // restored.
        recrear();
        recrear();
        pantalla.findViewById(R.id.primaryButton).performClick();
        // After three re-creations the area search still lists both opticians.
        assertEquals(2, opticasDeCordoba().getAdapter().getItemCount());
    }

    /** Searches Córdoba's opticians (category 2) and gives the second row, "Óptica Visión Clara (*)". */
    private View filaOptica() {
        // Picks the area search before filling it.
        pantalla.findViewById(R.id.primaryButton).performClick();
        RecyclerView lista = opticasDeCordoba();
        lista.measure(0, 0);
        // A 2000-pixel-tall layout so both rows get view holders.
        lista.layout(0, 0, 1000, 2000);
        waitFor(() -> lista.findViewHolderForAdapterPosition(1) != null);
        return lista.findViewHolderForAdapterPosition(1).itemView;
    }

    /** From the area search's form, lists Córdoba's opticians (category 2): two shops. */
    private RecyclerView opticasDeCordoba() {
        elegir(R.id.editProvincia, "Córdoba");
        elegir(R.id.editLocalidad, "Córdoba (CP: 5000)");
        ((Spinner) pantalla.findViewById(R.id.spiRubros)).setSelection(2);
        waitFor(() -> true);
        pantalla.findViewById(R.id.btnVerListado).performClick();
        RecyclerView lista = resultado();
        // Category 2 in Córdoba returns two shops.
        waitFor(() -> lista.getAdapter().getItemCount() == 2);
        return lista;
    }

    /** With location granted, logs in, asks "near me" from the fix and lists the category's shops. */
    private RecyclerView cercaDeMi(double latitud, double longitud, int rubro) throws Exception {
        // Granted before the section opens, unlike the refused case, where the permission is asked
        // for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        abrirComercios();
        LocationManager ubicacion = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        // Location and both providers are enabled so the section finds one it can use.
        shadowOf(ubicacion).setLocationEnabled(true);
        shadowOf(ubicacion).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(ubicacion).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The button is tapped before the fix is simulated, so the section is already waiting when
        // the location arrives.
        pantalla.findViewById(R.id.secondaryButton).performClick();
        waitFor(() -> true);
        // A GPS fix stamped with the current time.
        Location fijo = new Location(LocationManager.GPS_PROVIDER);
        fijo.setLatitude(latitud);
        fijo.setLongitude(longitud);
        fijo.setTime(System.currentTimeMillis());
        shadowOf(ubicacion).simulateLocation(fijo);
        waitFor(() -> true);
        ((Spinner) pantalla.findViewById(R.id.spiRubros)).setSelection(rubro);
        waitFor(() -> true);
        pantalla.findViewById(R.id.btnVerListado).performClick();
        // Callers wait for the rows themselves.
        return resultado();
    }

    /** Logs in, opens "Comercios" from the side menu and waits for the categories. */
    private void abrirComercios() throws Exception {
        // Logs in as the member and waits for the home activity.
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloComercios));
        // The drawer entry starts an intent; opening it through a controller lets recrear
        // re-create it later.
        Intent intent = nextStarted();
        controlador = abrir(intent, BaseFragmentActivity.class);
        busqueda();
    }

    /**
     * Re-creates the section's activity, as on rotation, and waits for its search screen alone.
     * The restored search screen, whose categories outlive the rotation, asks its spinner for
     * position -1: a device ignores that, and Robolectric's spinner is told to do the same.
     */
    private void recrear() {
        // Set only around recreate and cleared in finally, even if recreate throws, so later
        // spinners keep the default behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            controlador.recreate();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        // The old host, section and screen are gone, so the shared fields are read again.
        busqueda();
        // Only the search screen: a results or map screen shown before re-creation is not restored
        // above it.
        assertEquals(1, seccion.getChildFragmentManager().getFragments().size());
    }

    /** Waits for the section's search screen and its categories. */
    private void busqueda() {
        host = controlador.get();
        // Waits until the section fragment is attached to the current host.
        waitFor(() -> host.getSupportFragmentManager().getFragments().stream().anyMatch(ComercioHostFragment.class::isInstance));
        seccion = (ComercioHostFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(ComercioHostFragment.class::isInstance).findFirst().get();
        waitFor(() -> !seccion.getChildFragmentManager().getFragments().isEmpty());
        // The first child is taken as the search screen.
        pantalla = ((ComercioFragment) seccion.getChildFragmentManager().getFragments().get(0)).getView();
        Spinner rubros = pantalla.findViewById(R.id.spiRubros);
        // Four categories loaded means positions 1 to 3, which the tests select, exist.
        waitFor(() -> rubros.getAdapter() != null && rubros.getAdapter().getCount() == 4);
    }

    /** Taps the field, waits for the host's list and taps the row showing the text. */
    private void elegir(int campo, String texto) {
        // Counts the host's fragments so the picker the tap adds can be detected.
        int antes = host.getSupportFragmentManager().getFragments().size();
        pantalla.findViewById(campo).performClick();
        waitFor(() -> host.getSupportFragmentManager().getFragments().size() > antes);
        List<Fragment> fs = host.getSupportFragmentManager().getFragments();
        // The newest fragment is the picker; lista finds its RecyclerView in its view.
        RecyclerView filas = lista(fs.get(fs.size() - 1).getView());
        filas.measure(0, 0);
        // A 20000-pixel-tall layout so every row gets a view holder; it is repeated once the rows
        // arrive, because the first pass may have run before the adapter had items.
        filas.layout(0, 0, 1000, 20000);
        waitFor(() -> filas.getAdapter() != null && filas.getAdapter().getItemCount() > 0);
        filas.measure(0, 0);
        filas.layout(0, 0, 1000, 20000);
        for (int i = 0; i < filas.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder fila = filas.findViewHolderForAdapterPosition(i);
            // Rows without a view holder are skipped.
            if (fila != null && texts(fila.itemView).contains(texto)) {
                fila.itemView.performClick();
                waitFor(() -> true);
                // The chosen text must appear in the field that opened the picker.
                assertEquals(texto, ((EditText) pantalla.findViewById(campo)).getText().toString());
                return;
            }
        }
        // Lists the picker's texts to show what was offered.
        throw new AssertionError("no row " + texto + " in " + texts(filas));
    }

    /** The results screen the section shows over the search. */
    private RecyclerView resultado() {
        // Waits until a second child fragment sits above the search screen; index 1 is taken as
        // the results screen.
        waitFor(() -> seccion.getChildFragmentManager().getFragments().size() > 1);
        return lista(seccion.getChildFragmentManager().getFragments().get(1).getView());
    }

    /**
     * Depth-first search for the first RecyclerView in the tree, the view itself included; returns
     * null when there is none.
     */
    private static RecyclerView lista(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = lista(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }
}
