package com.valmemex.jsmovil.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Receptor utilizado para recibir mensajes GCM.
 * Delega el manejo de cada mensaje en {@link GcmIntentService}.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{

	@Override
	public void onReceive( Context context, Intent intent )
	{
		// Explícitamente especifica que GcmIntentService manejará el intento.
		ComponentName comp = new ComponentName( context.getPackageName(), GcmIntentService.class.getName() );
		// Encola el trabajo en el servicio.
		Log.d( "chapa:", "sale de GcmBroadcastReciever -> antes startWakefulService");
		// The component is set on the received intent before enqueueing, so the work always
		// reaches GcmIntentService in this package, whatever target the intent arrived with.
		GcmIntentService.enqueueIntent( context, intent.setComponent( comp ) );
		Log.d( "chapa:", "sale de GcmBroadcastReciever -> sale startWakefulService");
		setResultCode( Activity.RESULT_OK );
	}
}
