package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import host.Device;
import lorvovia.com.nhkworld.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    }
}
