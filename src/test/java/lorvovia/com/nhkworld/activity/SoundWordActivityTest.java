/*
 * Checks SoundWordActivity's expandable list, where three sound words must load. Expanding the
 * first must show a child row with its explanation, two pictures, and a button that opens lesson 1
 * in LessonDetailsActivity with FROM_SOUNDWORD. The media player belongs to the adapter and is
 * read by reflection. The listen box must prepare and then start the clip twice in a row,
 * unchecking itself each time the clip ends. A recycled child view must drop its pictures when
 * rebound to an entry that has none.
 */
package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import host.Device;
import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.adapter.SoundWordAdapter;
import lorvovia.com.nhkworld.entry.SoundWord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundWordActivityTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    @Test
    public void anExpandedSoundWordShowsItsExplanationPicturesAndLesson() {
        MainActivityTest.chooseEnglish();
        SoundWordActivity sounds = Device.launch(new Intent(RuntimeEnvironment.getApplication(), SoundWordActivity.class)
                .putExtra(SoundWordActivity.URL_SOUND_WORD, "http://www.nhk.or.jp/lesson/english/soundwords/"));
        ExpandableListView list = sounds.findViewById(R.id.expand_sound_word);
        Device.waitFor("sound words", () -> list.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("Sound Words", sounds.getTitle().toString());

        list.expandGroup(0);
        Device.idle();
        // View index 1 is the first child row, just under group 0's header.
        View child = list.getChildAt(1);
        assertEquals("A heart beating fast from excitement or nerves.",
                ((TextView) child.findViewById(R.id.text_explanation)).getText().toString());
        assertEquals(2, ((LinearLayout) child.findViewById(R.id.container_image)).getChildCount());
        Button lesson = child.findViewById(R.id.btn_goto_lesson);
        assertEquals("Go to Lesson 1", lesson.getText().toString());
        lesson.performClick();
        Intent detail = shadowOf(sounds).getNextStartedActivity();
        assertEquals(LessonDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(LessonDetailsActivity.FROM_SOUNDWORD, detail.getIntExtra("form_activity", -1));
        assertEquals("http://www.nhk.or.jp/lesson/english/learn/list/1.html", detail.getStringExtra("ur_detail"));

        // The clip is prepared in the background, plays, and can play again after it ends.
        SoundWordAdapter adapter = (SoundWordAdapter) list.getExpandableListAdapter();
        MediaPlayer player = ReflectionHelpers.getField(adapter, "mMediaPlayer");
        // ASSERT makes any call that the player's current state does not allow fail the test, so
        // the second play checks that replaying only uses calls valid in each state.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        CheckBox listen = child.findViewById(R.id.check_sound_word_listen);
        for (int play = 0; play < 2; play++) {
            listen.performClick();
            assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
            Device.idle();
            assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
            // Moves the main looper clock forward 186 seconds, which the test needs for the clip
            // to finish and the box to uncheck.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(186));
            assertFalse(listen.isChecked());
        }

        // Reused for an entry without pictures, the row shows none.
        ((SoundWord.Explanation) adapter.getChild(1, 0)).setItems(new ArrayList<>());
        View reused = adapter.getChildView(1, 0, true, child, list);
        assertEquals(0, ((LinearLayout) reused.findViewById(R.id.container_image)).getChildCount());
    }
}
