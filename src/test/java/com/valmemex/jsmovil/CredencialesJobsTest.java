/*
 * Drives the member-credentials screens end to end under Robolectric, checking both what the
 * screens show and the fake server's JSON data, which the tests also edit to steer the app. Each
 * test logs in through the shared helpers, opens the credentials section from the side menu and
 * taps rows of its expandable list. The helpers at the bottom find list children and shown dialogs
 * by polling with waitFor, look up cards and provisional certificates in server.data(), and decode
 * the QR bitmap with ZXing. Each test relies on the server data as it stands when the test starts,
 * for example four cards but three list groups.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valmemex.jsmovil.ui.comun.SinPermisosActivity;
import com.valmemex.jsmovil.ui.credenciales.CredencialVirtualActivity;
import com.valmemex.jsmovil.ui.credenciales.CredencialesActivity;
import com.valmemex.jsmovil.ui.credenciales.DenunciaCredencialesActivity;
import com.valmemex.jsmovil.ui.foto.EmoticonCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Credentials list, virtual credential with QR, provisional certificate, lost-card report. */
@RunWith(RobolectricTestRunner.class)
public class CredencialesJobsTest extends AppTest {

    @Test
    public void menuListsTheMemberCardsAndKeepsThemOffline() throws Exception {
        CredencialesActivity lista = credenciales();
        List<String> vistos = texts(lista.getWindow().getDecorView());
        assertTrue(vistos.contains("PEREZ, JORGE ALBERTO\nTarjeta: 6034931045200101"));
        assertTrue(vistos.contains("PEREZ, JORGE ALBERTO\nTarjeta: 6034931045200119"));
        assertTrue(vistos.contains("En distribución"));
        // Three groups come from four cards in the server data, so the list does not map cards to
        // groups one to one.
        assertEquals(3, grupos(lista));
        assertEquals(4, server.data().getAsJsonObject("Credenciales").getAsJsonArray("Tarjetas").size());

        // The next opening of the screen must find no active network, so it is cleared before the
        // activity is created.
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(red).setActiveNetworkInfo(null);
        // The test then expects the last-sync banner together with a card from the earlier online
        // load, so the offline list must come from data kept on the device.
        Activity offline = open(new Intent(RuntimeEnvironment.getApplication(), CredencialesActivity.class));
        waitFor(() -> offline.findViewById(R.id.frgUltimaSincronizacion).getVisibility() == View.VISIBLE);
        assertTrue(texts(offline.getWindow().getDecorView()).contains("PEREZ, JORGE ALBERTO\nTarjeta: 6034931045200101"));
    }

    @Test
    public void memberWithoutTheActionGetsTheNoPermissionScreen() throws Exception {
        // This login's account lacks the credentials action, unlike the one used by the
        // credenciales() helper.
        Activity home = home("28456123", "Clave1234", "GOMEZ, MARIA LAURA").get();
        clickInDrawer(home, home.getString(R.string.tituloCredenciales));
        Intent seccion = nextStarted();
        assertEquals(CredencialesActivity.class.getName(), seccion.getComponent().getClassName());
        Activity credenciales = open(seccion);
        // The drawer still starts the credentials section; the section itself then redirects to
        // the no-permission screen and finishes.
        assertEquals(SinPermisosActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(credenciales.isFinishing());
    }

    @Test
    public void virtualCredentialShowsNumberNameAndTheServerQr() throws Exception {
        CredencialesActivity lista = credenciales();
        // Group 0 is the first card; its action button leads to the virtual credential.
        hijo(lista, 0, R.id.btnAccion).performClick();
        Intent intent = nextStarted();
        assertEquals(CredencialVirtualActivity.class.getName(), intent.getComponent().getClassName());
        Activity virtual = open(intent);
        waitFor(() -> true);
        // The card number is shown grouped as 6, 4, 4 and 2 digits.
        assertEquals("603493 1045 2001 01", ((TextView) virtual.findViewById(R.id.texNumeroTarjeta)).getText().toString());
        assertEquals("PEREZ, JORGE ALBERTO", ((TextView) virtual.findViewById(R.id.texNombreApellido)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) virtual.findViewById(R.id.imgQr)).getDrawable()).getBitmap();
        // Reading the bitmap back proves that the image encodes the server's pipe-separated text,
        // not merely that some image is shown.
        assertEquals("104520-01|27999888|PEREZ, JORGE ALBERTO|6034931045200101|2030-06-30", leerQr(qr));

        Bitmap foto = ((BitmapDrawable) ((ImageView) virtual.findViewById(R.id.imgFoto)).getDrawable()).getBitmap();
        assertEquals(4, foto.getWidth());
        // The storage write permission is granted before the tap; the editor intent is then
        // checked for the photo type and person id extras.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        virtual.findViewById(R.id.imgFoto).performClick();
        Intent editor = nextStarted();
        assertEquals(EmoticonCropActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2, editor.getIntExtra("idTipoFotoPersona", 0));
        assertEquals(5002, editor.getIntExtra("idPersona", 0));
    }

    @Test
    public void rowWithoutVirtualCredentialShowsNotAvailable() throws Exception {
        CredencialesActivity lista = credenciales();
        // The card is marked as not in use only after the list has loaded, and the tap must still
        // refuse, so availability is judged when the button is tapped.
        tarjeta(9001).addProperty("EnUso", false);
        hijo(lista, 0, R.id.btnAccion).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(lista.getString(R.string.credencialNoDisponible), toast());
        // The refused tap must not start any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void provisionalCertificateIsGeneratedAndDownloaded() throws Exception {
        CredencialesActivity lista = credenciales();
        // Group 1 is the second card; its attach icon asks whether to generate a provisional
        // certificate.
        hijo(lista, 1, R.id.imgAdjuntar).performClick();
        // The negative button cancels, and the size check of 1 counts only the certificate already
        // in the server data, so cancelling created nothing.
        dialogo(lista.getString(R.string.certificadoProvisorio)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(1, provisorios().size());

        hijo(lista, 1, R.id.imgAdjuntar).performClick();
        dialogo(lista.getString(R.string.certificadoProvisorio)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // IdProvisorio of card 9002 starts at 0 and becomes nonzero once the server has generated
        // the certificate.
        waitFor(() -> tarjeta(9002).get("IdProvisorio").getAsInt() != 0);
        waitFor(() -> lista.getString(R.string.exitoGeneracionProvisorio).equals(toast()));
        int id = tarjeta(9002).get("IdProvisorio").getAsInt();
        // The new certificate is appended at index 1, after the existing one, and carries both the
        // card id and the id written onto the card.
        assertEquals(9002, provisorios().get(1).getAsJsonObject().get("IdCredencial").getAsInt());
        assertEquals(id, provisorios().get(1).getAsJsonObject().get("Id").getAsInt());
        // Once the card has a certificate, the attach icon is hidden and the download icon takes
        // its place.
        assertEquals(View.GONE, hijo(lista, 1, R.id.imgAdjuntar).getVisibility());

        View descargar = hijo(lista, 1, R.id.imgDescargar);
        assertEquals(View.VISIBLE, descargar.getVisibility());
        descargar.performClick();
        // The file is expected in public Downloads, named with the certificate id.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JS-Provisorio - " + id + ".pdf");
        // A file can exist while still being written, so the wait requires a nonempty file
        // containing the PDF end marker.
        waitFor(() -> pdf.length() > 0 && new String(leer(pdf), StandardCharsets.ISO_8859_1).contains("%%EOF"));
        String contenido = new String(leer(pdf), StandardCharsets.ISO_8859_1);
        assertTrue(contenido.startsWith("%PDF"));
        assertTrue(contenido.contains("PEREZ, JORGE ALBERTO"));

        // Removing the certificate on the server and clearing earlier toasts makes the next
        // download fail, and only the new error toast can satisfy the wait.
        provisorios().remove(1);
        ShadowToast.reset();
        hijo(lista, 1, R.id.imgDescargar).performClick();
        // The expected message joins two strings with one space.
        String error = lista.getString(R.string.noEsPosibleProcesarSolicitud) + " " + lista.getString(R.string.intenteMasTarde);
        waitFor(() -> error.equals(toast()));
    }

    @Test
    public void lostCardReportIsStoredAndChangesTheCardState() throws Exception {
        // "Mis datos" holds the mailing address in Río Cuarto.
        JsonObject domicilio = personal(5002).getAsJsonArray("Domicilios").get(0).getAsJsonObject();
        // These edits go into the member's personal data before the credentials screen opens, so
        // the report screen must read them fresh.
        domicilio.addProperty("Calle", "Sobremonte");
        domicilio.addProperty("Numero", "980");
        domicilio.getAsJsonObject("Localidad").addProperty("Nombre", "Río Cuarto");
        CredencialesActivity lista = credenciales();
        lista.findViewById(R.id.idBtnDenunciarCredenciales).performClick();
        Intent intent = nextStarted();
        assertEquals(DenunciaCredencialesActivity.class.getName(), intent.getComponent().getClassName());
        Activity denuncia = open(intent);
        // The reasons layout becomes visible only after the report options have loaded.
        waitFor(() -> denuncia.findViewById(R.id.layoutMotivos).getVisibility() == View.VISIBLE);
        assertTrue(texts(denuncia.getWindow().getDecorView()).contains("Pérdida"));
        String entrega = ((TextView) denuncia.findViewById(R.id.textoObservacionDomicilio)).getText().toString();
        // The delivery note must combine the edited street, number and city with the floor and
        // unit already in the data.
        assertTrue(entrega, entrega.contains("Sobremonte 980, piso 3 B, Río Cuarto"));

        // Sending with no card ticked gives a toast and stores no report.
        denuncia.findViewById(R.id.botonEnviar).performClick();
        waitFor(() -> denuncia.getString(R.string.seleccioneCredencial).equals(toast()));
        assertEquals(0, server.data().getAsJsonObject("Credenciales").getAsJsonArray("Denuncias").size());

        // The first card's checkbox is found by view id 0.
        CheckBox tarjeta = denuncia.findViewById(0);
        assertEquals("PEREZ, JORGE ALBERTO\nTarjeta: 6034931045200101", tarjeta.getText().toString());
        tarjeta.setChecked(true);
        denuncia.findViewById(R.id.botonEnviar).performClick();
        // Confirming the dialog sends the report, after which the screen finishes.
        dialogo(denuncia.getString(R.string.tituloDialogoDenunciaCredencial)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(denuncia::isFinishing);
        JsonObject guardada = server.data().getAsJsonObject("Credenciales").getAsJsonArray("Denuncias").get(0).getAsJsonObject();
        // The stored report holds reason 1 and card 9001, and the server marks that card as no
        // longer in use.
        assertEquals(1, guardada.get("IdMotivo").getAsInt());
        assertEquals(9001, guardada.getAsJsonArray("Credenciales").get(0).getAsInt());
        assertFalse(tarjeta(9001).get("EnUso").getAsBoolean());

        // A fresh list must show the card's new reported state.
        Activity recargada = open(new Intent(RuntimeEnvironment.getApplication(), CredencialesActivity.class));
        waitFor(() -> texts(recargada.getWindow().getDecorView()).contains("Denunciada por pérdida"));
        ShadowToast.reset();
        // With no card left in use, the report button refuses with a toast.
        recargada.findViewById(R.id.idBtnDenunciarCredenciales).performClick();
        waitFor(() -> recargada.getString(R.string.noHayCredencialesEnUso).equals(toast()));
    }

    /** From the start: 27999888 logs in and opens "Credenciales" from the side menu; waits for the list. */
    private CredencialesActivity credenciales() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloCredenciales));
        Intent seccion = nextStarted();
        assertEquals(CredencialesActivity.class.getName(), seccion.getComponent().getClassName());
        CredencialesActivity lista = (CredencialesActivity) open(seccion);
        // Both conditions are required: the container must be visible and the adapter must hold at
        // least one group.
        waitFor(() -> lista.findViewById(R.id.linConCredenciales).getVisibility() == View.VISIBLE && grupos(lista) > 0);
        return lista;
    }

    /**
     * Returns 0 while no adapter is set, so it can be polled before the list loads without a null
     * dereference.
     */
    private static int grupos(Activity lista) {
        ExpandableListView l = lista.findViewById(R.id.expListaResultado);
        return l.getExpandableListAdapter() == null ? 0 : l.getExpandableListAdapter().getGroupCount();
    }

    /** Taps the group open (if closed) and returns the view with the id among its children. */
    private static View hijo(Activity lista, int grupo, int idVista) {
        ExpandableListView l = lista.findViewById(R.id.expListaResultado);
        // Only a closed group is tapped, because a tap on an open group would collapse it.
        if (!l.isGroupExpanded(grupo)) {
            // The group index is turned into a flat position, and subtracting the first visible
            // position gives the on-screen child index; e.g. with group 0 open on two children,
            // group 1 is flat position 3, which is child 3 when the list starts at 0.
            int plana = l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(grupo));
            l.performItemClick(l.getChildAt(plana - l.getFirstVisiblePosition()), plana, grupo);
        }
        // The lambda cannot assign a local variable, so a one-element array carries the found view
        // out.
        View[] v = new View[1];
        waitFor(() -> {
            // Each visible row is mapped back to its group; a view with the id in another group is
            // ignored, and of several matches the last one wins.
            for (int i = 0; i < l.getChildCount(); i++) {
                long pos = l.getExpandableListPosition(l.getFirstVisiblePosition() + i);
                View hallada = l.getChildAt(i).findViewById(idVista);
                if (ExpandableListView.getPackedPositionGroup(pos) == grupo && hallada != null) v[0] = hallada;
            }
            return v[0] != null;
        });
        return v[0];
    }

    private static AlertDialog dialogo(String titulo) {
        Dialog[] d = new Dialog[1];
        waitFor(() -> {
            // A dialog still showing whose text includes the title is taken, and a later match
            // overwrites an earlier one; the result is cast to AlertDialog for its buttons.
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(titulo)) d[0] = shown;
            return d[0] != null;
        });
        return (AlertDialog) d[0];
    }


    /**
     * A linear search by Id; an unknown id fails the test instead of returning null.
     */
    private JsonObject tarjeta(int id) {
        for (JsonElement e : server.data().getAsJsonObject("Credenciales").getAsJsonArray("Tarjetas"))
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        throw new AssertionError("no card " + id);
    }

    private com.google.gson.JsonArray provisorios() {
        // Returns the server's live array, so a remove on it changes the server data.
        return server.data().getAsJsonObject("Credenciales").getAsJsonArray("Provisorios");
    }

    /**
     * Any read error, such as a file that does not exist yet, yields an empty array, so polling
     * goes on instead of throwing.
     */
    private static byte[] leer(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static String leerQr(Bitmap qr) throws Exception {
        assertNotNull(qr);
        // k is the scale factor: each source pixel becomes a k by k block, so a 25 by 25 bitmap
        // becomes 100 by 100.
        int w = qr.getWidth(), h = qr.getHeight(), k = 4;
        int[] pixeles = new int[w * h], grandes = new int[w * h * k * k];
        qr.getPixels(pixeles, 0, w, 0, 0, w, h);
        // Each module is one pixel on the test's small screen: enlarged for the reader.
        for (int y = 0; y < h * k; y++)
            for (int x = 0; x < w * k; x++) grandes[y * w * k + x] = pixeles[(y / k) * w + x / k];
        RGBLuminanceSource fuente = new RGBLuminanceSource(w * k, h * k, grandes);
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes;
        // decode throws if no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(fuente))).getText();
    }
}
