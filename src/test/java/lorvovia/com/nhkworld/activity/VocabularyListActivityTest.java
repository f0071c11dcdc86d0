/*
 * Opens the vocabulary list with a base URL and checks that its groups run from the highest lesson
 * range down. Expanding a group and clicking a word starts VocabularyDetailActivity with that
 * word. The detail test checks the word's title, meaning, phrase list and audio player, then steps
 * the activity through a stop and restart and plays the word again. A second test starts the
 * detail activity with a word whose link names a missing page and expects an alert dialog.
 */
package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import host.Device;
import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.entry.Words;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VocabularyListActivityTest {
    /**
     * The word links the list builds are checked against this base, for example VOCABULARY +
     * "watashi.html".
     */
    private static final String VOCABULARY = "http://www.nhk.or.jp/lesson/english/vocabulary/";

    @Before
    public void setUp() {
        Device.setUp();
        MainActivityTest.chooseEnglish();
    }

    private static String text(VocabularyDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsComeHighestFirstAndAWordShowsItsMeaningPhrasesAudioAndLesson() {
        VocabularyListActivity list = Device.launch(new Intent(RuntimeEnvironment.getApplication(),
                VocabularyListActivity.class).putExtra(VocabularyListActivity.URL_VOCABULARY, VOCABULARY));
        ExpandableListView groups = list.findViewById(R.id.expand_vocabulary_list);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // Groups load after launch, so the test waits for two. "Lesson 3-4" must come before
        // "Lesson 1-2".
        Device.waitFor("groups", () -> adapter.getGroupCount() == 2);
        assertEquals("Vocabulary", list.getTitle().toString());
        assertEquals("Lesson 3-4", adapter.getGroup(0));
        assertEquals("Lesson 1-2", adapter.getGroup(1));

        groups.expandGroup(1);
        // Flat positions count group headers and the children of expanded groups only. Group 0 is
        // collapsed, so 0 is its header, 1 is group 1's header and 2 is group 1's first child, the
        // word "watashi".
        groups.performItemClick(null, 2, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(VocabularyDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(VOCABULARY + "watashi.html", ((Words) opened.getSerializableExtra(VocabularyDetailActivity.DATA)).getLink());

        // The controller is kept rather than using Device.launch, so the test can drive pause,
        // stop and restart later.
        ActivityController<VocabularyDetailActivity> shown = Robolectric.buildActivity(VocabularyDetailActivity.class, opened).setup();
        VocabularyDetailActivity word = shown.get();
        Device.waitFor("word", () -> text(word, R.id.txt_volca_word_mean).length() > 0);
        assertEquals("私 (わたし)", text(word, R.id.txt_volca_title));
        assertEquals("I, me", text(word, R.id.txt_volca_word_mean));
        assertEquals("Phrases", text(word, R.id.txt_keyphrase_title));
        assertEquals(1, ((ListView) word.findViewById(R.id.list_view_scripts)).getAdapter().getCount());

        View play = word.findViewById(R.id.check_volca_listen);
        play.performClick();
        // The player is read from the private field mMediaPlayer. Its shadow shows the word's mp3
        // as the data source.
        MediaPlayer player = ReflectionHelpers.getField(word, "mMediaPlayer");
        assertEquals(DataSource.toDataSource("http://www.nhk.or.jp/lesson/update/mp3/vo_watashi.mp3"),
                shadowOf(player).getDataSource());
        // The player stays PREPARING until Device.idle runs the pending work, and only then
        // reaches STARTED.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        Device.idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // Left and returned to, the screen plays the word again.
        shown.pause().stop().restart().start().resume();
        play.performClick();
        // The two clicks, then the field read again instead of reusing player, let the assert hold
        // for whatever player the activity holds after the restart.
        play.performClick();
        Device.idle();
        assertEquals(ShadowMediaPlayer.State.STARTED,
                shadowOf((MediaPlayer) ReflectionHelpers.getField(word, "mMediaPlayer")).getState());

        word.findViewById(R.id.btn_goto_lesson).performClick();
        Intent lesson = shadowOf(word).getNextStartedActivity();
        assertEquals(LessonDetailsActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(LessonDetailsActivity.FROM_VOCABULARY, lesson.getIntExtra("form_activity", -1));
        // The word's lesson button leads to lesson 1's page, with FROM_VOCABULARY as the caller.
        assertEquals("http://www.nhk.or.jp/lesson/english/learn/list/1.html", lesson.getStringExtra("ur_detail"));
    }

    @Test
    public void aWordPageThatFailsOffersARefresh() {
        // The word carries only a link, ending in "missing.html". An alert must already be showing
        // when launch returns.
        Words missing = new Words();
        missing.setLink(VOCABULARY + "missing.html");
        Device.launch(new Intent(RuntimeEnvironment.getApplication(), VocabularyDetailActivity.class)
                .putExtra(VocabularyDetailActivity.DATA, missing));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
