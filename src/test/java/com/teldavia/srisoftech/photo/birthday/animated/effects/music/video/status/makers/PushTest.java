/*
 * Drives the app's messaging service with hand-built data messages under Robolectric and checks
 * the single notification it posts. deliver() clears the notification manager, turns alternating
 * key and value arguments into a message, calls onMessageReceived directly, and returns the first
 * posted notification or null. target() then reads the intent saved in that notification's content
 * PendingIntent. The tests check the title and text, which screen or address a tap opens depending
 * on open_app and target_url, and that a message without target_url posts nothing.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.notify.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import stubs.run.AppRunner;

@RunWith(AppRunner.class)
public class PushTest {

    @Test
    public void dataMessageShowsNotificationThatOpensTheApp() {
        // open_app is "1" here, and the tap still opens the splash screen even though target_url
        // is set.
        Notification shown = deliver("noti_title", "Birthday week", "noti_msg", "New templates are in",
                "open_app", "1", "target_url", "https://example.com/offer");
        assertEquals("Birthday week", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New templates are in", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Splashscreen_video.class.getName(), target(shown).getComponent().getClassName());
    }

    @Test
    public void notificationOpensTargetUrlElseTheAppAndNeedsEveryKey() {
        // With open_app "0", a non-empty target_url gives an ACTION_VIEW intent on that address.
        Intent url = target(deliver("noti_title", "t", "noti_msg", "m", "open_app", "0", "target_url", "https://example.com/offer"));
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://example.com/offer", url.getDataString());
        // With an empty target_url the tap falls back to the splash screen.
        Intent app = target(deliver("noti_title", "t", "noti_msg", "m", "open_app", "0", "target_url", ""));
        assertEquals(Splashscreen_video.class.getName(), app.getComponent().getClassName());
        // Without the target_url key nothing is posted, so deliver returns null.
        assertNull(deliver("noti_title", "t", "noti_msg", "m", "open_app", "1"));
    }

    /** Hands a data message to the app's messaging service as the platform does; returns what it showed. */
    private static Notification deliver(String... data) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first means get(0) below is this message's notification and an empty list means
        // nothing was posted.
        manager.cancelAll();
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@gcm.googleapis.com");
        // Arguments alternate key, value; an odd count throws ArrayIndexOutOfBoundsException on
        // data[i + 1].
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        service.onMessageReceived(message.build());
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : all.get(0);
    }

    private static Intent target(Notification notification) {
        // Fails here with a clear assertion instead of a NullPointerException when deliver
        // returned null.
        assertNotNull(notification);
        // The saved intent is the one the PendingIntent was built from, so its component or its
        // action and data can be checked.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
