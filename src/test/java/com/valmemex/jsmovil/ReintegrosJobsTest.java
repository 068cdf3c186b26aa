package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.jsmovil.ui.FloatingButton;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.jsmovil.ui.reintegros.activities.DescargaReporteReintegrosActivity;
import com.valmemex.jsmovil.ui.reintegros.activities.EnvioConsultaReintegroActivity;
import com.valmemex.jsmovil.ui.reintegros.activities.EnvioDocumentacionActivity;
import com.valmemex.jsmovil.ui.reintegros.activities.PreEnvioReintegrosActivity;
import com.valmemex.jsmovil.ui.reintegros.activities.ReintegrosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Reimbursements (list, request through the stepper, missing documents, query, PDFs, yearly report). */
@RunWith(RobolectricTestRunner.class)
public class ReintegrosJobsTest extends AppTest {
    /** Files a picker app hands over (content://selector.prueba/...), each with its path on disk. */
    private static final Map<String, File> ELEGIDOS = new HashMap<>();
    /**
     * The public Downloads folder, set before each test, where the PDF tests look for their files
     * by name.
     */
    private File descargas;

    @Before
    public void prepararDispositivo() throws Exception {
        // ELEGIDOS is static and outlives a test, so it is cleared to keep an earlier test's picks
        // from answering queries.
        ELEGIDOS.clear();
        // Downloads go under the external storage root (AppTest), where the app's FileProvider shares them.
        descargas = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Marks external storage as mounted, so the download and camera paths are available to the
        // app.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowContentResolver.registerProviderInternal("selector.prueba", new Selector());
    }

    // 1. List and follow

    @Test
    public void listShowsTheMembersFilesWithTheirLastState() throws Exception {
        ReintegrosActivity lista = reintegros("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        assertEquals(lista.getString(R.string.tituloReintegros), lista.getTitle().toString());
        ExpandableListView vista = lista.findViewById(R.id.expListaResultadoReintegros);
        ExpandableListAdapter adapter = vista.getExpandableListAdapter();
        // Two groups for this member, each header reading the name and then the file's last state.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(List.of("PEREZ, JORGE ALBERTO", "LIQUIDADO"), texts(adapter.getGroupView(0, false, null, vista)));
        assertEquals(List.of("PEREZ, JORGE ALBERTO", "DOCUMENTACIÓN FALTANTE"), texts(adapter.getGroupView(1, false, null, vista)));
        List<String> detalle = new ArrayList<>();
        // The detail lines of a group are spread over several child views, so all of them are
        // gathered before the check.
        for (int i = 0; i < adapter.getChildrenCount(1); i++) detalle.addAll(texts(adapter.getChildView(1, i, false, null, vista)));
        assertTrue(detalle.toString(), detalle.containsAll(List.of("Expediente: 7002", "Concepto: Sesiones de kinesiología",
                "Observación: FALTA LA PRESCRIPCIÓN MÉDICA", "Recepcionado: 05/10/2026", "Documentación faltante: 20/10/2026")));
        // File 7001 is paid and offers a download but no attach. File 7002 is waiting for
        // documents, so it offers attach.
        View opciones = opciones(lista, 7001);
        assertEquals(View.GONE, opciones.findViewById(R.id.imgAdjuntar).getVisibility());
        assertEquals(View.VISIBLE, opciones.findViewById(R.id.imgDescargar).getVisibility());
        assertEquals(View.VISIBLE, opciones(lista, 7002).findViewById(R.id.imgAdjuntar).getVisibility());
    }

    @Test
    public void withoutFilesTheEmptyViewShows() throws Exception {
        // The member's files are removed from the server data before login. The loop runs
        // backwards so that each removal leaves the indices still to visit in place.
        JsonArray expedientes = reintegrosData().getAsJsonArray("Expedientes");
        for (int i = expedientes.size() - 1; i >= 0; i--)
            if (expedientes.get(i).getAsJsonObject().get("OrdenSocio").getAsInt() == 1) expedientes.remove(i);
        ReintegrosActivity lista = reintegros("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // The empty view may appear after the load ends, so the test waits for it and only then
        // checks that the list view is hidden.
        waitFor(() -> lista.findViewById(R.id.linSinReintegros).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lista.findViewById(R.id.linConReintegros).getVisibility());
    }

    @Test
    public void rotatingDuringTheFirstLoadKeepsThatLoad() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloReintegros));
        // The list has not arrived yet: background tasks are held back.
        List<Runnable> cargas = new ArrayList<>();
        // Background tasks are queued in cargas instead of running, so the load is still pending
        // when the screen is recreated.
        ShadowPausedAsyncTask.overrideExecutor(cargas::add);
        ActivityController<ReintegrosActivity> c = abrir(nextStarted(), ReintegrosActivity.class);
        c.recreate();
        // The re-created screen keeps the running load and starts no second one.
        assertEquals(1, cargas.size());
        // Releases the held load onto the real pool. The recreated screen must then show both
        // groups from it.
        cargas.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        waitFor(() -> c.get().<ExpandableListView>findViewById(R.id.expListaResultadoReintegros).getExpandableListAdapter() != null);
        assertEquals(2, c.get().<ExpandableListView>findViewById(R.id.expListaResultadoReintegros).getExpandableListAdapter().getGroupCount());
    }

    // 2. Request through the stepper

    @Test
    public void requestThroughTheStepsCreatesAReceivedFile() throws Exception {
        ReintegrosActivity lista = reintegros("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        lista.findViewById(R.id.idBtnNuevaReintegro).performClick();
        // The button only starts an intent. The test builds the stepper from that intent and keeps
        // the controller, so it can pause and resume it around the picker.
        ActivityController<PreEnvioReintegrosActivity> c = Robolectric.buildActivity(PreEnvioReintegrosActivity.class, nextStarted()).setup();
        PreEnvioReintegrosActivity pre = c.get();
        waitFor(() -> boton(pre, "Siguiente") != null);
        // The first step lists the required documents, including the original invoice or receipt.
        assertTrue(texts(pre.stepperLayout).contains("Factura o recibo original"));
        pulsar(pre, "Siguiente");

        // A 20,000-byte file with a PDF header, which the server records with Tamanio 20000.
        File factura = archivo("factura.pdf", 20_000);
        elegirPdf(c, factura);
        waitFor(pre::todosConPath);
        JsonObject subido = reintegrosData().getAsJsonArray("Archivos").get(0).getAsJsonObject();
        assertEquals("factura.pdf", subido.get("NombreOriginal").getAsString());
        assertEquals(20_000, subido.get("Tamanio").getAsInt());
        // The stored name comes back in the status line, and the app sends it with the request.
        assertEquals(subido.get("Nombre").getAsString(), pre.getItem(0).getPath());

        pulsar(pre, "Siguiente");
        // The third step replaces next with Completar, and the observations entered there are
        // stored on the new file.
        waitFor(() -> boton(pre, "Completar") != null);
        ((EditText) pre.findViewById(R.id.texObservaciones)).setText("Sesiones de marzo");
        pulsar(pre, "Completar");
        // Waits for the success dialog, whose body also holds the request text.
        AlertDialog exito = dialogo(pre.getString(R.string.exitoEnvioReintegro));
        assertTrue(texts(exito.getWindow().getDecorView()).contains(pre.getString(R.string.pedidoReintegro)));

        // The stub holds four files before any request (see the size check in the next test), so
        // the new file is the last one, numbered 7005.
        JsonArray expedientes = reintegrosData().getAsJsonArray("Expedientes");
        JsonObject nuevo = expedientes.get(expedientes.size() - 1).getAsJsonObject();
        assertEquals(7005, nuevo.get("Id").getAsInt());
        assertEquals(1, nuevo.get("OrdenSocio").getAsInt());
        assertEquals("PEREZ, JORGE ALBERTO", nuevo.get("ApellidoNombrePersonaFisica").getAsString());
        assertEquals("Sesiones de marzo", nuevo.get("Observacion").getAsString());
        assertEquals("jorge.perez@correo.example", nuevo.get("Email").getAsString());
        // The uploaded file's stored name is the new file's first document, and the upload is tied
        // back to the file by IdExpediente 7005.
        assertEquals(subido.get("Nombre"), nuevo.getAsJsonArray("Documentos").get(0));
        assertEquals(1, nuevo.getAsJsonArray("EstadoReintegro").get(0).getAsJsonObject().get("Id").getAsInt());
        assertEquals(7005, subido.get("IdExpediente").getAsInt());
        exito.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the success dialog closes the stepper.
        waitFor(pre::isFinishing);
    }

    @Test
    public void stepWithoutFileOrOverSevenMegabytesIsRefused() throws Exception {
        ReintegrosActivity lista = reintegros("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        lista.findViewById(R.id.idBtnNuevaReintegro).performClick();
        ActivityController<PreEnvioReintegrosActivity> c = Robolectric.buildActivity(PreEnvioReintegrosActivity.class, nextStarted()).setup();
        PreEnvioReintegrosActivity pre = c.get();
        waitFor(() -> boton(pre, "Siguiente") != null);
        // The first next leaves the information step. Position 1 is the files step, where the
        // checks below keep the stepper.
        pulsar(pre, "Siguiente");
        assertEquals(1, pre.stepperLayout.getCurrentStepPosition());
        // With no file chosen, next is refused with a toast and the step stays put.
        pulsar(pre, "Siguiente");
        assertEquals(pre.getString(R.string.seleccioneArchivoImagen), toast());
        assertEquals(1, pre.stepperLayout.getCurrentStepPosition());

        // Two files of 3,900,000 bytes make 7,800,000 bytes, over seven megabytes whether that
        // means 7,000,000 or 7,340,032, so the total is refused even though each file fits.
        elegirPdf(c, archivo("estudio1.pdf", 3_900_000));
        elegirPdf(c, archivo("estudio2.pdf", 3_900_000));
        waitFor(pre::todosConPath);
        ShadowToast.reset();
        pulsar(pre, "Siguiente");
        assertEquals(pre.getString(R.string.tamanioTotalArchivosReintegro), toast());
        assertEquals(1, pre.stepperLayout.getCurrentStepPosition());
        // The refused steps created no file: the server still holds its four.
        assertEquals(4, reintegrosData().getAsJsonArray("Expedientes").size());
    }

    // 3. Missing documents

    @Test
    public void missingDocumentsAreSentAndAddAState() throws Exception {
        ReintegrosActivity lista = reintegros("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        opciones(lista, 7002).findViewById(R.id.imgAdjuntar).performClick();
        Intent intent = nextStarted();
        // The attach icon passes the file's id, which the screen repeats at the end of its
        // missing-documents text.
        assertEquals(7002, intent.getIntExtra("idExpediente", 0));
        ActivityController<EnvioDocumentacionActivity> c = Robolectric.buildActivity(EnvioDocumentacionActivity.class, intent).setup();
        EnvioDocumentacionActivity envio = c.get();
        assertTrue(texts(envio.findViewById(R.id.texDocumentacionFaltante)).get(0).endsWith("7002."));

        // Sending with no image attached is refused with a toast.
        envio.findViewById(R.id.btnEnviar).performClick();
        assertEquals(envio.getString(R.string.seleccioneImagen), toast());

        concederPermisos();
        envio.findViewById(R.id.imgAgregarImagen2).performClick();
        // The positive button of the source dialog picks the camera, which fotografiar then
        // answers.
        dialogo(envio.getString(R.string.origenImagenDocumentacion)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        fotografiar(c);
        // One captured photo brings the image counter to 1.
        assertEquals("1", ((TextView) envio.findViewById(R.id.texCantidadImagenes)).getText().toString());

        ((EditText) envio.findViewById(R.id.texObservaciones)).setText("Adjunto la receta");
        envio.findViewById(R.id.btnEnviar).performClick();
        // Not on Wi-Fi: the app offers the settings or sending anyway.
        dialogo(envio.getString(R.string.sugerenciaWifi)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(envio::isFinishing);
        assertEquals(envio.getString(R.string.exitoEnvioDocumentacionFaltanteReintegro), toast());

        JsonObject x = expediente(7002);
        JsonArray estados = x.getAsJsonArray("EstadoReintegro");
        // The file had two states. Sending appends a third with Id 1, the same state id a new
        // request starts with.
        assertEquals(3, estados.size());
        assertEquals(1, estados.get(2).getAsJsonObject().get("Id").getAsInt());
        JsonObject recibido = x.getAsJsonArray("DocumentacionComplementaria").get(0).getAsJsonObject();
        assertEquals("Adjunto la receta", recibido.get("Observaciones").getAsString());
        // The first image is stored as IMGAPP_0, and its size must be positive, so the photo's
        // bytes reached the server.
        assertEquals("IMGAPP_0", recibido.getAsJsonArray("Imagenes").get(0).getAsJsonObject().get("Nombre").getAsString());
        assertTrue(recibido.getAsJsonArray("Imagenes").get(0).getAsJsonObject().get("Tamanio").getAsInt() > 0);
    }

    @Test
    public void missingDocumentsWithARefusedTokenAreNotReportedAsSent() throws Exception {
        ReintegrosActivity lista = reintegros("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        opciones(lista, 7002).findViewById(R.id.imgAdjuntar).performClick();
        ActivityController<EnvioDocumentacionActivity> c = Robolectric.buildActivity(EnvioDocumentacionActivity.class, nextStarted()).setup();
        EnvioDocumentacionActivity envio = c.get();
        concederPermisos();
        envio.findViewById(R.id.imgAgregarImagen2).performClick();
        dialogo(envio.getString(R.string.origenImagenDocumentacion)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        fotografiar(c);
        // The server restarts and forgets the token it issued: the send comes back refused.
        server.stop();
        server = StubServer.start(server.port(), Paths.get(System.getProperty("stubserver.data")));
        ShadowToast.reset();
        envio.findViewById(R.id.btnEnviar).performClick();
        dialogo(envio.getString(R.string.sugerenciaWifi)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(envio::isFinishing);
        // After the refused send the screen still finishes, but without the success toast.
        assertNotEquals(envio.getString(R.string.exitoEnvioDocumentacionFaltanteReintegro), toast());
        // The token is renewed and the screen opens again, to send once more.
        assertEquals(EnvioDocumentacionActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The reloaded data has no complementary documents, so nothing from the refused send was
        // kept.
        assertFalse(expediente(7002).has("DocumentacionComplementaria"));
    }

    // 4. Query

    @Test
    public void queryIsStoredAndBadFieldsAreRefused() throws Exception {
        ReintegrosActivity lista = reintegros("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        opciones(lista, 7001).findViewById(R.id.imgConsulta).performClick();
        Intent intent = nextStarted();
        assertEquals(EnvioConsultaReintegroActivity.class.getName(), intent.getComponent().getClassName());
        Activity consulta = open(intent);
        assertTrue(texts(consulta.getWindow().getDecorView()).containsAll(List.of("7001", "Consulta traumatológica", "LIQUIDADO")));
        EditText email = consulta.findViewById(R.id.texEmailConsultaReintegro);
        assertEquals("jorge.perez@correo.example", email.getText().toString());
        Button enviar = consulta.findViewById(R.id.btnEnviarConsultaReintegro);

        // An empty message is rejected with an error on the message field, before the email is
        // checked.
        enviar.performClick();
        assertEquals(consulta.getString(R.string.ingreseMensajeConsultaReintegro),
                ((TextInputLayout) consulta.findViewById(R.id.texInputMensajeConsultaReintegro)).getError().toString());
        ((EditText) consulta.findViewById(R.id.texMensajeConsultaReintegro)).setText("¿Cuándo se acredita?");
        // With a message but an incomplete email, the email field shows the error, and nothing is
        // stored either time.
        email.setText("jorge.perez@");
        enviar.performClick();
        assertEquals(consulta.getString(R.string.emailIncorrecto),
                ((TextInputLayout) consulta.findViewById(R.id.texInputEmailConsultaReintegro)).getError().toString());
        // has comes first because the stub may have no Consultas key before the first query.
        assertFalse(reintegrosData().has("Consultas") && reintegrosData().getAsJsonArray("Consultas").size() > 0);

        email.setText("jorge.perez@correo.example");
        enviar.performClick();
        // The send is asynchronous, so the test waits for the success toast. The button then stays
        // disabled.
        waitFor(() -> ShadowToast.getLatestToast() != null && toast().equals(consulta.getString(R.string.exitoEnvioConsultaReintegro)));
        assertFalse(enviar.isEnabled());
        JsonObject guardada = reintegrosData().getAsJsonArray("Consultas").get(0).getAsJsonObject();
        // The stored query keeps the file id, the user and the person id as strings.
        assertEquals("7001", guardada.get("IdReintegro").getAsString());
        assertEquals("¿Cuándo se acredita?", guardada.get("Mensaje").getAsString());
        assertEquals("27999888", guardada.get("Usuario").getAsString());
        assertEquals("5002", guardada.get("IdPersona").getAsString());
    }

    // 5. PDF of a file

    @Test
    public void filePdfsAreSavedInDownloads() throws Exception {
        ReintegrosActivity lista = reintegros("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        opciones(lista, 7001).findViewById(R.id.imgDescargar).performClick();
        File reintegro = new File(descargas, "JS-Reintegro - 7001.pdf");
        // File.length is 0 while the file does not exist, so this also waits for it to appear.
        waitFor(() -> reintegro.length() > 0);
        assertEquals(lista.getString(R.string.seInicioDescarga), toast());
        String texto = pdf(reintegro);
        assertTrue(texto.contains("Reintegro - Expediente 7001"));
        assertTrue(texto.contains("Total reintegrado: $16000.00"));

        // A file waiting for documents gives the claim.
        opciones(lista, 7002).findViewById(R.id.imgDescargar).performClick();
        File reclamo = new File(descargas, "JS-ReclamoReintegro - 7002.pdf");
        waitFor(() -> reclamo.length() > 0);
        // The claim PDF carries the file's observation, checked only up to the accented letter,
        // which the raw text read may not keep.
        assertTrue(pdf(reclamo).contains("Falta la prescripci"));
    }

    // 6. Yearly report

    @Test
    public void yearlyReportOfPaidFilesLandsInDownloads() throws Exception {
        ActivityController<PerfilSocioActivity> home = home("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // This member must accept the terms dialog after login before the side menu can be used.
        AlertDialog terminos = dialogo(home.get().getString(R.string.tituloTermCondiciones));
        ((android.widget.CheckBox) terminos.findViewById(R.id.chkTermCond)).setChecked(true);
        terminos.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReintegrosActivity lista = reintegros(home.get());
        // This member has four files, among them the two paid in 2025 that the report lists.
        assertEquals(4, lista.<ExpandableListView>findViewById(R.id.expListaResultadoReintegros).getExpandableListAdapter().getGroupCount());
        botonDescarga(lista).performClick();
        Intent intent = nextStarted();
        assertEquals(DescargaReporteReintegrosActivity.class.getName(), intent.getComponent().getClassName());
        // The years run from the current one, newest first, down to 2014.
        List<String> anios = intent.getStringArrayListExtra("ANIOS_REPORTE");
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), anios.get(0));
        assertEquals("2014", anios.get(anios.size() - 1));
        Activity descarga = open(intent);

        elegirAnio(descarga, "2025");
        descarga.findViewById(R.id.btnDescargar).performClick();
        File resumen = new File(descargas, "JS-ResumenReintegros-2025.pdf");
        // Stops waiting on either the file or a toast other than the one announcing the download,
        // so a failure ends the wait and shows its message.
        waitFor(() -> resumen.length() > 0 || (ShadowToast.getLatestToast() != null && !toast().equals(descarga.getString(R.string.seInicioDescarga))));
        assertTrue(ShadowToast.getLatestToast() == null ? "" : toast(), resumen.length() > 0);
        String texto = pdf(resumen);
        assertTrue(texto.contains("Expediente 7001"));
        assertTrue(texto.contains("Expediente 7004"));
        // The 2025 report lists files 7001 and 7004 and gives their total.
        assertTrue(texto.contains("Total reintegrado en 2025: $25200.00"));

        // No file paid that year: nothing to download.
        ShadowToast.reset();
        // No file was paid in 2024: a toast says so and no PDF is written.
        elegirAnio(descarga, "2024");
        descarga.findViewById(R.id.btnDescargar).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && toast().equals(descarga.getString(R.string.noExistenReintegrosLiquidados)));
        assertFalse(new File(descargas, "JS-ResumenReintegros-2024.pdf").exists());
    }

    @Test
    public void yearlyReportIsOnlyForTheHolder() throws Exception {
        ReintegrosActivity lista = reintegros("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        botonDescarga(lista).performClick();
        // Only the holder may download the report. For this member the button shows a toast and
        // starts no screen.
        assertEquals(lista.getString(R.string.soloTitularAccederResumenes), toast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // --- Helpers ---

    /** Logs in, opens Reintegros from the side menu and waits for its list. */
    private ActivityController<ReintegrosActivity> reintegros(String usuario, String clave, String nombre) throws Exception {
        // Logs in, taps Reintegros in the side menu and waits for the list.
        Activity home = home(usuario, clave, nombre).get();
        clickInDrawer(home, home.getString(R.string.tituloReintegros));
        return abrirLista();
    }

    /**
     * For a home screen already on display, such as after the terms dialog.
     */
    private ReintegrosActivity reintegros(Activity home) {
        clickInDrawer(home, home.getString(R.string.tituloReintegros));
        return abrirLista().get();
    }

    /**
     * Waits for either the list adapter or the empty view, so it serves both the filled and the
     * empty case.
     */
    private static ActivityController<ReintegrosActivity> abrirLista() {
        Intent intent = nextStarted();
        assertEquals(ReintegrosActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ReintegrosActivity> c = Robolectric.buildActivity(ReintegrosActivity.class, intent).setup();
        waitFor(() -> ((ExpandableListView) c.get().findViewById(R.id.expListaResultadoReintegros)).getExpandableListAdapter() != null
                || c.get().findViewById(R.id.linSinReintegros).getVisibility() == View.VISIBLE);
        return c;
    }

    /** The options row (download, query, attach) of the file, as the list shows it when opened. */
    private static View opciones(ReintegrosActivity lista, int id) {
        ExpandableListView vista = lista.findViewById(R.id.expListaResultadoReintegros);
        ExpandableListAdapter adapter = vista.getExpandableListAdapter();
        // Groups are matched to files through the activity's getReintegro(g), so the group index
        // must match the activity's list order.
        for (int g = 0; g < adapter.getGroupCount(); g++)
            if (lista.getReintegro(g).getId() == id)
                return adapter.getChildView(g, adapter.getChildrenCount(g) - 1, true, null, vista);
        throw new AssertionError("no file " + id);
    }

    /** The floating button beside "new": the yearly report. */
    private static View botonDescarga(Activity lista) {
        // The report button is the content root's FloatingButton that is not the new-request
        // button, so it is found by exclusion rather than by id.
        ViewGroup contenido = lista.findViewById(android.R.id.content);
        for (int i = 0; i < contenido.getChildCount(); i++)
            if (contenido.getChildAt(i) instanceof FloatingButton && contenido.getChildAt(i).getId() != R.id.idBtnNuevaReintegro)
                return contenido.getChildAt(i);
        throw new AssertionError("no download button");
    }

    private static void elegirAnio(Activity descarga, String anio) {
        // The spinner's id contains a non-ASCII letter, as it stands in the resources.
        Spinner spinner = descarga.findViewById(R.id.spiAñoReporte);
        for (int i = 0; i < spinner.getCount(); i++)
            if (anio.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // The listener is called directly, so the chosen year takes effect now rather than
                // on a later layout pass.
                spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), i, i);
                return;
            }
        throw new AssertionError("no year " + anio);
    }

    private static Button boton(Activity a, String texto) {
        List<View> vistas = new ArrayList<>();
        buscar(a.getWindow().getDecorView(), vistas);
        for (View v : vistas)
            if (v instanceof Button && texto.contentEquals(((Button) v).getText()) && v.getVisibility() == View.VISIBLE) return (Button) v;
        return null;
    }

    private static void buscar(View v, List<View> out) {
        // Depth-first and parent first, so the search covers every view under the decor view.
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) buscar(((ViewGroup) v).getChildAt(i), out);
    }

    /** Presses a stepper button and lets its deferred step change run. */
    private static void pulsar(Activity a, String texto) {
        Button b = boton(a, texto);
        // The message names the missing button when the stepper shows no such button.
        assertNotNull(texto, b);
        b.performClick();
        // Advances the clock 300 ms, enough for the stepper's deferred step change to run.
        pasar(300);
    }

    private static void pasar(long ms) {
        // idleFor moves the main looper's clock ahead by the given time and runs the tasks that
        // come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        waitFor(() -> true);
    }

    /** On the files step: add, choose PDF in the source dialog, pick the file in the picker, come back. */
    private void elegirPdf(ActivityController<PreEnvioReintegrosActivity> c, File pdf) throws Exception {
        concederPermisos();
        c.get().findViewById(R.id.imgAgregarImagen).performClick();
        // The source dialog is found by its title, and its neutral button chooses a PDF.
        dialogo(c.get().getString(R.string.tituloReintegros)).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The URI's last segment is the file name, which is also the key devolver and Selector
        // use.
        devolver(c, Uri.parse("content://selector.prueba/" + pdf.getName()), pdf);
    }

    /** The picker the app started returns the file; the screen pauses meanwhile and resumes after. */
    private static void devolver(ActivityController<? extends Activity> c, Uri uri, File archivo) {
        // Registered before the result is delivered, so Selector.query can already return the path
        // when the app reads it.
        ELEGIDOS.put(uri.getLastPathSegment(), archivo);
        Intent pedido = pedido(c.get(), Intent.ACTION_GET_CONTENT);
        // The screen is paused while the result is delivered and resumed after, matching a real
        // return from another app.
        c.pause();
        shadowOf(c.get()).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(uri));
        c.resume();
        waitFor(() -> true);
    }

    /** The camera app the screen started takes a picture into the file it was handed, and returns. */
    private static void fotografiar(ActivityController<? extends Activity> c) throws Exception {
        Intent pedido = pedido(c.get(), android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The app must hand the camera an output URI. The photo is written there and not returned
        // in the result data.
        Uri destino = pedido.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertNotNull(destino);
        // The app's FileProvider shares the external storage root as "external".
        List<String> ruta = destino.getPathSegments();
        assertEquals("external", ruta.get(0));
        File foto = new File(Environment.getExternalStorageDirectory(), String.join("/", ruta.subList(1, ruta.size())));
        Files.copy(imagen("foto.jpg").toPath(), foto.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        c.pause();
        // A camera result that used EXTRA_OUTPUT carries no data, so null is passed and the app
        // reads the file.
        shadowOf(c.get()).receiveResult(pedido, Activity.RESULT_OK, null);
        c.resume();
        waitFor(() -> true);
    }

    /** The last activity the screen started for a result with the action (other starts are passed over). */
    private static Intent pedido(Activity pantalla, String accion) {
        waitFor(() -> true);
        Intent encontrado = null;
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        // Drains every start request so later calls begin with an empty queue, and keeps the last
        // request with the wanted action.
        while ((r = shadowOf(pantalla).getNextStartedActivityForResult()) != null)
            if (accion.equals(r.intent.getAction())) encontrado = r.intent;
        assertNotNull("no start for " + accion, encontrado);
        return encontrado;
    }

    private static void concederPermisos() {
        // Grants camera and storage access, which the add-image taps need.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File archivo(String nombre, int bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), nombre);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
            // setLength extends the file past its header to the exact size. For example, 3,900,000
            // gives a file of exactly that many bytes.
            r.setLength(bytes);
        }
        return f;
    }

    private static File imagen(String nombre) throws Exception {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++)
            for (int y = 0; y < 48; y++) img.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), nombre);
        ImageIO.write(img, "jpg", f);
        return f;
    }

    private static String pdf(File f) throws Exception {
        // ISO-8859-1 maps each byte to one char, so the binary parts of the PDF decode without
        // error and the text checks still work.
        String texto = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
        // Checks that the download is a whole PDF, from its header to its end marker.
        assertTrue(texto.startsWith("%PDF-1.4"));
        assertTrue(texto.trim().endsWith("%%EOF"));
        return texto;
    }


    /** The shown dialog holding the text. */
    private static AlertDialog dialogo(String texto) {
        // A one-element array, since the lambda cannot assign a local variable.
        Dialog[] d = new Dialog[1];
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(texto)) d[0] = shown;
            return d[0] != null;
        });
        return (AlertDialog) d[0];
    }

    private JsonObject reintegrosData() {
        // The stub server's reimbursement data, which the checks read after each action.
        return server.data().getAsJsonObject("Reintegros");
    }

    private JsonObject expediente(int id) {
        for (JsonElement e : reintegrosData().getAsJsonArray("Expedientes"))
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        throw new AssertionError("no file " + id);
    }

    /** The document picker's side: content URIs with their type and their path on disk. */
    public static class Selector extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            String n = uri.getLastPathSegment();
            // The type comes from the name's extension: .pdf and .png are matched, and any other
            // name is reported as a JPEG.
            return n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png" : "image/jpeg";
        }

        @Override
        public Cursor query(Uri uri, String[] columnas, String seleccion, String[] args, String orden) {
            // Answers with a single _data column that holds the file's path on disk, and with an
            // empty cursor for a name not in ELEGIDOS.
            File f = ELEGIDOS.get(uri.getLastPathSegment());
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            if (f != null) c.addRow(new Object[]{f.getAbsolutePath()});
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String seleccion, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String seleccion, String[] args) {
            return 0;
        }
    }
}
