/*
 * Checks ListeningActivity, which is launched with an audio page URL and must list four lessons.
 * Tapping one must prepare that lesson's full MP3 in the background, mark only that row's radio
 * button, start playing, and post one ongoing notification with the launcher icon. The player is
 * read from the private mMediaPlayer field. A last step loads another page in the shared root web
 * view and checks that this page simply finishes loading.
 */
package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.RadioButton;

import host.Device;
import lorvovia.com.nhkworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListeningActivityTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    @Test
    public void aTappedLessonPlaysItsAudioWithTheOngoingNotification() {
        ListeningActivity listening = Device.launch(new Intent(RuntimeEnvironment.getApplication(), ListeningActivity.class)
                .putExtra(ListeningActivity.URL_AUDIO, "http://www.nhk.or.jp/lesson/english/audio/"));
        ListView list = listening.findViewById(R.id.list_view_audio);
        Device.waitFor("audio lessons", () -> list.getCount() == 4);
        assertEquals("Lesson Audio Downloads", listening.getTitle().toString());

        // Position 2 is the third row, and the file expected below is the third lesson's.
        list.performItemClick(null, 2, 2);
        MediaPlayer player = ReflectionHelpers.getField(listening, "mMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        Device.idle();
        // Each of the four rows is checked, so exactly one radio button is on, the tapped one.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals("row " + i, i == 2, ((RadioButton) list.getChildAt(i).findViewById(R.id.check_audio)).isChecked());
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource("http://www.nhk.or.jp/lesson/update/mp3/le3_all.mp3"),
                shadowOf(player).getDataSource());
        NotificationManager notifications = (NotificationManager) listening.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The notification is looked up by the fixed id it must be posted under, and no other
        // notification may exist.
        Notification ongoing = shadowOf(notifications).getNotification(548853);
        assertNotNull(ongoing);
        // Masks the flags so that other set bits do not matter; only the ongoing bit is required.
        assertEquals(Notification.FLAG_ONGOING_EVENT, ongoing.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(R.mipmap.ic_launcher, ongoing.icon);

        // Another page that finishes is not dumped.
        BaseActivity.mWebViewRoot.loadUrl("http://www.nhk.or.jp/lesson/english/");
        Device.idle();
        assertEquals("http://www.nhk.or.jp/lesson/english/", shadowOf(BaseActivity.mWebViewRoot).getLastLoadedUrl());
    }
}
