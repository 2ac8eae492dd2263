/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. Tapping it
 * opens SplashActivity, with the message's deepLink data value passed as the "alert" extra. The
 * notification channel is created on API 26 and above, and every notification is posted under one
 * fixed id.
 */
package com.cytevo.manager.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cytevo.manager.R;
import com.cytevo.manager.ui.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class CytevoFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage remoteMessage) {

        // A time-based request code gives each PendingIntent its own identity, so
        // FLAG_UPDATE_CURRENT does not replace the extras of an earlier notification's intent.
        int pendingIntentCode = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // If the message has no deepLink key, the extra is null.
        intent.putExtra("alert", (String) remoteMessage.getData().get("deepLink"));
        PendingIntent pendingIntent = PendingIntent.getActivity(this, pendingIntentCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);

        // The title and body come from the message's notification payload, so a data-only message,
        // whose getNotification() is null, throws here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating one that already has this id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 1000 means each new message replaces the notification still showing, rather
        // than adding another.
        notificationManager.notify(1000, builder.build());
    }

    /**
     * The new registration token is only passed to the superclass; nothing here stores it or sends
     * it anywhere.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
