/*
 * Robolectric tests that drive the pharmacy orders tray and the long-term treatment (FTP) order
 * through their views, then check what the stub server stored under PedidosFarmacia.Pedidos. Each
 * test logs in first and then opens its screen with bandeja or ftp. bandeja saves the controller
 * in the pantalla field, and trayAfterRecreate and detalle reuse that screen, so a test must call
 * bandeja before either of them. The stub data holds one order before any send, so a successful
 * send is seen as the list growing to two, and a refused one leaves it at one.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment;
import com.valmemex.common.enums.PantallaFlag;
import com.valmemex.farmacia.entity.FtpModel;
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The pharmacy orders tray (section host with fragmentId 90, which no menu item sends) and
 * the order of a long-term treatment (FTP), whose only entry is
 * AutorizacionesBaseFragment.navegarAltaPedidoMedicamentoFtp.
 */
@RunWith(RobolectricTestRunner.class)
public class PedidosFarmaciaJobsTest extends AppTest {
    /**
     * The stepper's next control, used by both flows: each tap moves one step forward, and on the
     * last step the tap sends the order.
     */
    private static final int F_SIGUIENTE = com.valmemex.stepper.R.id.clSiguiente;
    /**
     * Set by bandeja and recreated by trayAfterRecreate, so the same test must call bandeja before
     * trayAfterRecreate.
     */
    private ActivityController<BaseFragmentActivity> pantalla;

    @Test
    public void trayListsTheOrdersAndARowShowsLinesStateAndQr() throws Exception {
        FragmentActivity host = bandeja();
        RecyclerView lista = host.findViewById(com.valmemex.farmacia.R.id.rvBandejaPedidosFarmacia);
        // The stub starts with a single order. texts gives the row's texts in layout order: a
        // numbered prefix, the recipient, the date and the state in upper case.
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList("1 - ", "PEREZ, JORGE ALBERTO", "2026-12-10", "PENDIENTE DE RETIRO"), texts(lista.getChildAt(0)));
        lista.getChildAt(0).findViewById(com.valmemex.farmacia.R.id.llPedido).performClick();
        // The detail loads after the tap, so its lines are read only once the QR image has become
        // visible.
        waitFor(() -> host.findViewById(com.valmemex.farmacia.R.id.imgQr) != null
                && host.findViewById(com.valmemex.farmacia.R.id.imgQr).getVisibility() == View.VISIBLE);
        String pantalla = texts(host.getWindow().getDecorView()).toString();
        // The detail shows the order line's drug, and the state in mixed case rather than the
        // row's upper case.
        assertTrue(pantalla, pantalla.contains("ENALAPRIL"));
        assertTrue(pantalla, pantalla.contains("Pendiente de retiro"));
        // Tapping the QR label opens the code view, and ivQr exists only once that view is up.
        host.findViewById(com.valmemex.farmacia.R.id.tvQr).performClick();
        waitFor(() -> host.findViewById(com.valmemex.farmacia.R.id.ivQr) != null);
    }

    @Test
    public void newOrderFromTheFabIsStoredAndListed() throws Exception {
        FragmentActivity host = bandeja();
        host.findViewById(com.valmemex.farmacia.R.id.fabAgregarPedidoFarmacia).performClick();
        idle();
        host.findViewById(F_SIGUIENTE).performClick(); // no prescriptions
        // The recipient and pharmacy step fills its spinners from the server, so nothing is
        // selected until both have an adapter.
        waitFor(() -> {
            Spinner sp = host.findViewById(com.valmemex.farmacia.R.id.spFarmaciaPedido);
            return sp != null && sp.getAdapter() != null;
        });
        Spinner socios = host.findViewById(com.valmemex.farmacia.R.id.spPedidoParaSocio);
        Spinner farmacias = host.findViewById(com.valmemex.farmacia.R.id.spFarmaciaPedido);
        // Each spinner offers two entries. Member index 1 and pharmacy index 0 lead to the
        // recipient name and the IdAlmacen of 1 that are checked on the stored order below.
        assertEquals(2, socios.getAdapter().getCount());
        assertEquals(2, farmacias.getAdapter().getCount());
        socios.setSelection(1);
        farmacias.setSelection(0);
        ((TextView) host.findViewById(com.valmemex.farmacia.R.id.etTelefono)).setText("3415551234");
        // Runs the selection listeners now, so the step sees the choices when next is tapped.
        idle();
        host.findViewById(F_SIGUIENTE).performClick();
        idle();
        host.findViewById(com.valmemex.farmacia.R.id.etBuscador).performClick();
        idle();
        ((SearchView) host.findViewById(com.valmemex.farmacia.R.id.svFiltro)).setQuery("ibup", false);
        RecyclerView resultado = host.findViewById(com.valmemex.farmacia.R.id.rvResultado);
        waitFor(() -> resultado.getAdapter() != null && resultado.getAdapter().getItemCount() > 0);
        // Without a measure and layout pass the RecyclerView binds no rows, and getChildAt would
        // return null.
        resultado.measure(1000, 2000);
        resultado.layout(0, 0, 1000, 2000);
        assertTrue(texts(resultado).toString().contains("IBUPROFENO"));
        // Tapping a result moves it into the selected list, which must then hold exactly that one
        // article.
        resultado.getChildAt(0).performClick();
        idle();
        assertEquals(1, ((RecyclerView) host.findViewById(com.valmemex.farmacia.R.id.rvSeleccionados)).getAdapter().getItemCount());
        for (int k = 0; k < 3; k++) { // perfumery, notes, send
            host.findViewById(F_SIGUIENTE).performClick();
            idle();
        }
        // The new order is appended after the one already stored, so it is read at index 1.
        waitFor(() -> pedidos().size() == 2);
        JsonObject nuevo = pedidos().get(1).getAsJsonObject();
        assertEquals(nuevo.toString(), "PEREZ, JORGE ALBERTO", nuevo.get("ApellidoNombreDestinatario").getAsString());
        assertEquals(1, nuevo.get("IdAlmacen").getAsInt());
        // A newly sent order is stored in the Iniciado state, and the tray shows it in upper case.
        assertEquals("Iniciado", nuevo.getAsJsonObject("EstadoPedidoFarmaciaOnline").get("Descripcion").getAsString());
        JsonObject linea = nuevo.getAsJsonArray("DetallePedidoFarmaciaOnline").get(0).getAsJsonObject();
        assertEquals(101, linea.getAsJsonObject("Articulo").get("Id").getAsInt());
        // After the send the flow goes back to the tray, which reloads. isShown keeps the wait
        // going while the list is still covered by the stepper.
        waitFor(() -> {
            RecyclerView l = host.findViewById(com.valmemex.farmacia.R.id.rvBandejaPedidosFarmacia);
            return l != null && l.isShown() && l.getAdapter() != null && l.getAdapter().getItemCount() == 2;
        });
        RecyclerView lista = host.findViewById(com.valmemex.farmacia.R.id.rvBandejaPedidosFarmacia);
        lista.measure(1000, 2000);
        lista.layout(0, 0, 1000, 2000);
        // contains on a List compares whole strings, so one row text must be exactly INICIADO.
        assertTrue(texts(lista).toString(), texts(lista).contains("INICIADO"));
    }

    @Test
    public void trayNewOrderNotesAndOrderDetailRecreatedShowTheTrayAgain() throws Exception {
        // Only sets up pantalla. The host it returns is replaced by the first recreation.
        bandeja();
        FragmentActivity host = trayAfterRecreate();
        host.findViewById(com.valmemex.farmacia.R.id.fabAgregarPedidoFarmacia).performClick();
        idle();
        ((ViewPager) host.findViewById(com.valmemex.stepper.R.id.fragmentViewPager)).setCurrentItem(4); // swiped to the notes
        idle();
        assertTrue(host.findViewById(com.valmemex.farmacia.R.id.etObservaciones) != null);
        // The detail is opened on a recreated host, and the next recreation must still bring back
        // the tray with its single order.
        detalle(trayAfterRecreate());
        host = trayAfterRecreate();
        detalle(host).findViewById(com.valmemex.farmacia.R.id.tvQr).performClick();
        // host was reassigned above, so the lambda needs this effectively final copy.
        FragmentActivity qr = host;
        waitFor(() -> qr.findViewById(com.valmemex.farmacia.R.id.ivQr) != null);
        // A recreation from the QR view must also come back to the tray.
        trayAfterRecreate();
    }

    @Test
    public void ftpOrderFromTheAuthorizationsIsStored() throws Exception {
        FragmentActivity host = ftp();
        // The first tap leaves the data step, already filled by ftp, for the selected items, which
        // hold the FTP line.
        host.findViewById(F_SIGUIENTE).performClick();
        idle();
        RecyclerView seleccion = host.findViewById(com.valmemex.farmacia.R.id.rvSeleccionados);
        seleccion.measure(1000, 2000);
        seleccion.layout(0, 0, 1000, 2000);
        assertTrue(texts(seleccion).toString(), texts(seleccion).toString().contains("ENALAPRIL"));
        // The second tap sends, since the FTP flow has no search, perfumery or notes steps in
        // between.
        host.findViewById(F_SIGUIENTE).performClick();
        waitFor(() -> pedidos().size() == 2);
        JsonObject nuevo = pedidos().get(1).getAsJsonObject();
        // Values traced from the FtpModel built in ftp: 77 lands in IdFtp, 102 in the line's
        // article Id and 2 in Cantidad. Pharmacy index 1 gives IdAlmacen 2, and member index 1
        // gives OrdenSocioDestinatario 1.
        assertEquals(nuevo.toString(), 77, nuevo.get("IdFtp").getAsInt());
        assertEquals(2, nuevo.get("IdAlmacen").getAsInt());
        assertEquals(5002, nuevo.get("IdPersonaSolicitante").getAsInt());
        assertEquals(1, nuevo.get("OrdenSocioDestinatario").getAsInt());
        JsonObject linea = nuevo.getAsJsonArray("DetallePedidoFarmaciaOnline").get(0).getAsJsonObject();
        assertEquals(102, linea.getAsJsonObject("Articulo").get("Id").getAsInt());
        assertEquals(2, linea.get("Cantidad").getAsInt());
    }

    @Test
    public void ftpOrderWithoutLinesWarnsAndSendsNothing() throws Exception {
        FragmentActivity host = ftp();
        host.findViewById(F_SIGUIENTE).performClick();
        idle();
        RecyclerView seleccion = host.findViewById(com.valmemex.farmacia.R.id.rvSeleccionados);
        seleccion.measure(1000, 2000);
        seleccion.layout(0, 0, 1000, 2000);
        // Removes the only line of the order, after the deletion is confirmed in the dialog below.
        seleccion.getChildAt(0).findViewById(com.valmemex.farmacia.R.id.btnEliminar).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Clears earlier toasts, so the toast awaited below can only come from the send attempt.
        ShadowToast.reset();
        host.findViewById(F_SIGUIENTE).performClick();
        idle();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast aviso = ShadowToast.getLatestToast();
        // The warning is the only text in the toast's view, and the server list keeps just its
        // initial order.
        assertEquals(java.util.Arrays.asList(host.getString(R.string.verifiqueElPedido)), texts(aviso.getView()));
        assertEquals(1, pedidos().size());
    }

    /** Logs in, then starts the section host with fragmentId 90 as the code's caller would, waiting for the list. */
    private FragmentActivity bandeja() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        // Opens the section host with an intent built like the app's own, and keeps its controller
        // for trayAfterRecreate.
        pantalla = abrir(seccion(PantallaFlag.BANDEJA_PEDIDOS_FARMACIA_FLAG.getValue()), BaseFragmentActivity.class);
        FragmentActivity host = pantalla.get();
        // Fails early unless the tray fragment itself is hosted, before waiting on its list.
        assertTrue(host.getSupportFragmentManager().getFragments().stream()
                .anyMatch(com.valmemex.farmacia.ui.BandejaPedidosFragment.class::isInstance));
        RecyclerView lista = host.findViewById(com.valmemex.farmacia.R.id.rvBandejaPedidosFarmacia);
        // Waits for at least one row, then lays the list out so that callers can read and click
        // its rows.
        waitFor(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > 0);
        lista.measure(1000, 2000);
        lista.layout(0, 0, 1000, 2000);
        return host;
    }

    /** Re-creates the tray's host, as a rotation does, and waits for the tray with its one order. */
    private FragmentActivity trayAfterRecreate() {
        // recreate swaps in a new activity instance on the same controller, so the host is fetched
        // again afterwards.
        pantalla.recreate();
        FragmentActivity host = pantalla.get();
        waitFor(() -> {
            RecyclerView lista = host.findViewById(com.valmemex.farmacia.R.id.rvBandejaPedidosFarmacia);
            // The wait asks for exactly one row, so it also checks that recreating the screen
            // neither sent nor duplicated an order.
            return lista != null && lista.isShown() && lista.getAdapter() != null && lista.getAdapter().getItemCount() == 1;
        });
        RecyclerView lista = host.findViewById(com.valmemex.farmacia.R.id.rvBandejaPedidosFarmacia);
        lista.measure(1000, 2000);
        lista.layout(0, 0, 1000, 2000);
        // Index 1 of the row's texts is the recipient, since index 0 is the numbered prefix.
        assertEquals("PEREZ, JORGE ALBERTO", texts(lista.getChildAt(0)).get(1));
        return host;
    }

    /** Taps the tray's first order and waits for its detail with the QR. */
    private static FragmentActivity detalle(FragmentActivity host) {
        ((RecyclerView) host.findViewById(com.valmemex.farmacia.R.id.rvBandejaPedidosFarmacia)).getChildAt(0)
                .findViewById(com.valmemex.farmacia.R.id.llPedido).performClick();
        // Same wait as in the first test: the detail is ready once the QR image is visible.
        waitFor(() -> host.findViewById(com.valmemex.farmacia.R.id.imgQr) != null
                && host.findViewById(com.valmemex.farmacia.R.id.imgQr).getVisibility() == View.VISIBLE);
        return host;
    }

    /** Logs in, opens the authorizations section, and calls its FTP order entry with one ENALAPRIL line. */
    private FragmentActivity ftp() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        // The order is started from the authorizations section, since its entry method lives on
        // that section's fragment.
        FragmentActivity host = (FragmentActivity) open(seccion(PantallaFlag.AUTORIZACIONES_FLAG.getValue()));
        AutorizacionesBaseFragment base = (AutorizacionesBaseFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(AutorizacionesBaseFragment.class::isInstance).findFirst().get();
        ArrayList<FtpModel> medicamentos = new ArrayList<>();
        medicamentos.add(new FtpModel(2, "ENALAPRIL 10 MG X 30 COMP", 77, 102));
        // The only way into the FTP order. The model carries quantity 2, the drug text, FTP 77 and
        // article 102, and the send test expects these in the stored order.
        base.navegarAltaPedidoMedicamentoFtp(medicamentos);
        // The data step loads its spinners from the server, so the test waits for them before
        // filling the phone and selections.
        waitFor(() -> {
            Spinner sp = host.findViewById(com.valmemex.farmacia.R.id.spFarmaciaPedido);
            return sp != null && sp.getAdapter() != null;
        });
        ((TextView) host.findViewById(com.valmemex.farmacia.R.id.etTelefono)).setText("3415551234");
        ((Spinner) host.findViewById(com.valmemex.farmacia.R.id.spPedidoParaSocio)).setSelection(1);
        ((Spinner) host.findViewById(com.valmemex.farmacia.R.id.spFarmaciaPedido)).setSelection(1);
        // Lets the selection listeners and text watchers run before the caller taps next.
        idle();
        return host;
    }

    private static Intent seccion(int fragmentId) {
        // Targets the host by class name, with the same extras the app sends, so the screen reads
        // its fragment from fragmentId.
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.valmemex.jsmovil.ui.base.BaseFragmentActivity")
                .putExtra("fragmentId", fragmentId)
                .putExtra("accesoFromActionBar", true);
    }

    private JsonArray pedidos() {
        // Reads the stub server's data, which the tests expect to reflect the orders the app has
        // sent.
        return server.data().getAsJsonObject("PedidosFarmacia").getAsJsonArray("Pedidos");
    }

    private static void idle() {
        // Runs every main-looper task due now. Tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
