/*
 * Tests push handling end to end under Robolectric: a payload is built as a receive broadcast,
 * sent to the app, checked to have scheduled job 50, and then handled by calling the intent
 * service's work method directly. The tests then read the notifications the app posted and fire
 * their content intents to see which screen opens. They also read the acknowledgements and token
 * registrations recorded in the fake server's data. The posted-notification list, the
 * started-activity queue and server.data() are shared across each test's steps. Most tests call
 * home with a member's credentials before any push arrives.
 */
package com.valmemex.jsmovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.JobIntentService;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valmemex.jsmovil.fcm.ServicioDeMensajeriaFirebase;
import com.valmemex.jsmovil.gcm.GcmIntentService;
import com.valmemex.jsmovil.ui.ayudaseconomicas.activity.AyudasEconomicasActivity;
import com.valmemex.jsmovil.ui.cuentacorriente.CuentaCorrienteActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/** Push notifications received, opened and acknowledged; the account they address; a new messaging token. */
@RunWith(RobolectricTestRunner.class)
public class NotificacionesJobsTest extends AppTest {

    /** JobIntentService keeps, per class, the enqueuer of the first application it saw: each test has its own. */
    @Before
    public void olvidarEncoladores() throws Exception {
        // The map is private and static, so it is reached by reflection; if the library renames
        // the field, getDeclaredField throws and every test fails in setup.
        Field encoladores = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        encoladores.setAccessible(true);
        ((Map<?, ?>) encoladores.get(null)).clear();
    }

    /**
     * Type 1 for IdPersona 5002 posts exactly one notification carrying the message text, and
     * tapping it opens the account screen, which for this member shows the no-account layout. The
     * acknowledgement sent for id 7001 carries NumeroSocio "104520" rather than the IdPersona of
     * the push.
     */
    @Test
    public void accountSummaryPushOpensTheAccountAndIsAcknowledged() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        Notification n = recibir(7001, 5002, 1, "Tu resumen de cuenta de diciembre está disponible.");
        assertEquals(1, notificaciones().size());
        assertEquals("Tu resumen de cuenta de diciembre está disponible.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Activity cuenta = tocar(n, CuentaCorrienteActivity.class);
        waitFor(() -> cuenta.findViewById(R.id.linSinCuentaCorriente).getVisibility() == View.VISIBLE);
        JsonObject acuse = acuses().get(0).getAsJsonObject();
        assertEquals(7001, acuse.get("IdComunicacion").getAsInt());
        assertEquals("104520", acuse.get("NumeroSocio").getAsString());
    }

    /**
     * Type 21 opens the aid screen, and a push with id, person and type all 0 opens the member
     * profile. Both are posted, so the count is 2.
     */
    @Test
    public void aidAndOtherPushesOpenTheirScreens() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        tocar(recibir(7002, 5002, 21, "Te transferimos la ayuda económica."), AyudasEconomicasActivity.class);
        tocar(recibir(0, 0, 0, "Novedades de la mutual para todos los socios."), PerfilSocioActivity.class);
        assertEquals(2, notificaciones().size());
        // Id 0 is not acknowledged.
        assertEquals(1, acuses().size());
        assertEquals(7002, acuses().get(0).getAsJsonObject().get("IdComunicacion").getAsInt());
    }

    /**
     * Only the first push may post, so the later ones go through manejar, which does not assert
     * that a notification was added. The three later pushes are a second one with the same type
     * and text, one for IdPersona 9999, and one marked deleted_messages. The notification count
     * and the acknowledgement count both stay at 1.
     */
    @Test
    public void repeatedTextUnknownPersonAndDeletedMessagesShowNothing() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        recibir(7003, 5002, 17, "Tenés un nuevo informe de consumos.");
        manejar(push(7004, 5002, 17, "Tenés un nuevo informe de consumos."));
        manejar(push(7005, 9999, 1, "Mensaje para una cuenta que este equipo no guarda."));
        manejar(push(7006, 5002, 1, "Mensajes borrados en el servidor.").putExtra("message_type", "deleted_messages"));
        assertEquals(1, notificaciones().size());
        assertEquals(1, acuses().size());
        assertEquals(7003, acuses().get(0).getAsJsonObject().get("IdComunicacion").getAsInt());
    }

    /**
     * Two logins store two accounts, and the second is active. The test expects IdPersona 5001 to
     * be the first account, so the push switches the active user and profile to that account
     * before the notification is tapped.
     */
    @Test
    public void pushForTheOtherStoredAccountMakesItActive() throws Exception {
        home("28456123", "Clave1234", "GOMEZ, MARIA LAURA");
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        assertEquals("27999888", JsMovil.getUsuario());
        Notification n = recibir(7007, 5001, 18, "Se rechazó el débito de tu cuota.");
        assertEquals("28456123", JsMovil.getUsuario());
        assertEquals("GOMEZ, MARIA LAURA", JsMovil.perfilSocio.ApellidoNombre);
        Activity cuenta = tocar(n, CuentaCorrienteActivity.class);
        // The account screen lists the switched member's statement, which shows that the switch
        // reached the screen and not just the stored user.
        waitFor(() -> texts(cuenta.findViewById(R.id.linConCuentaCorriente)).contains("DICIEMBRE / 2026"));
        assertEquals(7007, acuses().get(0).getAsJsonObject().get("IdComunicacion").getAsInt());
    }

    /**
     * With a session open, the new token becomes the register id and is registered on the server
     * under IdPersona 5002.
     */
    @Test
    public void newMessagingTokenIsSentForTheMember() throws Exception {
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        nuevoToken("fcm-token-nuevo-0001");
        assertEquals("fcm-token-nuevo-0001", JsMovil.getRegisterId());
        assertTrue(registros("5002").contains("fcm-token-nuevo-0001"));
    }

    /**
     * Without a session, the token is stored locally but nothing is registered; the login that
     * follows sends it.
     */
    @Test
    public void newMessagingTokenWithoutSessionGoesAtLogin() throws Exception {
        nuevoToken("fcm-token-sin-sesion-02");
        assertEquals("fcm-token-sin-sesion-02", JsMovil.getRegisterId());
        assertTrue(registros("5002").isEmpty());
        home("27999888", "Pass5678", "PEREZ, JORGE ALBERTO");
        assertTrue(registros("5002").contains("fcm-token-sin-sesion-02"));
    }

    // --- helpers ---

    private static Intent push(int id, int idPersona, int tipo, String mensaje) {
        JsonObject data = new JsonObject();
        data.addProperty("Id", id);
        data.addProperty("IdPersona", idPersona);
        data.addProperty("Tipo", tipo);
        data.addProperty("Titulo", "Aviso");
        data.addProperty("Mensaje", mensaje);
        // The C2DM receive action and the package category make the broadcast match the app's push
        // receiver. The payload travels as one JSON string under the "data" extra.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.valmemex.jsmovil").putExtra("data", data.toString());
    }

    /**
     * Delivers the push as the system would: the broadcast reaches GcmBroadcastReceiver, which enqueues
     * job 50; Robolectric's JobScheduler only records it, so the job is run here as the system would.
     * Returns the notification posted.
     */
    private Notification recibir(int id, int idPersona, int tipo, String mensaje) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The count is taken first so the later assertion proves that exactly one notification was
        // added by this push.
        int antes = notificaciones().size();
        Intent intent = push(id, idPersona, tipo, mensaje);
        app.sendBroadcast(intent);
        waitFor(() -> true);
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The scheduler only records the job, so this checks that the receiver enqueued it. The
        // next line then does the job's work directly.
        assertTrue(jobs.getAllPendingJobs().stream().anyMatch(j -> j.getId() == 50));
        // The same intent, now aimed at the service class, is handed to onHandleWork.
        manejar(intent.setClassName(app, GcmIntentService.class.getName()));
        assertEquals(antes + 1, notificaciones().size());
        // Each notification has a random id: find this one by its text.
        for (Notification n : notificaciones())
            if (mensaje.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        // Reached when no posted notification's text equals the message.
        throw new AssertionError("no notification " + mensaje);
    }

    /**
     * Builds a fresh service each call and invokes the protected onHandleWork by reflection, on
     * the test thread and bypassing the job queue. Exceptions from the service arrive wrapped in
     * InvocationTargetException.
     */
    private static void manejar(Intent intent) throws Exception {
        GcmIntentService servicio = Robolectric.buildService(GcmIntentService.class).create().get();
        Method m = GcmIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        m.setAccessible(true);
        m.invoke(servicio, intent);
        waitFor(() -> true);
    }

    /** Taps the notification: its intent starts the screen, which opens. */
    private static Activity tocar(Notification n, Class<? extends Activity> pantalla) throws Exception {
        // Only what the tap starts: screens opened before may have started others meanwhile.
        waitFor(() -> true);
        // Empties the queue of started activities so that nextStarted returns the one this tap
        // starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // Sending the PendingIntent makes Robolectric record the activity it starts.
        n.contentIntent.send();
        Intent abre = nextStarted();
        assertEquals(pantalla.getName(), abre.getComponent().getClassName());
        return open(abre);
    }

    private static List<Notification> notificaciones() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow lists every notification the app posted and has not cancelled.
        return shadowOf(nm).getAllNotifications();
    }

    private JsonArray acuses() {
        // The acknowledgements the fake server received, in the order they arrived.
        return server.data().getAsJsonObject("Notificaciones").getAsJsonArray("Acuses");
    }

    /** The library's worker hands a new token to the service this way. */
    private static void nuevoToken(String token) {
        ServicioDeMensajeriaFirebase servicio = Robolectric.buildService(ServicioDeMensajeriaFirebase.class).create().get();
        // handleIntent with the NEW_TOKEN action and a "token" extra is how the messaging service
        // receives a new token.
        servicio.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    /**
     * Joins, one per line, the registration ids of every member entry with this IdPersona. For
     * example, ids a and b give "a\nb\n", and a member with none gives "", which the isEmpty
     * checks rely on.
     */
    private String registros(String idPersona) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : server.data().getAsJsonArray("Socios")) {
            JsonObject socio = e.getAsJsonObject();
            // Entries with no Cuenta or no RegistrosGcm are skipped rather than read, so a member
            // without registrations adds nothing.
            if (idPersona.equals(socio.get("IdPersona").getAsString()) && socio.has("Cuenta") && socio.getAsJsonObject("Cuenta").has("RegistrosGcm"))
                for (JsonElement r : socio.getAsJsonObject("Cuenta").getAsJsonArray("RegistrosGcm"))
                    s.append(r.getAsJsonObject().get("RegistrationId").getAsString()).append('\n');
        }
        return s.toString();
    }
}
