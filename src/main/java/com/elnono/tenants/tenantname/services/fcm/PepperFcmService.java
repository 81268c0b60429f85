package com.elnono.tenants.tenantname.services.fcm;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.data.PepperEventBus;
import com.elnono.tenants.tenantname.data.source.PepperSdkHelper;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;
import com.elnono.tenants.tenantname.features.welcome.WelcomeActivity;
import com.elnono.tenants.tenantname.managers.FcmTokenManager;
import com.elnono.tenants.tenantname.managers.NotificationsManager;
import com.elnono.tenants.tenantname.utils.SystemUtils;
import com.squareup.otto.Bus;

import dagger.android.AndroidInjection;

import java.util.UUID;

import javax.inject.Inject;

public class PepperFcmService extends FirebaseMessagingService {

    private static final String TAG = "PepperFcmService";
    @Inject
    protected FcmTokenManager fcmTokenManager;

    @Inject
    protected Bus eventBus;

    @Inject
    protected PepperSdkHelper sdkHelper;

    @Inject
    protected NotificationsManager notificationsManager;

    @Inject
    protected PepperStorageHelper storageHelper;

    @Override
    public void onCreate() {
        // Injection must come before super.onCreate so the fields are set before any message or
        // token callback arrives.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Read the message text from the data payload.
        final String messageText = remoteMessage.getData().get("message");

        if(SystemUtils.isAppRunningInForeground(this)) {
            // Push event to eventBus
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // The callback runs off the main thread, so the post to the Otto bus is moved to the
            // main looper.
            mainHandler.post(() -> eventBus.post(new PepperEventBus.NotificationReceived(messageText)));
        }
        else {
            // App is in the background or killed off, send a normal notification
            sendNotification(messageText);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notificationMessage", messageBody);
        // A random id per message stops a new notification from replacing an earlier one. It is
        // also the request code, so each notification keeps its own PendingIntent and message.
        int notificationId = UUID.randomUUID().hashCode();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        notificationsManager.showNotification(notificationId,
                getString(R.string.android_displayName),
                messageBody,
                pendingIntent,
                true, NotificationsManager.NotificationType.DEFAULT);
    }

    /**
     * Sends a newly issued FCM token to the server.
     */
    @Override
    public void onNewToken(String token) {
        fcmTokenManager.sendTokenToServer(token);
    }
}
