/*
 * Builds the splash screen under Robolectric against the stub server and checks which screen it
 * starts and how it handles the version data the server answers. Tests that need other answers
 * edit the server's Aplicacion entry before the splash is built, since the splash asks for that
 * entry on start. latestDialog waits for the dialog the splash shows. A first run leads to the
 * tutorial, and a finished tutorial leads to the home screen, which goes on to login when there is
 * no session.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.valmemex.jsmovil.ui.base.SplashScreenActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.perfilsocio.presentacion.tutorial.BienvenidoTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the splash asks the server for the app's version data, then opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void firstRunChecksVersionThenShowsTutorial() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = nextStarted();
        assertEquals(BienvenidoTutorialActivity.class.getName(), next.getComponent().getClassName());
        // The splash stores the server's version name in JsMovil.aplicacion.
        assertEquals(server.data().getAsJsonObject("Aplicacion").get("NombreVersion").getAsString(), JsMovil.aplicacion.NombreVersion);
        assertEquals("v 1.0", ((TextView) splash.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void afterTutorialHomeSendsUserWithoutSessionToLogin() throws Exception {
        // Marks the tutorial as done so the splash goes straight to home.
        JsMovil.setTutorialRealizado(1);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent home = nextStarted();
        assertEquals(PerfilSocioActivity.class.getName(), home.getComponent().getClassName());
        open(home);
        // Home, finding no session, starts the login screen.
        assertEquals(PrincipalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void versionBelowMinimumBlocksWithUpdateDialog() {
        // Newest and minimum version are both 2; the test expects the app's own version to be
        // under this minimum, so the update notice blocks.
        setServerVersion(2, 2);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AlertDialog dialog = latestDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains(splash.getString(R.string.VersionCaducadaDescripcion)));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Refusing to update closes the splash and starts no other screen.
        waitFor(splash::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newerVersionOnlyWarns() {
        // A minimum of 1 is met while 2 is newer, so the notice only warns, and declining it goes
        // on to home.
        setServerVersion(2, 1);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(PerfilSocioActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private void setServerVersion(int version, int minVersion) {
        // Edits the server's live data, so the splash's request on start gets these values.
        JsonObject app = server.data().getAsJsonObject("Aplicacion");
        app.addProperty("MostrarAvisoNuevaVersion", true);
        app.addProperty("Version", version);
        app.addProperty("MinVersion", minVersion);
    }

    private static AlertDialog latestDialog() {
        Dialog[] d = new Dialog[1];
        // The assignment inside the condition keeps the latest dialog for the return, and the wait
        // lasts until that dialog is showing; the cast fails if it is not an AlertDialog.
        waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing());
        return (AlertDialog) d[0];
    }
}
