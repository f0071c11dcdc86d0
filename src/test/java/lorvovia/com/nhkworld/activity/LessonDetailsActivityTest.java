/*
 * Drives LessonDetailsActivity under Robolectric: each test opens a lesson page, waits until its
 * title is filled in, and checks what the screen shows or does next. Setup stores English as the
 * chosen language before any launch, because the expected texts are the English ones. open()
 * builds the intent with FROM_TOP and a lesson page URL. assertPlays() reads the activity's
 * private player to check which MP3 a tap chose, and that the player goes from preparing to
 * started once queued work runs. The tests cover text and video, per-line audio, saving for
 * offline use, the refresh dialog for a page with no lesson, and interstitial counting.
 */
package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import java.util.List;

import host.Device;
import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.database.DBManager;
import lorvovia.com.nhkworld.entry.Lesson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LessonDetailsActivityTest {
    /**
     * Base of the lesson page URLs; open(n) appends n and ".html", and for lesson 1 both the
     * source link and the share text must equal this base plus "1.html".
     */
    private static final String LESSONS = "http://www.nhk.or.jp/lesson/english/learn/list/";
    /**
     * Prefix of every expected audio data source; assertPlays compares the player's source with
     * this prefix plus the file name.
     */
    private static final String MP3 = "http://www.nhk.or.jp/lesson/update/mp3/";

    @Before
    public void setUp() {
        Device.setUp();
        MainActivityTest.chooseEnglish();
    }

    /**
     * Intent to LessonDetailsActivity tagged with the screen it came from; callers then add either
     * a lesson URL or a saved Lesson.
     */
    private static Intent detail(int from) {
        return new Intent(RuntimeEnvironment.getApplication(), LessonDetailsActivity.class)
                .putExtra(LessonDetailsActivity.FROM_ACTIVITY, from);
    }

    /**
     * Launches the detail screen for lesson n and blocks until the title view starts with "Lesson
     * n", so callers see the loaded content rather than an empty layout.
     */
    private static LessonDetailsActivity open(int n) {
        LessonDetailsActivity activity = Device.launch(detail(LessonDetailsActivity.FROM_TOP)
                .putExtra(LessonDetailsActivity.URL_LESSON_DETAIL, LESSONS + n + ".html"));
        Device.waitFor("lesson " + n, () -> text(activity, R.id.txt_title).startsWith("Lesson " + n));
        return activity;
    }

    private static String text(LessonDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the activity's private mMediaPlayer field by reflection, so renaming that field breaks
     * this helper.
     */
    private static void assertPlays(LessonDetailsActivity activity, String mp3) {
        MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
        assertEquals(DataSource.toDataSource(MP3 + mp3), shadowOf(player).getDataSource());
        // Prepared in the background: the tap returns before the stream is ready.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        // Runs the queued background work, after which the player must have left PREPARING and
        // started.
        Device.idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void aLoadedLessonShowsItsTextsScriptsGrammarVideoSourceAndShare() {
        LessonDetailsActivity activity = open(1);
        assertEquals("Lesson 1: I'm Anna", activity.getTitle().toString());
        assertEquals("Anna arrives in Japan and greets her host family.", text(activity, R.id.txt_description));
        assertEquals("Key Phrase", text(activity, R.id.txt_keyphrase_title));
        assertEquals("わたしはアンナです。", text(activity, R.id.txt_keyphrase_content));
        assertEquals("Conversation", text(activity, R.id.txt_script));
        assertEquals(2, ((ListView) activity.findViewById(R.id.list_view_scripts)).getAdapter().getCount());
        assertEquals("Saying who you are", text(activity, R.id.txt_grammar_tips_title));
        assertTrue(text(activity, R.id.txt_grammar_tips_content).startsWith("Put desu after a noun"));
        // The banner is expected as the very first child of the ads container.
        assertTrue(((ViewGroup) activity.findViewById(R.id.layout_ads)).getChildAt(0) instanceof AdView);

        VideoView video = activity.findViewById(R.id.video_view);
        // The video path is set only after the page has loaded, so the test polls for it before
        // comparing.
        Device.waitFor("video", () -> shadowOf(video).getVideoPath() != null);
        assertEquals("https://nhks-vh.akamaihd.net/i/lesson/update/mp4/le1_m.mp4/master.m3u8",
                shadowOf(video).getVideoPath());

        // Tapping the source label must start an activity whose data is the lesson page URL.
        activity.findViewById(R.id.txt_source).performClick();
        assertEquals(LESSONS + "1.html", shadowOf(activity).getNextStartedActivity().getDataString());

        // Builds a fresh menu through onCreateOptionsMenu, so the items exist without a real
        // action bar.
        RoboMenu menu = MainActivityTest.menu(activity);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_share)));
        // Sharing is wrapped in a chooser; the real share intent sits in EXTRA_INTENT and carries
        // the page URL as its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(LESSONS + "1.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachAudioPlaysAloneAndTheLessonShowsItsRunningTime() {
        LessonDetailsActivity activity = open(1);
        CheckBox all = activity.findViewById(R.id.lesson_listen_all);
        CheckBox lesson = activity.findViewById(R.id.check_lesson_listen);
        // Listen all starts the whole-conversation file. Tapping the lesson box next must switch
        // to the lesson file and uncheck listen all, so only one audio plays at a time.
        all.performClick();
        assertPlays(activity, "le1_v_scall.mp3");

        lesson.performClick();
        assertPlays(activity, "le1_lesson.mp3");
        assertFalse(all.isChecked());
        TextView duration = activity.findViewById(R.id.text_duration);
        // The running time is filled in later, so the test polls for it; the pattern requires
        // two-digit minutes and seconds followed by a slash and 3.
        Device.waitFor("running time", () -> duration.getText().length() > 0);
        assertTrue(duration.getText().toString(), duration.getText().toString().matches("\\d\\d:\\d\\d/3"));

        ListView scripts = activity.findViewById(R.id.list_view_scripts);
        // Checking listen all again and then tapping the first script row must uncheck both boxes
        // and play that row's own line file.
        all.performClick();
        scripts.getChildAt(0).findViewById(R.id.lesson_listen).performClick();
        assertPlays(activity, "le1_v_sc01.mp3");
        assertFalse(all.isChecked() || lesson.isChecked());

        // The first row, recycled for the second line, plays that line.
        View recycled = scripts.getAdapter().getView(1, scripts.getChildAt(0), scripts);
        recycled.findViewById(R.id.lesson_listen).performClick();
        assertPlays(activity, "le1_v_sc02.mp3");
    }

    @Test
    public void aSavedLessonIsListedOfflineAndOpensAtOnceAlreadySaved() {
        LessonDetailsActivity activity = open(2);
        RoboMenu menu = MainActivityTest.menu(activity);
        // Saving goes through a confirm dialog; after the positive button and idling, a toast must
        // name the lesson and the save item must be disabled.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_save));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals("Saved lesson \"Lesson 2: What's this?\"", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.findItem(R.id.action_save).isEnabled());

        // The database must hold one row, lesson 2 with its three conversation lines; it is then
        // passed as the LESSON extra together with FROM_OFLINE.
        List<Lesson> saved = new DBManager().getListObject(Lesson.class);
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getScripts().getListConversations().size());

        LessonDetailsActivity offline = Device.launch(detail(LessonDetailsActivity.FROM_OFLINE)
                .putExtra(LessonDetailsActivity.LESSON, saved.get(0)));
        // The offline screen is checked without waiting, so the saved Lesson must fill the screen
        // straight away, and save stays disabled for it.
        assertEquals("Lesson 2: What's this?", text(offline, R.id.txt_title));
        assertEquals(3, ((ListView) offline.findViewById(R.id.list_view_scripts)).getAdapter().getCount());
        assertFalse(MainActivityTest.menu(offline).findItem(R.id.action_save).isEnabled());
    }

    @Test
    public void aPageWithoutALessonOffersARefreshThatReloadsTheIntentUrl() {
        // The lesson 9 page is expected to hold no lesson, which brings up a refresh dialog.
        String missing = LESSONS + "9.html";
        Device.launch(detail(LessonDetailsActivity.FROM_TOP).putExtra(LessonDetailsActivity.URL_LESSON_DETAIL, missing));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Refresh must reload the same URL in the shared root web view and show a new dialog
        // instance, which is why the wait compares identity with the first alert.
        Device.waitFor("dialog again", () -> ShadowAlertDialog.getLatestAlertDialog() != alert);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(missing, shadowOf(BaseActivity.mWebViewRoot).getLastLoadedUrl());
    }

    @Test
    public void everyThirdLoadedDetailShowsOneInterstitial() {
        // adsCounting is a static counter on BaseActivity, read by reflection; being static, it is
        // shared by every launch, so the loop starts from whatever value it holds now.
        long count = ReflectionHelpers.getStaticField(BaseActivity.class, "adsCounting");
        int loads = 0;
        do {
            // Cycles through lessons 1 to 4 (loads % 4 + 1), and each finished load must add
            // exactly one to the counter.
            open(loads % 4 + 1);
            Device.idle();
            loads++;
            count++;
            assertEquals(count, (long) ReflectionHelpers.getStaticField(BaseActivity.class, "adsCounting"));
            // Counts the "interstitial shown" log lines under the tag Ads. The loop stops on the
            // first load that brings the counter to a multiple of 3, so at most three loads run,
            // and exactly one interstitial must appear at that point and none before. Example:
            // starting from 4, the loads raise it to 5 with no ad, then to 6 with one ad, and the
            // loop stops.
            long shows = ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("interstitial shown")).count();
            assertEquals("after load " + loads, count % 3 == 0 ? 1 : 0, shows);
        } while (count % 3 != 0);
    }
}
