/*
 * Robolectric tests that drive the consumption, caps and claims screens end to end and check both
 * what the screens show and the JSON that `server.data()` holds afterwards. Most tests log in with
 * `home`, open a section from the side menu, take the intent the app started from `nextStarted()`,
 * open it, and poll with `waitFor` until loads finish. Claim tests then read the last entry of
 * `Reclamos`/`Lista` to see what a send stored. The private helpers at the end find the list
 * inside a fragment page, scroll to a flat row, expand groups the way a tap does, and find dialogs
 * by their text.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmemex.jsmovil.consumos.fragment.ConsumosInformadosFragment;
import com.valmemex.jsmovil.consumos.fragment.TopesFragment;
import com.valmemex.jsmovil.ui.consultareclamo.GenerarConsultaReclamoActivity;
import com.valmemex.jsmovil.ui.consultasreclamos.presentacion.ConsultasReclamosActivity;
import com.valmemex.jsmovil.ui.consultasreclamos.presentacion.DetalleReclamoFragment;
import com.valmemex.jsmovil.ui.consumos.activity.ConsumosActivity;
import com.valmemex.jsmovil.ui.consumos.activity.ConsumosSocioActivity;
import com.valmemex.jsmovil.ui.reclamos.ReclamoCobroPlusActivity;
import com.valmemex.jsmovil.ui.reclamos.ReclamoConsumoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** My consumption and caps, claiming a consumption, my claims and their files, extra-charge claim, generic query. */
@RunWith(RobolectricTestRunner.class)
public class ConsumosJobsTest extends AppTest {

    /**
     * The first member's list shows only 20 of their 22 consumptions at first. Scrolling to the
     * end loads the rest. The caps tab lists two caps with their usage.
     */
    @Test
    public void consumptionOfEachGroupMemberPagedWithCaps() throws Exception {
        ActivityController<ConsumosActivity> consumos = consumos("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        ViewGroup tarjetas = consumos.get().findViewById(R.id.linConConsumos);
        assertEquals("GOMEZ, MARIA LAURA (104520-00)", texts(tarjetas).get(0));
        assertEquals("PEREZ, JORGE ALBERTO (104520-01)", texts(tarjetas).get(1));

        ConsumosSocioActivity socio = abrirSocio(tarjetas, 0).get();
        ExpandableListView lista = lista(socio, ConsumosInformadosFragment.class);
        assertEquals(20, lista.getExpandableListAdapter().getGroupCount());
        // Counts the rows the server holds for `5001`, so the 20 above is a first page and not a
        // smaller data set.
        assertEquals(22, server.data().getAsJsonObject("Consumos").getAsJsonObject("PorPersona").getAsJsonArray("5001").size());
        assertEquals("25/11/2026", ((TextView) fila(lista, 0).findViewById(R.id.texNombre)).getText().toString());
        // Flat position 19 is the last of the first 20 groups. Scrolling it into view is what
        // makes the adapter grow to 22.
        fila(lista, 19);
        waitFor(() -> lista.getExpandableListAdapter().getGroupCount() == 22);
        assertEquals(22, socio.getConsumos().ListaConsumos.size());
        // Index 21 is the last of the 22 rows, and it holds the oldest date.
        assertEquals("13/01/2026", socio.getConsumos().ListaConsumos.get(21).getFechaConsumoInformado());

        ExpandableListView topes = lista(socio, TopesFragment.class);
        waitFor(() -> topes.getExpandableListAdapter() != null);
        assertEquals(2, topes.getExpandableListAdapter().getGroupCount());
        assertEquals("CONSULTAS MÉDICAS", texts(fila(topes, 0)).get(0));
        assertEquals("Utilizadas 6 de 12 por año", texts(fila(topes, 0)).get(1));
        assertEquals("Utilizadas 6 de 25 por año", texts(fila(topes, 1)).get(1));
        topes.expandGroup(0);
        // Once group 0 is expanded, its children follow it in flat positions, so position 7 is one
        // of its child rows. That row gives what is left of the cap: 12 - 6 = 6.
        assertEquals("Disponibles: 6 de 12", texts(fila(topes, 7)).get(0));
    }

    /**
     * Follows a claim from the consumption row, through the form and its confirmation, back to the
     * member's screen and its notice, into the reopened list, and on to "my claims".
     */
    @Test
    public void claimAConsumptionFromItsRow() throws Exception {
        ActivityController<ConsumosActivity> consumos = consumos("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        ActivityController<ConsumosSocioActivity> socio = abrirSocio(consumos.get().findViewById(R.id.linConConsumos), 1);
        ExpandableListView lista = lista(socio.get(), ConsumosInformadosFragment.class);
        assertEquals(4, lista.getExpandableListAdapter().getGroupCount());
        expandir(lista, 0);
        // With group 0 expanded, its children sit at flat 1, 2 and 3. Flat 3 is therefore its
        // third child, the row that carries the claim icon.
        fila(lista, 3).findViewById(R.id.imgReclamarConsumo).performClick();
        Intent aReclamo = nextStarted();
        assertEquals(ReclamoConsumoActivity.class.getName(), aReclamo.getComponent().getClassName());
        Activity reclamo = open(aReclamo);
        RecyclerView preguntas = reclamo.findViewById(R.id.recyclerReclamo);
        waitFor(() -> preguntas.getAdapter() != null && preguntas.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(reclamo.findViewById(R.id.texConsumo)).get(0).contains("Consumo: 700201"));
        // The contact phone and email arrive prefilled from the logged-in member's data; the test
        // types neither.
        assertEquals("3516123456", texto(reclamo, R.id.txtTelefonoContactoSocio));
        assertEquals("jorge.perez@correo.example", texto(reclamo, R.id.texEmailSocio));
        ((Switch) preguntas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swOption)).performClick();
        escribir(reclamo, R.id.texMensajeReclamo, "No me atendieron en el horario.");
        reclamo.findViewById(R.id.btnEnviarReclamo).performClick();
        // Sending asks for confirmation first. Only the positive button submits the claim.
        dialogo(reclamo.getString(R.string.estaSeguroReclamoConsumo)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent vuelta = nextStarted();
        assertEquals(ConsumosSocioActivity.class.getName(), vuelta.getComponent().getClassName());
        JsonObject guardado = ultimoReclamo();
        assertEquals(5402, vuelta.getIntExtra("IdReclamo", -1));
        assertEquals(5402, guardado.get("Id").getAsInt());
        assertEquals(700201, guardado.get("IdAntecedenteConsumo").getAsInt());
        assertEquals("3516123456", guardado.get("TelefonoContacto").getAsString());
        String nota = guardado.getAsJsonArray("Notas").get(0).getAsJsonObject().get("Nota").getAsString();
        // The note holds the typed message, then a newline, then each question with its answer.
        assertTrue(nota.startsWith("No me atendieron en el horario.\n¿El profesional le cobró un importe adicional? Respuesta: Si."));

        // `newIntent` followed by pause and resume hands the returned intent to the member screen
        // that is already open. That screen then shows the notice with the claim number.
        socio.newIntent(vuelta).pause().resume();
        AlertDialog aviso = dialogo(socio.get().getString(R.string.tituloDialogoReclamosConsumo));
        assertTrue(texts(aviso.getWindow().getDecorView()).toString().contains("reclamo N° 5402"));
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent otraVez = nextStarted();
        // `OrdenSocio` is 1, matching card index 1, the one opened at the start.
        assertEquals(1, otraVez.getIntExtra("OrdenSocio", -1));
        // The intent goes back to the card list screen, and that screen opens the member's screen
        // again.
        consumos.newIntent(otraVez);
        Intent deNuevo = nextStarted();
        assertEquals(ConsumosSocioActivity.class.getName(), deNuevo.getComponent().getClassName());
        ConsumosSocioActivity renovada = (ConsumosSocioActivity) open(deNuevo);
        ExpandableListView nueva = lista(renovada, ConsumosInformadosFragment.class);
        assertEquals(View.VISIBLE, fila(nueva, 0).findViewById(R.id.notificacionFtp).getVisibility());
        expandir(nueva, 0);
        assertEquals("Reclamo en trámite: N° 5402 - Pendiente", texts(fila(nueva, 2)).get(0));
        // Group 0 now has three children, and the new "claim in progress" row sits at flat 2.
        assertEquals(3, nueva.getExpandableListAdapter().getChildrenCount(0));

        fila(nueva, 2).performClick();
        Intent misReclamos = nextStarted();
        assertEquals(ConsultasReclamosActivity.class.getName(), misReclamos.getComponent().getClassName());
        ExpandableListView reclamos = open(misReclamos).findViewById(R.id.expListaResultado);
        waitFor(() -> reclamos.getExpandableListAdapter() != null);
        // There are two claims: the one the server held before and the new 5402.
        assertEquals(2, reclamos.getExpandableListAdapter().getGroupCount());
        assertEquals("RECLAMO DE CONSUMO", texts(fila(reclamos, 0)).get(0));
        assertTrue(texts(fila(reclamos, 0)).get(1).endsWith("PENDIENTE"));
    }

    /**
     * Three refusals are checked: a row that can't be claimed, a missing message, and a short
     * phone number. The stored claim list must stay unchanged throughout.
     */
    @Test
    public void claimRefusedWhenNotClaimableOrMessageOrPhoneMissing() throws Exception {
        ActivityController<ConsumosActivity> consumos = consumos("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        ConsumosSocioActivity socio = abrirSocio(consumos.get().findViewById(R.id.linConConsumos), 1).get();
        ExpandableListView lista = lista(socio, ConsumosInformadosFragment.class);
        expandir(lista, 1);
        // With group 1 expanded, its children start at flat 2, so flat 4 is its third child. That
        // is the same child slot used for group 0, but this consumption can't be claimed.
        fila(lista, 4).findViewById(R.id.imgReclamarConsumo).performClick();
        assertEquals(socio.getString(R.string.elConsumoNoSePuedeDenunciar), toastEsperado());

        // Group 1 is collapsed first so that group 0's children start at flat 1 again and flat 3
        // lands on the claimable row.
        lista.collapseGroup(1);
        expandir(lista, 0);
        fila(lista, 3).findViewById(R.id.imgReclamarConsumo).performClick();
        Activity reclamo = open(nextStarted());
        reclamo.findViewById(R.id.btnEnviarReclamo).performClick();
        assertEquals(reclamo.getString(R.string.ingreseMensaje), error(reclamo, R.id.texInputMensajeReclamo));
        escribir(reclamo, R.id.texMensajeReclamo, "No me atendieron.");
        // Six digits are refused, while the ten-digit prefilled number passed in the previous
        // test.
        escribir(reclamo, R.id.txtTelefonoContactoSocio, "351612");
        // The toast record is reset so that `toastEsperado` waits for this send's toast instead of
        // returning the earlier one.
        ShadowToast.reset();
        reclamo.findViewById(R.id.btnEnviarReclamo).performClick();
        assertEquals(reclamo.getString(R.string.corrijaCampos), toastEsperado());
        assertEquals(reclamo.getString(R.string.ingreseTelefono), error(reclamo, R.id.txtInputTelefonoContactoSocio));
        // The count is still 1, the claim the server started with, so neither refused send stored
        // anything.
        assertEquals(1, reclamos().size());
    }

    @Test
    public void myClaimsListedAndAFileLandsInDownloads() throws Exception {
        // Downloads go to the public Downloads folder; FileProvider finds it under the external storage root.
        File descargas = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The shadowed external storage root becomes the parent of the public Downloads folder.
        ShadowEnvironment.setExternalStorageDirectory(descargas.getParentFile().toPath());
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloConsultasReclamos));
        Intent seccion = nextStarted();
        assertEquals(ConsultasReclamosActivity.class.getName(), seccion.getComponent().getClassName());
        FragmentActivity misReclamos = (FragmentActivity) open(seccion);
        ExpandableListView lista = misReclamos.findViewById(R.id.expListaResultado);
        waitFor(() -> lista.getExpandableListAdapter() != null);
        assertEquals(View.GONE, misReclamos.findViewById(R.id.linSinReclamos).getVisibility());
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        assertEquals("RECLAMO DE CONSUMO", texts(fila(lista, 0)).get(0));
        // The date and the state are separated by two spaces in the row text.
        assertEquals("2026-10-05  EN TRÁMITE", texts(fila(lista, 0)).get(1));
        expandir(lista, 0);
        assertTrue(texts(fila(lista, 1)).get(0).contains("Nota: Se pidió el informe al prestador."));
        assertEquals("Archivos adjuntos (1)", texts(fila(lista, 2)).get(0));

        // Tapping the note row opens the detail fragment under the tag `consultas_reclamos`.
        fila(lista, 1).performClick();
        waitFor(() -> misReclamos.getSupportFragmentManager().findFragmentByTag("consultas_reclamos") != null);
        Fragment detalle = misReclamos.getSupportFragmentManager().findFragmentByTag("consultas_reclamos");
        assertTrue(detalle instanceof DetalleReclamoFragment);
        assertTrue(texts(detalle.getView()).get(0).contains("Estado: EN TRÁMITE"));

        // The attachments row at flat 2 opens a list dialog, found here by the file's description.
        fila(lista, 2).performClick();
        AlertDialog archivos = dialogo("Constancia de atención");
        ListView items = archivos.getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        File descargado = new File(descargas, "JS-ReclamoConsumo - 54011.pdf");
        // Polls until the PDF trailer appears, so the test waits for the whole write and not just
        // the file's creation. `leer` returns no bytes while the file is missing, which keeps the
        // poll from throwing.
        waitFor(() -> new String(leer(descargado), StandardCharsets.ISO_8859_1).endsWith("%%EOF\n"));
        String pdf = new String(Files.readAllBytes(descargado.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        // PDF text operands are written in parentheses, so the claim title appears in this form in
        // the raw bytes.
        assertTrue(pdf.contains("(Reclamo de consumo N° 5401)"));
        assertTrue(pdf.contains("PEREZ, JORGE ALBERTO"));
    }

    /**
     * The claim detail fragment opened under its tag must still show the claim's state after the
     * section goes through `restaurar`.
     */
    @Test
    public void claimDetailKeptWhenRestored() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloConsultasReclamos));
        ActivityController<ConsultasReclamosActivity> seccion = abrir(nextStarted(), ConsultasReclamosActivity.class);
        ExpandableListView lista = seccion.get().findViewById(R.id.expListaResultado);
        waitFor(() -> lista.getExpandableListAdapter() != null);
        expandir(lista, 0);
        fila(lista, 1).performClick();
        waitFor(() -> seccion.get().getSupportFragmentManager().findFragmentByTag("consultas_reclamos") != null);
        Fragment detalle = restaurar(seccion).get().getSupportFragmentManager().findFragmentByTag("consultas_reclamos");
        assertTrue(texts(detalle.getView()).get(0).contains("Estado: EN TRÁMITE"));
    }

    /**
     * This member has no claims: the empty panel shows and the result list never receives an
     * adapter.
     */
    @Test
    public void memberWithoutClaimsSeesNone() throws Exception {
        Activity home = home("28456123", "Clave1234", "GOMEZ, MARIA LAURA").get();
        clickInDrawer(home, home.getString(R.string.tituloConsultasReclamos));
        Activity misReclamos = open(nextStarted());
        waitFor(() -> misReclamos.findViewById(R.id.linConReclamos).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, misReclamos.findViewById(R.id.linSinReclamos).getVisibility());
        assertTrue(texts(misReclamos.findViewById(R.id.linSinReclamos)).contains("No existen consultas ni reclamos."));
        // A null adapter shows that the list was never filled.
        assertNull(((ExpandableListView) misReclamos.findViewById(R.id.expListaResultado)).getExpandableListAdapter());
    }

    @Test
    public void extraChargeClaimStoredAndListed() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        // The extras ListadoPrestadoresActivity.reclamarCobroPlus gives for a professional of the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReclamoCobroPlusActivity.class)
                .putExtra("TIPORECLAMOCOBROPLUS", 1).putExtra("IDPROFESIONAL", 3101).putExtra("NOMBREPROFESIONAL", "RUIZ, ANA MARIA");
        Activity reclamo = open(intent);
        assertEquals("PROFESIONAL: RUIZ, ANA MARIA", texto(reclamo, R.id.texApellidoNombreProfesionalEfector));
        // Sending with an empty message sets the field error, and the stored count stays at 1.
        reclamo.findViewById(R.id.btnEnviarReclamo).performClick();
        assertEquals(reclamo.getString(R.string.ingreseMensaje), error(reclamo, R.id.texInputMensajeReclamo));
        assertEquals(1, reclamos().size());

        escribir(reclamo, R.id.texMensajeReclamo, "Me cobraron un plus de 5000 pesos.");
        reclamo.findViewById(R.id.btnEnviarReclamo).performClick();
        // On success the screen shows its success text and hides the send button.
        waitFor(() -> reclamo.findViewById(R.id.texExitoReclamo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reclamo.findViewById(R.id.btnEnviarReclamo).getVisibility());
        JsonObject guardado = ultimoReclamo();
        assertEquals("CobroPlus", guardado.get("Tipo").getAsString());
        assertEquals(1, guardado.get("TipoReclamoCobroPlus").getAsInt());
        assertEquals(3101, guardado.get("IdProfesionalJs").getAsInt());
        assertEquals("RUIZ, ANA MARIA", guardado.get("NombreProfesionalEfector").getAsString());
        // The email was not typed here; it comes from the logged-in member's data.
        assertEquals("jorge.perez@correo.example", guardado.get("EmailSocio").getAsString());

        // The claim list is opened directly to check that the new claim is listed under its
        // extra-charge title.
        ExpandableListView lista = open(new Intent(RuntimeEnvironment.getApplication(), ConsultasReclamosActivity.class)).findViewById(R.id.expListaResultado);
        waitFor(() -> lista.getExpandableListAdapter() != null);
        assertEquals("RECLAMO DE COBRO DE PLUS", texts(fila(lista, 0)).get(0));
    }

    @Test
    public void genericQueryStoredAndBadEmailRefused() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenerarConsultaReclamoActivity.class)
                .putExtra(GenerarConsultaReclamoActivity.extraLeyenda, "Contanos tu consulta administrativa.")
                .putExtra(GenerarConsultaReclamoActivity.extraIdCategoriaConsulta, 2);
        Activity consulta = open(intent);
        assertEquals("Contanos tu consulta administrativa.", texto(consulta, R.id.texLeyenda));
        escribir(consulta, R.id.texMensaje, "¿Cómo cambio mi plan?");
        // An address with nothing after `@` is refused with a format error, and nothing is stored.
        escribir(consulta, R.id.texEmailSocio, "jorge.perez@");
        consulta.findViewById(R.id.btnEnviarConsultaReclamo).performClick();
        assertEquals(consulta.getString(R.string.formatoIncorrecto), error(consulta, R.id.texInputEmailSocio));
        assertEquals(1, reclamos().size());

        escribir(consulta, R.id.texEmailSocio, "jorge@correo.example");
        consulta.findViewById(R.id.btnEnviarConsultaReclamo).performClick();
        waitFor(() -> consulta.findViewById(R.id.texExito).getVisibility() == View.VISIBLE);
        JsonObject guardado = ultimoReclamo();
        assertEquals("Consulta", guardado.get("Tipo").getAsString());
        // The stored record carries the category name for id 2, which the intent extra never
        // supplied.
        assertEquals("Consulta administrativa", guardado.get("Categoria").getAsString());
        assertEquals(2, guardado.get("IdCategoriaConsulta").getAsInt());
        assertEquals("jorge@correo.example", guardado.get("EmailSocio").getAsString());
        assertEquals("¿Cómo cambio mi plan?", guardado.getAsJsonArray("Notas").get(0).getAsJsonObject().get("Nota").getAsString());
    }

    // --- helpers ---

    /** Logs in and opens "Mis consumos" from the side menu, waiting for the group's cards. */
    private ActivityController<ConsumosActivity> consumos(String usuario, String clave, String nombre) throws Exception {
        Activity home = home(usuario, clave, nombre).get();
        clickInDrawer(home, home.getString(R.string.tituloConsumos));
        Intent seccion = nextStarted();
        assertEquals(ConsumosActivity.class.getName(), seccion.getComponent().getClassName());
        // The controller is built from the intent the app started, so its extras reach the
        // activity. `setup()` runs it through create, start and resume.
        ActivityController<ConsumosActivity> c = Robolectric.buildActivity(ConsumosActivity.class, seccion).setup();
        ViewGroup tarjetas = c.get().findViewById(R.id.linConConsumos);
        // The member cards are added asynchronously, so the method waits until at least one
        // exists.
        waitFor(() -> tarjetas.getChildCount() > 0);
        return c;
    }

    /** Taps a member's card and opens the consumption screen the app starts. */
    private static ActivityController<ConsumosSocioActivity> abrirSocio(ViewGroup tarjetas, int indice) {
        // The tap starts the member screen with extras for the chosen card, and the intent is read
        // back here.
        tarjetas.getChildAt(indice).performClick();
        Intent intent = nextStarted();
        assertEquals(ConsumosSocioActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ConsumosSocioActivity.class, intent).setup();
    }

    /**
     * Waits until a fragment of the given class is attached with a view, then returns the list
     * inside it. Each poll scans every fragment, and the last match wins. A one-element array
     * carries the result out of the lambda, since the lambda cannot assign a local variable.
     */
    private static ExpandableListView lista(FragmentActivity actividad, Class<? extends Fragment> pagina) {
        Fragment[] f = new Fragment[1];
        waitFor(() -> {
            for (Fragment x : actividad.getSupportFragmentManager().getFragments())
                if (pagina.isInstance(x) && x.getView() != null) f[0] = x;
            return f[0] != null;
        });
        return f[0].getView().findViewById(R.id.expListaResultado);
    }

    /** Scrolls the list to the row at the flat position and returns it. */
    private static View fila(ListView lista, int posicion) {
        // `setSelection` scrolls the list so the row gets laid out.
        lista.setSelection(posicion);
        // Child views are indexed from the first visible position, so flat 7 with first visible 3
        // is child 4. The wait also requires a finished layout so the row is bound.
        waitFor(() -> lista.getChildAt(posicion - lista.getFirstVisiblePosition()) != null && !lista.isLayoutRequested());
        return lista.getChildAt(posicion - lista.getFirstVisiblePosition());
    }

    /** Taps a group's row, as a user opens it. */
    private static void expandir(ExpandableListView lista, int grupo) {
        // Turns the group index into its flat position, which shifts whenever an earlier group is
        // expanded.
        int plana = lista.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(grupo));
        // `performItemClick` goes through the list's click handling like a tap, and that is what
        // expands the group.
        lista.performItemClick(fila(lista, plana), plana, grupo);
        waitFor(() -> lista.isGroupExpanded(grupo) && !lista.isLayoutRequested());
    }

    /**
     * Returns a showing dialog whose view text includes the given string, waiting until one
     * appears; the last match wins. The cast fails with `ClassCastException` if that dialog is not
     * an `AlertDialog`.
     */
    private static AlertDialog dialogo(String texto) {
        Dialog[] d = new Dialog[1];
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(texto)) d[0] = shown;
            return d[0] != null;
        });
        return (AlertDialog) d[0];
    }


    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void escribir(Activity a, int id, String valor) {
        ((EditText) a.findViewById(id)).setText(valor);
    }

    /**
     * Returns null when the field has no error set.
     */
    private static String error(Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * A missing or unreadable file gives an empty array instead of an exception, so it can sit
     * inside a `waitFor` poll.
     */
    private static byte[] leer(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    /**
     * This is the stored claims list in the fake server's data, which every send appends to.
     */
    private JsonArray reclamos() {
        return server.data().getAsJsonObject("Reclamos").getAsJsonArray("Lista");
    }

    /**
     * The last element is the claim appended most recently. On an empty list the index is -1 and
     * `get` throws.
     */
    private JsonObject ultimoReclamo() {
        JsonArray l = reclamos();
        return l.get(l.size() - 1).getAsJsonObject();
    }

    /**
     * Waits until any toast has been shown, then returns its text through `toast()`. A toast left
     * over from an earlier step satisfies the wait, which is why callers reset the toast record
     * before a second check.
     */
    private static String toastEsperado() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return toast();
    }
}
