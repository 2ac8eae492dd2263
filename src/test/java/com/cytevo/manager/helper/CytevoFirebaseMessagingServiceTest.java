/*
 * Feeds the messaging service a push shaped as the messaging library receives it, then checks the
 * notification manager: there must be exactly one notification, its content title must be the
 * push's title, and the intent it opens must carry the push's deepLink value as its "alert" extra.
 */
package com.cytevo.manager.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CytevoFirebaseMessagingServiceTest {

    @Test
    public void aPushMessageBecomesANotificationThatOpensTheAlertList() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseHelper.initialize(app);

        // a push message as the messaging library receives it
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("google.message_id", "m-1");
        push.putExtra("gcm.n.e", "1");
        // The title extra is what the posted notification's content title is compared with below.
        push.putExtra("gcm.n.title", "Price alert");
        push.putExtra("gcm.n.body", "A card crossed its threshold");
        // The deepLink data value is expected back as the "alert" extra of the intent the
        // notification opens.
        push.putExtra("deepLink", "alert");

        CytevoFirebaseMessagingService service = Robolectric.setupService(CytevoFirebaseMessagingService.class);
        // handleIntent is called directly, not through a broadcast, so the notification is
        // expected to be posted by the time this call returns.
        service.handleIntent(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, so a push shown twice fails here.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Price alert", shadowOf(notification).getContentTitle().toString());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, the one a
        // tap would open.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("alert", opened.getStringExtra("alert"));
    }
}
