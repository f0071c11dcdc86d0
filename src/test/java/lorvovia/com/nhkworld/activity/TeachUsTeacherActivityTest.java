/*
 * Runs the teacher-article screens end to end under Robolectric. The list activity loads its rows,
 * and a row click starts the detail activity with the chosen article as a serializable extra. The
 * detail activity shows the article HTML in a web view, and its lesson button starts
 * LessonDetailsActivity with the lesson's link. The test ends by passing the live list a page
 * result that has no articles and expecting the list to empty.
 */
package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import host.Device;
import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.entry.TeachUsTeacher;
import lorvovia.com.nhkworld.view.NHKWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeachUsTeacherActivityTest {

    @Before
    public void setUp() {
        Device.setUp();
        // Every test in this class starts from the same device setup and language choice, so the
        // titles and links below come from the English pages.
        MainActivityTest.chooseEnglish();
    }

    @Test
    public void theListOpensAnArticleThatShowsItsCleanedTextAndItsLesson() {
        TeachUsTeacherListActivity list = Device.launch(
                new Intent(RuntimeEnvironment.getApplication(), TeachUsTeacherListActivity.class));
        ListView rows = list.findViewById(R.id.list_view_teach_us_teacher);
        // The list fills after launch rather than during it, so the asserts wait until exactly
        // three rows exist. The lesson names skip 2: "Lesson 1", "Lesson 3", "Lesson 4".
        Device.waitFor("articles", () -> rows.getCount() == 3);
        assertEquals("From the Teacher", list.getTitle().toString());
        String[] names = {"Lesson 1", "Lesson 3", "Lesson 4"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TeachUsTeacher.ArchivedArticle) rows.getItemAtPosition(i)).getLessonName());
        }

        // Position 1 is the second row, "Lesson 3", whose article title is checked from the
        // started intent.
        rows.performItemClick(null, 1, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        TeachUsTeacher.ArchivedArticle article = (TeachUsTeacher.ArchivedArticle)
                opened.getSerializableExtra(TeachUsTeacherDetailActivity.TEACHER);
        assertEquals("Asking for directions", article.getTitle());

        TeachUsTeacherDetailActivity detail = Device.launch(opened);
        NHKWebView web = detail.findViewById(R.id.webView_teacher_detai);
        Device.waitFor("article", () -> web.getVisibility() == View.VISIBLE);
        // getLastLoadData returns the HTML the detail screen gave to loadData. The asserts check
        // that the bold markup survives, the image source carries the full host, and no script tag
        // is left.
        String html = shadowOf(web).getLastLoadData().data;
        assertTrue(html, html.contains("<b>sumimasen</b>"));
        assertTrue(html, html.contains("src=\"http://www.nhk.or.jp/lesson/update/jpg/teacher_02.jpg\""));
        assertFalse(html.contains("<script"));

        Button lesson = detail.findViewById(R.id.btn_goto_lesson);
        assertEquals("Go to Lesson 3", lesson.getText().toString());
        lesson.performClick();
        Intent details = shadowOf(detail).getNextStartedActivity();
        // The keys "form_activity" and "ur_detail" must be spelled exactly as written, and
        // FROM_TEACHER tells LessonDetailsActivity which screen opened it.
        assertEquals(LessonDetailsActivity.FROM_TEACHER, details.getIntExtra("form_activity", -1));
        assertEquals("http://www.nhk.or.jp/lesson/english/learn/list/3.html", details.getStringExtra("ur_detail"));

        // A teacher page without an article list empties the list.
        TeachUsTeacher none = new TeachUsTeacher();
        none.setTitle("From the Teacher");
        // The callback is called directly on the running list. The page object has a title but no
        // article list, so the three loaded rows must drop to zero.
        list.onLoadTeachUsCompleted(none);
        assertEquals(0, rows.getCount());
    }
}
