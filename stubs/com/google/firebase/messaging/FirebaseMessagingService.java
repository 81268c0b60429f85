// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a plain Service that hands the
// messages and tokens it is started with (intent extras "token", or string extras as the message
// data) on to onNewToken / onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra(EXTRA_TOKEN)) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else {
                Map<String, String> data = new HashMap<>();
                for (String key : intent.getExtras().keySet()) data.put(key, String.valueOf(intent.getExtras().get(key)));
                onMessageReceived(new RemoteMessage(data));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
