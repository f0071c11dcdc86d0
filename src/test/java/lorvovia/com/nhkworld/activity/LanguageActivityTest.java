package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import host.Device;
import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.database.DBManager;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.Scripts;
import lorvovia.com.nhkworld.util.Refer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    private final Refer refer = new Refer(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        Device.setUp();
    }

    private static LanguageActivity open() {
        return Device.launch(new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class));
    }

    private static ListView rows(LanguageActivity activity) {
        return activity.findViewById(R.id.listView_language);
    }

    private LanguageActivity chooseFrench() {
        LanguageActivity first = open();
        rows(first).performItemClick(null, 10, 10);
        first.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        return first;
    }

    @Test
    public void aFirstRunNeedsAChoiceAndStoresIt() {
        LanguageActivity first = open();
        first.onBackPressed();
        assertEquals("Please choose a language", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(first.isFinishing());

        assertTrue(chooseFrench().isFinishing());
        assertEquals("french", refer.getString("key_language_code"));
        assertEquals(10, refer.getInt("key_language_index"));
        assertEquals("fr", refer.getString("key_language_iso_6391"));
        assertEquals("Français", refer.getString("key_language_title"));
    }

    @Test
    public void reopenedItRestoresTheChoiceAndAConfirmedChangeDropsOfflineLessons() {
        Scripts scripts = new Scripts();
        scripts.setListConversations(List.of(new Conversation("わたし", "watashi")));
        Lesson lesson = new Lesson();
        lesson.setTitle("Lesson 1: I'm Anna");
        lesson.setScripts(scripts);
        new DBManager().insertLesson(lesson);
        chooseFrench();

        LanguageActivity again = open();
        assertEquals(10, rows(again).getCheckedItemPosition());
        again.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());

        LanguageActivity change = open();
        rows(change).performItemClick(null, 1, 1);
        change.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(change.isFinishing());
        assertEquals(1, new DBManager().getListObject(Lesson.class).size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertEquals("english", refer.getString("key_language_code"));
        Device.waitFor("offline lessons dropped", () -> new DBManager().getListObject(Lesson.class).isEmpty());
    }
}
