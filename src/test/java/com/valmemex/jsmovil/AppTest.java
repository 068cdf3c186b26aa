package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.valmemex.jsmovil.ui.base.SplashScreenActivity;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the app's tests: a fresh server stand-in per test, the app pointed at it, helpers to follow screens. */
public abstract class AppTest {
    protected StubServer server;
    /** One port for the whole run: the app reads the server's address once, when its clients first load. */
    private static int port;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(port, Paths.get(System.getProperty("stubserver.data")));
        port = server.port();
        // A device has an id; the app sends it with its push registration.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5ee1d0c0ffee0001");
        System.setProperty("jsmovil.server", server.baseUrl());
        // As on a device, the public folders (Download) lie under the external storage root that the app's
        // FileProvider shares; FileProvider keeps the roots it read first, and each test has its own folders.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper until the condition holds (background tasks run on their own threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent.getComponent());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity the intent names, which must be the given class, and gives its controller. */
    protected static <T extends Activity> ActivityController<T> abrir(Intent intent, Class<T> clase) {
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(clase, intent).setup();
        waitFor(() -> true);
        return c;
    }

    /** Ends the activity after saving its state and builds a new one from that state, as after the process ended. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> restaurar(ActivityController<T> anterior) {
        Bundle estado = new Bundle();
        anterior.pause().saveInstanceState(estado).stop().destroy();
        return Robolectric.buildActivity((Class<T>) anterior.get().getClass(), anterior.getIntent()).setup(estado);
    }

    /** The texts shown on the screen, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** Taps every text view showing exactly the text; false when none does. */
    public static boolean pulsarTexto(View v, String texto) {
        if (v instanceof TextView && texto.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        boolean pulsado = false;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                pulsado |= pulsarTexto(((ViewGroup) v).getChildAt(i), texto);
        return pulsado;
    }

    /** The text of the latest toast (a colored toast with its own view), or null when none was shown. */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.texToast)).getText().toString();
    }

    /** The server's personal data ("Mis datos") of the person. */
    protected JsonObject personal(int idPersona) {
        return server.data().getAsJsonObject("DatosPersonales").getAsJsonObject("Personas").getAsJsonObject(String.valueOf(idPersona));
    }

    /** From the start: splash, home without a session, then the login screen. */
    protected Activity loginScreen() throws Exception {
        JsMovil.setTutorialRealizado(1);
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        open(nextStarted());
        Intent login = nextStarted();
        assertEquals(PrincipalActivity.class.getName(), login.getComponent().getClassName());
        return open(login);
    }

    protected static void submit(Activity login, String usuario, String contrasenia) {
        ((EditText) login.findViewById(R.id.texUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.texContrasenia)).setText(contrasenia);
        login.findViewById(R.id.btnInicioSesion).performClick();
    }

    /**
     * Logs in through the login form and opens home, waiting for the member's name on it. The first
     * login comes from the start; a further one from the login screen, as after a refused renewal.
     */
    protected ActivityController<PerfilSocioActivity> home(String usuario, String contrasenia, String nombre) throws Exception {
        Activity login = JsMovil.getUsuario().isEmpty() ? loginScreen() : open(new Intent(RuntimeEnvironment.getApplication(), PrincipalActivity.class));
        submit(login, usuario, contrasenia);
        ActivityController<PerfilSocioActivity> home = Robolectric.buildActivity(PerfilSocioActivity.class, nextStarted()).setup();
        waitFor(() -> texts(home.get().getWindow().getDecorView()).contains(nombre));
        return home;
    }

    /** Scrolls the side menu's list to the entry showing the text and taps it. */
    protected static void clickInDrawer(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.material_drawer_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            waitFor(() -> true);
            RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(i);
            if (item != null && texts(item.itemView).contains(text)) {
                item.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }
}
