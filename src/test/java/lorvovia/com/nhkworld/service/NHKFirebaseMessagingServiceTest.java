/*
 * Sends messages to NHKFirebaseMessagingService's onMessageReceived and inspects what
 * NotificationManager holds afterwards. A message carrying only data posts nothing. A message with
 * a notification posts one whose tap intent opens MainActivity, with the data value and the
 * notification's title and body as extras. A later message must leave the first listed
 * notification carrying the newer values.
 */
package lorvovia.com.nhkworld.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import lorvovia.com.nhkworld.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NHKFirebaseMessagingServiceTest {

    @Test
    public void aNoticeOpensMainWithItsUpdateExtrasAndDataAloneShowsNothing() {
        NHKFirebaseMessagingService service =
                Robolectric.buildService(NHKFirebaseMessagingService.class).create().get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        service.onMessageReceived(new RemoteMessage(Map.of("key_update", "1"), null));
        // A data-only message must post no notification at all.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        service.onMessageReceived(new RemoteMessage(Map.of("key_update", "1"),
                new RemoteMessage.Notification("New version", "Please update")));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The saved intent of the notification's PendingIntent must carry the data value as
        // "key_update", and the title and body as "key_title" and "key_message".
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("1", opens.getStringExtra("key_update"));
        assertEquals("New version", opens.getStringExtra("key_title"));
        assertEquals("Please update", opens.getStringExtra("key_message"));

        service.onMessageReceived(new RemoteMessage(Map.of("key_update", "2"),
                new RemoteMessage.Notification("Newer version", "Please update again")));
        // Entry 0 is read again after the second message and must now hold "2" and the newer
        // title.
        opens = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("2", opens.getStringExtra("key_update"));
        assertEquals("Newer version", opens.getStringExtra("key_title"));
    }
}
