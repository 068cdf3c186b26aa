/*
 * Shows and updates a system notification that tracks one transfer. A constructor makes sure the
 * downloads channel exists on Android O and later, posts the notification at 0 % under a random
 * id, and keeps the builder. setTamanio must then give the total size before updateTransferred
 * turns byte counts into percentages. A finalizar overload ends the bar with a success or error
 * icon and can fire a PendingIntent. Each post reuses the same id, so the notification is
 * replaced, not duplicated.
 */
package com.valmemex.jsmovil.datos.servicios.Utils.Progresos;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.valmemex.common.enums.TipoTransferencia;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.support.NotificationHelper;

import java.util.UUID;

public class ProgressListener {

    PendingIntent intentDestino;
    Context contexto;
    /**
     * Shared by every notify call of this instance, so each post replaces the previous one.
     */
    private int idNotificacion;
    private NotificationManager notificationManager;
    private int transferedMegaBytes =0;
    private TipoTransferencia operacion;
    /**
     * Divisor in updateTransferred; stays 0 until setTamanio is called.
     */
    private long tamanio = 0;
    private String titulo;
    private boolean abrirAutomaticamente;

    public void setOperacion(TipoTransferencia op){
        this.operacion = op;
    }

    NotificationCompat.Builder builder;

    public ProgressListener(Context contexto, String titulo, TipoTransferencia tipotransferencia, boolean abrirAutomaticamente){
        this.contexto = contexto;
        idNotificacion = UUID.randomUUID().hashCode();
        this.titulo = titulo;
        this.abrirAutomaticamente = abrirAutomaticamente;
        notificationManager = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; the channel is created once and reused
        // when it already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel  mNotifyManager = notificationManager.getNotificationChannel(contexto.getString(R.string.canal_descargas_id));
            if(mNotifyManager ==null){
                notificationManager.createNotificationChannel(NotificationHelper.createNotificationChannel(contexto, R.string.canal_descargas_nombre, R.string.canal_descargas_id));
            }
        }

        builder = new NotificationCompat.Builder(contexto, contexto.getString(R.string.canal_descargas_id));
        builder.setContentTitle(this.titulo);
        // Only the download type gets the download icon; any other value, including null, gets the
        // upload icon.
        builder.setSmallIcon(tipotransferencia == TipoTransferencia.download ? android.R.drawable.stat_sys_download : android.R.drawable.stat_sys_upload);
        builder.setProgress(100, 0, false);
        builder.setColor(ContextCompat.getColor(contexto, R.color.azulClaro));
        notificationManager.notify(idNotificacion, builder.build());
    }


    /**
     * Also stores a PendingIntent, which the finalizar overloads use when none is passed.
     */
    public ProgressListener(Context contexto, String titulo, TipoTransferencia tipotransferencia, PendingIntent intent, boolean abrirAutomaticamente){
        this.contexto = contexto;
        idNotificacion = UUID.randomUUID().hashCode();
        this.abrirAutomaticamente = abrirAutomaticamente;
        this.titulo = titulo;
        this.intentDestino = intent;
        notificationManager = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel  mNotifyManager = notificationManager.getNotificationChannel(contexto.getString(R.string.canal_descargas_id));
            if(mNotifyManager ==null){
                notificationManager.createNotificationChannel(NotificationHelper.createNotificationChannel(contexto, R.string.canal_descargas_nombre, R.string.canal_descargas_id));
            }
        }

        builder = new NotificationCompat.Builder(contexto, contexto.getString(R.string.canal_descargas_id));
        builder.setContentTitle(this.titulo);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setProgress(100, 0, false);
        builder.setColor(ContextCompat.getColor(contexto, R.color.azulClaro));
        notificationManager.notify(idNotificacion, builder.build());

        // The icon set here shows only from the next notify, since the first post above already
        // used the download icon.
        if(tipotransferencia == TipoTransferencia.download){
            builder.setContentTitle(this.titulo);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
        }else{
            builder.setContentTitle(this.titulo);
            builder.setSmallIcon(android.R.drawable.stat_sys_upload);
        }
    }

    public int getId(){
        return idNotificacion;
    }

    public String getTitulo(){
        return titulo;
    }

    public void setTamanio(long tamanio){
        this.tamanio = tamanio;
    }


    /**
     * Example: with tamanio 2,000,000 and progreso 500,000, percentage is 50,000,000 / 2,000,000 =
     * 50, shown as "50 %".
     */
    public void updateTransferred(long progreso) {
        long percentage = (progreso * 100);
        try {
            // Integer division runs before Math.round, so the fraction is truncated. If tamanio is
            // 0, this throws ArithmeticException, which the catch only logs, leaving the bar
            // unchanged.
            percentage = Math.round(percentage / this.tamanio);

            builder.setProgress(100, (int) percentage, false);
            builder.setContentText(String.valueOf(percentage)+ " %");
            notificationManager.notify(idNotificacion, builder.build());
        }
        catch (Exception ex)
        {
            Log.e("Exception", "Error: " + ex.getMessage());
        }
    }

    public void setTitulo(String nuevoTitulo){
        this.titulo = nuevoTitulo;
    }

    public void setIntent(PendingIntent intent){
        this.intentDestino = intent;
    }


    /**
     * Every overload delegates to the four-argument finalizar, using the stored intent when none
     * is given.
     */
    public void finalizar(Boolean bien){
        finalizar(bien, "Operación Finalizada", this.intentDestino);
    }

    public void finalizar(Boolean bien, PendingIntent intenDestino){
        finalizar(bien, "Operación Finalizada", intenDestino);
    }

    public void finalizar(Boolean bien, String mensaje){
    finalizar(bien, mensaje, this.intentDestino);
}


    public void finalizar(Boolean bien, String mensaje, PendingIntent intenDestino){
        try{
            builder.setContentText(mensaje);
            // A maximum of 0 removes the progress bar.
            builder.setProgress(0, 0, false);
            builder.setAutoCancel(true);
            // A null intent keeps whatever content intent the builder already has.
            if(intenDestino!=null){
                builder.setContentIntent(intenDestino);
            }

            // bien is a Boolean, so null throws NullPointerException on unboxing; the catch only
            // logs it.
            if(bien){
                builder.setSmallIcon(com.valmemex.contacto.R.drawable.ic_stat_done);
            }else {
                builder.setSmallIcon(android.R.drawable.stat_notify_error);
            }

            notificationManager.notify(idNotificacion, builder.build());
            // Opens the target immediately only on success with auto-open enabled; a cancelled
            // intent throws and is logged.
            if(intenDestino!=null && bien && abrirAutomaticamente){
                intenDestino.send();
            }
        }catch (Exception ex){
            Log.e("Exception", "Error: " + ex.getMessage());
        }
    }
}
