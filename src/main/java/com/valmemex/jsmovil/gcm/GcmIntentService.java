/*
 * Turns incoming push messages into system notifications. The receiver passes each intent to
 * enqueueIntent, and the job runs onHandleWork on a background thread. handleIntent filters
 * messages by type, and showNotification parses the "data" extra as JSON into a notification
 * model. Along the way the service may switch the active account to the person the message is
 * addressed to, picks the screen the notification opens from the message type, skips a message
 * whose text equals the last one shown, and acknowledges the message to the server after posting
 * it. The last posted text is kept in the static JsMovil.emptyValue, which every message reads and
 * updates.
 */
package com.valmemex.jsmovil.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.valmemex.common.accounts.AccountStore;
import com.valmemex.common.enums.PantallaFlag;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.TipoNotificacionGCM;
import com.valmemex.jsmovil.datos.modelos.notificaciones.NotificacionGCMModel;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.support.NotificationHelper;
import com.valmemex.jsmovil.ui.ayudaseconomicas.activity.AyudasEconomicasActivity;
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity;
import com.valmemex.jsmovil.ui.consultasreclamos.presentacion.ConsultasReclamosActivity;
import com.valmemex.jsmovil.ui.consumos.activity.ConsumosActivity;
import com.valmemex.jsmovil.ui.credenciales.CredencialesActivity;
import com.valmemex.jsmovil.ui.cuentacorriente.CuentaCorrienteActivity;
import com.valmemex.jsmovil.ui.datospersonales.DatosPersonalesActivity;
import com.valmemex.jsmovil.ui.micarpetamedica.activity.MiCarpetaMedicaActivity;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.jsmovil.ui.reintegros.activities.ReintegrosActivity;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.UUID;

/**
 * Servicio especial invocado por el BroadcastReceiver para manejar el mensajes de Google Cloud Messaging.
 *
 */
public class GcmIntentService extends JobIntentService
{

    /**
     * Notification system service, looked up again at the start of each showNotification call and
     * used by the rest of that call.
     */
    private NotificationManager notificationManager;

    /**
     * Called by the receiver for every message. JobIntentService requires the same job id, here
     * 50, on every enqueue for this service class, and enqueueWork throws if a different id is
     * used for it.
     */
    public static void enqueueIntent( Context context, Intent intent )
    {
        JobIntentService.enqueueWork( context, GcmIntentService.class, 50, intent );
    }

    /**
     * Builds and posts one notification from the message extras. Any exception along the way, such
     * as a missing or malformed "data" extra or a failing account lookup, is caught and only
     * logged, so that message gets neither a notification nor an acknowledgement.
     */
    private void showNotification(Bundle bundle)
    {
        try
        {
            notificationManager = ( NotificationManager ) getSystemService( Context.NOTIFICATION_SERVICE );
            // A random id gives each notification its own slot, so a new message does not replace
            // the previous one. Two UUID hash codes can collide, and then the newer notification
            // replaces the older.
            int randomId = UUID.randomUUID().hashCode();

            // The payload is a JSON string in the "data" extra. It is parsed into a tree and then
            // mapped by field name onto NotificacionGCMModel, so the JSON keys must match the
            // fields read below (IdPersona, Tipo, Mensaje, Titulo, Id).
            String data = bundle.getString("data");
            JsonElement json = new JsonParser().parse(data);
            GsonBuilder gson = new GsonBuilder();
            NotificacionGCMModel notificacionGCM = gson.create().fromJson (json, new NotificacionGCMModel().getClass());

            // Account lookups and the session comparison use the person id as text, so IdPersona
            // 1234 becomes "1234".
            String strIdPersona = String.valueOf( notificacionGCM.IdPersona );
            Context ctx = getApplicationContext();
            AccountStore accountStore = new AccountStore( ctx );
            // contieneGCM also decides further down whether the notification is shown at all.
            boolean contieneGCM = accountStore.containsPersonId( strIdPersona );

            if ( contieneGCM )
            {
                SyncRepository syncRepository = new SyncRepository( this );
                // Id of the person who holds the current session token. It is compared as a string
                // with the person the message is for.
                String sessionIdSocio = syncRepository.getBearerTokenModel().IdPersona;

                // When the message belongs to another stored account, that account becomes the
                // active one and the static profile is replaced, so the screen opened from the
                // notification shows that person's data. This switch happens before the repeat
                // check, so it takes place even when the notification is then skipped.
                if ( !sessionIdSocio.equals( strIdPersona ) )
                {
                    // Login automático del socio del mensaje
                    accountStore.activateByPersonId( strIdPersona );
                    JsMovil.perfilSocio = accountStore.getProfileByPersonId( strIdPersona );
                }
            }

            // Tipo is the int from the payload. Any type without its own case below falls to the
            // default branch, which opens the profile screen just as Otro does.
            TipoNotificacionGCM tipoGcm = TipoNotificacionGCM.fromInt( notificacionGCM.Tipo );
            Intent intent;
            PendingIntent contentIntent = null;

            // All branches use request code 0 and FLAG_IMMUTABLE (target SDK 34). PendingIntents for the same activity
            // therefore match, and an existing one is reused unchanged, because extras are not
            // part of the match.
            switch ( tipoGcm )
            {
                // Most branches open a single activity with NEW_TASK | CLEAR_TASK, so tapping the
                // notification replaces the app's current task with that one screen.
                case ActualizacionDatosPersonales:
                    intent = new Intent( this, DatosPersonalesActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case Otro:
                    intent = new Intent( this, PerfilSocioActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case CredencialNueva:
                    intent = new Intent( this, CredencialesActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case CredencialEnviada:
                    intent = new Intent( this, CredencialesActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case CredencialDenunciaParticipante:
                    intent = new Intent( this, CredencialesActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                // The five authorization types share one target: the generic fragment host, with
                // fragmentId set to the authorizations screen flag. Unlike the other branches, it
                // only adds NO_ANIMATION and does not clear the task.
                case AutorizacionResuelta:
                case DocumentacionFaltante:
                case AutorizacionNueva:
                case AutorizacionsWsBioquimicos:
                case AutorizacionInformeLiberada:
                    Bundle bundleAuto = new Bundle();
                    bundleAuto.putInt( "fragmentId", PantallaFlag.AUTORIZACIONES_FLAG.getValue() );

                    intent = new Intent( this, BaseFragmentActivity.class );
                    intent.putExtras( bundleAuto );
                    intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );

                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case ReintegroResuelto:
                    intent = new Intent( this, ReintegrosActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case ReintegroNuevo:
                    intent = new Intent( this, ReintegrosActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case ReintegroDocumentacionFaltante:
                    intent = new Intent( this, ReintegrosActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case InformeConsumosNuevo:
                    intent = new Intent( this, ConsumosActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case ResumenCuenta:
                    intent = new Intent( this, CuentaCorrienteActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case RechazoDeDebito:
                    intent = new Intent( this, CuentaCorrienteActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case ReclamoResuelto:
                    intent = new Intent( this, ConsultasReclamosActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case AyudaEconomicaTransfereida:
                    intent = new Intent( this, AyudasEconomicasActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                case MiCarpetaMedica:
                    intent = new Intent( this, MiCarpetaMedicaActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
                default:
                    intent = new Intent( this, PerfilSocioActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    contentIntent = PendingIntent.getActivity( this, 0, intent, PendingIntent.FLAG_IMMUTABLE );
                    break;
            }

            // Evita mostrar otra vez el último mensaje notificado
            boolean igualGCM = JsMovil.emptyValue.equals( notificacionGCM.Mensaje );

            // Solo se notifica a cuentas registradas o si el mensaje no indica persona
            boolean debeMostrarNotificacion = ( contieneGCM || notificacionGCM.IdPersona == 0 );

            // The notification is posted only when its text differs from the last posted text and
            // the message is either for a stored account or has IdPersona 0, meaning no particular
            // person. For example, if two messages arrive in a row with the same Mensaje, the
            // second is skipped even if its title or type differs.
            if ( !igualGCM && debeMostrarNotificacion )
            {
                // Canal de notificaciones para Oreo y superior
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel( getString( R.string.canal_notificaciones_id ) ) == null )
                {
                    // On API 26 and up a notification needs an existing channel. The channel is
                    // created once, and its id from resources is the same one passed to the
                    // builder below.
                    NotificationChannel channel = NotificationHelper.createNotificationChannel( this, R.string.canal_notificaciones_nombre, R.string.canal_notificaciones_id );
                    notificationManager.createNotificationChannel( channel );
                }

                // Stores this text for the repeat check on the next message. The value lives only
                // in the static field, so it does not survive the process being killed.
                JsMovil.emptyValue = notificacionGCM.Mensaje;
                Uri uriSound = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
                String canalId = getString( R.string.canal_notificaciones_id );
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder( this, canalId );
                mBuilder.setDefaults( 7 );
                mBuilder.setSmallIcon( com.valmemex.contacto.R.drawable.ic_stat_gcm );
                mBuilder.setAutoCancel( true );
                // The collapsed notification always shows this fixed title. The message's own
                // Titulo appears only in the expanded big-text view.
                mBuilder.setContentTitle( "Mutual Ejemplo" );

                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText( notificacionGCM.Mensaje );
                bigText.setBigContentTitle( notificacionGCM.Titulo );

                // When expanded, the big-text style shows the full Mensaje. Collapsed, the content
                // text shows the same message on one line.
                mBuilder.setStyle( bigText );
                mBuilder.setSound( uriSound );
                mBuilder.setContentText( notificacionGCM.Mensaje );
                mBuilder.setContentIntent( contentIntent );
                // Because of setAutoCancel, tapping the notification both fires contentIntent and
                // dismisses it.
                notificationManager.notify( randomId, mBuilder.build() );


                // The acknowledgement goes out only after the notification was posted and only for
                // a positive Id. Messages with Id 0, and repeats that were skipped, are never
                // acknowledged.
                if( notificacionGCM.Id > 0 )
                {
                    Context context = getApplicationContext();
                    new SyncRepository( context ).acusarNotificacion( notificacionGCM.Id );
                }
            }

        }
        catch ( Exception e )
        {
            // Only the exception message is logged, not the stack trace.
            Log.e( "Exception", "Error: " + e.getMessage() );
        }
    }

    /**
     * JobIntentService calls this on its own worker thread, one intent at a time, so the storage
     * and network calls in showNotification stay off the main thread.
     */
    @Override
    protected void onHandleWork( Intent intent )
    {
        handleIntent( intent );
    }

    protected void handleIntent( Intent intent )
    {
        Bundle extras = intent.getExtras();
        // The legacy messaging client is used only to read the message type from the intent.
        com.google.android.gms.gcm.GoogleCloudMessaging gcm = com.google.android.gms.gcm.GoogleCloudMessaging.getInstance( this );
        // La propiedad MessageType describe el tipo de mensaje.
        String messageType = gcm.getMessageType( intent );

        // Solo se procesan los mensajes comunes; se ignoran errores de envío y mensajes borrados.
        if ( !extras.isEmpty() && !"send_error".equals( messageType ) && !"deleted_messages".equals( messageType ) && "gcm".equals( messageType ) )
        {
            // Only messages of type "gcm" that carry at least one extra reach showNotification.
            // Every other type is dropped here.
            showNotification( extras );
            // Logs the whole extras bundle, including the raw JSON payload.
            Log.i( "GCM Demo", "Received: " + extras.toString() );
        }
        // Libera el wake lock tomado por el receptor.
        androidx.legacy.content.WakefulBroadcastReceiver.completeWakefulIntent( intent );
    }

}
