/*
 * Checks DBManager against the raw tables, read back through DBService. getAll(table, type) maps
 * each row of a table to the given type, and insert writes ContentValues directly. The lesson test
 * covers a lesson saved with its script and conversation rows, read back whole, and deleted
 * without touching an unrelated script row. The menu test stores a site menu through
 * WebUtils.getMenuSourceDocs and then clears it together with offline lessons. The history test
 * updates one row by its id.
 */
package lorvovia.com.nhkworld.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import host.Device;
import lorvovia.com.nhkworld.database.entry.History;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.MenuNavi;
import lorvovia.com.nhkworld.entry.Scripts;
import lorvovia.com.nhkworld.util.Refer;
import lorvovia.com.nhkworld.util.WebUtils;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own pair of helpers.
     */
    private final DBManager db = new DBManager();
    private final DBService rows = new DBService();

    /**
     * Builds a lesson with one script and one conversation per line. Each field is derived from
     * the line text so a read-back row can be traced: line "b" gives "b jp", "b read" and "b.mp3",
     * and title "L1" gives "L1_scall.mp3".
     */
    private static Lesson lesson(String title, String... lines) {
        List<Conversation> conversations = new ArrayList<>();
        for (String line : lines) {
            Conversation c = new Conversation(line + " jp", line + " read");
            c.setMp3Link(line + ".mp3");
            conversations.add(c);
        }
        Scripts scripts = new Scripts();
        scripts.setTitle("Conversation");
        scripts.setMp3Link(title + "_scall.mp3");
        scripts.setListConversations(conversations);
        Lesson lesson = new Lesson();
        lesson.setTitle(title);
        lesson.setGrammarTitle(title + " grammar");
        lesson.setScripts(scripts);
        return lesson;
    }

    private int count(String table) {
        // Counts rows by mapping each one to a plain Object, so the table's columns don't matter
        // here.
        return rows.getAll(table, Object.class).size();
    }

    @Test
    public void savedLessonsReadBackWithScriptsAndDeleteByTheirIds() {
        // A lesson with no title and no scripts is refused: insertLesson returns -1 and LESSON
        // stays empty.
        assertEquals(-1, db.insertLesson(new Lesson()));
        assertEquals(0, count("LESSON"));
        ContentValues orphan = new ContentValues();
        orphan.put("TITLE", "orphan");
        // The script row goes in before any lesson, so it comes first in SCRIPTS and belongs to no
        // lesson. Deleting L1 must leave it in place.
        rows.insert("SCRIPTS", orphan);
        db.insertLesson(lesson("L1", "a", "b"));
        db.insertLesson(lesson("L2", "c", "d"));

        Lesson first = db.getListObject(Lesson.class).get(0);
        assertEquals("L1", first.getTitle());
        assertEquals("L1 grammar", first.getGrammarTitle());
        assertEquals("Conversation", first.getScripts().getTitle());
        assertEquals("L1_scall.mp3", first.getScripts().getMp3Link());
        List<Conversation> lines = first.getScripts().getListConversations();
        assertEquals(2, lines.size());
        assertEquals("b jp", lines.get(1).getTalkJP());
        assertEquals("b read", lines.get(1).getTalkReadWay());
        assertEquals("b.mp3", lines.get(1).getMp3Link());

        db.deleteLessonOffline(first);
        // The test waits for the LESSON count to reach one instead of checking at once after the
        // delete call.
        Device.waitFor("lesson deleted", () -> count("LESSON") == 1);
        Lesson left = db.getListObject(Lesson.class).get(0);
        assertEquals("L2", left.getTitle());
        List<Scripts> scripts = rows.getAll("SCRIPTS", Scripts.class);
        // After the delete, SCRIPTS holds the orphan and L2's script, and CONVERSATION holds L2's
        // lines "c" and "d". L1's script and its lines "a" and "b" are gone.
        assertEquals(2, scripts.size());
        assertEquals("orphan", scripts.get(0).getTitle());
        assertEquals(2, rows.getAll("CONVERSATION", Conversation.class).size());

        // Read while a delete has removed the script row but not yet the lesson row.
        db.delete("SCRIPTS", "ID=" + left.getScripts().getId());
        assertEquals("L2", db.getListObject(Lesson.class).get(0).getTitle());
    }

    @Test
    public void siteMenuIsStoredWithoutContactKeptOnAPageWithoutOneAndClearedWithOfflineLessons() {
        Refer refer = new Refer(RuntimeEnvironment.getApplication());
        List<List<MenuNavi>> heard = new ArrayList<>();
        // The first page's menu has Vocabulary and Contact, and only Vocabulary is expected back.
        // The second page has no menu and must not call the listener, which leaves heard at size
        // one.
        WebUtils.getMenuSourceDocs(refer, Jsoup.parse("<div id=ej-haed-nav><nav><ul>"
                + "<li><a href=/lesson/english/vocabulary/>Vocabulary</a></li>"
                + "<li><a href=/nhkworld/english/contact/>Contact</a></li></ul></nav></div>"), heard::add);
        WebUtils.getMenuSourceDocs(refer, Jsoup.parse("<p>no menu</p>"), heard::add);

        assertEquals(1, heard.size());
        assertEquals("Vocabulary", heard.get(0).get(0).getTitle());
        List<MenuNavi> stored = db.getMenuNaviLists();
        assertEquals(1, stored.size());
        assertEquals("/lesson/english/vocabulary/", stored.get(0).getUrl());
        // The same menu must appear in three places: the listener's list, the MENU table and
        // Refer's saved menus. The flag key_menu_loaded must also be set.
        assertEquals("/lesson/english/vocabulary/", refer.getMenus().get(0).getUrl());
        assertTrue(refer.getBoolean("key_menu_loaded"));

        db.insertLesson(lesson("L1", "a"));
        // The no-argument deleteLessonOffline empties the lesson tables and the MENU table too.
        db.deleteLessonOffline();
        for (String table : new String[] {"LESSON", "SCRIPTS", "CONVERSATION", "MENU"}) {
            assertEquals(table, 0, count(table));
        }
    }

    @Test
    public void historyUpdateChangesOnlyTheRowWithItsId() {
        // The two rows are expected to take ids 1 and 2 in insert order, so the History with id 2
        // targets "two".
        for (String title : new String[] {"one", "two"}) {
            ContentValues values = new ContentValues();
            values.put("TITLE", title);
            values.put("URL", "/" + title);
            values.put("TIME", "t0");
            rows.insert("HISTORY", values);
        }
        History history = new History();
        history.setId(2);
        history.setTitle("two!");
        history.setUrl("/2");
        history.setTime("t1");
        // The update must rewrite the title, url and time of row 2 only. Row one keeps "one" and
        // "t0".
        db.update(history);

        List<History> all = rows.getAll("HISTORY", History.class);
        assertEquals(2, all.size());
        assertEquals("one", all.get(0).getTitle());
        assertEquals("t0", all.get(0).getTime());
        assertEquals("two!", all.get(1).getTitle());
        assertEquals("/2", all.get(1).getUrl());
    }
}
