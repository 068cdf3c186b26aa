/*
 * Robolectric tests for the contact, suggestion and chat screens, in two forms: the standalone
 * activities opened from home's side menu, and the sections of BaseFragmentActivity chosen by the
 * fragmentId extra. Every test starts from the same member's home screen. ubicacionPermitida
 * grants location and enables the network provider before any contact screen asks. The contact
 * helpers then report a fix over and over until the screen shows a result. sinConexion removes the
 * active network, so a later open takes the offline path with whatever the earlier load cached.
 * Suggestions are checked both on screen and in the JSON that server.data() holds.
 */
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.common.domain.JsMovilDB;
import com.valmemex.common.domain.model.establishment.Establishment;
import com.valmemex.contacto.chat.presentacion.ChatBaseFragment;
import com.valmemex.contacto.chat.presentacion.VisualizarChatFragment;
import com.valmemex.contacto.contacto.presentacion.ContactoBaseFragment;
import com.valmemex.contacto.contacto.presentacion.InformacionContactoFragment;
import com.valmemex.contacto.sugerencia.presentacion.AltaSugerenciaFragment;
import com.valmemex.contacto.sugerencia.presentacion.SugerenciaBaseFragment;
import com.valmemex.jsmovil.ui.FloatingButton;
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity;
import com.valmemex.jsmovil.ui.chat.ChatActivity;
import com.valmemex.jsmovil.ui.comun.DesconectadoActivity;
import com.valmemex.jsmovil.ui.comun.SinPermisosActivity;
import com.valmemex.jsmovil.ui.contacto.ContactosActivity;
import com.valmemex.jsmovil.ui.sugerencias.SugerenciaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

/**
 * Contact points near me, send a suggestion, chat: the Java screens of the side menu, and their
 * Kotlin copies in the section host (fragmentId 100/110/120, which no menu item sends).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactoJobsTest extends AppTest {

    @Test
    public void contactoListaLosEstablecimientosMasCercanosYSinConexionMuestraLaUltimaSincronizacion() throws Exception {
        // Permission and provider are set up before home opens, so the contact screen finds
        // location usable from its first check.
        LocationManager ubicacion = ubicacionPermitida();
        // The same member is used throughout; the suggestion tests check IdPersona 5002 for this
        // login, and socio(5002) edits this member's profile.
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // The first fix is near Villa María (-32.41, -63.24); the offline reopen below uses a
        // Córdoba fix (-31.41, -64.19) instead.
        ContactosActivity contactos = contactos(home, ubicacion, -32.41, -63.24);
        List<String> vistos = texts(contactos.findViewById(R.id.lin_establecimiento));
        assertTrue(vistos.contains("CASA CENTRAL Y SUCURSALES"));
        assertTrue(vistos.contains("DELEGACIONES"));
        assertTrue(vistos.contains("DELEGACIÓN RÍO CUARTO"));
        assertTrue(vistos.contains("(5900) Villa María - Córdoba"));
        assertTrue(vistos.contains("(0353) 452-1000"));
        // Near Villa María, its branch comes first and is what "agregar a contactos" hands over.
        assertTrue(vistos.indexOf("SUCURSAL VILLA MARÍA") < vistos.indexOf("CASA CENTRAL CÓRDOBA"));
        // While online, the last-synchronisation panel stays hidden; it is only shown for data
        // served from cache.
        assertEquals(View.GONE, contactos.findViewById(R.id.frgUltimaSincronizacion).getVisibility());

        // botonAgregar finds the floating button among the content's children, since it is not
        // inside the screen's own layout.
        botonAgregar(contactos).performClick();
        Intent agenda = nextStarted();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, agenda.getAction());
        // The phone shown as "(0353) 452-1000" reaches the address book as "03534521000":
        // parentheses, space and dash are dropped.
        assertEquals("03534521000", agenda.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("San Martín 300", agenda.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

        // Going offline only after a successful load, so there is a stored list to fall back on.
        sinConexion();
        // The Córdoba fix would put the head office first on a fresh load. Villa María staying
        // first proves the list comes from the cache.
        ContactosActivity otraVez = contactos(home, ubicacion, -31.41, -64.19);
        assertEquals(View.VISIBLE, otraVez.findViewById(R.id.frgUltimaSincronizacion).getVisibility());
        // The date label must be filled in, not just made visible.
        assertFalse(((TextView) otraVez.findViewById(R.id.texFechaUltimaActualizacion)).getText().toString().isEmpty());
        // The cached list, still in the order of the last load.
        vistos = texts(otraVez.findViewById(R.id.lin_establecimiento));
        assertTrue(vistos.indexOf("SUCURSAL VILLA MARÍA") < vistos.indexOf("CASA CENTRAL CÓRDOBA"));
    }

    @Test
    public void contactoTocarLaUbicacionDeUnEstablecimientoSinMapaNoCierraLaPantalla() throws Exception {
        LocationManager ubicacion = ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        ContactosActivity contactos = contactos(home, ubicacion, -32.41, -63.24);
        // The map is not ready yet (never, here): the pin still answers and the list stays.
        contactos.findViewById(R.id.lin_establecimiento).findViewById(R.id.imgDireccionSede).performClick();
        waitFor(() -> true);
        // The screen must neither finish nor replace its list when the map cannot take the tap.
        assertFalse(contactos.isFinishing());
        assertTrue(texts(contactos.findViewById(R.id.lin_establecimiento)).contains("SUCURSAL VILLA MARÍA"));
    }

    @Test
    public void contactoSinConexionNiDatosGuardadosAbreDesconectado() throws Exception {
        LocationManager ubicacion = ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // Offline before this screen has ever loaded, so no list from an earlier load exists in
        // this test.
        sinConexion();
        clickInDrawer(home, home.getString(R.string.tituloContacto));
        ContactosActivity contactos = abrir(nextStarted(), ContactosActivity.class).get();
        // As in contactos(): the provider keeps reporting its fix until a screen is started.
        waitFor(() -> {
            shadowOf(ubicacion).simulateLocation(posicion(-31.41, -64.19));
            // Stops at the first activity start of any kind; the next line checks which one it
            // was.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent aviso = nextStarted();
        assertEquals(DesconectadoActivity.class.getName(), aviso.getComponent().getClassName());
        // The contact screen closes itself once it hands over to the disconnected notice.
        assertTrue(contactos.isFinishing());
    }

    @Test
    public void escribinosCargaLosMotivosYElServidorGuardaLaSugerencia() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        SugerenciaActivity sugerencia = sugerencia(home);
        Spinner motivos = sugerencia.findViewById(R.id.spiTipoSugerencia);
        // Four reasons are loaded; position 2 is "Reclamo". It is stored as IdMotivo 3 below, so
        // the id sent is not the spinner position.
        assertEquals(4, motivos.getAdapter().getCount());
        assertEquals("Reclamo", motivos.getAdapter().getItem(2));
        // The email field is pre-filled with the member's address before the user types anything.
        assertEquals("jorge.perez@correo.example", ((EditText) sugerencia.findViewById(R.id.texEmailSocio)).getText().toString());

        motivos.setSelection(2);
        ((EditText) sugerencia.findViewById(R.id.texMensaje)).setText("La cartilla no muestra mi sucursal.");
        sugerencia.findViewById(R.id.btnEnviarSugerencia).performClick();
        // Sending is asynchronous, so the wait is on the success label appearing.
        waitFor(() -> sugerencia.findViewById(R.id.texExitoSugerencia).getVisibility() == View.VISIBLE);
        assertTrue(texts(sugerencia.getWindow().getDecorView()).contains(sugerencia.getString(R.string.sugerenciaEnviadaConExito)));
        // After success the send button is hidden, so the same form cannot be sent twice.
        assertEquals(View.GONE, sugerencia.findViewById(R.id.btnEnviarSugerencia).getVisibility());

        // The server's stored suggestions; exactly one must exist after a single send.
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
        // First attempt: empty message with the pre-filled, valid email.
        sugerencia.findViewById(R.id.btnEnviarSugerencia).performClick();
        waitFor(() -> true);
        // Invalid fields give a general toast plus a field-level error on the offending input.
        assertEquals(sugerencia.getString(R.string.corrijaCampos), toast());
        assertEquals(sugerencia.getString(R.string.ingreseMensaje),
                ((TextInputLayout) sugerencia.findViewById(R.id.texInputMensaje)).getError().toString());

        // Clears the recorded toasts so toast() reports only the second attempt.
        ShadowToast.reset();
        ((EditText) sugerencia.findViewById(R.id.texMensaje)).setText("Consulta por la cuota.");
        ((EditText) sugerencia.findViewById(R.id.texEmailSocio)).setText("jorge.perez@");
        sugerencia.findViewById(R.id.btnEnviarSugerencia).performClick();
        waitFor(() -> true);
        assertEquals(sugerencia.getString(R.string.corrijaCampos), toast());
        assertEquals(sugerencia.getString(R.string.formatoIncorrecto),
                ((TextInputLayout) sugerencia.findViewById(R.id.texInputEmailSocio)).getError().toString());
        // Neither attempt reached the server.
        assertEquals(0, server.data().getAsJsonObject("Sugerencias").getAsJsonArray("Recibidas").size());
    }

    @Test
    public void escribinosAntesDeCargarLosMotivosAvisaYNoSeCierra() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloSugerencia));
        // The reasons have not arrived yet: background tasks are held back.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        SugerenciaActivity sugerencia = abrir(nextStarted(), SugerenciaActivity.class).get();
        assertNull(((Spinner) sugerencia.findViewById(R.id.spiTipoSugerencia)).getAdapter());
        ((EditText) sugerencia.findViewById(R.id.texMensaje)).setText("La cartilla no muestra mi sucursal.");
        sugerencia.findViewById(R.id.btnEnviarSugerencia).performClick();
        waitFor(() -> true);
        // Without loaded reasons, sending gives the two-part message, joined by one space, instead
        // of a validation error.
        assertEquals(sugerencia.getString(R.string.noEsPosibleProcesarSolicitud) + " " + sugerencia.getString(R.string.intenteMasTarde), toast());
        // The screen stays open so the user can try again later.
        assertFalse(sugerencia.isFinishing());
        assertEquals(0, server.data().getAsJsonObject("Sugerencias").getAsJsonArray("Recibidas").size());
    }

    @Test
    public void chatCargaLaPaginaDelChat() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloChat));
        ChatActivity chat = abrir(nextStarted(), ChatActivity.class).get();
        WebView web = chat.findViewById(R.id.webViewChat);
        // The standalone chat loads the urlChat resource; the host's chat section loads urlChatJS
        // instead.
        assertEquals(chat.getString(R.string.urlChat), shadowOf(web).getLastLoadedUrl());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void chatSinLaAccionDelChatVaASinPermisos() throws Exception {
        // The member's profile actions as held by the fake server.
        JsonArray acciones = socio(5002).getAsJsonObject("Perfil").getAsJsonArray("AccionGestionOnline");
        // The loop runs over a deep copy so removing from the live array does not disturb the
        // iteration. Removing a copied element still works because Gson compares JsonObjects by
        // content; every entry with Id 12 goes.
        for (JsonElement a : acciones.deepCopy())
            if (a.getAsJsonObject().get("Id").getAsInt() == 12) acciones.remove(a);
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        clickInDrawer(home, home.getString(R.string.tituloChat));
        ChatActivity chat = abrir(nextStarted(), ChatActivity.class).get();
        Intent aviso = nextStarted();
        // Without that action the chat screen hands over to the no-permission screen and finishes.
        assertEquals(SinPermisosActivity.class.getName(), aviso.getComponent().getClassName());
        assertTrue(chat.isFinishing());
        // No WebView is found, so the chat layout was never set.
        assertEquals(null, chat.findViewById(R.id.webViewChat));
    }

    // --- Kotlin copies in the section host (flags 100/110/120) ---

    @Test
    public void seccionHostConLasBanderas100_110_120MuestraCadaRaizConSuTitulo() throws Exception {
        // Only section 100 needs location; the returned manager is not used because no fix is
        // reported here.
        ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // Each row holds the fragmentId, the expected title resource, the section's base fragment
        // and its first inner fragment.
        Object[][] secciones = {
                {100, R.string.tituloContacto, ContactoBaseFragment.class, InformacionContactoFragment.class},
                {110, R.string.tituloSugerencia, SugerenciaBaseFragment.class, AltaSugerenciaFragment.class},
                {120, R.string.tituloChat, ChatBaseFragment.class, VisualizarChatFragment.class}};
        for (Object[] s : secciones) {
            FragmentActivity host = seccion(home, (Integer) s[0]);
            assertEquals(home.getString((Integer) s[1]), host.getTitle().toString());
            // fragmento searches child managers too, so a fragment nested inside the base fragment
            // is still found.
            assertNotNull(fragmento(host.getSupportFragmentManager(), (Class<?>) s[2]));
            assertNotNull(fragmento(host.getSupportFragmentManager(), (Class<?>) s[3]));
        }
    }

    @Test
    public void contactoDelHostListaLosEstablecimientosLosGuardaYSinConexionMuestraLaUltimaSincronizacion() throws Exception {
        // Empties the Room database so the stored establishments checked below can only come from
        // this load.
        JsMovilDB.Companion.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
        LocationManager ubicacion = ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        FragmentActivity host = contactosDelHost(home, ubicacion, -32.41, -63.24,
                h -> ((RecyclerView) h.findViewById(R.id.rvContactos)).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, host.findViewById(R.id.frgUltimaSincronizacionContacto).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.linErrorSwipe).getVisibility());
        // filas forces a layout first; without it the rows would have no view holders.
        List<String> vistos = filas(host.findViewById(R.id.rvContactos));
        assertTrue(vistos.contains("CASA CENTRAL Y SUCURSALES"));
        assertTrue(vistos.contains("DELEGACIÓN RÍO CUARTO"));
        // The host formats the location with a comma, where the Java screen uses " - ".
        assertTrue(vistos.contains("(5900) Villa María, Córdoba"));
        assertTrue(vistos.indexOf("SUCURSAL VILLA MARÍA") < vistos.indexOf("CASA CENTRAL CÓRDOBA"));
        // The loaded list, as the server ordered it for that point, is kept in Room.
        List<Establishment> guardados = JsMovilDB.Companion.getDatabase(RuntimeEnvironment.getApplication()).getEstablishmentDao().getAll();
        assertEquals(2, guardados.size());
        // Room keeps the server's order for the Villa María fix: the first establishment's first
        // branch is Villa María.
        assertEquals("CASA CENTRAL Y SUCURSALES", guardados.get(0).getName());
        assertEquals("SUCURSAL VILLA MARÍA", guardados.get(0).getBranches().get(0).getVenue());
        // The last-sync stamp is set when stored; the offline view dates itself from it.
        assertNotNull(guardados.get(0).getLastSync());

        sinConexion();
        // Offline, the reopen waits for the last-sync panel rather than for a row count.
        FragmentActivity otraVez = contactosDelHost(home, ubicacion, -31.41, -64.19,
                h -> h.findViewById(R.id.frgUltimaSincronizacionContacto).getVisibility() == View.VISIBLE);
        assertFalse(((TextView) otraVez.findViewById(R.id.texFechaUltimaActualizacion)).getText().toString().isEmpty());
        vistos = filas(otraVez.findViewById(R.id.rvContactos));
        // A row not asserted in the online part is also present, so the whole stored list is
        // shown, not a partial one.
        assertTrue(vistos.contains("DELEGACIONES"));
        assertTrue(vistos.indexOf("SUCURSAL VILLA MARÍA") < vistos.indexOf("CASA CENTRAL CÓRDOBA"));
    }

    @Test
    public void contactoDelHostSinConexionNiDatosGuardadosMuestraSinConexion() throws Exception {
        // Empty cache and no network: the section has nothing to show.
        JsMovilDB.Companion.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
        LocationManager ubicacion = ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        sinConexion();
        FragmentActivity host = contactosDelHost(home, ubicacion, -31.41, -64.19,
                h -> h.findViewById(R.id.linSinConexionSwipe).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.frgUltimaSincronizacionContacto).getVisibility());
        // The establishment area stays hidden along with the sync panel.
        assertEquals(View.GONE, host.findViewById(R.id.llEstablecimiento).getVisibility());
        assertFalse(host.isFinishing());
    }

    @Test
    public void escribinosDelHostEnviaJsonYElServidorGuardaLaSugerencia() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        FragmentActivity host = sugerenciaDelHost(home);
        Spinner motivos = host.findViewById(R.id.spTipoSugerencia);
        assertEquals(4, motivos.getAdapter().getCount());
        assertEquals("Reclamo", motivos.getAdapter().getItem(2));
        EditText email = host.findViewById(R.id.etEmailSocio);
        // The email arrives after the reasons, so its own wait is needed.
        waitFor(() -> email.getText().length() > 0);
        assertEquals("jorge.perez@correo.example", email.getText().toString());

        motivos.setSelection(2);
        // Waits until the spinner has laid out the chosen row before the form is filled and sent.
        waitFor(() -> motivos.getSelectedView() != null && texts(motivos.getSelectedView()).contains("Reclamo"));
        ((EditText) host.findViewById(R.id.etMensaje)).setText("No encuentro la sucursal de Río Cuarto.");
        host.findViewById(R.id.btnEnviarSugerencia).performClick();
        // The stored array is fetched once and then polled until the send lands.
        JsonArray recibidas = server.data().getAsJsonObject("Sugerencias").getAsJsonArray("Recibidas");
        waitFor(() -> recibidas.size() == 1);
        JsonObject s = recibidas.get(0).getAsJsonObject();
        assertEquals(5002, s.get("IdPersona").getAsInt());
        // The host also sends the member number and name, which the Java screen's stored
        // suggestion is not checked for.
        assertEquals("104520", s.get("NumeroSocio").getAsString());
        assertEquals("PEREZ, JORGE ALBERTO", s.get("ApellidoNombre").getAsString());
        assertEquals(3, s.get("IdMotivo").getAsInt());
        assertEquals("jorge.perez@correo.example", s.get("Email").getAsString());
        assertEquals("No encuentro la sucursal de Río Cuarto.", s.get("Mensaje").getAsString());
        // Success: the notice, and the section opens again with a blank form.
        waitFor(() -> todosLosTextos(host.getWindow().getDecorView()).contains(host.getString(R.string.sugerenciaEnviadaConExito)));
        // An empty message field means the form was opened fresh after the send.
        waitFor(() -> ((EditText) host.findViewById(R.id.etMensaje)).getText().length() == 0);
    }

    @Test
    public void escribinosDelHostSinMensajeOConEmailMalFormadoAvisaYNoEnvia() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        FragmentActivity host = sugerenciaDelHost(home);
        // Waits for the pre-filled email, so the first click fails only on the empty message.
        waitFor(() -> ((EditText) host.findViewById(R.id.etEmailSocio)).getText().length() > 0);
        host.findViewById(R.id.btnEnviarSugerencia).performClick();
        waitFor(() -> true);
        // The host uses the campoVacio text for an empty message, not the Java screen's
        // ingreseMensaje.
        assertEquals(host.getString(R.string.campoVacio), ((TextInputLayout) host.findViewById(R.id.tiMensaje)).getError().toString());
        // The host's toast has a custom view, so its text is read from that view's tree.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(host.getString(R.string.mensajeError)));

        ShadowToast.reset();
        ((EditText) host.findViewById(R.id.etMensaje)).setText("Consulta por la cuota.");
        ((EditText) host.findViewById(R.id.etEmailSocio)).setText("jorge.perez@");
        host.findViewById(R.id.btnEnviarSugerencia).performClick();
        waitFor(() -> true);
        // Only the email is wrong on this attempt, so formatoIncorrecto is expected on
        // tiEmailSocio.
        assertEquals(host.getString(R.string.formatoIncorrecto), ((TextInputLayout) host.findViewById(R.id.tiEmailSocio)).getError().toString());
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(host.getString(R.string.mensajeError)));
        assertEquals(0, server.data().getAsJsonObject("Sugerencias").getAsJsonArray("Recibidas").size());
    }

    @Test
    public void chatDelHostCargaLaPaginaDelChatYEnviarConsultaAbreLaSugerencia() throws Exception {
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        FragmentActivity host = seccion(home, 120);
        WebView web = host.findViewById(R.id.webViewChat);
        assertEquals(host.getString(R.string.urlChatJS), shadowOf(web).getLastLoadedUrl());
        // The button opens the suggestion form inside the same host instead of starting another
        // activity.
        host.findViewById(R.id.btnEnviarConsulta).performClick();
        waitFor(() -> fragmento(host.getSupportFragmentManager(), AltaSugerenciaFragment.class) != null);
        waitFor(() -> ((Spinner) host.findViewById(R.id.spTipoSugerencia)).getAdapter() != null);
        // The form opened from the chat loads the same four reasons.
        assertEquals(4, ((Spinner) host.findViewById(R.id.spTipoSugerencia)).getAdapter().getCount());
    }

    @Test
    public void contactoEscribinosYChatDelHostRecreadosMuestranOtraVezSuPantallaYFuncionan() throws Exception {
        LocationManager ubicacion = ubicacionPermitida();
        Activity home = home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO").get();
        // As on rotation: the contact list loads again from the new fix.
        ActivityController<BaseFragmentActivity> contacto = seccionRecreable(home, 100);
        contacto.recreate();
        waitFor(() -> {
            // The recreated section asks for location again, so fixes are reported until its list
            // holds both establishments.
            shadowOf(ubicacion).simulateLocation(posicion(-32.41, -63.24));
            return ((RecyclerView) contacto.get().findViewById(R.id.rvContactos)).getAdapter().getItemCount() == 2;
        });
        assertTrue(filas(contacto.get().findViewById(R.id.rvContactos)).contains("SUCURSAL VILLA MARÍA"));

        ActivityController<BaseFragmentActivity> sugerencia = seccionRecreable(home, 110);
        // Recreating the suggestion section must reload its reasons.
        sugerencia.recreate();
        waitFor(() -> ((Spinner) sugerencia.get().findViewById(R.id.spTipoSugerencia)).getAdapter() != null);
        assertEquals(4, ((Spinner) sugerencia.get().findViewById(R.id.spTipoSugerencia)).getAdapter().getCount());

        // The chat, and the suggestion opened from it, come back as the chat.
        ActivityController<BaseFragmentActivity> chat = seccionRecreable(home, 120);
        chat.recreate();
        // Lets the recreated chat settle before its button is used.
        waitFor(() -> true);
        chat.get().findViewById(R.id.btnEnviarConsulta).performClick();
        waitFor(() -> fragmento(chat.get().getSupportFragmentManager(), AltaSugerenciaFragment.class) != null);
        // Recreating while the suggestion form is open brings back the chat alone.
        chat.recreate();
        waitFor(() -> true);
        assertNull(fragmento(chat.get().getSupportFragmentManager(), AltaSugerenciaFragment.class));
        assertEquals(chat.get().getString(R.string.urlChatJS), shadowOf((WebView) chat.get().findViewById(R.id.webViewChat)).getLastLoadedUrl());
    }

    // --- Ayudas ---

    /** From home's side menu "Contacto"; the device reports its network position and the list loads. */
    private static ContactosActivity contactos(Activity home, LocationManager ubicacion, double latitud, double longitud) {
        clickInDrawer(home, home.getString(R.string.tituloContacto));
        // Only the intent is recorded by the drawer click; opening it here gives the running
        // instance.
        ContactosActivity contactos = abrir(nextStarted(), ContactosActivity.class).get();
        // Like a device, the network provider keeps reporting its fix until the list is shown; only
        // the first fix starts a load. Another screen started instead (error, disconnected) fails here.
        Intent[] otra = new Intent[1];
        waitFor(() -> {
            shadowOf(ubicacion).simulateLocation(posicion(latitud, longitud));
            otra[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return otra[0] != null || contactos.findViewById(R.id.linConContactos).getVisibility() == View.VISIBLE;
        });
        // Fails with the started class name as its message when any other screen was opened.
        assertNull(otra[0] == null ? null : otra[0].getComponent().getClassName(), otra[0]);
        return contactos;
    }

    /** The floating "agregar a contactos" button, added over the screen's content. */
    private static View botonAgregar(Activity activity) {
        ViewGroup contenido = activity.findViewById(android.R.id.content);
        // Returns the first FloatingButton among the content's direct children; nested ones are
        // not searched.
        for (int i = 0; i < contenido.getChildCount(); i++)
            if (contenido.getChildAt(i) instanceof FloatingButton) return contenido.getChildAt(i);
        throw new AssertionError("no floating button");
    }

    private static SugerenciaActivity sugerencia(Activity home) {
        clickInDrawer(home, home.getString(R.string.tituloSugerencia));
        SugerenciaActivity sugerencia = abrir(nextStarted(), SugerenciaActivity.class).get();
        // The screen is only returned once the reasons have loaded, so callers can read the
        // spinner at once.
        waitFor(() -> ((Spinner) sugerencia.findViewById(R.id.spiTipoSugerencia)).getAdapter() != null);
        return sugerencia;
    }

    /** The section host opened with the fragmentId, as the side menu builds its intents. */
    private static FragmentActivity seccion(Activity home, int fragmentId) throws Exception {
        // Same as seccionRecreable, but only the activity is kept, so it cannot be recreated.
        return seccionRecreable(home, fragmentId).get();
    }

    private static ActivityController<BaseFragmentActivity> seccionRecreable(Activity home, int fragmentId) {
        // The same extras as the side menu sends; fragmentId alone selects the section.
        Intent intent = new Intent(home, BaseFragmentActivity.class)
                .putExtra("fragmentId", fragmentId)
                .putExtra("accesoFromActionBar", true);
        return abrir(intent, BaseFragmentActivity.class);
    }

    /** The host's contact section; the network position is reported until the screen shows its result. */
    private static FragmentActivity contactosDelHost(Activity home, LocationManager ubicacion, double latitud, double longitud,
                                                     Predicate<FragmentActivity> resultado) throws Exception {
        FragmentActivity host = seccion(home, 100);
        // Each poll reports a fresh fix and then tests the caller's condition, so the wait ends on
        // whatever result the test expects, including offline states.
        waitFor(() -> {
            shadowOf(ubicacion).simulateLocation(posicion(latitud, longitud));
            return resultado.test(host);
        });
        return host;
    }

    private static FragmentActivity sugerenciaDelHost(Activity home) throws Exception {
        FragmentActivity host = seccion(home, 110);
        waitFor(() -> ((Spinner) host.findViewById(R.id.spTipoSugerencia)).getAdapter() != null);
        return host;
    }

    /** The texts of the list's rows (the list is laid out by hand: the map, never ready here, keeps its pane closed). */
    private static List<String> filas(RecyclerView lista) {
        List<String> out = new java.util.ArrayList<>();
        // With an unbounded measure and a 1000×5000 layout, the rows are bound even when the
        // screen itself has no size.
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 5000);
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            // Returns null for a row that was not laid out. assertNotNull then fails if the rows
            // do not fit in 5000 pixels.
            RecyclerView.ViewHolder fila = lista.findViewHolderForAdapterPosition(i);
            assertNotNull(fila);
            out.addAll(texts(fila.itemView));
        }
        return out;
    }

    /** Texts in the view tree, shown or still fading in (a snackbar). */
    private static List<String> todosLosTextos(View view) {
        List<String> out = new java.util.ArrayList<>();
        // Empty labels are skipped; a view counts whatever its visibility.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(todosLosTextos(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The fragment of the class, searched through the child fragment managers. */
    private static Fragment fragmento(FragmentManager fm, Class<?> clase) {
        // Depth-first: each fragment is tested before its children, and the first match wins.
        // Returns null if nothing matches, including when the manager holds no fragments.
        for (Fragment f : fm.getFragments()) {
            if (clase.isInstance(f)) return f;
            Fragment hijo = fragmento(f.getChildFragmentManager(), clase);
            if (hijo != null) return hijo;
        }
        return null;
    }

    private static LocationManager ubicacionPermitida() {
        // Only fine location is granted, and it is granted on the shadow application, so no
        // permission dialog is involved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager ubicacion = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is enabled; posicion stamps its fixes with that provider to
        // match.
        shadowOf(ubicacion).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return ubicacion;
    }

    private static Location posicion(double latitud, double longitud) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(latitud);
        l.setLongitude(longitud);
        // 20 m accuracy, with wall-clock and elapsed-realtime stamps taken now, so every fix looks
        // current when it is reported.
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private static void sinConexion() {
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, getActiveNetworkInfo returns null, which is what drives the
        // offline paths.
        shadowOf(red).setActiveNetworkInfo(null);
    }

    private JsonObject socio(int idPersona) {
        // Linear search of the server's members. It returns the element held in the array, not a
        // copy, so edits made by callers change the server's data.
        for (JsonElement e : server.data().getAsJsonArray("Socios"))
            if (e.getAsJsonObject().get("IdPersona").getAsInt() == idPersona) return e.getAsJsonObject();
        // An unknown id fails the test at once instead of returning null.
        throw new AssertionError("no member " + idPersona);
    }

}
