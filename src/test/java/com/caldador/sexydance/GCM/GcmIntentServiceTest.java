/*
 * Drives GcmIntentService directly with pushes whose JSON sits in the message extra. Each test
 * reads the notification posted under NOTIFICATION_ID and the intent a tap on it would send. Cases
 * cover the spam, link and clip types, pushes dropped for a foreign app_id or a missing field, and
 * the broadcast receiver forwarding a push to the service.
 */
package com.caldador.sexydance.GCM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.caldador.sexydance.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands a push to the service as the receiver does and returns the notification it posted. */
    private Notification push(String json) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", json);
        // Calling onHandleIntent directly runs the work on this thread, so the notification is
        // already posted when it is looked up.
        Robolectric.buildIntentService(GcmIntentService.class, intent).create().get().onHandleIntent(intent);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Null when the service posted nothing, which the dropping test relies on.
        return shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
    }

    private static Intent tap(Notification notification) {
        // The intent saved in the PendingIntent is the one a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void spamPushOpensTheApp() {
        // A spam push opens MainActivity, with title and message as the notification text.
        Notification n = push("{\"type\":\"spam\",\"message\":\"New dances\",\"app_id\":\"sexydance\",\"title\":\"Hello\"}");
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New dances", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), tap(n).getComponent().getClassName());
    }

    @Test
    public void linkPushOpensItsLink() {
        Notification n = push("{\"type\":\"link\",\"message\":\"m\",\"app_id\":\"sexydance\",\"title\":\"t\","
                + "\"link\":\"http://example.com/news\"}");
        assertEquals(Intent.ACTION_VIEW, tap(n).getAction());
        // A link push opens an ACTION_VIEW on its link.
        assertEquals("http://example.com/news", tap(n).getDataString());
    }

    @Test
    public void clipPushOpensTheClipLinkWithTheVideoExtras() {
        Notification n = push("{\"type\":\"clip\",\"message\":\"Watch\",\"app_id\":\"sexydance\",\"title\":\"Clip\","
                + "\"data\":{\"id\":\"7\",\"name\":\"Salsa\",\"link\":\"http://www.youtube.com/watch?v=abc123\"}}");
        assertEquals("Clip", n.extras.getString(Notification.EXTRA_TITLE));
        Intent intent = tap(n);
        assertEquals("http://www.youtube.com/watch?v=abc123", intent.getDataString());
        // video_id is abc123, the v parameter of the clip's link.
        assertEquals("abc123", intent.getStringExtra("video_id"));
        assertEquals("Salsa", intent.getStringExtra("video_name"));
        assertEquals("http://www.youtube.com/watch?v=abc123", intent.getStringExtra("video_link"));
    }

    @Test
    public void pushForAnotherAppOrMissingAFieldPostsNothing() {
        // A foreign app_id, a missing title, or clip data without name and link each leave no
        // notification.
        assertNull(push("{\"type\":\"spam\",\"message\":\"m\",\"app_id\":\"other\",\"title\":\"t\"}"));
        assertNull(push("{\"type\":\"spam\",\"message\":\"m\",\"app_id\":\"sexydance\"}"));
        assertNull(push("{\"type\":\"clip\",\"message\":\"m\",\"app_id\":\"sexydance\",\"title\":\"t\",\"data\":{\"id\":\"7\"}}"));
    }

    @Test
    public void broadcastPushReachesTheService() {
        // The "{}" message only tests the hand-off to the service, not what the service then does.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "{}"));
        // Idling the main looper delivers the broadcast to GcmBroadcastReceiver.
        shadowOf(Looper.getMainLooper()).idle();
        // startWakefulService is recorded as a started service that keeps the original extras.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("{}", started.getStringExtra("message"));
    }
}
