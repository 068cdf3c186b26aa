/*
 * Each test drives the account screens under Robolectric against the StubServer that AppTest's
 * @Before starts anew for the test. A test builds a screen, fills its fields with type, presses
 * buttons and reads the toast, dialog or started intent that follows, then checks the JSON the
 * server holds. pressForToast waits for the toast count to grow past its value before the click,
 * so each message belongs to that press; nextStarted and open follow the activity the app starts.
 * socio and cuenta find a member in the server's Socios array by IdPersona, and writes into the
 * returned objects change what the server answers next.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.jsmovil.ui.login.ContraseniaNuevaActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.jsmovil.ui.login.RegistroActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, forgotten password, change of password and non-member contact, from the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

    @Test
    public void registerFromLoginThenLogInWithTheNewAccount() throws Exception {
        // Built straight from PrincipalActivity, skipping the splash path that AppTest.loginScreen
        // takes.
        Activity login = loginForm();
        login.findViewById(R.id.texNoPoseeCuenta).performClick();
        // The link starts the registration screen; open builds it from that same intent, extras
        // included.
        Activity registro = open(nextStarted());
        // The test later reads this member's record back through cuenta(5003).
        fillRegistro(registro, "110877", "00", "35111222");
        // Success shows its toast and the screen finishes itself rather than opening another.
        assertEquals(registro.getString(R.string.seCreoLaCuentaCorrectamente), pressForToast(registro, R.id.btnRegistrar));
        assertTrue(registro.isFinishing());
        assertEquals("lucia@correo.example", cuenta(5003).get("Email").getAsString());
        // The document number typed in registration works as the user name, with the password that
        // fillRegistro typed.
        assertEquals(PerfilSocioActivity.class.getName(), logIn(login, "35111222", "Lucia2024").getComponent().getClassName());
    }

    @Test
    public void registerShowsTheServersRefusals() {
        Activity registro = Robolectric.buildActivity(RegistroActivity.class).setup().get();
        // Order "03" gets the server's "No encontramos un socio" dialog instead of a toast.
        fillRegistro(registro, "110877", "03", "35111222");
        registro.findViewById(R.id.btnRegistrar).performClick();
        // A one-slot array lets the lambda keep the dialog it found, since a lambda cannot assign
        // a local.
        Dialog[] d = new Dialog[1];
        // getLatestDialog stays null until the server's answer arrives, so the test polls until a
        // dialog exists and is showing.
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing());
        // texts lists the dialog's strings in view order, so the message is the first one.
        assertTrue(texts(d[0].getWindow().getDecorView()).get(0).startsWith("No encontramos un socio"));
        ((AlertDialog) d[0]).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        cuenta(5002).addProperty("Usuario", "35111222"); // another account already holds the user name the new one would get
        // Going back to order "00" makes the member lookup succeed, so the request reaches the
        // user name check.
        type(registro, R.id.texOrdenSocio, "00");
        assertEquals("El nombre de usuario ya está en uso.", pressForToast(registro, R.id.btnRegistrar));
        // Neither refusal created an account: the member's Cuenta is still JSON null.
        assertTrue(socio(5003).get("Cuenta").isJsonNull());
    }

    @Test
    public void registerFormRefusesEmptyAndInvalidFields() {
        Activity registro = Robolectric.buildActivity(RegistroActivity.class).setup().get();
        // With every field empty there is one general toast; the message for each field sits on
        // its TextInputLayout, read through error().
        assertEquals(registro.getString(R.string.corrijaCampos), pressForToast(registro, R.id.btnRegistrar));
        assertEquals(registro.getString(R.string.campoVacio), error(registro, R.id.texInputEmail));
        fillRegistro(registro, "110877", "00", "35111222");
        // Only the repeated email differs now, so its layout carries the mismatch error.
        type(registro, R.id.texEmailRepetido, "otra@correo.example");
        assertEquals(registro.getString(R.string.corrijaCampos), pressForToast(registro, R.id.btnRegistrar));
        assertEquals(registro.getString(R.string.emailsNoCoinciden), error(registro, R.id.texInputEmailRepetido));
        type(registro, R.id.texEmailRepetido, "lucia@correo.example");
        ((CheckBox) registro.findViewById(R.id.chkAceptoTerminos)).setChecked(false);
        // With every field valid, an unchecked terms box gets its own toast.
        assertEquals(registro.getString(R.string.debeAceptarTerminos), pressForToast(registro, R.id.btnRegistrar));
        // None of the three refused presses created an account.
        assertTrue(socio(5003).get("Cuenta").isJsonNull());
    }

    @Test
    public void registerFurtherAccountAddsItAndMakesItActive() throws Exception {
        Activity login = loginForm();
        // The intent that logIn returns is ignored, but logIn has already taken it from the queue,
        // so the next nextStarted call sees only later starts.
        logIn(login, "28456123", "Clave1234");
        // The agregarCuenta extra starts registration as an extra account for a session that
        // already exists.
        Activity registro = Robolectric.buildActivity(RegistroActivity.class,
                new Intent(login, RegistroActivity.class).putExtra("agregarCuenta", true)).setup().get();
        fillRegistro(registro, "110877", "00", "35111222");
        assertEquals(registro.getString(R.string.seCreoLaCuentaCorrectamente), pressForToast(registro, R.id.btnRegistrar));
        // In this mode success opens home directly, rather than only finishing as a plain
        // registration does.
        assertEquals(PerfilSocioActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The store is polled until the new account is there; the earlier account must stay, and
        // the new one becomes the current user.
        waitFor(() -> new AccountStore(RuntimeEnvironment.getApplication()).hasAccount("35111222"));
        assertTrue(new AccountStore(RuntimeEnvironment.getApplication()).hasAccount("28456123"));
        assertEquals("35111222", JsMovil.getUsuario());
    }

    @Test
    public void forgottenPasswordThenTemporaryOneIsChanged() throws Exception {
        Activity login = loginForm();
        login.findViewById(R.id.texOlvidoContrasenia).performClick();
        Activity olvido = open(nextStarted());
        // Pressing with empty fields gets the general correction toast before anything is sent.
        assertEquals(olvido.getString(R.string.corrijaCampos), pressForToast(olvido, R.id.btnEnviarContraseniaProvisoria));
        type(olvido, R.id.texUsuario, "28456123");
        type(olvido, R.id.texEmail, "maria.gomez@correo.example");
        assertEquals(olvido.getString(R.string.seEnvioContraseniaProvisoria), pressForToast(olvido, R.id.btnEnviarContraseniaProvisoria));

        // The temporary password is read from the server's record of member 5001, where the
        // previous step stored it.
        type(olvido, R.id.texContraseniaProvisoria, cuenta(5001).get("ContraseniaProvisoria").getAsString());
        type(olvido, R.id.texContraseniaNueva, "Nueva2024");
        type(olvido, R.id.texContraseniaNuevaConfirmacion, "Nueva2024");
        assertEquals(olvido.getString(R.string.exitoCambiarContrasenia), pressForToast(olvido, R.id.btnAceptar));
        // The same screen takes the temporary password and the new one, then closes.
        assertTrue(olvido.isFinishing());

        type(login, R.id.texUsuario, "28456123");
        type(login, R.id.texContrasenia, "Clave1234");
        // The old password now fails with the server's message.
        assertEquals("Usuario o contraseña no válidos.", pressForToast(login, R.id.btnInicioSesion));
        assertEquals(PerfilSocioActivity.class.getName(), logIn(login, "28456123", "Nueva2024").getComponent().getClassName());
    }

    @Test
    public void changeOfPasswordWhenStartedWithItsExtras() {
        // Started straight with the user and the current password as extras, skipping login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContraseniaNuevaActivity.class)
                .putExtra("usuario", "27999888").putExtra("contraseniaAnterior", "Pass5678");
        Activity screen = Robolectric.buildActivity(ContraseniaNuevaActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.corrijaCampos), pressForToast(screen, R.id.btnAceptarCambioContrasenia));
        type(screen, R.id.texContraseniaNueva, "Jorge2024");
        type(screen, R.id.texContraseniaNuevaConfirmacion, "Jorge2024");
        // Success opens home at once, so the test waits for the started activity instead of a
        // toast.
        screen.findViewById(R.id.btnAceptarCambioContrasenia).performClick();
        assertEquals(PerfilSocioActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Member 5002's account holds the new password.
        assertEquals("Jorge2024", cuenta(5002).get("Contrasenia").getAsString());
    }

    @Test
    public void nonMemberLeavesAContactRequest() {
        Activity login = loginForm();
        // The contact form appears inside the login activity itself, which is why its views are
        // looked up on login.
        login.findViewById(R.id.texNoSocio).performClick();
        waitFor(() -> login.findViewById(R.id.btnEnviar) != null);
        assertEquals(login.getString(R.string.corrijaCampos), pressForToast(login, R.id.btnEnviar));
        type(login, R.id.texNombreApellido, "RUIZ, ANA");
        type(login, R.id.texNumeroDocumento, "30111222");
        // The code and the number are sent as one Telefono string, "351 - 4567890".
        type(login, R.id.texCaracteristica, "351");
        type(login, R.id.texTelefono, "4567890");
        type(login, R.id.texEmail, "ana.ruiz@correo.example");
        assertEquals(login.getString(R.string.solicitudContactoEnviada), pressForToast(login, R.id.btnEnviar));
        JsonArray solicitudes = server.data().getAsJsonArray("SolicitudesNoSocios");
        // The last entry of SolicitudesNoSocios is the one just sent.
        JsonObject s = solicitudes.get(solicitudes.size() - 1).getAsJsonObject();
        assertEquals("30111222", s.get("Documento").getAsString());
        assertEquals("351 - 4567890", s.get("Telefono").getAsString());
        // Sending takes the screen back to the login form.
        waitFor(() -> login.findViewById(R.id.btnInicioSesion) != null);
    }

    private static Activity loginForm() {
        return Robolectric.buildActivity(PrincipalActivity.class).setup().get();
    }

    /** Logs in from the login screen and returns the screen the app opens. */
    private static Intent logIn(Activity login, String usuario, String contrasenia) {
        // Returns the intent of the next activity started, so callers can check which screen login
        // led to.
        type(login, R.id.texUsuario, usuario);
        type(login, R.id.texContrasenia, contrasenia);
        login.findViewById(R.id.btnInicioSesion).performClick();
        return nextStarted();
    }

    /**
     * Only the member number, order and document vary; date, emails and passwords are fixed and
     * the terms box is checked.
     */
    private static void fillRegistro(Activity registro, String numeroSocio, String orden, String documento) {
        type(registro, R.id.texNumeroSocio, numeroSocio);
        type(registro, R.id.texOrdenSocio, orden);
        type(registro, R.id.texNumeroDocumento, documento);
        type(registro, R.id.texFechaNacimiento, "1990-08-23");
        type(registro, R.id.texEmail, "lucia@correo.example");
        type(registro, R.id.texEmailRepetido, "lucia@correo.example");
        type(registro, R.id.texContrasenia, "Lucia2024");
        type(registro, R.id.texContraseniaConfirmacion, "Lucia2024");
        ((CheckBox) registro.findViewById(R.id.chkAceptoTerminos)).setChecked(true);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Presses the button and returns the text of the next toast the app shows. */
    private static String pressForToast(Activity screen, int id) {
        // Counting toasts, rather than reading the latest one, keeps an older toast with the same
        // text from passing as this press's answer.
        int shown = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /**
     * null when the layout shows no error.
     */
    private static String error(Activity screen, int layoutId) {
        CharSequence e = ((TextInputLayout) screen.findViewById(layoutId)).getError();
        return e == null ? null : e.toString();
    }

    /**
     * Linear search of Socios; a missing IdPersona fails the test with an AssertionError.
     */
    private JsonObject socio(int idPersona) {
        for (JsonElement e : server.data().getAsJsonArray("Socios"))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == idPersona) return e.getAsJsonObject();
        throw new AssertionError("no member " + idPersona);
    }

    /**
     * For a member with no account Cuenta is JSON null, and getAsJsonObject would throw, so tests
     * check that case through socio(...).get("Cuenta").
     */
    private JsonObject cuenta(int idPersona) {
        return socio(idPersona).getAsJsonObject("Cuenta");
    }
}
