/*
 * Runs the app's authorizations section against the StubServer. seccion logs in as 27999888
 * through AppTest.home, taps the side menu entry, opens the started BaseFragmentActivity and waits
 * until an AutorizacionesBaseFragment is attached and the tray list exists. Before opening
 * screens, tests edit the server's "Autorizaciones" or personal data. They then find tray rows by
 * their text (filas, abrirFila), move through the screens with the Pasos steps, and read the
 * server's JSON to see what the app sent. Tests expect a tray of two requests, with
 * solicitudes().get(1) behind the FALTANTE row. The last two tests recreate or restore the
 * activity on each screen and expect the tray back each time.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valmemex.jsmovil.Pasos.*;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.RadioButton;
import android.widget.TextView;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment;
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity;
import com.valmemex.gestordocumentos.service.DownloadService;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;


import stubserver.StubServer;

/** The authorizations section (tray, new request, view, missing documents), from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class AutorizacionesJobsTest extends AppTest {
    /** The new request's practice spinner (its binding's spPracticaAutorizacion). */
    private static final int PRACTICA = R.id.spinner_localidad;
    /** The document manager's add button (its binding's imgAgregarImagen). */

    @Test
    public void trayListsTheMembersAuthorizations() throws Exception {
        // Opens the section as 27999888, waiting until the tray fragment and its list exist.
        FragmentActivity host = autorizaciones();
        RecyclerView lista = host.findViewById(R.id.rvBandejaAutorizaciones);
        // The adapter is set only after the server answers, so the test polls until it holds both
        // rows.
        waitFor(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, host.findViewById(R.id.linSinAutorizaciones).getVisibility());
        // filas lays the list out first, so that each row has a bound view holder to read.
        List<String> filas = filas(lista);
        assertTrue(filas.toString(), filas.get(0).contains("PEREZ, JORGE ALBERTO"));
        assertTrue(filas.toString(), filas.toString().contains("RESUELTO"));
        // Opening the tray leaves the server's two requests as they were.
        assertEquals(2, datos().getAsJsonArray("Solicitudes").size());
    }

    @Test
    public void trayWithoutAuthorizationsShowsTheEmptyPane() throws Exception {
        // Emptying Solicitudes before the tray opens makes the server answer with no requests.
        datos().add("Solicitudes", new JsonArray());
        FragmentActivity host = autorizaciones();
        waitFor(() -> host.findViewById(R.id.linSinAutorizaciones).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.rvBandejaAutorizaciones).getVisibility());
        // The empty pane must show some text, not only be visible.
        assertTrue(texts(host.findViewById(R.id.linSinAutorizaciones)).size() > 0);
    }

    @Test
    public void trayRefusedWithFailedRenewalGoesToLogin() throws Exception {
        // The login happens on the first server, which then stops.
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        server.stop();
        // A new server on the same port, loaded again from the data path, keeps the app's
        // configured address working, since AppTest holds one port for the run.
        server = StubServer.start(server.port(), Paths.get(System.getProperty("stubserver.data")));
        // The second Socios entry's password changes, so the app's stored credentials no longer
        // renew the session.
        server.data().getAsJsonArray("Socios").get(1).getAsJsonObject().getAsJsonObject("Cuenta").addProperty("Contrasenia", "OtraClave1");
        clickInDrawer(home, home.getString(R.string.tituloAutorizaciones));
        // Opening the section's activity makes the app go on to the login screen, which is the
        // next start.
        open(nextStarted());
        assertEquals(PrincipalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void viewShowsHistoryDocumentsAndDownloadsThePdf() throws Exception {
        FragmentActivity host = autorizaciones();
        abrirFila(host, "RESUELTO");
        // The view is ready when its history list holds the request's three states.
        waitFor(() -> host.findViewById(R.id.rvEstados) != null && ((RecyclerView) host.findViewById(R.id.rvEstados)).getAdapter().getItemCount() == 3);
        assertEquals("Expediente 7001", ((TextView) host.findViewById(R.id.tvAutIdValor)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.linDescargaPdf).getVisibility());
        assertTrue(texts(host.getWindow().getDecorView()).toString(), texts(host.getWindow().getDecorView()).contains("EN AUDITORÍA MÉDICA"));

        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted before the tap, so the tap starts the download service
        // and does not ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.findViewById(R.id.imgPdf).performClick();
        // Robolectric records the started service but does not run it, so the test takes the
        // intent and runs the service itself.
        Intent descarga = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), descarga.getComponent().getClassName());
        // The download URL ends with the request's id, 7001.
        assertTrue(descarga.getStringExtra("url").endsWith("api/autorizaciones/descargarPdfAutorizacion/7001"));
        // Sets the storage root to the folder that holds Download, so the file the service writes
        // lands where the next lines look.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // Creates the service and calls onStartCommand with flags 0 and start id 1, as the system
        // would.
        Robolectric.buildService(DownloadService.class, descarga).create().startCommand(0, 1);
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Autorizacion-7001.pdf");
        // The file is written on another thread; the test waits for the PDF end marker so that it
        // never reads a half-written file.
        waitFor(() -> pdf.length() > 0 && contenido(pdf).contains("%%EOF"));
        assertTrue(contenido(pdf).startsWith("%PDF"));
        // Reading the bytes as ISO-8859-1 maps each byte to one character, so the PDF's text can
        // be found as a string.
        assertTrue(contenido(pdf).contains("Autorizacion 7001 - PEREZ, JORGE ALBERTO - RESUELTO"));
    }

    @Test
    public void viewOfflinePdfWarns() throws Exception {
        FragmentActivity host = autorizaciones();
        abrirFila(host, "RESUELTO");
        waitFor(() -> host.findViewById(R.id.imgPdf) != null);
        // Clearing toasts means any toast found afterwards comes from this tap.
        ShadowToast.reset();
        ConnectivityManager red = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the app treat the device as offline.
        shadowOf(red).setActiveNetworkInfo(null);
        host.findViewById(R.id.imgPdf).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast has its own view, so its text is looked for among that view's texts.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(host.getString(R.string.mensajeSinConexionInternet)));
        // Offline, no download service is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void newRequestWithOneImageIsStoredAndListed() throws Exception {
        // The profile's mailing address lies in Villa María, province of Córdoba.
        JsonObject localidad = new JsonObject();
        localidad.addProperty("Id", 1402);
        localidad.addProperty("Nombre", "Villa María");
        // The Localidad object is added to the first address of person 5002 before the section
        // opens, so the new request takes it from the profile.
        personal(5002).getAsJsonArray("Domicilios").get(0).getAsJsonObject().add("Localidad", localidad);
        FragmentActivity host = autorizaciones();
        RecyclerView lista = host.findViewById(R.id.rvBandejaAutorizaciones);
        // The add button is pressed only once the tray has loaded and shows it.
        waitFor(() -> lista.getAdapter().getItemCount() == 2 && host.findViewById(R.id.fabAgregarAutorizacion).getVisibility() == View.VISIBLE);
        host.findViewById(R.id.fabAgregarAutorizacion).performClick();
        // The practice spinner's presence shows that the new-request form is open.
        waitFor(() -> host.findViewById(PRACTICA) != null);
        elegir(host.findViewById(PRACTICA), "MEDICAMENTOS");
        siguiente(host);
        // Choosing MEDICAMENTOS lists the documents it requires, such as "Receta médica".
        assertTrue(texts(host.getWindow().getDecorView()).contains("Receta médica"));
        // The member checks each required document as at hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // casillas collects only shown, unchecked boxes, so one click each leaves them all
        // checked.
        for (CheckBox c : casillas(host.getWindow().getDecorView(), new ArrayList<>())) c.performClick();
        siguiente(host);
        agregarFoto(host);
        siguiente(host);
        ((TextView) host.findViewById(R.id.etObservaciones)).setText("Tratamiento crónico");
        ((TextView) host.findViewById(R.id.etApellidoNombreProfesional)).setText("LOPEZ, ANA");
        siguiente(host);

        // The request reaches the server after the last step, so the test waits for a third entry.
        waitFor(() -> solicitudes().size() == 3);
        JsonObject nueva = solicitudes().get(2).getAsJsonObject();
        // The server numbers the new request 7003 and gives it state Id 1.
        assertEquals(7003, nueva.get("Id").getAsInt());
        assertEquals(1, nueva.getAsJsonObject("Estado").get("Id").getAsInt());
        assertEquals(2, nueva.get("IdPracticaSeleccionada").getAsInt());
        assertEquals("Tratamiento crónico", nueva.get("Observaciones").getAsString());
        assertEquals("LOPEZ, ANA", nueva.get("ApellidoNombreProfesional").getAsString());
        assertTrue(nueva.get("EnvioMedicamento").getAsBoolean());
        // The shipping address pairs the province Córdoba with the Localidad added to the profile.
        assertEquals("Córdoba", nueva.getAsJsonObject("DomicilioEnvio").get("Provincia").getAsString());
        assertEquals("Villa María", nueva.getAsJsonObject("DomicilioEnvio").get("Localidad").getAsString());
        assertEquals(1, nueva.get("Orden").getAsInt());
        // One photo gives one stored document.
        assertEquals(1, nueva.getAsJsonArray("Documentos").size());
        waitFor(() -> {
            // The list is looked up again on each poll instead of reusing lista, since the tray
            // shown after sending need not be the same view.
            RecyclerView l = host.findViewById(R.id.rvBandejaAutorizaciones);
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() == 3;
        });
        assertTrue(filas(host.findViewById(R.id.rvBandejaAutorizaciones)).toString().contains("INGRESADA"));
    }

    @Test
    public void newRequestForMedicinesWithAnEmptyNewAddressWarns() throws Exception {
        FragmentActivity host = pedidoDeMedicamentos();
        ((RadioButton) host.findViewById(R.id.domicilio_manual)).setChecked(true);
        // Running the looper once lets the address choice take effect before the next step.
        waitFor(() -> true);
        ShadowToast.reset();
        siguiente(host);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // An empty new address stops the step with a toast.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("Complete los campos para continuar."));
        // The form stays on the practice step and the server still holds two requests.
        assertTrue(host.findViewById(PRACTICA).isShown());
        assertEquals(2, solicitudes().size());
    }

    @Test
    public void newRequestForAMemberWithoutFloorOrApartmentShowsTheAddress() throws Exception {
        // The profile's mailing address has neither floor nor apartment, as many do.
        JsonObject domicilio = personal(5002).getAsJsonArray("Domicilios").get(0).getAsJsonObject();
        // JSON nulls for floor and apartment, as profiles without them have.
        domicilio.add("Piso", JsonNull.INSTANCE);
        domicilio.add("Departamento", JsonNull.INSTANCE);
        FragmentActivity host = pedidoDeMedicamentos();
        // The declared address shows once "Domicilio declarado" is chosen (it starts hidden).
        ((RadioButton) host.findViewById(R.id.domicilio_manual)).setChecked(true);
        ((RadioButton) host.findViewById(R.id.domicilio_perfil)).setChecked(true);
        // Switching the choice away and back shows the declared address; the looper run applies
        // both changes.
        waitFor(() -> true);
        List<String> textos = texts(host.getWindow().getDecorView());
        // The address line must start with the street and must not name a floor or an apartment.
        assertTrue(textos.toString(), textos.stream().anyMatch(t -> t.startsWith("CALLE: AV. COLÓN") && !t.contains("DEPTO") && !t.contains("PISO")));
    }

    @Test
    public void missingDocumentsAddedImageIsSentAndRecorded() throws Exception {
        // One photo with its observations, sent through the FALTANTE request.
        JsonObject a = enviarFaltante(1, "Agrego la receta");
        // Two documents: the one the request already held plus the new image.
        assertEquals(2, a.getAsJsonArray("Documentos").size());
        assertEquals(1, a.getAsJsonArray("EnviosDocumentacion").size());
        // The send is recorded once, with its image count and observations.
        assertEquals(1, a.getAsJsonArray("EnviosDocumentacion").get(0).getAsJsonObject().get("Imagenes").getAsInt());
        assertEquals("Agrego la receta", a.getAsJsonArray("EnviosDocumentacion").get(0).getAsJsonObject().get("Observaciones").getAsString());
    }

    @Test
    public void missingDocumentsTwoAddedImagesAreBothSent() throws Exception {
        // The request already holds two documents.
        JsonArray previos = solicitudes().get(1).getAsJsonObject().getAsJsonArray("Documentos");
        // A deep copy with a new Id, so the request holds two distinct documents before the send.
        JsonObject segundo = previos.get(0).getAsJsonObject().deepCopy();
        segundo.addProperty("Id", 2);
        previos.add(segundo);
        JsonObject a = enviarFaltante(2, "Agrego dos recetas");
        JsonArray d = a.getAsJsonArray("Documentos");
        // The two earlier documents plus the two images sent, 2 + 2 = 4.
        assertEquals(4, d.size());
        // The two new documents must point to different files, so each image was stored on its
        // own.
        assertNotEquals(d.toString(), d.get(2).getAsJsonObject().get("Archivo"), d.get(3).getAsJsonObject().get("Archivo"));
    }

    @Test
    public void missingDocumentsWithoutImagesWarns() throws Exception {
        FragmentActivity host = autorizaciones();
        abrirFila(host, "FALTANTE");
        waitFor(() -> host.findViewById(AGREGAR_IMAGEN) != null);
        // The first step reaches the point where enviarFaltante adds photos; here the next step is
        // pressed with none.
        siguiente(host);
        ShadowToast.reset();
        siguiente(host);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(host.getString(R.string.debe_agregar_imagenes)));
        // State Id 10, not the 4 that a successful send reaches.
        assertEquals(10, solicitudes().get(1).getAsJsonObject().getAsJsonObject("Estado").get("Id").getAsInt());
    }

    @Test
    public void recreatingTheTrayTheNewRequestTheViewOrTheMissingDocumentsShowsTheTrayAgain() throws Exception {
        ActivityController<? extends FragmentActivity> seccion = seccion();
        // Recreation is tried first on the tray itself, then on each screen opened from it.
        recrearYVerBandeja(seccion);
        seccion.get().findViewById(R.id.fabAgregarAutorizacion).performClick();
        waitFor(() -> seccion.get().findViewById(PRACTICA) != null);
        recrearYVerBandeja(seccion);
        // Each screen is opened from the tray that the previous recreation brought back.
        abrirFila(seccion.get(), "RESUELTO");
        waitFor(() -> seccion.get().findViewById(R.id.rvEstados) != null);
        recrearYVerBandeja(seccion);
        abrirFila(seccion.get(), "FALTANTE");
        waitFor(() -> seccion.get().findViewById(AGREGAR_IMAGEN) != null);
        recrearYVerBandeja(seccion);
    }

    @Test
    public void restoringTheNewRequestTheViewOrTheMissingDocumentsAfterTheProcessEndedShowsTheTrayAgain() throws Exception {
        ActivityController<? extends FragmentActivity> nueva = seccion();
        // The tray must be loaded before the add button is pressed.
        verBandeja(nueva);
        nueva.get().findViewById(R.id.fabAgregarAutorizacion).performClick();
        waitFor(() -> nueva.get().findViewById(PRACTICA) != null);
        // Each restore gives a new controller, and the next screen is opened on it.
        ActivityController<? extends FragmentActivity> vista = restaurarYVerBandeja(nueva);
        abrirFila(vista.get(), "RESUELTO");
        waitFor(() -> vista.get().findViewById(R.id.rvEstados) != null);
        ActivityController<? extends FragmentActivity> faltante = restaurarYVerBandeja(vista);
        abrirFila(faltante.get(), "FALTANTE");
        waitFor(() -> faltante.get().findViewById(AGREGAR_IMAGEN) != null);
        // The last restore is from the missing-documents screen.
        restaurarYVerBandeja(faltante);
    }

    /**
     * Recursive walk that adds only checkboxes that are shown and unchecked, in view order.
     */
    private static List<CheckBox> casillas(View v, List<CheckBox> out) {
        if (v instanceof CheckBox && v.isShown() && !((CheckBox) v).isChecked()) out.add((CheckBox) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) casillas(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private JsonArray solicitudes() {
        return datos().getAsJsonArray("Solicitudes");
    }

    /** Taps the tray's row showing the text. */
    private static void abrirFila(FragmentActivity host, String texto) {
        RecyclerView lista = host.findViewById(R.id.rvBandejaAutorizaciones);
        // Waits for at least one row, since the adapter fills only after the server answers.
        waitFor(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0);
        List<String> filas = filas(lista);
        for (int i = 0; i < filas.size(); i++)
            if (filas.get(i).contains(texto)) {
                // A row that filas read as "" has no view holder, and it matches only an empty
                // text, so the holder here is never null; the tap goes to the row's itemContainer.
                lista.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.itemContainer).performClick();
                // Running the looper lets the screen the row opens replace the tray.
                waitFor(() -> true);
                return;
            }
        throw new AssertionError("no row " + texto + " in " + filas);
    }

    private static String contenido(File f) {
        try {
            // ISO-8859-1 turns each byte into one character, so binary PDF content still reads as
            // a string.
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
        } catch (java.io.IOException e) {
            // A missing or unreadable file reads as empty, so waitFor keeps polling instead of
            // failing.
            return "";
        }
    }

    /** Opens the tray, adds a request and chooses "MEDICAMENTOS". */
    private FragmentActivity pedidoDeMedicamentos() throws Exception {
        FragmentActivity host = autorizaciones();
        // The add button shows only once the tray has loaded.
        waitFor(() -> host.findViewById(R.id.fabAgregarAutorizacion).getVisibility() == View.VISIBLE);
        host.findViewById(R.id.fabAgregarAutorizacion).performClick();
        waitFor(() -> host.findViewById(PRACTICA) != null);
        elegir(host.findViewById(PRACTICA), "MEDICAMENTOS");
        return host;
    }

    /**
     * Opens the "FALTANTE" request, adds the photos, writes the observations and sends; gives the
     * request once the server has it in state 4.
     */
    private JsonObject enviarFaltante(int fotos, String observaciones) throws Exception {
        FragmentActivity host = autorizaciones();
        abrirFila(host, "FALTANTE");
        waitFor(() -> host.findViewById(AGREGAR_IMAGEN) != null);
        // The first step reaches the image screen, where the photos are added.
        siguiente(host);
        for (int i = 0; i < fotos; i++) agregarFoto(host);
        siguiente(host);
        ((TextView) host.findViewById(R.id.etObservaciones)).setText(observaciones);
        siguiente(host);

        // The request object is fetched once and polled, which works only while the server updates
        // that same object when the state changes.
        JsonObject a = solicitudes().get(1).getAsJsonObject();
        // State Id 4 is what a finished send leaves on the server.
        waitFor(() -> a.getAsJsonObject("Estado").get("Id").getAsInt() == 4);
        return a;
    }

    /** Logs in as 27999888 and opens "Autorizaciones" from the side menu. */
    private FragmentActivity autorizaciones() throws Exception {
        return seccion().get();
    }

    /** As autorizaciones(), giving the section's controller. */
    private ActivityController<? extends FragmentActivity> seccion() throws Exception {
        // Every test starts from a fresh login as member 27999888.
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloAutorizaciones));
        Intent seccion = nextStarted();
        // abrir checks that the started activity is BaseFragmentActivity and runs the looper once.
        ActivityController<BaseFragmentActivity> controller = abrir(seccion, BaseFragmentActivity.class);
        FragmentActivity host = controller.get();
        // The tray counts as ready only when both hold: the fragment is attached and its list has
        // been inflated.
        waitFor(() -> host.getSupportFragmentManager().getFragments().stream().anyMatch(AutorizacionesBaseFragment.class::isInstance)
                && host.findViewById(R.id.rvBandejaAutorizaciones) != null);
        return controller;
    }

    /** Re-creates the section, as a rotation does: the tray shows again. */
    private static void recrearYVerBandeja(ActivityController<? extends FragmentActivity> seccion) {
        // recreate destroys the activity and builds it again with its saved state, as a rotation
        // does.
        seccion.recreate();
        verBandeja(seccion);
    }

    /** Restores the section from its saved state in a new activity, as after the process ended: the tray shows again. */
    private static ActivityController<? extends FragmentActivity> restaurarYVerBandeja(ActivityController<? extends FragmentActivity> seccion) {
        // restaurar saves the state, ends the old activity and builds a new one from that state
        // and the same intent.
        ActivityController<? extends FragmentActivity> restaurada = restaurar(seccion);
        verBandeja(restaurada);
        return restaurada;
    }

    /** The tray shows its two rows and the add button. */
    private static void verBandeja(ActivityController<? extends FragmentActivity> seccion) {
        waitFor(() -> {
            RecyclerView lista = seccion.get().findViewById(R.id.rvBandejaAutorizaciones);
            // The list is looked up on each poll, since recreation replaces the views.
            return lista != null && lista.getAdapter() != null && lista.getAdapter().getItemCount() == 2;
        });
        // The add button must be visible again, as on a first opening.
        assertEquals(View.VISIBLE, seccion.get().findViewById(R.id.fabAgregarAutorizacion).getVisibility());
    }

    private static List<String> filas(RecyclerView lista) {
        // The list is measured and laid out at 1000 by 2000 pixels so that it binds view holders;
        // rows beyond that height stay unbound and read as "".
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 2000);
        waitFor(() -> true);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = lista.findViewHolderForAdapterPosition(i);
            // A row's texts joined with "|", so a test can search one string per row.
            out.add(h == null ? "" : String.join("|", texts(h.itemView)));
        }
        return out;
    }

    private JsonObject datos() {
        // Everything under "Autorizaciones" in the server's data, including Solicitudes.
        return server.data().getAsJsonObject("Autorizaciones");
    }
}
