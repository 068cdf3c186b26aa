/*
 * Robolectric tests that log a member in against a local stub server and drive the section host,
 * the released-practices section and the download and upload services. Each test checks both the
 * screen and what the server recorded, reading its records through server.data(). The helpers
 * home, clickInDrawer, nextStarted, open, waitFor and texts come from AppTest, and so does the
 * server field. Restarting the server on the same port makes it forget the tokens it issued while
 * the app's base URL stays valid. That is how the token-renewal paths are reached.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmemex.gestordocumentos.service.DownloadService;
import com.valmemex.gestordocumentos.service.UploadService;
import com.valmemex.jsmovil.ui.base.BaseRepository;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.jsmovil.ui.practicasliberadas.datos.PracticasRepository;
import com.valmemex.networkservices.models.estado.Estado;
import com.valmemex.networkservices.models.estado.EstadoRespuesta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import upload.model.UploadDocument;

/**
 * The section host (menu -> BaseFragmentActivity -> section root), its shared pieces and the
 * released-practices section, from a logged-in start.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionHostJobsTest extends AppTest {

    @Test
    public void practiceVoucherDownloadsToDownloadsWithItsNotice() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        Application app = RuntimeEnvironment.getApplication();
        // The intent PracticasLiberadasFragment.descargarPDF builds for the shown practice and plan.
        String url = app.getString(R.string.rutaDescargarPracticaPdf, ((JsMovil) app).getURLBase(), "180104", 1);
        Intent descarga = new Intent(app, DownloadService.class)
                .putExtra("tituloNotificacionArchivo", app.getString(R.string.descarga_practica_pdf))
                .putExtra("nombreArchivo", app.getString(R.string.nombre_archivo_practica, "180104"))
                .putExtra("url", url);
        // As on a device, the public Downloads folder lies in the external storage the file provider shares.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // startCommand(0, 1) delivers the intent with no flags and start id 1, as the system would
        // after create.
        DownloadService servicio = Robolectric.buildService(DownloadService.class, descarga).create().startCommand(0, 1).get();

        // This is the file the service should leave in the public Downloads folder once the
        // transfer ends.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Practica-180104.pdf");
        NotificationManager avisos = (NotificationManager) servicio.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion text is searched in the joined text of every posted notification, because
        // progress and completion notices may be separate.
        waitFor(() -> texto(avisos).contains(app.getString(R.string.completar_descarga_text)));
        // ISO-8859-1 maps each byte to one char, so the binary body decodes without loss and the
        // "%PDF" header check works on the raw bytes.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        // The first posted notification must carry a content intent so tapping it leads somewhere.
        assertNotNull(shadowOf(avisos).getAllNotifications().get(0).contentIntent);
        // The stub server logs each voucher download. Exactly one must exist, for person 5002 and
        // code 180104.
        JsonArray descargas = server.data().getAsJsonObject("PracticasLiberadas").getAsJsonArray("Descargas");
        assertEquals(1, descargas.size());
        assertEquals(5002, descargas.get(0).getAsJsonObject().get("IdPersona").getAsInt());
        assertEquals("180104", descargas.get(0).getAsJsonObject().get("Codigo").getAsString());
    }

    @Test
    public void uploadedDocumentComesBackWithItsStoredName() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        Application app = RuntimeEnvironment.getApplication();
        // The space in the file name checks that the original name reaches the server unchanged as
        // NombreOriginal.
        File foto = new File(app.getCacheDir(), "orden medica.jpg");
        byte[] contenido = "JPEG-ORDEN-MEDICA".getBytes(StandardCharsets.UTF_8);
        Files.write(foto.toPath(), contenido);
        UploadDocument documento = new UploadDocument();
        documento.setName(foto.getAbsolutePath());
        // Id 3 is echoed back as CAMPO_ID_ARCHIVO, which is how a caller matches the result to the
        // document it sent.
        documento.setId(3);
        // One-element arrays let the anonymous receiver write results that the test reads, since
        // captured locals must be effectively final.
        Bundle[] resultado = new Bundle[1];
        int[] codigo = new int[1];
        // A main-looper Handler makes onReceiveResult run on the main thread, where waitFor's
        // polling can see it.
        ResultReceiver receptor = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codigo[0] = resultCode;
                resultado[0] = resultData;
            }
        };
        Intent subida = new Intent(app, UploadService.class)
                .putExtra("DOCUMENTO", documento)
                .putExtra("idTipoDocumentacion", 7)
                .putExtra("CAMPO_RESULT_RECEIVER", receptor);
        Robolectric.buildService(UploadService.class, subida).create().startCommand(0, 1);

        waitFor(() -> resultado[0] != null);
        // Result code 1 is what the service reports for a successful upload.
        assertEquals(1, codigo[0]);
        assertEquals(3, resultado[0].getInt("CAMPO_ID_ARCHIVO"));
        JsonArray archivos = server.data().getAsJsonObject("GestorDocumentos").getAsJsonArray("Archivos");
        assertEquals(1, archivos.size());
        JsonObject guardado = archivos.get(0).getAsJsonObject();
        // The server assigns its own stored name, and the service must return that name rather
        // than the local path.
        assertEquals(guardado.get("Nombre").getAsString(), resultado[0].getString("NOMBRE_ARCHIVO"));
        assertEquals("orden medica.jpg", guardado.get("NombreOriginal").getAsString());
        assertEquals(7, guardado.get("IdTipoDocumentacion").getAsInt());
        assertEquals(5002, guardado.get("IdPersona").getAsInt());
        // The stored size must equal the bytes written, 17 for "JPEG-ORDEN-MEDICA".
        assertEquals(contenido.length, guardado.get("Tamanio").getAsInt());
    }

    @Test
    public void refusedTokenIsRenewedAndTheRetryCarriesTheNewOne() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        Application app = RuntimeEnvironment.getApplication();
        PracticasRepository repositorio = new PracticasRepository(app);
        // The token from login is kept so the renewed one can be compared with it.
        String antes = JsMovil.getAccessToken();
        // The server restarts and forgets the tokens it issued.
        server.stop();
        // The same port keeps the app's base URL valid. The data is reloaded from the path in the
        // stubserver.data property.
        server = StubServer.start(server.port(), Paths.get(System.getProperty("stubserver.data")));

        // With the forgotten token the plans request ends as NO_AUTENTICADO rather than failing
        // outright.
        assertEquals(Estado.NO_AUTENTICADO, resultado(repositorio.obtenerPlanes()).getEstado());
        // What the host's actualizarToken does (off the main thread: it blocks on the network).
        boolean[] renovado = new boolean[1];
        // solicitarToken blocks on the network, so it runs on its own thread and join waits for
        // it. The boolean array carries its answer out of the lambda.
        Thread t = new Thread(() -> renovado[0] = new BaseRepository(app).solicitarToken());
        t.start();
        t.join();
        assertTrue(renovado[0]);
        assertNotEquals(antes, JsMovil.getAccessToken());
        // The same request now succeeds, so later requests send the renewed token.
        assertEquals(Estado.EXITO, resultado(repositorio.obtenerPlanes()).getEstado());
    }

    /** The first final state a section's request reaches (past CARGANDO). */
    private static <T> EstadoRespuesta<T> resultado(LiveData<EstadoRespuesta<T>> datos) {
        // Every emitted state is kept. observeForever needs no lifecycle owner, which a bare
        // repository call lacks.
        List<EstadoRespuesta<T>> vistos = new ArrayList<>();
        datos.observeForever(vistos::add);
        // Intermediate CARGANDO emissions are skipped. Only the latest state is tested, so an
        // earlier final state followed by CARGANDO would keep the wait going.
        waitFor(() -> !vistos.isEmpty() && vistos.get(vistos.size() - 1).getEstado() != Estado.CARGANDO);
        return vistos.get(vistos.size() - 1);
    }

    /**
     * Joins the EXTRA_TEXT of every posted notification, one per line. A missing text appears as
     * "null", since StringBuilder appends null that way.
     */
    private static String texto(NotificationManager avisos) {
        StringBuilder s = new StringBuilder();
        for (Notification n : shadowOf(avisos).getAllNotifications())
            s.append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        return s.toString();
    }

    @Test
    public void eachSectionMenuItemOpensItsRootWithItsTitle() throws Exception {
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // Each row pairs a drawer title resource with the fragment class that section's root must
        // be.
        Object[][] secciones = {
                {R.string.tituloAutorizaciones, com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment.class},
                {R.string.tituloGestionAdministrativa, com.valmemex.gestionadministrativa.presentation.AltaGestionAdministrativaFragment.class},
                {R.string.tituloComercios, com.valmemex.compras.comercio.ComercioHostFragment.class}};
        for (Object[] seccion : secciones) {
            String titulo = home.getString((Integer) seccion[0]);
            clickInDrawer(home, titulo);
            // The drawer item must start the shared host activity, checked by class name.
            Intent intent = nextStarted();
            assertEquals("com.valmemex.jsmovil.ui.base.BaseFragmentActivity", intent.getComponent().getClassName());
            androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity) open(intent);
            // The condition holds at once, so this only gives waitFor one pass to settle pending
            // work before the title is read.
            waitFor(() -> true);
            assertEquals(titulo, host.getTitle().toString());
            // isInstance also accepts subclasses of the expected root fragment.
            assertTrue(host.getSupportFragmentManager().getFragments().stream().anyMatch(((Class<?>) seccion[1])::isInstance));
        }
    }

    @Test
    public void homeAuthorizationsTabOpensTheHostAndBackClosesIt() throws Exception {
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() > 0);
        // The tab is found by its shown text. If several matched, each would be selected in turn.
        for (int i = 0; i < tabs.getTabCount(); i++)
            if ("AUTORIZACIONES".equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        // The pending-authorizations entry exists only once the selected tab's content is
        // inflated.
        waitFor(() -> home.findViewById(R.id.lin_autorizaciones_pendientes) != null);
        home.findViewById(R.id.lin_autorizaciones_pendientes).performClick();
        Intent intent = nextStarted();
        assertEquals("com.valmemex.jsmovil.ui.base.BaseFragmentActivity", intent.getComponent().getClassName());
        androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity) open(intent);
        assertEquals(home.getString(R.string.tituloAutorizaciones), host.getTitle().toString());
        assertTrue(host.getSupportFragmentManager().getFragments().stream().anyMatch(com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment.class::isInstance));
        // The root asks its tray, which lets back through once the member's authorizations are listed.
        waitFor(() -> {
            RecyclerView bandeja = host.findViewById(R.id.rvBandejaAutorizaciones);
            // Two items is the count of this member's authorizations in the stub data.
            return bandeja != null && bandeja.getAdapter() != null && bandeja.getAdapter().getItemCount() == 2;
        });
        // Once the tray is listed, back is no longer held by the root and the host finishes.
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void practicesMenuOpensTheHostWithPlansAndBackClosesIt() throws Exception {
        Activity host = practicas();
        assertEquals("Prácticas", host.getTitle().toString());
        Spinner planes = host.findViewById(R.id.spPlan);
        // Plans appear in the spinner in the order the server returns them.
        assertEquals("PLAN INTEGRAL 300", planes.getAdapter().getItem(0));
        assertEquals("PLAN JOVEN 100", planes.getAdapter().getItem(1));
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void searchListsMatchesAPickShowsTheCardAndDownloadsIt() throws Exception {
        Activity host = practicas();
        host.findViewById(R.id.etBuscador).performClick();
        waitFor(() -> host.findViewById(R.id.svFiltro) != null);
        SearchView buscador = host.findViewById(R.id.svFiltro);
        RecyclerView resultados = host.findViewById(R.id.rvResultado);
        // With the two-letter query no results appear and no search reaches the server.
        buscador.setQuery("ec", false);
        waitFor(() -> true);
        assertEquals(0, resultados.getAdapter().getItemCount());
        assertEquals(0, datos().getAsJsonArray("Busquedas").size());

        // The longer query causes exactly one server search, logged with the typed text, returning
        // two practices.
        buscador.setQuery("ecog", false);
        waitFor(() -> resultados.getAdapter().getItemCount() == 2);
        JsonArray busquedas = datos().getAsJsonArray("Busquedas");
        assertEquals(1, busquedas.size());
        assertEquals("ecog", busquedas.get(0).getAsJsonObject().get("CodigoDescripcion").getAsString());
        // Measuring and laying out the list at 1000x1000 makes it bind rows, and without that
        // findViewHolderForAdapterPosition returns null.
        resultados.measure(0, 0);
        resultados.layout(0, 0, 1000, 1000);
        waitFor(() -> resultados.findViewHolderForAdapterPosition(1) != null);
        assertEquals("ECOGRAFIA OBSTETRICA", texts(resultados.findViewHolderForAdapterPosition(1).itemView).get(1));
        // Row 0 is practice 180104, whose card and search text are checked below.
        resultados.findViewHolderForAdapterPosition(0).itemView.performClick();

        waitFor(() -> host.findViewById(R.id.carConsultaPractica).getVisibility() == View.VISIBLE
                && ((TextView) host.findViewById(R.id.tvDescripcionPractica)).getText().length() > 0);
        // The search field is rewritten to "code - description" of the chosen practice.
        assertEquals("180104 - ECOGRAFIA ABDOMINAL", ((TextView) host.findViewById(R.id.etBuscador)).getText().toString());
        assertEquals("Grupo B - IMAGENES", ((TextView) host.findViewById(R.id.tvTituloGrupoPractica)).getText().toString());
        assertEquals("Cubierta al 100%. Hasta 2 por año.", ((TextView) host.findViewById(R.id.tvDescripcionPractica)).getText().toString());

        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted before the tap so the button goes on to start the
        // download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.findViewById(R.id.btnDescargarPractica).performClick();
        // Robolectric only records started services, so the intent is taken and the service is run
        // by hand.
        Intent descarga = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), descarga.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, descarga).create().startCommand(0, 1);
        waitFor(() -> datos().getAsJsonArray("Descargas").size() == 1);
        JsonObject registrada = datos().getAsJsonArray("Descargas").get(0).getAsJsonObject();
        assertEquals("180104", registrada.get("Codigo").getAsString());
        // Plan 1 is the one selected by default, the first in the spinner.
        assertEquals(1, registrada.get("IdPlan").getAsInt());
    }

    @Test
    public void downloadOfflineWarnsAndSendsNothing() throws Exception {
        Activity host = practicas();
        host.findViewById(R.id.etBuscador).performClick();
        waitFor(() -> host.findViewById(R.id.svFiltro) != null);
        ((SearchView) host.findViewById(R.id.svFiltro)).setQuery("consulta", false);
        RecyclerView resultados = host.findViewById(R.id.rvResultado);
        waitFor(() -> resultados.getAdapter().getItemCount() == 1);
        resultados.measure(0, 0);
        resultados.layout(0, 0, 1000, 1000);
        waitFor(() -> resultados.findViewHolderForAdapterPosition(0) != null);
        resultados.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> host.findViewById(R.id.btnDescargarPractica).getVisibility() == View.VISIBLE);

        ConnectivityManager red = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the download button must refuse to proceed.
        shadowOf(red).setActiveNetworkInfo(null);
        host.findViewById(R.id.btnDescargarPractica).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast aviso = ShadowToast.getLatestToast();
        // The toast's view is searched for the no-connection message.
        assertTrue(texts(aviso.getView()).contains(host.getString(R.string.mensajeSinConexionInternet)));
        // No service was started, and the server logged no download.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(0, datos().getAsJsonArray("Descargas").size());
    }

    @Test
    public void refusedTokenInASectionIsRenewedOnceThenLogin() throws Exception {
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // The restart invalidates the token issued at login.
        restartServer();
        clickInDrawer(home, "Prácticas");
        Activity host = open(nextStarted());
        // The plans come back 401: the host renews the token and opens the section again.
        Intent otraVez = nextStarted();
        assertEquals(host.getClass().getName(), otraVez.getComponent().getClassName());
        Activity renovada = open(otraVez);
        // The restarted host loads plans, so the renewal worked once.
        waitFor(() -> ((Spinner) renovada.findViewById(R.id.spPlan)).getAdapter() != null);

        restartServer();
        // Socios entry 1, the account used here, gets another password, so the next renewal with
        // the saved credentials is refused.
        server.data().getAsJsonArray("Socios").get(1).getAsJsonObject().getAsJsonObject("Cuenta").addProperty("Contrasenia", "OtraClave1");
        open(new Intent(otraVez));
        // With renewal refused, the host sends the user to the login screen instead of retrying
        // again.
        assertEquals(PrincipalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Logs in and opens "Prácticas" from the side menu, waiting for the plans. */
    private Activity practicas() throws Exception {
        // Logs in, opens "Prácticas" from the menu in the shared host and returns once both plans
        // are listed.
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, "Prácticas");
        Intent seccion = nextStarted();
        assertEquals("com.valmemex.jsmovil.ui.base.BaseFragmentActivity", seccion.getComponent().getClassName());
        Activity host = open(seccion);
        waitFor(() -> {
            Spinner planes = host.findViewById(R.id.spPlan);
            return planes != null && planes.getAdapter() != null && planes.getAdapter().getCount() == 2;
        });
        return host;
    }

    private JsonObject datos() {
        // The released-practices part of the server's records, holding the Busquedas and Descargas
        // logs.
        return server.data().getAsJsonObject("PracticasLiberadas");
    }

    private void restartServer() throws Exception {
        // The server restarts on the same port and reloads its data, forgetting issued tokens and
        // earlier records.
        server.stop();
        server = StubServer.start(server.port(), Paths.get(System.getProperty("stubserver.data")));
    }
}
