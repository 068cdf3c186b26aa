/*
 * Checks the credential purchases section: after logging in, abrirDesde opens it from the side
 * menu, and pestanias and pagina read its tabbed pages, built from the test server's
 * ComprasComercios data. Some tests edit that data (credentials, purchases, a member's actions or
 * profile flag) before logging in, so the screens show the change. Downloads are read back from
 * the public Download folder, which the @Before method makes the external storage root, clearing
 * the FileProvider cache so paths are resolved again. grupos, hijos, hijo and expandir walk an
 * ExpandableListView by flat positions, scrolling rows into view so they are bound before being
 * read.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.jsmovil.adapters.TabsPagerAdapter;
import com.valmemex.jsmovil.ui.comprascomercios.activities.ComprasComerciosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** My purchases with the credential: limits, purchases, statements, disabling the credential, the notice. */
@RunWith(RobolectricTestRunner.class)
public class ComprasComerciosJobsTest extends AppTest {

    /** Downloads go to the public Download folder that the app's FileProvider shares (as in CredencialesJobsTest). */
    @Before
    public void almacenamientoComoEnUnEquipo() throws Exception {
        // External storage is rooted at the public directory's root, so the Download folder the
        // app writes to is the one the tests read.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // FileProvider keeps its path strategies in a static sCache; clearing it through
        // reflection keeps a strategy built for an earlier test's storage root from being reused.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void primaryMemberSeesFourTabsWithDatesLimitsAndPurchases() throws Exception {
        // This member's consulta lists two credentials and the section has four tabs.
        ComprasComerciosActivity compras = misCompras("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // Tab order: consulta, resumenes, actual, pendiente; the pagina indexes below follow it.
        assertEquals(List.of(compras.getString(R.string.tituloTabConsulta), compras.getString(R.string.tituloTabResumenes),
                compras.getString(R.string.tituloTabActual), compras.getString(R.string.tituloTabPendiente)), pestanias(compras));

        View consulta = pagina(compras, 0);
        assertEquals("6034 9310 4520 0002\nGOMEZ, MARIA LAURA\n\n6034 9310 4520 0103\nPEREZ, JORGE ALBERTO\n", texto(consulta, R.id.texViewCredenciales));
        assertEquals("22/10/2026", texto(consulta, R.id.texViewCierreAnterior));
        assertEquals("05/11/2026", texto(consulta, R.id.texViewVencimientoCierreAnterior));
        assertEquals("26/11/2026", texto(consulta, R.id.texViewCierreActual));
        assertEquals("10/12/2026", texto(consulta, R.id.texViewVencimientoCierreActual));
        assertEquals("23/12/2026", texto(consulta, R.id.texViewProximoCierre));
        assertEquals("08/01/2027", texto(consulta, R.id.texViewProximoCierreVto));
        assertEquals("$ 300000.00", texto(consulta, R.id.texViewLimitesEnUnPago));
        assertEquals("$ 100000.00", texto(consulta, R.id.texViewLimitesEnCuotas));
        // 300000 less what is still to pay: 12000 + 6200 + 6 x 9000.
        assertEquals("$ 227800.00", texto(consulta, R.id.texViewDisponibleEnUnPago));
        // 27200 matches 12000 + 6200 + 9000 for 12/2026; 9000 is left for 5/2027.
        String vencimientos = texto(consulta, R.id.texViewVencimientos);
        assertTrue(vencimientos, vencimientos.contains("Cuotas a vencer el 12/2026: $ 27.200,00"));
        assertTrue(vencimientos, vencimientos.contains("Cuotas a vencer el 5/2027: $ 9.000,00"));

        // One group per credential holder; 18200 = 12000 + 6200 for the first holder.
        View actual = pagina(compras, 2);
        assertEquals(2, grupos(actual));
        List<String> vistos = texts(actual);
        assertTrue(vistos.toString(), vistos.contains("GOMEZ, MARIA LAURA") && vistos.contains("Monto: $ 18200.00"));
        assertTrue(vistos.toString(), vistos.contains("PEREZ, JORGE ALBERTO") && vistos.contains("Monto: $ 9000.00"));
        // Children of the first group, read one row at a time.
        List<String> cuotas = hijos(actual, 0);
        assertTrue(cuotas.toString(), cuotas.contains("Comercio: SUPERMERCADO LA ESQUINA") && cuotas.contains("Nro. de Cuota: 3/3")
                && cuotas.contains("Cupón: 401122") && cuotas.contains("Monto: $ 12000.00") && cuotas.contains("Fecha: 05/10/2026"));

        View pendiente = pagina(compras, 3);
        // Five groups in the pending tab.
        assertEquals(5, grupos(pendiente));
        assertTrue(texts(pendiente).contains("Monto: $ 9000.00"));
        List<String> futuras = hijos(pendiente, 0);
        assertTrue(futuras.toString(), futuras.contains("Nombre: PEREZ, JORGE ALBERTO") && futuras.contains("Comercio: OPTICA VISION")
                && futuras.contains("Nro. de Cuota: 2/6"));
        // The data holds four purchases; this test changes none of them.
        assertEquals(4, raiz().getAsJsonArray("Compras").size());
    }

    @Test
    public void otherMemberGetsThreeTabsWithItsOwnPurchases() throws Exception {
        // Logged in as the holder of the second credential only, so the statements tab is missing.
        ComprasComerciosActivity compras = misCompras("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        assertEquals(List.of(compras.getString(R.string.tituloTabConsulta), compras.getString(R.string.tituloTabActual),
                compras.getString(R.string.tituloTabPendiente)), pestanias(compras));
        View consulta = pagina(compras, 0);
        assertEquals("6034 9310 4520 0103\nPEREZ, JORGE ALBERTO\n", texto(consulta, R.id.texViewCredenciales));
        // 246000 matches 300000 less 6 x 9000, the six instalments of this member's purchase.
        assertEquals("$ 246000.00", texto(consulta, R.id.texViewDisponibleEnUnPago));
        // This member may disable its credential; no receipt exists yet to download.
        assertEquals(View.VISIBLE, consulta.findViewById(R.id.imgAccionDeshabilitar).getVisibility());
        assertEquals(View.GONE, consulta.findViewById(R.id.imgAccionDescargar).getVisibility());
        // Index 1 is the current tab here, since the statements tab is missing.
        View actual = pagina(compras, 1);
        assertEquals(1, grupos(actual));
        assertTrue(hijos(actual, 0).contains("Nro. de Cuota: 1/6"));
    }

    @Test
    public void memberWithoutCredentialsOrCurrentPurchasesSeesBothNotices() throws Exception {
        // Removes entry 1 of the credentials and entry 2 of the purchases before login, so this
        // member has neither.
        JsonArray credenciales = raiz().getAsJsonArray("Credenciales");
        credenciales.remove(1);
        raiz().getAsJsonArray("Compras").remove(2);
        ComprasComerciosActivity compras = misCompras("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        View consulta = pagina(compras, 0);
        // The credentials title shows the no-credentials notice, and without a credential both
        // actions are hidden.
        assertEquals(compras.getString(R.string.noHayCredencialesCompras), texto(consulta, R.id.texViewTituloCredencialesHab));
        assertEquals(View.GONE, consulta.findViewById(R.id.imgAccionDeshabilitar).getVisibility());
        assertEquals(View.GONE, consulta.findViewById(R.id.imgAccionDescargar).getVisibility());
        View actual = pagina(compras, 1);
        // The current tab shows its empty layout instead of the list.
        assertEquals(View.VISIBLE, actual.findViewById(R.id.linSinTransacciones).getVisibility());
        assertEquals(View.GONE, actual.findViewById(R.id.linConTransacciones).getVisibility());
    }

    @Test
    public void memberWithoutTheDisableActionGetsNoCredentialAction() throws Exception {
        // Drops every action with Id 16 from member 5002's profile, going backwards so removals do
        // not shift indexes still to be checked.
        JsonArray acciones = socio(5002).getAsJsonObject("Perfil").getAsJsonArray("AccionGestionOnline");
        for (int i = acciones.size() - 1; i >= 0; i--)
            if (acciones.get(i).getAsJsonObject().get("Id").getAsInt() == 16) acciones.remove(i);
        ComprasComerciosActivity compras = misCompras("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        View consulta = pagina(compras, 0);
        // The credential is still listed; only its actions are hidden.
        assertEquals("6034 9310 4520 0103\nPEREZ, JORGE ALBERTO\n", texto(consulta, R.id.texViewCredenciales));
        assertEquals(View.GONE, consulta.findViewById(R.id.imgAccionDeshabilitar).getVisibility());
        assertEquals(View.GONE, consulta.findViewById(R.id.imgAccionDescargar).getVisibility());
    }

    @Test
    public void previousStatementIsDownloadedAndOneWithoutFileIsNotAvailable() throws Exception {
        ComprasComerciosActivity compras = misCompras("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        View resumenes = pagina(compras, 1);
        // Two statements; group 1 is the one closed on 22/10/2026.
        assertEquals(2, grupos(resumenes));
        List<String> vistos = texts(resumenes);
        assertTrue(vistos.toString(), vistos.contains("Vencimiento:  10/12/2026") && vistos.contains("Monto: $20450.50"));
        assertTrue(vistos.toString(), vistos.contains("Vencimiento:  05/11/2026") && vistos.contains("Monto: $12000.00"));

        assertTrue(hijos(resumenes, 1).contains("Fecha de Cierre: 22/10/2026"));
        // The download is written under Downloads, named after the statement number; the wait ends
        // when the PDF trailer is present, since the file appears after the tap.
        hijo(resumenes, 1, R.id.imgDescargar).performClick();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JS-ResumenTarjeta - 880101.pdf");
        waitFor(() -> new String(leer(pdf), StandardCharsets.ISO_8859_1).contains("%%EOF"));
        String contenido = new String(leer(pdf), StandardCharsets.ISO_8859_1);
        assertTrue(contenido.startsWith("%PDF"));
        assertTrue(contenido.contains("RESUMEN DE COMPRAS N 880101"));
        assertTrue(contenido.contains("SUPERMERCADO LA ESQUINA cupon 401122 cuota 1/3 $ 12.000,00"));

        // Cleared so toast() reflects only the tap that follows.
        ShadowToast.reset();
        hijo(resumenes, 0, R.id.imgDescargar).performClick();
        String noDisponible = compras.getString(R.string.archivoNoDisponible);
        // The statement without a file gets the not-available message, which carries code=204, and
        // no file is written.
        waitFor(() -> toast() != null && toast().startsWith(noDisponible));
        assertTrue(toast().contains("code=204"));
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JS-ResumenTarjeta - 880102.pdf").exists());
    }

    @Test
    public void disablingTheCredentialStoresTheRequestAndGivesTheReceipt() throws Exception {
        ComprasComerciosActivity compras = misCompras("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        View consulta = pagina(compras, 0);
        consulta.findViewById(R.id.imgAccionDeshabilitar).performClick();
        // The negative button cancels: nothing is stored and the action stays.
        dialogo(compras.getString(R.string.dialogTituloDeshabilitarCredencial)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(0, raiz().getAsJsonArray("SolicitudesBaja").size());
        assertEquals(View.VISIBLE, consulta.findViewById(R.id.imgAccionDeshabilitar).getVisibility());

        consulta.findViewById(R.id.imgAccionDeshabilitar).performClick();
        // The positive button confirms; the wait ends on the confirmation toast.
        dialogo(compras.getString(R.string.dialogTituloDeshabilitarCredencial)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> compras.getString(R.string.credencialDeshabilitada).equals(toast()));
        // Afterwards the disable action hides and the receipt download shows.
        assertEquals(View.GONE, consulta.findViewById(R.id.imgAccionDeshabilitar).getVisibility());
        assertEquals(View.VISIBLE, consulta.findViewById(R.id.imgAccionDescargar).getVisibility());
        JsonObject solicitud = raiz().getAsJsonArray("SolicitudesBaja").get(0).getAsJsonObject();
        // The stored request names member 5002 and credential 302.
        assertEquals(5002, solicitud.get("IdPersona").getAsInt());
        assertEquals(302, solicitud.getAsJsonArray("Credenciales").get(0).getAsInt());

        // A fresh activity loads again from the server, so the disabled state outlives reopening.
        Activity otraVez = open(new Intent(RuntimeEnvironment.getApplication(), ComprasComerciosActivity.class));
        waitFor(() -> pestanias(otraVez).size() == 3);
        View recargada = pagina(otraVez, 0);
        assertEquals(View.GONE, recargada.findViewById(R.id.imgAccionDeshabilitar).getVisibility());
        assertEquals(View.VISIBLE, recargada.findViewById(R.id.imgAccionDescargar).getVisibility());

        recargada.findViewById(R.id.imgAccionDescargar).performClick();
        // The receipt is named after the member's IdPersona.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "JS-Pedido-Deshabilitar-Credencial- 5002.pdf");
        waitFor(() -> new String(leer(pdf), StandardCharsets.ISO_8859_1).contains("%%EOF"));
        String contenido = new String(leer(pdf), StandardCharsets.ISO_8859_1);
        assertTrue(contenido.startsWith("%PDF"));
        assertTrue(contenido.contains("Apellido y nombre: PEREZ, JORGE ALBERTO"));
        assertTrue(contenido.contains("Credencial: 6034 9310 4520 0103"));
    }

    @Test
    public void dismissingThePurchasesNoticeClearsTheProfileFlag() throws Exception {
        // The profile flag is set before login, so home and menu start with the notice.
        socio(5002).getAsJsonObject("Perfil").addProperty("MostrarMensajeComprasComercios", true);
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        assertTrue(JsMovil.getMostrarMensajeComprasComercios());
        // The menu entry carries the new-service text.
        assertTrue(entradaDelMenu(home).contains("\u00a1Nuevo Servicio!"));

        ComprasComerciosActivity compras = abrirDesde(home);
        View aviso = compras.findViewById(R.id.frgMensaje);
        assertEquals(View.VISIBLE, aviso.getVisibility());
        assertTrue(entradaDelMenu(compras).contains("\u00a1Nuevo Servicio!"));
        // Entendido clears the flag both in the server's profile and in JsMovil.
        compras.findViewById(R.id.linEntendido).performClick();
        waitFor(() -> !socio(5002).getAsJsonObject("Perfil").get("MostrarMensajeComprasComercios").getAsBoolean());
        waitFor(() -> !JsMovil.getMostrarMensajeComprasComercios());
        // The main looper is moved 600 ms on before the notice is expected hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, aviso.getVisibility());
        // The new-service text is gone while the entry keeps its title.
        assertFalse(entradaDelMenu(compras).contains("\u00a1Nuevo Servicio!"));
        assertTrue(entradaDelMenu(compras).contains(compras.getString(R.string.tituloComprasComercios)));
    }

    // --- Helpers ---

    /** From the start: logs in, opens "Mis compras" from the side menu, waits for the tabs. */
    private ComprasComerciosActivity misCompras(String usuario, String clave, String nombre) throws Exception {
        return abrirDesde(home(usuario, clave, nombre).get());
    }

    /**
     * Taps the drawer entry, checks the started intent targets ComprasComerciosActivity, opens it
     * and waits for at least one tab title.
     */
    private ComprasComerciosActivity abrirDesde(Activity home) throws Exception {
        clickInDrawer(home, home.getString(R.string.tituloComprasComercios));
        Intent seccion = nextStarted();
        assertEquals(ComprasComerciosActivity.class.getName(), seccion.getComponent().getClassName());
        ComprasComerciosActivity compras = (ComprasComerciosActivity) open(seccion);
        waitFor(() -> !pestanias(compras).isEmpty());
        return compras;
    }

    /**
     * Titles of tabs that have a custom view; others are skipped, so an empty list means the tabs
     * are not built yet.
     */
    private static List<String> pestanias(Activity compras) {
        TabLayout tabs = compras.findViewById(R.id.tabs);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (tabs.getTabAt(i).getCustomView() != null) r.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        return r;
    }

    /** Selects the tab and returns its page's view once the pager has built it. */
    private static View pagina(Activity compras, int indice) {
        TabLayout tabs = compras.findViewById(R.id.tabs);
        tabs.getTabAt(indice).select();
        // Polls the adapter's fragment for that index until it has a view.
        TabsPagerAdapter adapter = (TabsPagerAdapter) ((ViewPager) compras.findViewById(R.id.pagerComprasComercios)).getAdapter();
        waitFor(() -> adapter.getItem(indice).getView() != null);
        return adapter.getItem(indice).getView();
    }

    /**
     * Text of a TextView on the page.
     */
    private static String texto(View pagina, int id) {
        return ((TextView) pagina.findViewById(id)).getText().toString();
    }

    /**
     * Group count, or 0 while the list has no adapter.
     */
    private static int grupos(View pagina) {
        ExpandableListView l = pagina.findViewById(R.id.expListaResultado);
        return l.getExpandableListAdapter() == null ? 0 : l.getExpandableListAdapter().getGroupCount();
    }

    /** Taps the group open (if closed) and returns the texts of its children, scrolling to each one. */
    private static List<String> hijos(View pagina, int grupo) {
        ExpandableListView l = expandir(pagina, grupo);
        // Flat position of the group row; its children follow at plana + 1 to plana + count, e.g.
        // a group at flat 2 with three children gives 3, 4 and 5.
        int plana = l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(grupo));
        List<String> r = new ArrayList<>();
        for (int c = 1; c <= l.getExpandableListAdapter().getChildrenCount(grupo); c++) {
            int pos = plana + c;
            // setSelection scrolls the child in; once it is visible its view is found by its
            // offset from the first visible position.
            l.setSelection(pos);
            waitFor(() -> pos >= l.getFirstVisiblePosition() && pos < l.getFirstVisiblePosition() + l.getChildCount());
            for (String t : texts(l.getChildAt(pos - l.getFirstVisiblePosition()))) r.add(t.trim());
        }
        return r;
    }

    /**
     * Expands the group, then waits for a visible row of that group holding a view with the id; if
     * several match, the last visible one is returned.
     */
    private static View hijo(View pagina, int grupo, int idVista) {
        ExpandableListView l = expandir(pagina, grupo);
        View[] v = new View[1];
        waitFor(() -> {
            for (int i = 0; i < l.getChildCount(); i++) {
                // Converts each visible row's flat position back to a packed one to learn its
                // group.
                long pos = l.getExpandableListPosition(l.getFirstVisiblePosition() + i);
                View hallada = l.getChildAt(i).findViewById(idVista);
                if (ExpandableListView.getPackedPositionGroup(pos) == grupo && hallada != null) v[0] = hallada;
            }
            return v[0] != null;
        });
        return v[0];
    }

    /**
     * Expands through a simulated group click so the list's own click handling runs; an open group
     * is left alone, as a click would collapse it.
     */
    private static ExpandableListView expandir(View pagina, int grupo) {
        ExpandableListView l = pagina.findViewById(R.id.expListaResultado);
        if (!l.isGroupExpanded(grupo)) {
            int plana = l.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(grupo));
            // The row view, its flat position and, as id, the group index.
            l.performItemClick(l.getChildAt(plana - l.getFirstVisiblePosition()), plana, grupo);
        }
        waitFor(() -> l.isGroupExpanded(grupo));
        return l;
    }

    /** The texts of the side menu's "Mis compras" entry. */
    private static List<String> entradaDelMenu(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.material_drawer_recycler_view);
        String titulo = activity.getString(R.string.tituloComprasComercios);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls to each entry so its view holder is bound before its texts are read.
            list.scrollToPosition(i);
            waitFor(() -> true);
            RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(i);
            if (item != null && texts(item.itemView).contains(titulo)) return texts(item.itemView);
        }
        throw new AssertionError("no menu entry " + titulo);
    }

    /**
     * Waits for a showing dialog whose texts include the title; the last such dialog is returned
     * as an AppCompat AlertDialog so its buttons can be reached.
     */
    private static AlertDialog dialogo(String titulo) {
        Dialog[] d = new Dialog[1];
        waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(titulo)) d[0] = shown;
            return d[0] != null;
        });
        return (AlertDialog) d[0];
    }


    /**
     * The purchases part of the test server's data; several tests edit it before logging in.
     */
    private JsonObject raiz() {
        return server.data().getAsJsonObject("ComprasComercios");
    }

    /**
     * The member with that IdPersona in the server's Socios; fails the test if there is none.
     */
    private JsonObject socio(int idPersona) {
        for (JsonElement e : server.data().getAsJsonArray("Socios"))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == idPersona) return e.getAsJsonObject();
        throw new AssertionError("no member " + idPersona);
    }

    /**
     * Whole file, or an empty array when it cannot be read, as before a download creates it, so
     * waits on it keep polling.
     */
    private static byte[] leer(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
