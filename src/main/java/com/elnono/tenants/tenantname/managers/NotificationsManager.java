/*
 * Posts a notification through the system NotificationManager on the channel of a
 * NotificationType, creating that channel first on Android 8.0 and later. Callers supply the id,
 * title, text, tap intent and the auto-cancel choice.
 */
package com.elnono.tenants.tenantname.managers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elnono.tenants.tenantname.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationsManager {

    public enum NotificationType {
        /**
         * The only type: channel id "messages", with its user-visible name taken from a string
         * resource.
         */
        DEFAULT("messages", R.string.notification_channel_messages);

        final String channelId;
        final int channelName;

        NotificationType(String channelId, int channelName) {
            this.channelId = channelId;
            this.channelName = channelName;
        }
    }

    private final Context context;

    @Inject
    public NotificationsManager(Context context) {
        this.context = context;
    }

    public void showNotification(int id, String title, String text, PendingIntent intent, boolean autoCancel, NotificationType type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves its importance unchanged, so repeating
            // this call for every notification keeps one channel.
            manager.createNotificationChannel(new NotificationChannel(type.channelId,
                    context.getString(type.channelName), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Posting with an id that is already shown replaces that notification. BigTextStyle shows
        // the full text when expanded, and setContentText gives the collapsed line.
        manager.notify(id, new NotificationCompat.Builder(context, type.channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(intent)
                .setAutoCancel(autoCancel)
                .build());
    }
}
