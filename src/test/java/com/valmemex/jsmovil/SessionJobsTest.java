/*
 * Runs the app's session flows under Robolectric against the stub server held in AppTest's server
 * field: logging in, the home screen with its terms dialog and tabs, the side menu and account
 * header, renewing the token, logging out and refused logins. Each test logs in or opens a screen
 * through AppTest's helpers. It then checks the result through JsMovil's static session values,
 * the AccountStore on the device, the Intents the app starts and the server's JSON data. The tests
 * also edit that JSON to steer what the server answers. They read it through perfil and cuenta,
 * where member 0 is the one logging in as 28456123 and member 1 the one logging in as 27999888.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.valmemex.common.accounts.AccountStore;
import com.valmemex.jsmovil.ui.base.SplashScreenActivity;
import com.valmemex.jsmovil.ui.consumos.activity.ConsumosActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Date;

import stubserver.StubServer;

/** Log in, the home screen and its side menu, staying logged in, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest extends AppTest {

    @Test
    public void logInRegistersDeviceStoresAccountAndOpensHome() throws Exception {
        Activity login = loginScreen();
        submit(login, "28456123", "Clave1234");
        // Success shows as the home screen being the next started activity while the login screen
        // finishes, not as any message.
        assertEquals(PerfilSocioActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The session now belongs to this user both in JsMovil and in the device's account store.
        assertEquals("28456123", JsMovil.getUsuario());
        assertTrue(new AccountStore(RuntimeEnvironment.getApplication()).hasAccount("28456123"));
        // Logging in also registered the device for push messages with the server: the entry
        // carries this member's person id 5001 and the same registration id that JsMovil holds.
        JsonObject gcm = cuenta(0).getAsJsonArray("RegistrosGcm").get(0).getAsJsonObject();
        assertEquals("5001", gcm.get("IdPersona").getAsString());
        assertEquals(JsMovil.getRegisterId(), gcm.get("RegistrationId").getAsString());
    }

    @Test
    public void homeShowsProfileAndTabsAndAcceptedTermsAreSentAndRemembered() throws Exception {
        ActivityController<PerfilSocioActivity> home = home("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        // Five tabs when the profile comes from the server online; the offline test sees only two.
        assertEquals(5, ((TabLayout) home.get().findViewById(R.id.tabs)).getTabCount());
        AlertDialog terms = dialog(home.get().getString(R.string.tituloTermCondiciones));
        // The accept button stays disabled until the terms checkbox is ticked.
        assertFalse(terms.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((CheckBox) terms.findViewById(R.id.chkTermCond)).setChecked(true);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the acceptance reaches the server's profile data; after that the server must
        // no longer ask to show the terms.
        waitFor(() -> perfil(0).get("TerminosYCondicionesActivo").getAsBoolean());
        assertFalse(perfil(0).get("MostrarTerminosCondiciones").getAsBoolean());
        // Recreating the screen makes it start over, now with the accepted terms on the server.
        home.recreate();
        waitFor(() -> true);
        assertTrue(texts(home.get().getWindow().getDecorView()).contains("GOMEZ, MARIA LAURA"));
        // No dialog other than the one already answered may show the terms title, which proves the
        // acceptance was remembered and not asked again.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertFalse(shown != terms && shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(home.get().getString(R.string.tituloTermCondiciones)));
    }

    @Test
    public void decliningTermsClosesHome() throws Exception {
        ActivityController<PerfilSocioActivity> home = home("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        dialog(home.get().getString(R.string.tituloTermCondiciones)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(home.get()::isFinishing);
        // Declining leaves the server's flag untouched, so it still asks for the terms.
        assertTrue(perfil(0).get("MostrarTerminosCondiciones").getAsBoolean());
    }

    @Test
    public void homeOfflineShowsTheCachedProfile() throws Exception {
        // Logging in online first leaves this member's profile on the device for the offline run.
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(red).setActiveNetworkInfo(null);
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), PerfilSocioActivity.class));
        // The last-sync bar becomes visible in the offline view, with a text inviting a tap to
        // refresh.
        waitFor(() -> home.findViewById(R.id.frgUltimaSincronizacion).getVisibility() == View.VISIBLE);
        assertTrue(texts(home.getWindow().getDecorView()).contains("Toca para actualizar"));
        // The name comes from the kept profile, and only two tabs show offline against five
        // online.
        assertEquals("PEREZ, JORGE ALBERTO", ((TextView) home.findViewById(R.id.user_profile_name)).getText().toString());
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void sideMenuOpensSection() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // A side-menu item starts its section's screen.
        clickInDrawer(home, home.getString(R.string.tituloConsumos));
        Intent section = nextStarted();
        assertEquals(ConsumosActivity.class.getName(), section.getComponent().getClassName());
        Activity consumos = open(section);
        assertEquals(home.getString(R.string.tituloConsumos), consumos.getTitle().toString());
        // The home screen stays open under the section.
        assertFalse(home.isFinishing());
    }

    @Test
    public void accountHeaderSwitchesBetweenStoredAccounts() throws Exception {
        // Two logins in turn leave both accounts stored, with the second one active.
        home("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        Activity second = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        AccountStore cuentas = new AccountStore(second);
        assertEquals("GOMEZ, MARIA LAURA", cuentas.getProfileByUser("28456123").ApellidoNombre);
        assertEquals("PEREZ, JORGE ALBERTO", cuentas.getProfileByUser("27999888").ApellidoNombre);
        // The drawer header shows the active account.
        assertTrue(texts(second.findViewById(R.id.material_drawer_account_header)).contains("PEREZ, JORGE ALBERTO"));
        // The small first profile in the header is the other stored account; clicking it switches
        // the session to 28456123 before home is started again.
        second.findViewById(R.id.material_drawer_account_header_small_first).performClick();
        Intent again = nextStarted();
        assertEquals(PerfilSocioActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("28456123", JsMovil.getUsuario());
        Activity first = open(again);
        waitFor(() -> texts(first.getWindow().getDecorView()).contains("GOMEZ, MARIA LAURA"));
    }

    @Test
    public void tokenExpiredByAnUpdateIsRenewedFromTheStart() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        String before = JsMovil.getAccessToken();
        // A stored version code of -1 differs from the running app's, so the splash treats this
        // start as following an update and leaves the stored token expired.
        JsMovil.setCodigoVersionApp(-1);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent home = nextStarted();
        assertTrue(JsMovil.getBearerTokenModel().expires.before(new Date()));
        // Opening home with the expired token must get a fresh one that is valid past now and
        // differs from the old one.
        Activity renewed = open(home);
        waitFor(() -> texts(renewed.getWindow().getDecorView()).contains("PEREZ, JORGE ALBERTO"));
        assertNotEquals(before, JsMovil.getAccessToken());
        assertTrue(JsMovil.getBearerTokenModel().expires.after(new Date()));
    }

    @Test
    public void serverRefusingTheTokenRenewsItWithStoredCredentials() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        String before = JsMovil.getAccessToken();
        // The new server does not accept the token the app holds.
        restartServer();
        // Home meets a refused token, renews it with the stored user and password, finishes itself
        // and starts a new home screen.
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), PerfilSocioActivity.class));
        Intent refreshed = nextStarted();
        assertTrue(home.isFinishing());
        assertNotEquals(before, JsMovil.getAccessToken());
        Activity again = open(refreshed);
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("PEREZ, JORGE ALBERTO"));
    }

    @Test
    public void refusedRenewalLandsOnLogin() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        restartServer();
        // Changing this member's password on the server makes the stored password fail, so the
        // renewal is refused and the app falls back to the login screen.
        cuenta(1).addProperty("Contrasenia", "OtraClave1");
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), PerfilSocioActivity.class));
        assertEquals(PrincipalActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void logOutClearsSessionAndReturnsToLogin() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // One push registration exists for this member before logging out.
        assertEquals(1, cuenta(1).getAsJsonArray("RegistrosGcm").size());
        // The log-out item is clicked in the drawer only after the account header itself has been
        // clicked.
        home.findViewById(R.id.material_drawer_account_header).performClick();
        clickInDrawer(home, home.getString(R.string.cerrarSesion));
        Intent login = nextStarted();
        assertEquals(PrincipalActivity.class.getName(), login.getComponent().getClassName());
        // Logging out empties the user and token in JsMovil, removes every stored account and
        // deletes the server's push registration.
        assertEquals("", JsMovil.getUsuario());
        assertEquals("", JsMovil.getBearerToken());
        assertEquals(0, new AccountStore(home).Cuentas.size());
        assertEquals(0, cuenta(1).getAsJsonArray("RegistrosGcm").size());
        Activity form = open(login);
        // The login form opens with an empty user field.
        assertEquals("", ((EditText) form.findViewById(R.id.texUsuario)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsMessageAndStaysOnLogin() throws Exception {
        Activity login = loginScreen();
        submit(login, "28456123", "Mala9999");
        // Waits for the toast, which comes after the server's answer.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Usuario o contraseña no válidos.", toast());
        // The app stays on the login screen, starts nothing and registers no device.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, cuenta(0).getAsJsonArray("RegistrosGcm").size());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        Activity login = loginScreen();
        submit(login, "", "Clave1234");
        waitFor(() -> true);
        // An empty user fails the form's own check: the field shows the minimum-length error and a
        // toast asks to correct the fields.
        assertEquals(login.getString(R.string.tamanioMinimo7), ((TextInputLayout) login.findViewById(R.id.texInputUsuario)).getError().toString());
        assertEquals(login.getString(R.string.corrijaCampos), toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        submit(login, "28456123", "");
        // An empty password gets a different message, and no token is obtained.
        waitFor(() -> toast().equals("Debe ingresar un usuario y contraseña."));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", JsMovil.getBearerToken());
    }


    /** The server restarts and forgets the tokens it issued. */
    private void restartServer() throws Exception {
        server.stop();
        // The new server reads its data again from the path in the stubserver.data system
        // property, and keeping the same port keeps the app's server address valid.
        server = StubServer.start(server.port(), Paths.get(System.getProperty("stubserver.data")));
    }

    /** The shown dialog with the title (other dialogs, as the permission notice, may be on top). */
    private static AlertDialog dialog(String title) {
        // A one-element array lets the lambda hand out the dialog it finds.
        Dialog[] d = new Dialog[1];
        waitFor(() -> {
            // Every shown dialog is checked, so when several showing dialogs carry the title, the
            // last one in the list is taken.
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(title)) d[0] = shown;
            return d[0] != null;
        });
        // The cast throws ClassCastException when the matching dialog is not an AlertDialog.
        return (AlertDialog) d[0];
    }

    private JsonObject perfil(int socio) {
        // Profile object of member socio in the server's live data, which the tests read to see
        // what the app sent.
        return server.data().getAsJsonArray("Socios").get(socio).getAsJsonObject().getAsJsonObject("Perfil");
    }

    private JsonObject cuenta(int socio) {
        // Account object of member socio, holding its password and push registrations; editing it
        // changes what the server accepts.
        return server.data().getAsJsonArray("Socios").get(socio).getAsJsonObject().getAsJsonObject("Cuenta");
    }
}
