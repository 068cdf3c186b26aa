package mensajeria;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valmemex.common.entity.notificaciones.NotificacionFCMModel;
import com.valmemex.jsmovil.gcm.GcmIntentService;

import java.util.Map;

/**
 * Procesa los mensajes de datos recibidos por firebase ({@code ServicioDeMensajeriaFirebase}).
 * Los datos (Id, IdPersona, Tipo, Titulo, Mensaje) se leen como {@link NotificacionFCMModel} y se
 * entregan a {@link GcmIntentService}, que muestra la notificación y la acusa.
 */
public class CredencialProvisoriaItemModel
{
	private final Context context;

	public CredencialProvisoriaItemModel( Context context )
	{
		this.context = context;
	}

	public void procesarMensaje( RemoteMessage remoteMessage )
	{
		Map<String, String> datos = remoteMessage.getData();
		JsonObject json = new JsonObject();
		for ( Map.Entry<String, String> e : datos.entrySet() )
			json.addProperty( e.getKey(), e.getValue() );
		NotificacionFCMModel notificacion = new Gson().fromJson( json, NotificacionFCMModel.class );

		Intent intent = new Intent( "com.google.android.c2dm.intent.RECEIVE" );
		intent.putExtra( "data", new Gson().toJson( notificacion ) );
		GcmIntentService.enqueueIntent( context, intent.setClassName( context, GcmIntentService.class.getName() ) );
	}
}
