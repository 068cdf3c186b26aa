/*
 * Checks whether app notifications, or the downloads channel, are turned off, and offers a dialog
 * that leads to the matching system settings page. showNotificationSuggestion builds the message
 * from two checks and shows the dialog only when the message is non-empty. The dialog's positive
 * button opens settings through an intent chosen by API level. A helper also constructs a
 * notification channel from string resources on Android O and later.
 */
package com.valmemex.jsmovil.support;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.valmemex.jsmovil.R;

public final class NotificationHelper {
    /**
     * Picks one of three intents by API level, and each branch calls startActivity once.
     */
    private static void openNotificationSettings(Context context) {
        Intent notificationSettingsIntent = new Intent();
        // Applies from API 26 upward, which use the platform constants for the app notification
        // settings page.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            notificationSettingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            notificationSettingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            context.startActivity(notificationSettingsIntent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // For API 21 to 25 the same page is reached with a literal action and the
                // app_package and app_uid extras instead of the API 26 constants.
                notificationSettingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                notificationSettingsIntent.putExtra("app_package", context.getPackageName());
                notificationSettingsIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else {
                // Below API 21 there is no per-app notification page, so the general app details
                // screen is opened via a package: URI.
                notificationSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                notificationSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                notificationSettingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
            }
            context.startActivity(notificationSettingsIntent);
        }
    }
    private static void showNotificationDialog(Context context, String notifyIntentMessage) {
        // An empty message means there is nothing to suggest, so no dialog is built.
        if (!(notifyIntentMessage.equals("")) ) {
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
            myAlertDialog.setTitle(context.getString(R.string.visualizarDescarga));
            myAlertDialog.setMessage(notifyIntentMessage);
            myAlertDialog.setPositiveButton(context.getString(R.string.ajustes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The settings screen is launched before the dialog is dismissed; both
                            // buttons close the dialog.
                            NotificationHelper.openNotificationSettings(context);
                            dialog.dismiss();
                        }
                    });
            myAlertDialog.setNegativeButton(context.getString(R.string.cancelar),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            myAlertDialog.show();
        }
    }
    /**
     * Both int arguments are string resource ids. Below Android O the method returns null, and the
     * channel it builds is not registered with NotificationManager here.
     */
    public static NotificationChannel createNotificationChannel(Context context, int channelTitle, int channelId) {
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(channelTitle);
            String id = context.getString(channelId);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            channel = new NotificationChannel(id, name, importance);
        }
        return channel;
    }
    /**
     * Reports false below Android O, when the downloads channel id string is empty, or when no
     * channel with that id has been created yet.
     */
    private static boolean isChannelBlocked(Context context) {
        boolean isChannelBlocked = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = context.getString(R.string.canal_descargas_id);
            if (!TextUtils.isEmpty(channelId)) {
                final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                final NotificationChannel channel = manager.getNotificationChannel(channelId);
                if (channel != null) {
                    // A channel counts as blocked only at IMPORTANCE_NONE, which is the importance
                    // a user-disabled channel reports.
                    isChannelBlocked = channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
                }
            }
        }
        return isChannelBlocked;
    }
    /**
     * The boxed Boolean is unboxed by the negation in showNotificationSuggestion.
     */
    private static Boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        return manager.areNotificationsEnabled();
    }
    /**
     * Returns true only when the dialog is shown. The message depends on two checks: notifications
     * off and channel blocked gives both strings joined by a space; notifications off alone gives
     * the first string; notifications on but channel blocked gives the second; otherwise the
     * message stays empty and the result is false.
     */
    public static boolean showNotificationSuggestion(Context context) {
        String notifyIntentMessage = "";
        if (!areNotificationsEnabled(context)) {
            notifyIntentMessage = context.getString(R.string.sugerenciaNotificacion);
            if (isChannelBlocked(context)) {
                notifyIntentMessage += " " + context.getString(R.string.sugerenciaNotificacionCategoria);
            }
        } else if (isChannelBlocked(context)) {
            notifyIntentMessage = context.getString(R.string.sugerenciaNotificacionCategoria);
        }
        if(!(notifyIntentMessage.equals(""))) {
            showNotificationDialog(context, notifyIntentMessage);
            return true;
        }
        return false;
    }
}
