/*
 * Robolectric tests drive the administrative-requests section from login to saved request. Each
 * test logs in and opens the section from the side menu through gestion(), picks a type and option
 * in the spinners, fills a stepper form, and reads the server's GestionAdministrativa data through
 * datos() to check what was recorded. Each form helper (formularioCbu, formularioTarjeta,
 * formularioEmpleador) comes in two forms: one takes a fresh host from gestion(), the other takes
 * an existing host, so the recreation test can reuse them after recreada() or restaurada(). The
 * field controlador is set by gestion() and replaced by restaurada(), so any helper that reads it
 * must run after gestion(). hijo() finds the form shown inside AltaGestionAdministrativaFragment,
 * and the helpers poll it to know that a Continuar tap has taken effect.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valmemex.jsmovil.Pasos.*;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.gestionadministrativa.empleador.EmployerDataFragment;
import com.valmemex.gestionadministrativa.presentation.GestionAdministrativaFragment;
import com.valmemex.gestionadministrativa.presentation.AltaGestionAdministrativaFragment;
import com.valmemex.gestionadministrativa.presentation.solicitud.GestionStepperFragment;
import com.valmemex.gestionadministrativa.presentation.mediospago.cbu.CBUMedioPagoFragment;
import com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta.TarjetaMedioPagoFragment;
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.YearMonth;
import java.util.List;


/**
 * Administrative requests (payment method by CBU or card, new employer, certificates), from a
 * logged-in start: side menu "Gestión administrativa" -> section host (flag 80) -> AltaGestionAdministrativaFragment.
 */
@RunWith(RobolectricTestRunner.class)
public class GestionAdministrativaJobsTest extends AppTest {
    /**
     * These spinner and button ids come from the gestionadministrativa module's R, while the form
     * fields below use the app's own R.
     */
    private static final int TIPOS = com.valmemex.gestionadministrativa.R.id.spGestionAdministrativa;
    private static final int FORMAS_PAGO = com.valmemex.gestionadministrativa.R.id.spOpcionesFormaPago;
    private static final int SOCIOS = com.valmemex.gestionadministrativa.R.id.spGestionParaSocio;
    private static final int CONTINUAR = com.valmemex.gestionadministrativa.R.id.continuarButton;
    /** The section host that gestion() opened. */
    private ActivityController<BaseFragmentActivity> controlador;
    /** The document manager's add button (its binding's imgAgregarImagen). */

    @Test
    public void choiceLoadsTypesMembersAndPaymentOptions() throws Exception {
        // gestion() returns only once the type spinner has at least one row, so the adapter counts
        // read here are already filled.
        FragmentActivity host = gestion();
        Spinner tipos = host.findViewById(TIPOS);
        JsonArray gestiones = datos().getAsJsonArray("Gestiones");
        // The spinner has one row per entry of the server's Gestiones array, in the same order,
        // labelled by each entry's Nombre.
        assertEquals(gestiones.size(), tipos.getAdapter().getCount());
        for (int i = 0; i < gestiones.size(); i++)
            assertEquals(gestiones.get(i).getAsJsonObject().get("Nombre").getAsString(), tipos.getAdapter().getItem(i));
        // The first type (payment method) shows the payment options, and the first option is taken.
        List<String> pantalla = texts(host.getWindow().getDecorView());
        // The label must be visible on screen, not only present in an adapter; on failure the
        // message prints every text found.
        assertTrue(pantalla.toString(), pantalla.contains("Débito en cuenta (CBU)"));
        Spinner formas = host.findViewById(FORMAS_PAGO);
        // Exactly two payment options: the CBU label and a second row that formularioTarjeta picks
        // by position 1.
        assertEquals(2, formas.getAdapter().getCount());
        // A payment-method request needs no member, so the member spinner stays hidden.
        assertEquals(View.GONE, host.findViewById(SOCIOS).getVisibility());

        // A certificate asks for the member: both members of the group 104520.
        elegir(host.findViewById(TIPOS), "Certificado de embarazo");
        // Choosing a certificate type shows the member spinner, filled with the two members of the
        // group.
        Spinner socios = host.findViewById(SOCIOS);
        assertEquals(View.VISIBLE, socios.getVisibility());
        assertEquals(2, socios.getAdapter().getCount());
        // startsWith is used because a row may carry more text after the name and member number.
        assertTrue(String.valueOf(socios.getAdapter().getItem(0)).startsWith("GOMEZ, MARIA LAURA (104520-0)"));
        assertTrue(String.valueOf(socios.getAdapter().getItem(1)).startsWith("PEREZ, JORGE ALBERTO (104520-1)"));
        // The test takes index 3 of Gestiones as the pregnancy certificate, and that entry's
        // DescripcionAdicional must be on screen.
        assertTrue(texts(host.getWindow().getDecorView()).contains(gestiones.get(3).getAsJsonObject().get("DescripcionAdicional").getAsString()));
    }

    @Test
    public void continuarWithoutChoosingTakesTheShownDefaults() throws Exception {
        // Every spinner selects its first row by itself, so Continuar never finds "nothing chosen":
        // the shown type (payment method) and option (CBU) open the CBU form without a warning.
        FragmentActivity host = gestion();
        // The toast record is cleared first, so aviso() can only report a toast raised by this
        // Continuar tap.
        ShadowToast.reset();
        host.findViewById(CONTINUAR).performClick();
        // Reaching the CBU form shows that the default type and option were used.
        waitFor(() -> hijo(host) instanceof CBUMedioPagoFragment);
        // No toast at all, so no "nothing chosen" warning was raised.
        assertNull(aviso());
        // Opening the form alone stores no payment method.
        assertEquals(0, datos().getAsJsonArray("MediosPago").size());
    }

    @Test
    public void cbuOf22DigitsShowsBankAndBranchesAndIsSaved() throws Exception {
        FragmentActivity host = formularioCbu();
        ((TextView) host.findViewById(R.id.etCBU)).setText("0071234000000123456789");
        // The bank block appears only after the 22-digit CBU has been looked up; if it never does,
        // esperar prints the screen and toast.
        esperar(host, () -> host.findViewById(R.id.linDatosEntidad).getVisibility() == View.VISIBLE);
        assertEquals("BANCO DE GALICIA Y BUENOS AIRES", ((TextView) host.findViewById(R.id.tvEntidadBancaria)).getText().toString());
        // Two branch rows, with the named branch at index 1.
        Spinner sucursales = host.findViewById(R.id.spSucursal);
        assertEquals(2, sucursales.getAdapter().getCount());
        assertEquals("Córdoba Centro", sucursales.getAdapter().getItem(1));
        // The server recorded the lookup with the exact CBU typed.
        assertEquals("0071234000000123456789", datos().getAsJsonArray("ConsultasCbu").get(0).getAsJsonObject().get("Cbu").getAsString());
        elegir(sucursales, "Córdoba Centro");
        elegir(host.findViewById(R.id.spTipoDeCuenta), "Cuenta corriente");
        // The first Siguiente leaves the bank step; the next step holds the observations field.
        siguiente(host);
        ((TextView) host.findViewById(R.id.etObservaciones)).setText("Débito de la cuota");
        ShadowToast.reset();
        // The second Siguiente submits the request.
        siguiente(host);

        esperar(host, () -> datos().getAsJsonArray("MediosPago").size() == 1);
        JsonObject medio = datos().getAsJsonArray("MediosPago").get(0).getAsJsonObject();
        assertEquals("CBU", medio.get("Tipo").getAsString());
        assertEquals("0071234000000123456789", medio.get("Cbu").getAsString());
        // The stored ids must equal the ones expected for the bank, branch and account type chosen
        // above and for the logged-in member.
        assertEquals(7, medio.get("IdEntidad").getAsInt());
        assertEquals(702, medio.get("IdSucursal").getAsInt());
        assertEquals(2, medio.get("IdTipoCuenta").getAsInt());
        assertEquals(5002, medio.get("IdPersona").getAsInt());
        assertEquals("Débito de la cuota", medio.get("Observaciones").getAsString());
        // Success is shown as text on the screen, not as a toast, so it is looked for in the view
        // tree.
        esperar(host, () -> texts(host.getWindow().getDecorView()).contains(host.getString(R.string.solicitudGrabadaConExito)));
    }

    @Test
    public void cbuOf21DigitsIsNotLookedUp() throws Exception {
        FragmentActivity host = formularioCbu();
        ((TextView) host.findViewById(R.id.etCBU)).setText("007123400000012345678");
        // A condition that holds at once serves as a settle step before the checks that no lookup
        // happened.
        waitFor(() -> true);
        // With 21 digits there is no lookup request and the bank block stays hidden.
        assertEquals(0, datos().getAsJsonArray("ConsultasCbu").size());
        assertEquals(View.GONE, host.findViewById(R.id.linDatosEntidad).getVisibility());
        ShadowToast.reset();
        siguiente(host);
        // Siguiente is refused with a warning toast, and the CBU field stays on screen.
        esperar(host, () -> aviso() != null);
        assertEquals(host.getString(R.string.validarCBUparaContinuar), aviso());
        assertTrue(host.findViewById(R.id.etCBU).isShown());
        assertEquals(0, datos().getAsJsonArray("ConsultasCbu").size());
        assertEquals(0, datos().getAsJsonArray("MediosPago").size());
    }

    @Test
    public void cardWithPhotoIsSaved() throws Exception {
        // The card form is reached through payment option row 1.
        FragmentActivity host = formularioTarjeta();
        elegir(host.findViewById(R.id.spTipoTarjetaDeCredito), "NATIVA MASTERCARD");
        ((TextView) host.findViewById(R.id.etNumeroTarjeta)).setText("5555555555554444");
        ((NumberPicker) host.findViewById(R.id.npMes)).setValue(3);
        ((NumberPicker) host.findViewById(R.id.npAnio)).setValue(YearMonth.now().getYear() + 2);
        siguiente(host);
        // One image is added on the photo step; the checks below find it among the document
        // manager's files.
        agregarFoto(host);
        siguiente(host);
        ((TextInputLayout) host.findViewById(R.id.observacionesLayout)).getEditText().setText("Tarjeta nueva");
        ShadowToast.reset();
        siguiente(host);

        esperar(host, () -> datos().getAsJsonArray("MediosPago").size() == 1);
        JsonObject medio = datos().getAsJsonArray("MediosPago").get(0).getAsJsonObject();
        assertEquals("Tarjeta", medio.get("Tipo").getAsString());
        assertEquals(103, medio.get("IdTarjeta").getAsInt());
        // Only the last four digits are stored, the other twelve masked: 5555555555554444 becomes
        // ************4444.
        assertEquals("************4444", medio.get("NumeroTarjeta").getAsString());
        // The expiry is stored as month/year with no zero padding: month 3 of year Y+2 gives "3/"
        // followed by Y+2.
        assertEquals("3/" + (YearMonth.now().getYear() + 2), medio.get("FechaVencimiento").getAsString());
        assertEquals("Tarjeta nueva", medio.get("Observaciones").getAsString());
        // Imagenes holds the document manager's stored names in upload order, here exactly one.
        assertEquals(archivos(), medio.getAsJsonArray("Imagenes"));
        assertEquals(1, medio.getAsJsonArray("Imagenes").size());
        esperar(host, () -> texts(host.getWindow().getDecorView()).contains(host.getString(R.string.solicitudGrabadaConExito)));
    }

    @Test
    public void cardWithBadNumberOrPastExpiryWarns() throws Exception {
        FragmentActivity host = formularioTarjeta();
        // 16 digits that fail the Luhn check, with a valid date.
        ((TextView) host.findViewById(R.id.etNumeroTarjeta)).setText("4111111111111112");
        ((NumberPicker) host.findViewById(R.id.npAnio)).setValue(YearMonth.now().getYear() + 2);
        ShadowToast.reset();
        siguiente(host);
        // The bad number is caught on the card step, before any photo step.
        esperar(host, () -> aviso() != null);
        assertEquals(host.getString(R.string.numeroTarjetaNoValido), aviso());

        // This is one month before today, for example month 5 giving month 4 of the same year.
        YearMonth pasado = YearMonth.now().minusMonths(1);
        // The year picker starts at the current year: a past month of it exists from February on.
        Assume.assumeTrue(pasado.getYear() == YearMonth.now().getYear());
        ((TextView) host.findViewById(R.id.etNumeroTarjeta)).setText("4111111111111111");
        ((NumberPicker) host.findViewById(R.id.npAnio)).setValue(pasado.getYear());
        ((NumberPicker) host.findViewById(R.id.npMes)).setValue(pasado.getMonthValue());
        ShadowToast.reset();
        siguiente(host);
        esperar(host, () -> aviso() != null);
        assertEquals(host.getString(R.string.verifiqueFechaVencimiento), aviso());
        // A past expiry shows both the toast and the expiry error row, and the card step stays
        // shown with nothing stored.
        assertEquals(View.VISIBLE, host.findViewById(R.id.llFechaVtoError).getVisibility());
        assertTrue(host.findViewById(R.id.etNumeroTarjeta).isShown());
        assertEquals(0, datos().getAsJsonArray("MediosPago").size());
    }

    @Test
    public void newEmployerWithDocumentIsSaved() throws Exception {
        FragmentActivity host = formularioEmpleador();
        // The employer form opens on its document step, so a photo is added before the first
        // Siguiente.
        agregarFoto(host);
        siguiente(host);
        // llenarEmpleador marks the new-employer radio and fills the name, phone and email.
        llenarEmpleador(host, "METALURGICA CORDOBA SA", "3514567890", "rrhh@metalurgica.example");
        ((TextView) host.findViewById(R.id.etObservaciones)).setText("Desde enero");
        ShadowToast.reset();
        siguiente(host);

        esperar(host, () -> datos().getAsJsonArray("Solicitudes").size() == 1);
        JsonObject s = datos().getAsJsonArray("Solicitudes").get(0).getAsJsonObject();
        // 21 is the IdGestionAdministrativa expected for the employer request type.
        assertEquals(21, s.get("IdGestionAdministrativa").getAsInt());
        assertTrue(s.get("NuevoEmpleador").getAsBoolean());
        assertEquals("METALURGICA CORDOBA SA", s.get("NombreRazonSocial").getAsString());
        assertEquals("3514567890", s.get("Telefono").getAsString());
        assertEquals("rrhh@metalurgica.example", s.get("Email").getAsString());
        assertEquals("Desde enero", s.get("Observacion").getAsString());
        // The employer form has no member choice, so the name and person are the logged-in
        // member's.
        assertEquals("PEREZ, JORGE ALBERTO", s.get("ApellidoNombre").getAsString());
        assertEquals(5002, s.get("IdPersona").getAsInt());
        // RutaDocumento lists the document manager's stored names, in the same order.
        assertEquals(archivos(), s.getAsJsonArray("RutaDocumento"));
        esperar(host, () -> texts(host.getWindow().getDecorView()).contains(host.getString(R.string.solicitudGrabadaConExito)));
    }

    @Test
    public void newEmployerWithShortPhoneOrBadEmailWarns() throws Exception {
        FragmentActivity host = formularioEmpleador();
        agregarFoto(host);
        siguiente(host);
        llenarEmpleador(host, "METALURGICA CORDOBA SA", "3514", "rrhh@metalurgica.example");
        siguiente(host);
        // A 4-digit phone gives an error on the phone field's layout rather than a toast, with the
        // cincoDigitosTelefonico text.
        esperar(host, () -> ((TextInputLayout) host.findViewById(R.id.tilTelefonoEmpleador)).getError() != null);
        assertEquals(host.getString(R.string.cincoDigitosTelefonico), String.valueOf(((TextInputLayout) host.findViewById(R.id.tilTelefonoEmpleador)).getError()));

        // The second try has a valid phone and an email with a doubled @.
        llenarEmpleador(host, "METALURGICA CORDOBA SA", "3514567890", "rrhh@@metalurgica");
        ShadowToast.reset();
        siguiente(host);
        esperar(host, () -> aviso() != null);
        // A bad email raises the general formularioInvalido toast and a formatoIncorrecto error on
        // the email field, and nothing is saved.
        assertEquals(host.getString(R.string.formularioInvalido), aviso());
        assertEquals(host.getString(R.string.formatoIncorrecto), String.valueOf(((TextInputLayout) host.findViewById(R.id.tilEmailEmpleador)).getError()));
        assertEquals(0, datos().getAsJsonArray("Solicitudes").size());
    }

    @Test
    public void certificateWithPhotoAndObservationIsStoredForTheChosenMember() throws Exception {
        FragmentActivity host = gestion();
        elegir(host.findViewById(TIPOS), "Certificado de estudios/negatividad ANSES");
        // The member is the other one of the group (order 0), not the one logged in.
        Spinner socios = host.findViewById(SOCIOS);
        // Row 0 is the other member of the group, not the logged-in one.
        String socio = String.valueOf(socios.getAdapter().getItem(0));
        assertTrue(socio.startsWith("GOMEZ, MARIA LAURA"));
        elegir(socios, socio);
        // continuarCon grants the camera and storage permissions that the certificate form asks
        // for first.
        continuarCon(host, GestionStepperFragment.class);
        agregarFoto(host);
        siguiente(host);
        // The chosen member's row text appears on the next step.
        assertTrue(texts(host.getWindow().getDecorView()).contains(socio));
        ((TextView) host.findViewById(R.id.etObservaciones)).setText("Alumna regular 2027");
        ShadowToast.reset();
        siguiente(host);

        esperar(host, () -> datos().getAsJsonArray("Solicitudes").size() == 1);
        JsonObject s = datos().getAsJsonArray("Solicitudes").get(0).getAsJsonObject();
        // 19 is the IdGestionAdministrativa expected for this certificate type.
        assertEquals(19, s.get("IdGestionAdministrativa").getAsInt());
        assertEquals(socio, s.get("ApellidoNombre").getAsString());
        // The chosen member's order travels as IdEmpleadorDatosComplementarios.
        assertEquals(0, s.get("IdEmpleadorDatosComplementarios").getAsInt());
        assertEquals(5002, s.get("IdPersona").getAsInt());
        assertEquals("Alumna regular 2027", s.get("Observacion").getAsString());
        // A certificate request is never marked as a new employer.
        assertFalse(s.get("NuevoEmpleador").getAsBoolean());
        assertEquals(archivos(), s.getAsJsonArray("RutaDocumento"));
        esperar(host, () -> texts(host.getWindow().getDecorView()).contains(host.getString(R.string.solicitudGrabadaConExito)));
    }

    @Test
    public void recreatingTheSectionOnEachScreenShowsTheRequestTypesAgain() throws Exception {
        // On rotation or process restore the system re-creates every fragment shown; the section
        // then starts again on its first screen. From there each form is opened and re-created.
        gestion();
        // The section is rebuilt right after opening, then again with the CBU form open; each time
        // it must come back to the type list.
        FragmentActivity host = recreada();
        formularioCbu(host);
        host = recreada();
        formularioCbu(host);
        ((TextView) host.findViewById(R.id.etCBU)).setText("0071234000000123456789");
        // The bank lookup still works on the rebuilt host, so the form's listeners were attached
        // again.
        esperar(host, () -> controlador.get().findViewById(R.id.linDatosEntidad).getVisibility() == View.VISIBLE);
        siguiente(host);
        assertTrue(host.findViewById(R.id.etObservaciones).isShown());
        // A rotation keeps the forms (retained steppers); a process restore builds them anew too.
        host = restaurada();
        formularioTarjeta(host);
        host = restaurada();
        formularioEmpleador(host);
        host = restaurada();
        elegir(host.findViewById(TIPOS), "Certificado de embarazo");
        continuarCon(host, GestionStepperFragment.class);
        agregarFoto(host);
        siguiente(host);
        assertTrue(host.findViewById(R.id.etObservaciones).isShown());
        // The last restore happens mid-certificate, after the photo step.
        restaurada();
        // None of the rebuilds submitted anything.
        assertEquals(0, datos().getAsJsonArray("MediosPago").size());
        assertEquals(0, datos().getAsJsonArray("Solicitudes").size());
    }

    /** Re-creates the section host as on rotation; it shows its first screen with the request types again. */
    private FragmentActivity recreada() {
        // recreate() replaces the activity the controller holds, and primeraPantalla reads the new
        // one through controlador.get().
        controlador.recreate();
        return primeraPantalla();
    }

    /** Restores the section host from its saved state alone, as after process death. */
    private FragmentActivity restaurada() {
        // restaurar returns a new controller, so the field is reassigned before any later helper
        // reads it.
        controlador = restaurar(controlador);
        return primeraPantalla();
    }

    /** The section's first screen shows, with the request types. */
    private FragmentActivity primeraPantalla() {
        // The wait repeats gestion()'s readiness test, but on the rebuilt host.
        FragmentActivity host = controlador.get();
        waitFor(() -> {
            Spinner tipos = host.findViewById(TIPOS);
            return tipos != null && tipos.getAdapter() != null && tipos.getAdapter().getCount() > 0;
        });
        // The root's child must be the type list again, not the form that was open before.
        assertTrue(String.valueOf(hijo(host)), hijo(host) instanceof GestionAdministrativaFragment);
        assertEquals(datos().getAsJsonArray("Gestiones").size(), ((Spinner) host.findViewById(TIPOS)).getAdapter().getCount());
        return host;
    }

    /** The latest toast's text (a warning's toast has its own view), or null when none was shown. */
    private static String aviso() {
        // Text is read from the toast's own view; the result is null when no toast has been shown
        // since the last ShadowToast.reset().
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Every text in the toast view is joined with single spaces, so a message split over
        // several text views still compares as one string.
        return t == null ? null : String.join(" ", texts(t.getView()));
    }

    /** waitFor, telling what the screen showed when the condition never held. */
    private static void esperar(Activity host, java.util.function.BooleanSupplier condicion) {
        try {
            // The original timeout is kept as the cause, and the new message adds what the screen
            // and the last toast showed.
            waitFor(condicion);
        } catch (AssertionError e) {
            throw new AssertionError("screen " + texts(host.getWindow().getDecorView()) + " toast " + aviso(), e);
        }
    }

    /**
     * The radio is checked first so the fields apply to a new employer; calling this again
     * overwrites the earlier values.
     */
    private static void llenarEmpleador(FragmentActivity host, String nombre, String telefono, String email) {
        ((RadioButton) host.findViewById(R.id.rbNuevoEmpleador)).setChecked(true);
        ((TextView) host.findViewById(R.id.etNombreEmpleador)).setText(nombre);
        ((TextView) host.findViewById(R.id.etTelefonoEmpleador)).setText(telefono);
        ((TextView) host.findViewById(R.id.etEmailEmpleador)).setText(email);
    }

    /** The names the document manager stored, in upload order. */
    private JsonArray archivos() {
        // The list is rebuilt from the server's GestorDocumentos Archivos on each call, in the
        // server's order, so it can be compared with the request's arrays.
        JsonArray nombres = new JsonArray();
        for (JsonElement a : server.data().getAsJsonObject("GestorDocumentos").getAsJsonArray("Archivos"))
            nombres.add(a.getAsJsonObject().get("Nombre").getAsString());
        return nombres;
    }

    private FragmentActivity formularioCbu() throws Exception {
        return formularioCbu(gestion());
    }

    private static FragmentActivity formularioCbu(FragmentActivity host) {
        // The CBU option is chosen by its label, unlike the card option, which is chosen by row.
        elegir(host.findViewById(FORMAS_PAGO), "Débito en cuenta (CBU)");
        continuarCon(host, CBUMedioPagoFragment.class);
        // The account-type spinner reaching exactly two rows marks the CBU form as loaded.
        waitFor(() -> {
            Spinner cuentas = host.findViewById(R.id.spTipoDeCuenta);
            return cuentas != null && cuentas.getAdapter() != null && cuentas.getAdapter().getCount() == 2;
        });
        return host;
    }

    private FragmentActivity formularioTarjeta() throws Exception {
        return formularioTarjeta(gestion());
    }

    private static FragmentActivity formularioTarjeta(FragmentActivity host) {
        Spinner formas = host.findViewById(FORMAS_PAGO);
        // Row 1 is the card option; its label is read from the adapter rather than written out.
        elegir(formas, String.valueOf(formas.getAdapter().getItem(1)));
        continuarCon(host, TarjetaMedioPagoFragment.class);
        // The card-type spinner reaching exactly two rows marks the card form as loaded.
        waitFor(() -> {
            Spinner tarjetas = host.findViewById(R.id.spTipoTarjetaDeCredito);
            return tarjetas != null && tarjetas.getAdapter() != null && tarjetas.getAdapter().getCount() == 2;
        });
        return host;
    }

    private FragmentActivity formularioEmpleador() throws Exception {
        return formularioEmpleador(gestion());
    }

    private static FragmentActivity formularioEmpleador(FragmentActivity host) {
        elegir(host.findViewById(TIPOS), "Datos del empleador");
        continuarCon(host, EmployerDataFragment.class);
        // The form counts as ready once its add-image button (AGREGAR_IMAGEN) is in the view tree.
        waitFor(() -> host.findViewById(AGREGAR_IMAGEN) != null);
        return host;
    }

    /** Grants camera and storage (the card, employer and certificate forms ask first), taps Continuar and waits for the form. */
    private static void continuarCon(FragmentActivity host, Class<? extends Fragment> formulario) {
        // Permissions are granted before the tap, so no permission prompt stops the form from
        // opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        host.findViewById(CONTINUAR).performClick();
        // The tap counts as done only when the root shows a form of the requested class.
        waitFor(() -> formulario.isInstance(hijo(host)));
        // The main looper's clock moves 300 ms ahead for work posted with a delay, then a settle
        // step follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> true);
    }

    /** The form the section root shows. */
    private static Fragment hijo(FragmentActivity host) {
        // The search looks for AltaGestionAdministrativaFragment among the activity's fragments
        // and then reads that fragment's child manager.
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof AltaGestionAdministrativaFragment) {
                List<Fragment> hijos = f.getChildFragmentManager().getFragments();
                // Only the first child counts; the result is null when the root has no child or is
                // not found.
                return hijos.isEmpty() ? null : hijos.get(0);
            }
        return null;
    }

    /** Logs in as 27999888 and opens "Gestión administrativa" from the side menu, waiting for the request types. */
    private FragmentActivity gestion() throws Exception {
        // Logs in as the member whose name home() expects, then opens the side menu entry by its
        // title.
        PerfilSocioActivity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloGestionAdministrativa));
        // The drawer tap starts the section host; that intent is opened through abrir and its
        // controller is kept in controlador.
        Intent seccion = nextStarted();
        controlador = abrir(seccion, BaseFragmentActivity.class);
        FragmentActivity host = controlador.get();
        waitFor(() -> {
            Spinner tipos = host.findViewById(TIPOS);
            return tipos != null && tipos.getAdapter() != null && tipos.getAdapter().getCount() > 0;
        });
        // The host's title shows that the opened section is the administrative-requests one.
        assertEquals(host.getString(R.string.tituloGestionAdministrativa), host.getTitle().toString());
        return host;
    }

    private JsonObject datos() {
        // The node is looked up again on each call, so assertions always see the server's latest
        // state.
        return server.data().getAsJsonObject("GestionAdministrativa");
    }
}
