/*
 * Drives the current-account screens under Robolectric: it logs in, opens the section from the
 * drawer, expands monthly statement groups and taps their icons. It then checks screens, dialogs,
 * toasts, PDFs written to Downloads, and the records the fake server keeps. A @Before step places
 * public Downloads inside external storage and deletes earlier "JS-" files, so each download check
 * sees only its own file. The helpers build on one another: cuentaCorriente waits for the list;
 * fila expands a month and builds one of its child rows; filas and opciones take all rows or the
 * last row; dialogo, descargado and the network shadows supply the waits and conditions.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.comun.ErrorActivity;
import com.valmemex.jsmovil.ui.cuentacorriente.CodigoBarrasActivity;
import com.valmemex.jsmovil.ui.cuentacorriente.CuentaCorrienteActivity;
import com.valmemex.jsmovil.ui.cuentacorriente.DescargaGastosDeSaludActivity;
import com.valmemex.jsmovil.ui.todopago.TodoPagoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Current account: statements, their PDFs, the payment barcode, online payment, health-expense report. */
@RunWith(RobolectricTestRunner.class)
public class CuentaCorrienteJobsTest extends AppTest {

    /**
     * As on a device, the public Downloads folder lies inside external storage (where the app's
     * FileProvider paths point; Robolectric keeps the two apart), and FileProvider forgets the
     * folders of an earlier test. Downloads of an earlier test do not count.
     */
    @Before
    public void almacenamiento() throws Exception {
        // The public directory root is set to the external storage directory, so Downloads
        // resolves under it.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // listFiles returns null when the folder does not exist, hence the null check; only files
        // starting with "JS-" are removed.
        File[] archivos = descargas().listFiles();
        if (archivos != null)
            for (File f : archivos)
                if (f.getName().startsWith("JS-")) f.delete();
    }

    @Test
    public void statementsShowMonthStateAmountAndAPersonRow() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        ExpandableListView lista = cuenta.findViewById(R.id.expListaResultado);
        // The list has one group per statement in this member's server data.
        assertEquals(resumenes("5001").size(), lista.getExpandableListAdapter().getGroupCount());
        List<String> vistos = texts(cuenta.findViewById(R.id.linConCuentaCorriente));
        assertTrue(vistos.toString(), vistos.contains("DICIEMBRE / 2026"));
        assertTrue(vistos.contains("PENDIENTE $85400.00"));
        assertTrue(vistos.contains("NOVIEMBRE / 2026"));
        // The first month's rows include a person row that joins the name and the due date.
        List<String> filas = filas(cuenta, 0);
        assertTrue(filas.toString(), filas.contains("Fecha de cierre: 05/12/2026"));
        assertTrue(filas.contains("Forma de pago: Caja"));
        assertTrue(filas.contains("GOMEZ, MARIA LAURA\nVencimiento: 12/01/2030"));
        assertTrue(filas.contains("PENDIENTE $52300.00"));
        // The options row is the month's last child; here its online-payment icon is shown.
        assertEquals(View.VISIBLE, opciones(cuenta, 0).findViewById(R.id.imgTodoPago).getVisibility());
    }

    @Test
    public void memberWithoutStatementsSeesTheNoAccountNotice() throws Exception {
        Activity cuenta = cuentaCorriente("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        waitFor(() -> cuenta.findViewById(R.id.linSinCuentaCorriente).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cuenta.findViewById(R.id.linConCuentaCorriente).getVisibility());
        // This member's statement array is empty, which the screen shows as the no-account notice
        // with the list hidden.
        assertEquals(0, resumenes("5002").size());
    }

    @Test
    public void downloadSavesTheStatementPdfAndChoosesAmongSeveral() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // The first month downloads straight away, to a file named after its voucher number.
        opciones(cuenta, 0).findViewById(R.id.imgDescargar).performClick();
        String pdf = descargado("JS-ResumenCuenta - 700311.pdf");
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("Resumen de cuenta - comprobante 700311"));
        assertTrue(pdf.contains("Periodo: DICIEMBRE / 2026"));

        opciones(cuenta, 1).findViewById(R.id.imgDescargar).performClick();
        // The second month first opens a chooser, and the person picked decides which voucher is
        // saved.
        Dialog elegir = dialogo(cuenta.getString(R.string.cualDescargar));
        pulsarTexto(elegir.getWindow().getDecorView(), "PEREZ, JORGE ALBERTO");
        pdf = descargado("JS-ResumenCuenta - 700212.pdf");
        assertTrue(pdf.contains("Predescuento - comprobante 700212"));
        assertTrue(pdf.contains("PEREZ, JORGE ALBERTO"));
    }

    @Test
    public void voucherWithoutFileSaysItIsNotAvailable() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // The server marks the third month's first person as having no file, so the tap must show
        // a toast and write nothing.
        assertFalse(persona(resumenes("5001"), 2, 0).get("ArchivoDisponible").getAsBoolean());
        opciones(cuenta, 2).findViewById(R.id.imgDescargar).performClick();
        waitFor(() -> cuenta.getString(R.string.archivoNoDisponible).equals(toast()));
        assertFalse(new File(descargas(), "JS-ResumenCuenta - 700111.pdf").exists());
    }

    @Test
    public void barcodeShowsMonthAndDigitsAndThePaymentMethods() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // The barcode screen opens through the first month's chooser, with the person picked by
        // name.
        Activity codigo = codigoBarras(cuenta, "GOMEZ, MARIA LAURA");
        String digitos = persona(resumenes("5001"), 0, 0).get("CodigoBarra").getAsString();
        assertEquals("DICIEMBRE / 2026", ((TextView) codigo.findViewById(R.id.texMesAnio)).getText().toString());
        assertEquals(digitos, ((TextView) codigo.findViewById(R.id.texNumeroCodigo)).getText().toString());
        TextView barras = codigo.findViewById(R.id.texCodigoBarras);
        assertEquals('\u00b7', barras.getText().charAt(0));
        // The bar text has 2 + digits/2 + 1 characters; e.g. 44 digits give 2 + 22 + 1 = 25.
        assertEquals(2 + digitos.length() / 2 + 1, barras.getText().length());
        codigo.findViewById(R.id.imgInfoFormaPago).performClick();
        waitFor(() -> texts(codigo.getWindow().getDecorView()).contains("Formas de pago"));
    }

    @Test
    public void barcodeWithoutCodeShowsDash() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // The second person's code is empty, which the screen shows as a dash and a not-available
        // label.
        assertEquals("", persona(resumenes("5001"), 0, 1).get("CodigoBarra").getAsString());
        Activity codigo = codigoBarras(cuenta, "PEREZ, JORGE ALBERTO");
        assertEquals("-", ((TextView) codigo.findViewById(R.id.texCodigoBarras)).getText().toString());
        assertEquals(codigo.getString(R.string.noDisponible), ((TextView) codigo.findViewById(R.id.texNumeroCodigo)).getText().toString());
    }

    @Test
    public void payOnlineWithWifiLoadsTheServersPageAndReturnsToTheAccount() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // A connected WiFi network is needed, because without it continuing leads to the
        // disconnected screen, as payOnlineWithoutWifiShowsDisconnected shows.
        shadowOf(red()).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent pago = continuarPago(cuenta);
        assertEquals(TodoPagoActivity.class.getName(), pago.getComponent().getClassName());
        // The intent carries the first month's voucher and month number.
        assertEquals(700311, pago.getIntExtra("idComprobante", 0));
        assertEquals(12, pago.getIntExtra("mes", 0));
        TodoPagoActivity todoPago = (TodoPagoActivity) open(pago);
        WebView web = todoPago.findViewById(R.id.webViewTodoPago);
        // The page loads only after the app has sent its payment request, so the server records
        // are checked after this wait.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);

        JsonArray solicitudes = server.data().getAsJsonObject("CuentaCorriente").getAsJsonArray("SolicitudesTodoPago");
        // Exactly one request must be stored, with the person, the voucher and the statement year.
        assertEquals(1, solicitudes.size());
        JsonObject solicitud = solicitudes.get(0).getAsJsonObject();
        assertEquals(5001, solicitud.get("IdPersona").getAsInt());
        assertEquals(700311, solicitud.get("IdComprobante").getAsInt());
        assertEquals(2026, solicitud.get("Anio").getAsInt());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "TodoPago/Pagar/"));
        // The page is fetched from the fake server to confirm that it calls the "Android"
        // JavaScript bridge.
        try (InputStream pagina = new URL(url).openStream()) {
            assertTrue(new String(pagina.readAllBytes(), StandardCharsets.UTF_8).contains("Android.test()"));
        }

        Object puente = shadowOf(web).getJavascriptInterface("Android");
        // getJavascriptInterface returns a plain Object, so the bridge method is called by
        // reflection, as the page's script would call it.
        puente.getClass().getMethod("test").invoke(puente);
        Intent vuelta = nextStarted();
        assertEquals(CuentaCorrienteActivity.class.getName(), vuelta.getComponent().getClassName());
        Activity otraVez = open(vuelta);
        waitFor(() -> ((ExpandableListView) otraVez.findViewById(R.id.expListaResultado)).getExpandableListAdapter() != null);
        TextView estado = opciones(otraVez, 0).findViewById(R.id.texEstadoTodoPago);
        assertEquals(View.VISIBLE, estado.getVisibility());
        // The status label is the string resource followed by the server's state word.
        assertEquals(otraVez.getString(R.string.estadoTodoPago) + "Pendiente", estado.getText().toString());
    }

    @Test
    public void payOnlineRefusedByTheServerShowsTheErrorScreen() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // Marking the first statement as settled makes the server refuse the payment: the error
        // screen opens, the payment screen finishes and no request is stored.
        resumenes("5001").get(0).getAsJsonObject().addProperty("Saldado", true);
        shadowOf(red()).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity todoPago = open(continuarPago(cuenta));
        assertEquals(ErrorActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(todoPago.isFinishing());
        assertEquals(0, server.data().getAsJsonObject("CuentaCorriente").getAsJsonArray("SolicitudesTodoPago").size());
    }

    @Test
    public void payOnlineWithoutWifiShowsDisconnected() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // Without the WiFi network info, continuing goes to the disconnected screen and no request
        // reaches the server.
        assertEquals(DesconectadoActivity.class.getName(), continuarPago(cuenta).getComponent().getClassName());
        assertFalse(server.data().getAsJsonObject("CuentaCorriente").getAsJsonArray("SolicitudesTodoPago").size() > 0);
    }

    @Test
    public void payOnlineWithoutNetworkSuggestsWifi() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // With no active network, the icon tap shows the no-connection dialog instead of the
        // payment confirmation.
        shadowOf(red()).setActiveNetworkInfo(null);
        opciones(cuenta, 0).findViewById(R.id.imgTodoPago).performClick();
        assertNotNull(dialogo(cuenta.getString(R.string.sinConexion)));
    }

    @Test
    public void healthExpenseReportSavesThatYearsPayments() throws Exception {
        Activity informe = informeGastos();
        // The year with payments gives a PDF with the member number and the summed total.
        descargarAnio(informe, "2026");
        String pdf = descargado("JS-InformeDePagos-2026.pdf");
        assertTrue(pdf.startsWith("%PDF-"));
        assertTrue(pdf.contains("Informe de pagos 2026"));
        assertTrue(pdf.contains("Socio: 104520"));
        assertTrue(pdf.contains("Total abonado: $166000.00"));
    }

    @Test
    public void healthExpenseReportForAYearWithoutPaymentsSaysThereAreNone() throws Exception {
        Activity informe = informeGastos();
        // A year with no payments gives a toast and no file.
        descargarAnio(informe, "2025");
        waitFor(() -> informe.getString(R.string.noExistenGastosDeSalud).equals(toast()));
        assertFalse(new File(descargas(), "JS-InformeDePagos-2025.pdf").exists());
    }

    @Test
    public void healthExpenseReportOfflineSaysDisconnected() throws Exception {
        Activity informe = informeGastos();
        // The network is removed after the report screen has opened, so only the download step
        // sees it offline.
        shadowOf(red()).setActiveNetworkInfo(null);
        descargarAnio(informe, "2026");
        waitFor(() -> informe.getString(R.string.estaDesconectado).equals(toast()));
        assertFalse(new File(descargas(), "JS-InformeDePagos-2026.pdf").exists());
    }

    // --- helpers ---

    /** Logs in, opens the side menu's "Cuenta corriente" and waits for the statements to load. */
    private Activity cuentaCorriente(String usuario, String clave, String nombre) throws Exception {
        Activity home = home(usuario, clave, nombre).get();
        clickInDrawer(home, home.getString(R.string.tituloCuentaCorriente));
        Intent seccion = nextStarted();
        assertEquals(CuentaCorrienteActivity.class.getName(), seccion.getComponent().getClassName());
        Activity cuenta = open(seccion);
        // Either the adapter or the no-account notice ends the wait, so the helper serves members
        // with and without statements.
        waitFor(() -> ((ExpandableListView) cuenta.findViewById(R.id.expListaResultado)).getExpandableListAdapter() != null
                || cuenta.findViewById(R.id.linSinCuentaCorriente).getVisibility() == View.VISIBLE);
        return cuenta;
    }

    /** Expands the month (as a tap on its header) and returns the texts of its rows. */
    private static List<String> filas(Activity cuenta, int grupo) {
        ExpandableListView lista = cuenta.findViewById(R.id.expListaResultado);
        List<String> out = new ArrayList<>();
        // Every child row of the month is built and its texts are collected in order.
        for (int i = 0; i < lista.getExpandableListAdapter().getChildrenCount(grupo); i++)
            out.addAll(texts(fila(cuenta, grupo, i)));
        return out;
    }

    /** The month's options row (download, barcode, online payment). */
    private static View opciones(Activity cuenta, int grupo) {
        ExpandableListView lista = cuenta.findViewById(R.id.expListaResultado);
        // The options row is the last child; e.g. with 3 children it is index 2.
        return fila(cuenta, grupo, lista.getExpandableListAdapter().getChildrenCount(grupo) - 1);
    }

    /** The row the list shows for the month's child, after tapping the month open. */
    private static View fila(Activity cuenta, int grupo, int hijo) {
        ExpandableListView lista = cuenta.findViewById(R.id.expListaResultado);
        if (!lista.isGroupExpanded(grupo)) {
            // The click uses a group view built by the adapter and the flat position, then waits
            // until the group reports itself expanded.
            int posicion = lista.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(grupo));
            lista.performItemClick(lista.getExpandableListAdapter().getGroupView(grupo, false, null, lista), posicion, grupo);
            waitFor(() -> lista.isGroupExpanded(grupo));
        }
        // A fresh child view is built from the adapter with no view to reuse, so the row need not
        // be on screen for its texts or clicks.
        return lista.getExpandableListAdapter().getChildView(grupo, hijo, false, null, lista);
    }

    private Activity codigoBarras(Activity cuenta, String persona) throws Exception {
        // The barcode icon of the first month opens a chooser of people.
        opciones(cuenta, 0).findViewById(R.id.imgCodigoBarras).performClick();
        Dialog elegir = dialogo(cuenta.getString(R.string.cualVer));
        pulsarTexto(elegir.getWindow().getDecorView(), persona);
        Intent intent = nextStarted();
        assertEquals(CodigoBarrasActivity.class.getName(), intent.getComponent().getClassName());
        Activity codigo = open(intent);
        // Waits until the barcode screen's layout has been set.
        waitFor(() -> codigo.findViewById(R.id.texNumeroCodigo) != null);
        return codigo;
    }

    /** Taps the online-payment icon of the open month and "Continuar" in its dialog. */
    private static Intent continuarPago(Activity cuenta) {
        opciones(cuenta, 0).findViewById(R.id.imgTodoPago).performClick();
        AlertDialog aviso = (AlertDialog) dialogo(cuenta.getString(R.string.tituloOperatoriaTodoPago));
        // The positive button is "Continuar"; the next started intent shows where the app went.
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return nextStarted();
    }

    private Activity informeGastos() throws Exception {
        Activity cuenta = cuentaCorriente("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        cuenta.findViewById(R.id.idBtnDescargarCuentaCorriente).performClick();
        Intent intent = nextStarted();
        assertEquals(DescargaGastosDeSaludActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static void descargarAnio(Activity informe, String anio) {
        Spinner anios = informe.findViewById(R.id.spiAñoReporte);
        // Selects the item equal to the year; if none matches, the following wait is never met.
        for (int i = 0; i < anios.getCount(); i++)
            if (anio.equals(anios.getItemAtPosition(i))) anios.setSelection(i);
        waitFor(() -> anio.equals(anios.getSelectedItem()));
        ((Button) informe.findViewById(R.id.btnDescargar)).performClick();
    }

    private static File descargas() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    /** Waits for the file in Downloads and returns its text. */
    private static String descargado(String nombre) throws Exception {
        File archivo = new File(descargas(), nombre);
        // The file is read as ISO-8859-1 so that every byte maps to one character and binary PDF
        // content can be searched for text.
        waitFor(() -> archivo.length() > 0 && new String(leer(archivo), StandardCharsets.ISO_8859_1).contains("%%EOF"));
        return new String(leer(archivo), StandardCharsets.ISO_8859_1);
    }

    /**
     * An empty array on any read error lets the polling in descargado go on while the file is
     * missing.
     */
    private static byte[] leer(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static ConnectivityManager red() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * A dialog still showing whose text contains the given text is taken, and later matches
     * overwrite earlier ones.
     */
    private static Dialog dialogo(String texto) {
        Dialog[] d = new Dialog[1];
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(texto)) d[0] = shown;
            return d[0] != null;
        });
        return d[0];
    }

    private JsonArray resumenes(String idPersona) {
        // Statements are keyed by the person id as a string inside the server's Resumenes object.
        return server.data().getAsJsonObject("CuentaCorriente").getAsJsonObject("Resumenes").getAsJsonArray(idPersona);
    }

    private static JsonObject persona(JsonArray resumenes, int mes, int persona) {
        // mes indexes the statement and persona indexes the person inside its CuentasPersonas
        // array.
        return resumenes.get(mes).getAsJsonObject().getAsJsonArray("CuentasPersonas").get(persona).getAsJsonObject();
    }
}
