/*
 * Robolectric tests drive the member's medical folder against the test server's HistorialSalud,
 * Documentos and Socios data. carpeta() logs in and opens the folder from the side menu, buscar()
 * searches a date range and opens the result list, and the tests then tap list rows and confirm
 * dialogs. After each action they read the server's JSON back to check what was stored, shared,
 * locked or deleted. File picking goes through the Selector content provider, which serves the
 * files that elegir() writes into carpetaSelector, so selector() must run before elegir(). The
 * dialog, button and error helpers search the live view tree by text or id, so they find whatever
 * is shown at the moment they are called.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.DocumentosMiCarpetaMedicaActivity;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.MiCarpetaMedicaActivity;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.PreEnvioMiCarpetaMedicaActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

/** The medical folder (search, view, download, share and delete, add files, lock, ask for space). */
@RunWith(RobolectricTestRunner.class)
public class HistorialSaludJobsTest extends AppTest {
    /** Authority of the document picker app the member picks files from (a stand-in of that app). */
    private static final String SELECTOR = "com.google.android.apps.docs.storage";
    /**
     * The field is static because Robolectric, not the test, creates the Selector instance, and
     * Selector reads the folder through the class; selector() sets it.
     */
    private static File carpetaSelector;

    @Test
    public void searchShowsTheServersEntriesAndRefusesBadDates() throws Exception {
        MiCarpetaMedicaActivity carpeta = carpeta();
        EditText inicio = carpeta.findViewById(R.id.texFechaInicio);
        // An empty start date gives the campoVacio error on its layout.
        inicio.setText("");
        carpeta.findViewById(R.id.btnBuscarHistorialSalud).performClick();
        assertEquals(carpeta.getString(R.string.campoVacio), error(carpeta, R.id.texInputFechaInicio));
        // Month 13 and day 40 give the fechaIncorrecta error instead.
        inicio.setText("2026-13-40");
        carpeta.findViewById(R.id.btnBuscarHistorialSalud).performClick();
        assertEquals(carpeta.getString(R.string.fechaIncorrecta), error(carpeta, R.id.texInputFechaInicio));
        // Neither bad search started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity documentos = buscar(carpeta);
        RecyclerView lista = documentos.findViewById(R.id.recyclerview);
        // Five rows for two server entries: the tests treat row 0 as the first entry and rows 1
        // and 2 as its images.
        assertEquals(5, lista.getAdapter().getItemCount());
        String texto = String.join("\n", texts(lista));
        assertTrue(texto, texto.contains("Estudios (Laboratorio) - DR. LOPEZ, MARTIN"));
        assertTrue(texto, texto.contains("Recetas - DRA. RUIZ, ANA"));
        assertTrue(texto.contains(carpeta.getString(R.string.documentacionNoCompartidaDescripcion)));
        assertEquals(2, indices().size());
    }

    @Test
    public void documentIsDownloadedAndDeletedAndEntriesSharedAndDeleted() throws Exception {
        // External storage is pointed at the parent of Downloads, so the downloaded file lands in
        // a folder the test can read.
        File descargas = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(descargas.getParentFile().toPath());
        DocumentosMiCarpetaMedicaActivity documentos = buscar(carpeta());
        RecyclerView lista = documentos.findViewById(R.id.recyclerview);

        // The second image of the first entry (document 9002) opens in the viewer once it has loaded.
        lista.scrollToPosition(2);
        // Each poll moves the clock 50 ms ahead, until row 2 is bound and its image carries the
        // loaded-image tag under R.id.imgItem.
        waitFor(() -> { avanzar(50); return lista.findViewHolderForAdapterPosition(2) != null && lista.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgItem).getTag(R.id.imgItem) != null; });
        clickItem(lista, 2, R.id.imgItem);
        RecyclerView visor = documentos.findViewById(R.id.my_recycler_view);
        // The viewer's row 1 is the image that was tapped.
        waitFor(() -> visor.findViewHolderForAdapterPosition(1) != null);
        clickItem(visor, 1, R.id.imgDescargarContenido);
        waitFor(() -> documentos.getString(R.string.seFinalizoDescarga).equals(toast()));
        // The downloaded name is "CarpetaMedica-" followed by the stored file name.
        File bajado = new File(descargas, "CarpetaMedica-b2c3d4e5f60718293a4b5c6d7e8f90a1.png");
        // The file's bytes must equal the server's Base64 Contenido for that stored file, once
        // decoded.
        assertArrayEquals(Base64.getDecoder().decode(archivo("b2c3d4e5f60718293a4b5c6d7e8f90a1.png").get("Contenido").getAsString()), Files.readAllBytes(bajado.toPath()));

        clickItem(visor, 1, R.id.imgEliminar);
        // The confirm dialog is found by its text, and its positive button removes the image.
        dialog(documentos.getString(R.string.eliminarDocumento)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server marks only document 9002 as Eliminado; the result screen stays open and loses
        // one row.
        waitFor(() -> documento(701, 9002).get("Eliminado").getAsBoolean());
        assertFalse(documentos.isFinishing());
        waitFor(() -> lista.getAdapter().getItemCount() == 4);
        assertFalse(documento(701, 9001).get("Eliminado").getAsBoolean());

        // Share the first entry, then delete the second one.
        clickItem(lista, 0, R.id.txtNoCompartido);
        dialog(documentos.getString(R.string.compartirDocumentosTitulo)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sharing sets the entry's Compartido flag, shows a toast, and changes the row's text.
        waitFor(() -> indice(701).get("Compartido").getAsBoolean());
        waitFor(() -> documentos.getString(R.string.indiceCompartido).equals(toast()));
        waitFor(() -> String.join("\n", texts(lista)).contains(documentos.getString(R.string.documentacionCompartida)));

        // After the image was removed, row 2 holds the second entry, 702.
        clickItem(lista, 2, R.id.btnEliminar);
        dialog(documentos.getString(R.string.eliminarContenido)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> indice(702).get("Eliminado").getAsBoolean());
        // Removing the entry takes away its row and its image row, leaving two, while entry 701
        // stays.
        waitFor(() -> lista.getAdapter().getItemCount() == 2);
        assertFalse(indice(701).get("Eliminado").getAsBoolean());
    }

    @Test
    public void thumbnailNotYetLoadedDoesNotOpen() throws Exception {
        DocumentosMiCarpetaMedicaActivity documentos = buscar(carpeta());
        RecyclerView lista = documentos.findViewById(R.id.recyclerview);
        waitFor(() -> lista.findViewHolderForAdapterPosition(1) != null);
        android.widget.ImageView imagen = lista.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgItem);
        // A thumbnail still loading shows the placeholder and has no loaded-image tag yet.
        imagen.setTag(R.id.imgItem, null);
        imagen.performClick();
        // The tap only shows a wait toast; no viewer list is added.
        assertEquals(documentos.getString(R.string.esperarImagenCargadaCorrectamente), toast());
        assertNull(documentos.findViewById(R.id.my_recycler_view));
    }

    @Test
    public void pickedFileIsUploadedAndSentAsANewEntry() throws Exception {
        // selector() must come first, since elegir() writes into carpetaSelector and the picker
        // URI needs the provider to be registered.
        selector();
        MiCarpetaMedicaActivity carpeta = carpeta();
        carpeta.findViewById(R.id.btnNueva).performClick();
        Intent intent = nextStarted();
        assertEquals(PreEnvioMiCarpetaMedicaActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built with a controller so elegir() can pause and resume it around the
        // picker result.
        ActivityController<PreEnvioMiCarpetaMedicaActivity> controlador = Robolectric.buildActivity(PreEnvioMiCarpetaMedicaActivity.class, intent).setup();
        PreEnvioMiCarpetaMedicaActivity envio = controlador.get();
        waitFor(() -> envio.findViewById(R.id.texProfesional) != null);

        ((EditText) envio.findViewById(R.id.texFechaInsercion)).setText("2026-11-02");
        ((EditText) envio.findViewById(R.id.texProfesional)).setText("DR. GARCIA, PABLO");
        boton(envio, "Siguiente").performClick();
        waitFor(() -> envio.stepperLayout.getCurrentStepPosition() == 1);

        // Siguiente with no file picked shows a toast and stays on step 1.
        boton(envio, "Siguiente").performClick();
        assertEquals(envio.getString(R.string.seleccioneArchivoImagen), toast());
        assertEquals(1, envio.stepperLayout.getCurrentStepPosition());

        // The number of stored files before picking, so the checks below count only new uploads.
        int archivos = archivos().size();
        // A 5 MiB file is refused with the size toast, and nothing is uploaded.
        elegir(controlador, "grande.pdf", 5 * 1024 * 1024);
        assertEquals(envio.getString(R.string.tamanioMaximoArchivos), toast());
        assertEquals(archivos, archivos().size());

        // A 2048-byte file is uploaded, and the success row becomes visible.
        elegir(controlador, "estudio.pdf", 2048);
        waitFor(() -> archivos().size() == archivos + 1);
        waitFor(() -> envio.findViewById(R.id.linSubidaExitosa) != null && envio.findViewById(R.id.linSubidaExitosa).getVisibility() == View.VISIBLE);
        String guardado = null;
        // The stored name ending in .pdf is taken; if there were several, the last one found would
        // win.
        for (String nombre : archivos().keySet())
            if (nombre.endsWith(".pdf")) guardado = nombre;
        assertNotNull(guardado);
        assertEquals(2048, archivos().getAsJsonObject(guardado).get("Tamanio").getAsInt());

        boton(envio, "Siguiente").performClick();
        // The clock moves 200 ms ahead before reading the step, which must be 2.
        avanzar(200);
        assertEquals(2, envio.stepperLayout.getCurrentStepPosition());
        ((EditText) envio.findViewById(R.id.texObservaciones)).setText("Resonancia de rodilla");
        boton(envio, "Completar").performClick();
        // The new entry is the third, after the server's two existing ones.
        waitFor(() -> indices().size() == 3);
        JsonObject nuevo = indices().get(2).getAsJsonObject();
        assertEquals("Estudios", nuevo.get("Subtipo").getAsString());
        assertEquals("DR. GARCIA, PABLO", nuevo.get("Profesional").getAsString());
        assertEquals("2026-11-02", nuevo.get("Fecha").getAsString());
        assertEquals("Resonancia de rodilla", nuevo.get("Observacion").getAsString());
        assertEquals(5002, nuevo.get("IdPersonaSocio").getAsInt());
        // The entry's first document Hash equals the stored file name.
        assertEquals(guardado, nuevo.getAsJsonArray("Documentos").get(0).getAsJsonObject().get("Hash").getAsString());
        waitFor(() -> envio.getString(R.string.historiaClinicaEnviadaCorrectamente).equals(toast()));
        // Completing the request sends the member back to the folder screen.
        assertEquals(MiCarpetaMedicaActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void fullFolderOffersTheSpaceRequestBeforeAdding() throws Exception {
        // The quota entry keyed 5002 is set to 8 MiB so that the folder counts as full.
        server.data().getAsJsonObject("HistorialSalud").getAsJsonObject("CuotasBytes").addProperty("5002", 8 * 1024 * 1024);
        MiCarpetaMedicaActivity carpeta = carpeta();
        carpeta.findViewById(R.id.btnNueva).performClick();
        Activity envio = open(nextStarted());
        // Opening the add screen shows the dialog at once.
        AlertDialog lleno = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(lleno.isShowing());
        // Accepting stores a space request with Estado 3 and closes the add screen.
        lleno.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> solicitudes().size() == 1);
        assertEquals(3, solicitudes().get(0).getAsJsonObject().get("Estado").getAsInt());
        waitFor(envio::isFinishing);
    }

    @Test
    public void lockAsksThePasswordWhenTheFolderOpensAndUnlocks() throws Exception {
        MiCarpetaMedicaActivity carpeta = carpeta();
        shadowOf(carpeta).clickMenuItem(R.id.accion_bloquear);
        AlertDialog bloquear = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) bloquear.findViewById(R.id.texContrasenia)).setText("otra");
        bloquear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A wrong password only raises a toast, and after 500 ms the profile is still unlocked.
        assertEquals(carpeta.getString(R.string.contraseniasNoCoinciden), toast());
        avanzar(500);
        assertFalse(perfil().get("HistoriaClinicaBloqueada").getAsBoolean());
        ((EditText) bloquear.findViewById(R.id.texContrasenia)).setText("Pass5678");
        bloquear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The right password sets the flag on the server.
        waitFor(() -> perfil().get("HistoriaClinicaBloqueada").getAsBoolean());
        waitFor(() -> carpeta.getString(R.string.bloqueoRealizado).equals(toast()));
        // The next started intent is dropped, so desdeMenu later reads the intent of its own
        // drawer tap.
        nextStarted();

        // Home reads the flag from the server; the folder now asks the password when it opens.
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), PerfilSocioActivity.class));
        waitFor(() -> texts(home.getWindow().getDecorView()).contains("PEREZ, JORGE ALBERTO"));
        MiCarpetaMedicaActivity otra = desdeMenu(home);
        // Opening the folder now shows a password dialog, found by its password field.
        AlertDialog pide = dialogCon(R.id.texContrasenia);
        ((EditText) pide.findViewById(R.id.texContrasenia)).setText("mal");
        pide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(otra.getString(R.string.contraseniasNoCoinciden), toast());
        // A wrong password keeps the dialog open; the right one closes it with accesoAutorizado.
        assertTrue(pide.isShowing());
        ((EditText) pide.findViewById(R.id.texContrasenia)).setText("Pass5678");
        pide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(otra.getString(R.string.accesoAutorizado), toast());
        assertFalse(pide.isShowing());

        // The same menu action with the password clears the flag again.
        shadowOf(otra).clickMenuItem(R.id.accion_bloquear);
        AlertDialog desbloquear = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) desbloquear.findViewById(R.id.texContrasenia)).setText("Pass5678");
        desbloquear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !perfil().get("HistoriaClinicaBloqueada").getAsBoolean());
    }

    @Test
    public void spaceRequestIsStoredAndTheCardGoes() throws Exception {
        MiCarpetaMedicaActivity carpeta = carpeta();
        View tarjeta = carpeta.findViewById(R.id.frgSolicitarEspacio);
        // The space card is shown before any request exists.
        assertEquals(View.VISIBLE, tarjeta.getVisibility());
        carpeta.findViewById(R.id.texSolicitar).performClick();
        waitFor(() -> solicitudes().size() == 1);
        JsonObject solicitud = solicitudes().get(0).getAsJsonObject();
        assertEquals(5002, solicitud.get("IdPersona").getAsInt());
        // The request is stored for the member with Estado 3, and after the toast and a 1 s clock
        // step the card is hidden.
        assertEquals(3, solicitud.get("Estado").getAsInt());
        waitFor(() -> carpeta.getString(R.string.solicitarEspacio).equals(toast()));
        avanzar(1000);
        assertEquals(View.GONE, tarjeta.getVisibility());

        // The server returns the pending request: the folder opens without the card.
        MiCarpetaMedicaActivity otra = (MiCarpetaMedicaActivity) open(new Intent(RuntimeEnvironment.getApplication(), MiCarpetaMedicaActivity.class));
        waitFor(() -> ((android.widget.Spinner) otra.findViewById(R.id.spiSocio)).getAdapter() != null);
        assertEquals(View.GONE, otra.findViewById(R.id.frgSolicitarEspacio).getVisibility());
    }

    // --- Helpers ---

    /** From the start: log in as PEREZ (online action 13) and open the folder from the side menu. */
    private MiCarpetaMedicaActivity carpeta() throws Exception {
        JsMovil.setTutorialHC(1);
        return desdeMenu(home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get());
    }

    private static MiCarpetaMedicaActivity desdeMenu(Activity home) throws Exception {
        // The drawer entry is found by its title, and the started intent must target the folder
        // screen.
        clickInDrawer(home, home.getString(R.string.tituloMiCarpetaMedica));
        Intent intent = nextStarted();
        assertEquals(MiCarpetaMedicaActivity.class.getName(), intent.getComponent().getClassName());
        MiCarpetaMedicaActivity carpeta = (MiCarpetaMedicaActivity) open(intent);
        // The folder counts as loaded once the member spinner has an adapter.
        waitFor(() -> ((android.widget.Spinner) carpeta.findViewById(R.id.spiSocio)).getAdapter() != null);
        return carpeta;
    }

    /** Searches PEREZ's documents of 2026 and opens the result screen. */
    private DocumentosMiCarpetaMedicaActivity buscar(MiCarpetaMedicaActivity carpeta) throws Exception {
        ((EditText) carpeta.findViewById(R.id.texFechaInicio)).setText("2026-01-01");
        ((EditText) carpeta.findViewById(R.id.texFechaFin)).setText("2026-12-31");
        carpeta.findViewById(R.id.btnBuscarHistorialSalud).performClick();
        Intent intent = nextStarted();
        assertEquals(DocumentosMiCarpetaMedicaActivity.class.getName(), intent.getComponent().getClassName());
        DocumentosMiCarpetaMedicaActivity documentos = (DocumentosMiCarpetaMedicaActivity) open(intent);
        // The wait needs both adapter rows and laid-out children, so the rows can be found by
        // position.
        waitFor(() -> {
            RecyclerView lista = documentos.findViewById(R.id.recyclerview);
            return lista != null && lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0 && lista.getChildCount() > 0;
        });
        return documentos;
    }

    private static void clickItem(RecyclerView lista, int posicion, int vista) {
        // Scrolling first makes sure the row at that position is bound before it is looked up.
        lista.scrollToPosition(posicion);
        waitFor(() -> lista.findViewHolderForAdapterPosition(posicion) != null);
        lista.findViewHolderForAdapterPosition(posicion).itemView.findViewById(vista).performClick();
        waitFor(() -> true);
    }

    /** The member picks a PDF of that size in the picker app that the source dialog's PDF button opens. */
    private static void elegir(ActivityController<PreEnvioMiCarpetaMedicaActivity> controlador, String nombre, int bytes) throws Exception {
        PreEnvioMiCarpetaMedicaActivity envio = controlador.get();
        File archivo = new File(carpetaSelector, nombre);
        // The file is all zeros except for the PDF header in its first 9 bytes, so bytes must be
        // at least 9.
        byte[] contenido = new byte[bytes];
        System.arraycopy("%PDF-1.4\n".getBytes(), 0, contenido, 0, 9);
        Files.write(archivo.toPath(), contenido);
        // Permissions are granted before the add tap so that no prompt stops the source dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        envio.findViewById(R.id.imgAgregarImagen).performClick();
        AlertDialog origen = dialog(envio.getString(R.string.origenHistorialSalud));
        // The neutral button of the source dialog opens the PDF picker.
        origen.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> true);
        ShadowActivity.IntentForResult pedido;
        // Requests with code -1 are plain starts and are skipped until a request for result
        // appears.
        do pedido = shadowOf(envio).getNextStartedActivityForResult(); while (pedido != null && pedido.requestCode == -1);
        assertEquals(Intent.ACTION_GET_CONTENT, pedido.intent.getAction());
        origen.dismiss();
        // The result is delivered while paused, then the activity resumes to handle it as on
        // return from the picker.
        controlador.pause();
        // The result URI uses the provider's authority and ends in the file name, which Selector
        // maps back to the file.
        shadowOf(envio).receiveResult(pedido.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + SELECTOR + "/document/" + nombre)));
        controlador.resume();
        waitFor(() -> true);
    }

    private void selector() throws Exception {
        // A new temporary folder for each call holds the files the picker serves.
        carpetaSelector = Files.createTempDirectory("selector").toFile();
        // The provider is registered under SELECTOR, so content URIs with that authority reach it.
        Robolectric.setupContentProvider(Selector.class, SELECTOR);
    }

    /** Stand-in of the document picker app: serves the files of a folder as PDFs. */
    public static class Selector extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(carpetaSelector, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static Button boton(Activity activity, String texto) {
        Button[] b = new Button[1];
        // The match is passed out through a one-element array, filled by the recursive search.
        buscarBoton(activity.getWindow().getDecorView(), texto, b);
        assertNotNull(texto, b[0]);
        return b[0];
    }

    private static void buscarBoton(View v, String texto, Button[] b) {
        // Only visible buttons whose text equals texto match, and a later match in depth-first
        // order replaces an earlier one.
        if (v instanceof Button && v.getVisibility() == View.VISIBLE && texto.contentEquals(((Button) v).getText())) b[0] = (Button) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) buscarBoton(((ViewGroup) v).getChildAt(i), texto, b);
    }

    private static void avanzar(long ms) {
        // The main looper's clock moves ms ahead, then a settle step follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        waitFor(() -> true);
    }

    private static String error(Activity activity, int id) {
        // The error is read from the TextInputLayout itself, and the result is null when it has
        // none.
        CharSequence e = ((TextInputLayout) activity.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }


    /** The shown dialog with the text. */
    private static AlertDialog dialog(String texto) {
        Dialog[] d = new Dialog[1];
        // The shown dialogs are polled until one that is showing contains the text; if several
        // match, the last one is kept.
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(texto)) d[0] = shown;
            return d[0] != null;
        });
        // The cast expects every matched dialog to be an AlertDialog.
        return (AlertDialog) d[0];
    }

    /** The shown dialog holding the view. */
    private static AlertDialog dialogCon(int vista) {
        Dialog[] d = new Dialog[1];
        // Same as dialog(), but the match is on a view id.
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown.isShowing() && shown.findViewById(vista) != null) d[0] = shown;
            return d[0] != null;
        });
        return (AlertDialog) d[0];
    }

    private JsonObject perfil() {
        // Socios index 1 is the profile whose HistoriaClinicaBloqueada flag the lock test reads.
        return server.data().getAsJsonArray("Socios").get(1).getAsJsonObject().getAsJsonObject("Perfil");
    }

    private JsonArray indices() {
        return server.data().getAsJsonObject("HistorialSalud").getAsJsonArray("Indices");
    }

    private JsonArray solicitudes() {
        return server.data().getAsJsonObject("HistorialSalud").getAsJsonArray("SolicitudesEspacio");
    }

    private JsonObject archivos() {
        return server.data().getAsJsonObject("Documentos").getAsJsonObject("Archivos");
    }

    private JsonObject archivo(String nombre) {
        return archivos().getAsJsonObject(nombre);
    }

    private JsonObject indice(int id) {
        // The entry is found by IdIndice with a linear search; a missing id fails with its number
        // in the message.
        for (JsonElement e : indices())
            if (e.getAsJsonObject().get("IdIndice").getAsInt() == id) return e.getAsJsonObject();
        throw new AssertionError("no entry " + id);
    }

    private JsonObject documento(int idIndice, int idDocumento) {
        // The document is looked up inside its entry, and both ids must exist or an AssertionError
        // names the missing one.
        for (JsonElement e : indice(idIndice).getAsJsonArray("Documentos"))
            if (e.getAsJsonObject().get("IdDocumento").getAsInt() == idDocumento) return e.getAsJsonObject();
        throw new AssertionError("no document " + idDocumento);
    }
}
