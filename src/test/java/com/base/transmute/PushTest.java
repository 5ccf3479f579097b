/*
 * Feeds data messages into the Firebase messaging service built with Robolectric and checks the
 * notifications posted to the shadow NotificationManager: their title, text and the Intent each
 * content PendingIntent holds. It then starts Index with the newest notification's Intent, to
 * check that Index reads the bundle and, with an empty access token, moves on to Login.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.base.transmute.activity.LoginActivity;
import com.base.transmute.notifications.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import playground.androidjetpack.utils.AppPreferenceManager;

/** A push data message becomes a notification that opens Index with its bundle (see IndexTest). */
public class PushTest extends AppTestBase {

    @Test
    public void dataMessageBecomesNotificationThatOpensIndexWithItsBundle() {
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

        // A message without data shows nothing.
        service.onMessageReceived(new RemoteMessage("sender", Map.of(), "body only"));
        // A message with an empty data map and only a body posts no notification.
        assertEquals(0, notifications.size());

        // Two data messages, each with content and notification_type, which become the text and
        // the bundle.
        service.onMessageReceived(new RemoteMessage("sender", Map.of("content", "First", "notification_type", "1"), null));
        service.onMessageReceived(new RemoteMessage("sender",
                Map.of("content", "Your transaction was approved", "notification_type", "2"), null));
        List<Notification> shown = notifications.getAllNotifications();
        // Two notifications are posted, so the second did not replace the first.
        assertEquals(2, shown.size());
        // Looked up by text, so the test does not depend on the order getAllNotifications returns.
        Notification latest = shown.stream().filter(n -> "Your transaction was approved"
                .equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
        // The title is the app name; the text is the message's content.
        assertEquals(app.getString(R.string.app_name), String.valueOf(latest.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The Intent saved in the notification's PendingIntent, which is what a tap would send.
        Intent opens = shadowOf(latest.contentIntent).getSavedIntent();
        assertEquals(Index.class.getName(), opens.getComponent().getClassName());
        assertEquals("2", opens.getBundleExtra("notification_bundle").getString("notification_type"));
        // The older notification still opens its own message.
        Notification first = shown.stream().filter(n -> n != latest).findFirst().get();
        Intent opensFirst = shadowOf(first.contentIntent).getSavedIntent();
        // The first notification keeps its own type and message, so the two PendingIntents do not
        // share the second message's extras.
        assertEquals("1", opensFirst.getBundleExtra("notification_bundle").getString("notification_type"));
        assertEquals("First", opensFirst.getStringExtra("message"));

        // Index reads the bundle it is opened with; with no token the start goes on to Login.
        AppPreferenceManager preferences = new AppPreferenceManager(app);
        preferences.setAppLanguage("en");
        preferences.setAccessToken("");
        Index index = Robolectric.buildActivity(Index.class, opens).setup().get();
        // Index exposes the notification_type it read from the bundle: "2" from the newest
        // message.
        assertEquals("2", index.getNotificationType());
        // follow checks that the next activity started is Login.
        follow(LoginActivity.class);
    }
}
