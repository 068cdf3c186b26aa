/*
 * Drives the economic-aid screens end to end under Robolectric, against the shared test server's
 * JSON data. That data is reached through persona(), the record of member 5002. Each test logs in
 * and walks the side menu through aids(), and may go on to the request form through requestForm().
 * It then taps views and uses waitFor to wait for asynchronous loads before asserting on views,
 * toasts and the server-side record. Tests change that record before opening a screen, so the
 * screen's next load sees the change. pick() carries a picker's result back to the paused account
 * form by hand.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valmemex.jsmovil.ui.ayudaseconomicas.activity.AyudasEconomicasActivity;
import com.valmemex.jsmovil.ui.ayudaseconomicas.activity.IngresarFormaCobroActivity;
import com.valmemex.jsmovil.ui.ayudaseconomicas.activity.PedidoAyudaInmediataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My economic aids, a new aid request with its instalments, a bank account to be paid into. */
@RunWith(RobolectricTestRunner.class)
public class AyudasEconomicasJobsTest extends AppTest {

    @Test
    public void myAidsShowTheirInstalmentsAndNoAidsShowsThePane() throws Exception {
        Activity list = aids();
        // The block with aids lists the first aid as title and amount on two lines, and the next
        // check confirms that no pending-transfer text appears anywhere in the window.
        assertTrue(texts(list.findViewById(R.id.linConAyudas)).contains("Ayuda inmediata - Salud\n$ 20000.00"));
        assertFalse(texts(list.getWindow().getDecorView()).contains(list.getString(R.string.transferenciaPendiente)));
        ExpandableListView rows = list.findViewById(R.id.expListaResultado);
        // Expanding the first group adds its instalment rows as children, so a count above six
        // shows the instalments have loaded.
        rows.expandGroup(0);
        waitFor(() -> rows.getCount() > 6);

        // Every instalment of the first aid is marked as settled on the server before a fresh list
        // is opened, and that list is expected to show the no-aids pane instead of the results.
        persona().getAsJsonArray("Ayudas").get(0).getAsJsonObject().getAsJsonArray("CuotaAyudaEconomica")
                .forEach(c -> c.getAsJsonObject().addProperty("Saldada", true));
        Activity again = open(new Intent(list, AyudasEconomicasActivity.class));
        waitFor(() -> again.findViewById(R.id.linSinAyudas).getVisibility() == View.VISIBLE);
    }

    @Test
    public void requestShowsTheInstalmentAndIsStoredOnlyWithTheMembersDni() throws Exception {
        Activity form = requestForm();
        // The request card appears only after the form's conditions have loaded, so nothing on the
        // form is touched before it is visible.
        waitFor(() -> shown(form, R.id.carPedido));
        Spinner montos = form.findViewById(R.id.spiMontos), cuotas = form.findViewById(R.id.spiCuotas);
        // Choosing the second amount reloads the instalment choices. Waiting for the first option
        // to read "3 cuotas " (trailing space included) shows that the reload finished before the
        // second option is picked, which gives six instalments according to the asserts below.
        montos.setSelection(1);
        waitFor(() -> "3 cuotas ".equals(cuotas.getItemAtPosition(0)));
        cuotas.setSelection(1);
        // 50000 in 6 instalments at 2 % a month: 8926.29 each, shown rounded up.
        waitFor(() -> ((TextView) form.findViewById(R.id.texMontoCuota)).getText().toString().equals(" $8926.3"));

        ((EditText) form.findViewById(R.id.texDni)).setText("12345678");
        // 12345678 is not the logged-in member's DNI (27999888), so the request is refused with a
        // field error and a correction toast.
        form.findViewById(R.id.btnSolicitarAyuda).performClick();
        assertEquals(form.getString(R.string.dniIncorrecto), ((TextInputLayout) form.findViewById(R.id.texInputDni)).getError().toString());
        assertEquals(form.getString(R.string.corrijaCampos), toast());
        // Clearing the toast record makes the later wait for a toast see only the toast from the
        // second attempt.
        ShadowToast.reset();

        ((EditText) form.findViewById(R.id.texDni)).setText("27999888");
        form.findViewById(R.id.btnSolicitarAyuda).performClick();
        // With the member's own DNI a confirmation dialog comes up, and its positive button sends
        // the request.
        confirm();
        waitFor(() -> toast() != null);
        assertEquals(form.getString(R.string.seCreoLaAyudaCorrectamente), toast());
        assertTrue(form.isFinishing());
        JsonArray ayudas = persona().getAsJsonArray("Ayudas");
        // The new aid is appended at the end of the member's array on the server, so the last
        // element is the one just created.
        JsonObject nueva = ayudas.get(ayudas.size() - 1).getAsJsonObject();
        assertEquals(50000, nueva.get("Importe").getAsInt());
        assertEquals(6, nueva.getAsJsonArray("CuotaAyudaEconomica").size());
        // The stored instalment keeps two decimals while the screen shows one, and the 0.001
        // tolerance only absorbs double rounding.
        assertEquals(8926.29, nueva.getAsJsonArray("CuotaAyudaEconomica").get(0).getAsJsonObject().get("Monto").getAsDouble(), 0.001);
    }

    @Test
    public void memberWithoutAccountRegistersOneAndTheNextRequestOffersIt() throws Exception {
        // An empty account list makes the form show its unmet-rule cards instead of the request
        // card, and the last card offers a new payment method.
        persona().add("CuentasPago", new JsonArray());
        Activity rules = requestForm();
        waitFor(() -> shown(rules, R.id.layoutCardsReglaNoCumplidas)
                && texts(rules.findViewById(R.id.layoutCardsReglaNoCumplidas)).contains(rules.getString(R.string.nuevaFormaCobro)));
        ViewGroup reglas = rules.findViewById(R.id.layoutCardsReglaNoCumplidas);
        reglas.getChildAt(reglas.getChildCount() - 1).performClick();
        // The started intent is built into a controller rather than opened directly, because
        // pick() has to pause and resume this screen around each picker.
        ActivityController<IngresarFormaCobroActivity> controller = Robolectric.buildActivity(IngresarFormaCobroActivity.class, nextStarted()).setup();
        Activity cuenta = controller.get();
        // Two entries in the account-type spinner show that the form's catalogues have loaded.
        waitFor(() -> ((Spinner) cuenta.findViewById(R.id.spiTipoCuenta)).getCount() == 2);

        // Submitting with no bank picked fails first on the bank field.
        cuenta.findViewById(R.id.btnIngresarFormaCobro).performClick();
        assertEquals(cuenta.getString(R.string.seleccioneEntidad), ((TextInputLayout) cuenta.findViewById(R.id.texInputEntidad)).getError().toString());
        pick(controller, R.id.texEntidad, "BANCO DE GALICIA Y BUENOS AIRES");
        pick(controller, R.id.texSucursal, "CORDOBA CENTRO");
        ((EditText) cuenta.findViewById(R.id.texCbu)).setText("007015070000045612340");
        // This number has 21 digits, one short of the 22 a CBU needs, so the length error is
        // shown.
        cuenta.findViewById(R.id.btnIngresarFormaCobro).performClick();
        assertEquals(cuenta.getString(R.string.tamanioJusto22), ((TextInputLayout) cuenta.findViewById(R.id.texInputCbu)).getError().toString());
        ((EditText) cuenta.findViewById(R.id.texCbu)).setText("0070150700000456123408");
        // This number has 22 digits but a wrong check digit. Under the CBU weighting 3, 9, 7, 1
        // repeated over the account digits 0000045612340, the sum is 123, so the check digit is
        // (10 - 3) % 10 = 7, not 8.
        cuenta.findViewById(R.id.btnIngresarFormaCobro).performClick();
        assertEquals(cuenta.getString(R.string.cbuNoValido), ((TextInputLayout) cuenta.findViewById(R.id.texInputCbu)).getError().toString());
        // Neither rejected attempt stored an account on the server.
        assertEquals(0, persona().getAsJsonArray("CuentasPago").size());

        ((EditText) cuenta.findViewById(R.id.texCbu)).setText("0070150700000456123407");
        // The valid CBU is saved and becomes the member's first account.
        cuenta.findViewById(R.id.btnIngresarFormaCobro).performClick();
        waitFor(() -> cuenta.getString(R.string.seGraboLaSolicitudFormaCobro).equals(toast()));
        assertEquals("0070150700000456123407", persona().getAsJsonArray("CuentasPago").get(0).getAsJsonObject().get("Cbu").getAsString());

        // A fresh request form reads the accounts again and lists the new CBU last in the deposit
        // spinner.
        Activity form = open(new Intent(cuenta, PedidoAyudaInmediataActivity.class));
        waitFor(() -> shown(form, R.id.carPedido));
        Spinner cuentas = form.findViewById(R.id.spiCuentaDeposito);
        assertEquals("CBU: 0070150700000456123407", cuentas.getItemAtPosition(cuentas.getCount() - 1));
    }

    /**
     * Member 5002's record inside the server's economic-aid data. Tests edit it in place, before
     * or between screens.
     */
    private JsonObject persona() {
        return server.data().getAsJsonObject("AyudasEconomicas").getAsJsonObject("Personas").getAsJsonObject("5002");
    }

    /** From the start: log in, side menu "Ayudas económicas", the list loaded. */
    private Activity aids() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloAyudasEconomicas));
        Activity list = open(nextStarted());
        assertTrue(list instanceof AyudasEconomicasActivity);
        // Waits for either outcome of the load, a list adapter or the no-aids pane, so callers can
        // assert on whichever one the data produces.
        waitFor(() -> ((ExpandableListView) list.findViewById(R.id.expListaResultado)).getExpandableListAdapter() != null
                || list.findViewById(R.id.linSinAyudas).getVisibility() == View.VISIBLE);
        return list;
    }

    /** The aid list's "new" button opens the request screen. */
    private Activity requestForm() throws Exception {
        Activity list = aids();
        list.findViewById(R.id.idBtnNuevaAyudasEconomicas).performClick();
        Activity form = open(nextStarted());
        assertTrue(form instanceof PedidoAyudaInmediataActivity);
        return form;
    }

    /** Opens the picker list of the field, taps the entry with the text and hands the choice back. */
    private static void pick(ActivityController<? extends Activity> controller, int field, String text) throws Exception {
        Activity screen = controller.get();
        screen.findViewById(field).performClick();
        // The screen is paused before the picker opens, as on a real activity switch, and it is
        // resumed only after the result has been delivered.
        controller.pause();
        Intent request = nextStarted();
        Activity picker = open(request);
        ListView entries = picker.findViewById(R.id.lisResultado);
        waitFor(() -> entries.getCount() > 0);
        // Every row whose texts contain the wanted text is clicked. Each row view is built from
        // the adapter because the list may not have laid out its children yet.
        for (int i = 0; i < entries.getCount(); i++) {
            View row = entries.getAdapter().getView(i, null, entries);
            if (texts(row).contains(text)) entries.performItemClick(row, i, entries.getAdapter().getItemId(i));
        }
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed to the paused screen with RESULT_OK, as the
        // platform does when the picker returns.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        controller.resume();
        // The field shows the picked text only once the screen has processed the result.
        waitFor(() -> ((EditText) screen.findViewById(field)).getText().toString().equals(text));
    }

    /** The view is on the screen (the request form's fragment is added once its conditions load). */
    private static boolean shown(Activity screen, int id) {
        // Returns false both when the view is not in the hierarchy and when it is hidden.
        View v = screen.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }


    private static void confirm() {
        // Takes the most recently shown dialog, so it must be called right after the action that
        // opened the confirmation.
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
