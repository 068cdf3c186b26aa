package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.jsmovil.ui.FloatingButton;
import com.valmemex.jsmovil.ui.chat.ChatActivity;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.comun.SinPermisosActivity;
import com.valmemex.jsmovil.ui.contacto.ContactosActivity;
import com.valmemex.jsmovil.ui.sugerencias.SugerenciaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 12: contact points near me, send a suggestion, chat (the Java screens of the side menu). */
@RunWith(RobolectricTestRunner.class)
public class ContactoJobsTest extends AppTest {

    @Test
    public void contactoListaLosEstablecimientosMasCercanosYSinConexionMuestraLaUltimaSincronizacion() throws Exception {
        LocationManager ubicacion = ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        ContactosActivity contactos = contactos(home, ubicacion, -32.41, -63.24);
        List<String> vistos = texts(contactos.findViewById(R.id.lin_establecimiento));
        assertTrue(vistos.contains("CASA CENTRAL Y SUCURSALES"));
        assertTrue(vistos.contains("DELEGACIONES"));
        assertTrue(vistos.contains("DELEGACIÓN RÍO CUARTO"));
        assertTrue(vistos.contains("(5900) Villa María - Córdoba"));
        assertTrue(vistos.contains("(0353) 452-1000"));
        // Near Villa María, its branch comes first and is what "agregar a contactos" hands over.
        assertTrue(vistos.indexOf("SUCURSAL VILLA MARÍA") < vistos.indexOf("CASA CENTRAL CÓRDOBA"));
        assertEquals(View.GONE, contactos.findViewById(R.id.frgUltimaSincronizacion).getVisibility());

        botonAgregar(contactos).performClick();
        Intent agenda = nextStarted();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, agenda.getAction());
        assertEquals("03534521000", agenda.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("San Martín 300", agenda.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

        sinConexion();
        ContactosActivity otraVez = contactos(home, ubicacion, -31.41, -64.19);
        assertEquals(View.VISIBLE, otraVez.findViewById(R.id.frgUltimaSincronizacion).getVisibility());
        assertFalse(((TextView) otraVez.findViewById(R.id.texFechaUltimaActualizacion)).getText().toString().isEmpty());
        // The cached list, still in the order of the last load.
        vistos = texts(otraVez.findViewById(R.id.lin_establecimiento));
        assertTrue(vistos.indexOf("SUCURSAL VILLA MARÍA") < vistos.indexOf("CASA CENTRAL CÓRDOBA"));
    }

    @Test
    public void contactoSinConexionNiDatosGuardadosAbreDesconectado() throws Exception {
        LocationManager ubicacion = ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        sinConexion();
        clickInDrawer(home, home.getString(R.string.tituloContacto));
        ContactosActivity contactos = abrir(nextStarted(), ContactosActivity.class).get();
        shadowOf(ubicacion).simulateLocation(posicion(-31.41, -64.19));
        Intent aviso = nextStarted();
        assertEquals(DesconectadoActivity.class.getName(), aviso.getComponent().getClassName());
        assertTrue(contactos.isFinishing());
    }

    @Test
    public void escribinosCargaLosMotivosYElServidorGuardaLaSugerencia() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        SugerenciaActivity sugerencia = sugerencia(home);
        Spinner motivos = sugerencia.findViewById(R.id.spiTipoSugerencia);
        assertEquals(4, motivos.getAdapter().getCount());
        assertEquals("Reclamo", motivos.getAdapter().getItem(2));
        assertEquals("jorge.perez@correo.example", ((EditText) sugerencia.findViewById(R.id.texEmailSocio)).getText().toString());

        motivos.setSelection(2);
        ((EditText) sugerencia.findViewById(R.id.texMensaje)).setText("La cartilla no muestra mi sucursal.");
        sugerencia.findViewById(R.id.btnEnviarSugerencia).performClick();
        waitFor(() -> sugerencia.findViewById(R.id.texExitoSugerencia).getVisibility() == View.VISIBLE);
        assertTrue(texts(sugerencia.getWindow().getDecorView()).contains(sugerencia.getString(R.string.sugerenciaEnviadaConExito)));
        assertEquals(View.GONE, sugerencia.findViewById(R.id.btnEnviarSugerencia).getVisibility());

        JsonArray recibidas = server.data().getAsJsonObject("Sugerencias").getAsJsonArray("Recibidas");
        assertEquals(1, recibidas.size());
        JsonObject s = recibidas.get(0).getAsJsonObject();
        assertEquals(5002, s.get("IdPersona").getAsInt());
        assertEquals(3, s.get("IdMotivo").getAsInt());
        assertEquals("jorge.perez@correo.example", s.get("Email").getAsString());
        assertEquals("La cartilla no muestra mi sucursal.", s.get("Mensaje").getAsString());
    }

    @Test
    public void escribinosSinMensajeOConEmailMalFormadoAvisaYNoEnvia() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        SugerenciaActivity sugerencia = sugerencia(home);
        sugerencia.findViewById(R.id.btnEnviarSugerencia).performClick();
        waitFor(() -> true);
        assertEquals(sugerencia.getString(R.string.corrijaCampos), toast());
        assertEquals(sugerencia.getString(R.string.ingreseMensaje),
                ((TextInputLayout) sugerencia.findViewById(R.id.texInputMensaje)).getError().toString());

        ShadowToast.reset();
        ((EditText) sugerencia.findViewById(R.id.texMensaje)).setText("Consulta por la cuota.");
        ((EditText) sugerencia.findViewById(R.id.texEmailSocio)).setText("jorge.perez@");
        sugerencia.findViewById(R.id.btnEnviarSugerencia).performClick();
        waitFor(() -> true);
        assertEquals(sugerencia.getString(R.string.corrijaCampos), toast());
        assertEquals(sugerencia.getString(R.string.formatoIncorrecto),
                ((TextInputLayout) sugerencia.findViewById(R.id.texInputEmailSocio)).getError().toString());
        assertEquals(0, server.data().getAsJsonObject("Sugerencias").getAsJsonArray("Recibidas").size());
    }

    @Test
    public void chatCargaLaPaginaDelChat() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloChat));
        ChatActivity chat = abrir(nextStarted(), ChatActivity.class).get();
        WebView web = chat.findViewById(R.id.webViewChat);
        assertEquals(chat.getString(R.string.urlChat), shadowOf(web).getLastLoadedUrl());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void chatSinLaAccionDelChatVaASinPermisos() throws Exception {
        JsonArray acciones = socio(5002).getAsJsonObject("Perfil").getAsJsonArray("AccionGestionOnline");
        for (JsonElement a : acciones.deepCopy())
            if (a.getAsJsonObject().get("Id").getAsInt() == 12) acciones.remove(a);
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloChat));
        ChatActivity chat = abrir(nextStarted(), ChatActivity.class).get();
        Intent aviso = nextStarted();
        assertEquals(SinPermisosActivity.class.getName(), aviso.getComponent().getClassName());
        assertTrue(chat.isFinishing());
        assertEquals(null, chat.findViewById(R.id.webViewChat));
    }

    // --- Ayudas ---

    /** From home's side menu "Contacto"; the device reports its network position and the list loads. */
    private static ContactosActivity contactos(Activity home, LocationManager ubicacion, double latitud, double longitud) {
        clickInDrawer(home, home.getString(R.string.tituloContacto));
        ContactosActivity contactos = abrir(nextStarted(), ContactosActivity.class).get();
        // Like a device, the network provider keeps reporting its fix until the list is shown; only
        // the first fix starts a load. Another screen started instead (error, disconnected) fails here.
        Intent[] otra = new Intent[1];
        waitFor(() -> {
            shadowOf(ubicacion).simulateLocation(posicion(latitud, longitud));
            otra[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return otra[0] != null || contactos.findViewById(R.id.linConContactos).getVisibility() == View.VISIBLE;
        });
        assertNull(otra[0] == null ? null : otra[0].getComponent().getClassName(), otra[0]);
        return contactos;
    }

    /** The floating "agregar a contactos" button, added over the screen's content. */
    private static View botonAgregar(Activity activity) {
        ViewGroup contenido = activity.findViewById(android.R.id.content);
        for (int i = 0; i < contenido.getChildCount(); i++)
            if (contenido.getChildAt(i) instanceof FloatingButton) return contenido.getChildAt(i);
        throw new AssertionError("no floating button");
    }

    private static SugerenciaActivity sugerencia(Activity home) {
        clickInDrawer(home, home.getString(R.string.tituloSugerencia));
        SugerenciaActivity sugerencia = abrir(nextStarted(), SugerenciaActivity.class).get();
        waitFor(() -> ((Spinner) sugerencia.findViewById(R.id.spiTipoSugerencia)).getAdapter() != null);
        return sugerencia;
    }

    private static LocationManager ubicacionPermitida() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager ubicacion = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(ubicacion).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return ubicacion;
    }

    private static Location posicion(double latitud, double longitud) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(latitud);
        l.setLongitude(longitud);
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static void sinConexion() {
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(red).setActiveNetworkInfo(null);
    }

    private JsonObject socio(int idPersona) {
        for (JsonElement e : server.data().getAsJsonArray("Socios"))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == idPersona) return e.getAsJsonObject();
        throw new AssertionError("no member " + idPersona);
    }


    private static <T extends Activity> ActivityController<T> abrir(Intent intent, Class<T> clase) {
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(clase, intent).setup();
        waitFor(() -> true);
        return c;
    }
}
