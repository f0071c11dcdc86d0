/*
 * Exercises ListLessonActivity, whose view pager holds a lesson list tab and a theme tab, each one
 * a fragment. Setup selects English and launches the screen with the list URL and a title. view()
 * finds a tab's fragment among those the fragment manager holds and looks up a view inside it.
 * nextDetail() checks that the last started activity is LessonDetailsActivity, opened from the
 * list screen. The tests cover opening a lesson from each tab, the menu switching tabs, and
 * loading the lessons again after the system recreates the screen.
 */
package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import host.Device;
import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.LessonCategory;
import lorvovia.com.nhkworld.fragment.LessonCategoryListFragment;
import lorvovia.com.nhkworld.fragment.LessonListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ListLessonActivityTest {
    private static final String LIST = "http://www.nhk.or.jp/lesson/english/learn/list/";

    private ListLessonActivity activity;

    @Before
    public void setUp() {
        Device.setUp();
        MainActivityTest.chooseEnglish();
        activity = Device.launch(new Intent(RuntimeEnvironment.getApplication(), ListLessonActivity.class)
                .putExtra(ListLessonActivity.URL_LESSON, LIST).putExtra(ListLessonActivity.LESSON_TITLE, "Lessons"));
    }

    /**
     * Returns the view from the first attached fragment of the given class. It fails the test if
     * that tab has not been created yet, so callers move the pager and idle first.
     */
    private <V extends View> V view(Class<? extends Fragment> tab, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private Intent nextDetail() {
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Using -1 as the default makes a missing extra fail the equality check.
        assertEquals(LessonDetailsActivity.FROM_LIST_LESSON, detail.getIntExtra("form_activity", -1));
        return detail;
    }

    @Test
    public void theLessonTabListsTheLessonsAndOpensOne() {
        assertEquals("Lessons", activity.getTitle().toString());
        ListView list = view(LessonListFragment.class, R.id.listView_lesson);
        Device.waitFor("lessons", () -> list.getCount() == 4);
        // Position 1 is the second row, so the detail URL ends in 2.html; the expected value keeps
        // a double slash, because LIST already ends in a slash.
        list.performItemClick(null, 1, 1);
        Intent detail = nextDetail();
        assertEquals(LIST + "/2.html", detail.getStringExtra("ur_detail"));
        assertEquals("Lesson 2: What's this?", ((Lesson) detail.getSerializableExtra("lesson")).getTitle());

        // Launching the captured intent shows that it alone carries enough to load lesson 2.
        LessonDetailsActivity details = Device.launch(detail);
        Device.waitFor("lesson 2", () -> "Lesson 2: What's this?".contentEquals(details.getTitle()));
    }

    @Test
    public void aScreenThatTheSystemRecreatesLoadsItsLessonsAgain() {
        // Builds a second instance from the same intent and recreates it, after which its list
        // must again fill to four rows.
        activity = Robolectric.buildActivity(ListLessonActivity.class, activity.getIntent()).setup().recreate().get();
        Device.idle();
        ListView list = view(LessonListFragment.class, R.id.listView_lesson);
        Device.waitFor("lessons", () -> list.getCount() == 4);
    }

    @Test
    public void theMenuSwitchesTabs() {
        RoboMenu menu = MainActivityTest.menu(activity);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The category item must move the pager to page 1, and the list item must move it back to
        // page 0.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_category)));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_list)));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theThemeTabListsThemesWithTheirLessonsAndOpensOne() {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        Device.idle();
        // The theme tab's fragment can only be found after the pager has moved to it and idled.
        ExpandableListView themes = view(LessonCategoryListFragment.class, R.id.expand_lesson_category_list);
        Device.waitFor("themes", () -> themes.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("Around town", ((LessonCategory) themes.getExpandableListAdapter().getGroup(1)).getTitle());
        assertEquals(2, themes.getExpandableListAdapter().getChildrenCount(1));
        Lesson lesson = (Lesson) themes.getExpandableListAdapter().getChild(1, 1);
        // The child title is expected with a line break inside it.
        assertEquals("Lesson 4:\n I like sushi", lesson.getTitle());

        themes.expandGroup(1);
        // With only group 1 expanded, flat positions run group 0, group 1, its first child, then
        // its second child, so position 3 opens lesson 4.
        themes.performItemClick(null, 3, 0);
        Intent detail = nextDetail();
        assertEquals("http://www.nhk.or.jp/lesson/english/learn/list/4.html", detail.getStringExtra("ur_detail"));
    }
}
