/*
 * Checks LessonOfflineActivity against lessons stored through DBManager. Two minimal lessons are
 * inserted, and the list must show both. Tapping a row's surface must open LessonDetailsActivity
 * with FROM_OFLINE and the stored Lesson. Swiping a row open and tapping delete must remove that
 * lesson from both the list and the database. save() gives each lesson one conversation line so it
 * has scripts to store.
 */
package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.List;

import host.Device;
import jp.co.vtm.swipitem.SwipeLayout;
import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.database.DBManager;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.Scripts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonOfflineActivityTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    private static void save(String title) {
        Scripts scripts = new Scripts();
        scripts.setListConversations(List.of(new Conversation("わたし", "watashi")));
        Lesson lesson = new Lesson();
        lesson.setTitle(title);
        lesson.setScripts(scripts);
        new DBManager().insertLesson(lesson);
    }

    /**
     * Sends one touch event at the row's vertical midpoint with the given x. A down at 300
     * followed by a move and an up at 100 drags 200 pixels leftward, which the test requires to
     * leave the row open.
     */
    private static void touch(SwipeLayout row, int action, float x) {
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, row.getHeight() / 2f, 0));
    }

    @Test
    public void savedLessonsOpenAndASwipedOneIsDeleted() {
        save("Lesson 1: I'm Anna");
        save("Lesson 2: What's this?");
        LessonOfflineActivity offline = Device.launch(new Intent(RuntimeEnvironment.getApplication(), LessonOfflineActivity.class));
        ListView list = offline.findViewById(R.id.list_view_lesson_offline);
        assertEquals(2, list.getCount());

        SwipeLayout second = list.getChildAt(1).findViewById(R.id.swipe);
        second.getSurfaceView().performClick();
        Device.idle();
        Intent detail = shadowOf(offline).getNextStartedActivity();
        assertEquals(LessonDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The extras are read by their literal keys "form_activity" and "lesson", so this test
        // also pins those key strings.
        assertEquals(LessonDetailsActivity.FROM_OFLINE, detail.getIntExtra("form_activity", -1));
        assertEquals("Lesson 2: What's this?", ((Lesson) detail.getSerializableExtra("lesson")).getTitle());

        SwipeLayout first = list.getChildAt(0).findViewById(R.id.swipe);
        touch(first, MotionEvent.ACTION_DOWN, 300);
        touch(first, MotionEvent.ACTION_MOVE, 100);
        touch(first, MotionEvent.ACTION_UP, 100);
        assertEquals(SwipeLayout.Status.Open, first.getOpenStatus());
        first.findViewById(R.id.tvDelete).performClick();
        Device.idle();
        // The list must drop the row right after idling, while the database delete is polled for
        // because it can finish later.
        assertEquals(1, list.getCount());
        assertEquals("Lesson 2: What's this?", ((Lesson) list.getItemAtPosition(0)).getTitle());
        Device.waitFor("lesson deleted", () -> new DBManager().getListObject(Lesson.class).size() == 1);
        assertEquals("Lesson 2: What's this?", new DBManager().getListObject(Lesson.class).get(0).getTitle());
    }
}
