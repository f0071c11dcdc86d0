/*
 * Covers MainActivity and holds helpers that other test classes share. launcher() builds the
 * home-screen intent, chooseEnglish() writes the stored language through Refer, menu() builds the
 * options through onCreateOptionsMenu, and item() finds one item by title. With no stored
 * language, the screen asks for one through LanguageActivity and stays empty until the result
 * arrives; with a language stored, four top lessons load. The tests cover picking a language,
 * opening a lesson, the site menu targets, the shared root web view's client, and the update
 * dialog.
 */
package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import host.Device;
import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.util.Refer;
import lorvovia.com.nhkworld.view.NHKWebClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** The language that LanguageActivity stores for the "English" row. */
    static void chooseEnglish() {
        Refer refer = new Refer(RuntimeEnvironment.getApplication());
        refer.setInt("key_language_index", 1);
        refer.setString("key_language_code", "english");
    }

    static RoboMenu menu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Compares with contentEquals because titles are CharSequence values; an absent title fails
     * the test instead of returning null.
     */
    static MenuItem item(RoboMenu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static ListView list(MainActivity main) {
        return main.findViewById(R.id.list_view_top_lesson);
    }

    @Test
    public void freshInstallAsksForALanguageThenShowsItsTopLessonsAndMenu() {
        MainActivity main = Device.launch(launcher());
        // With no language stored, the launch must start LanguageActivity for a result right away
        // and show no lessons.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LanguageActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(0, list(main).getCount());

        LanguageActivity language = Device.launch(asked.intent);
        ListView rows = language.findViewById(R.id.listView_language);
        // Row 1 is English, and leaving with back must still set RESULT_OK. The result is handed
        // to MainActivity by hand because the two activities were launched separately.
        rows.performItemClick(null, 1, 1);
        language.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(language).getResultIntent());
        Device.waitFor("top lessons", () -> list(main).getCount() == 4);

        assertEquals("Lesson 1: I'm Anna", ((lorvovia.com.nhkworld.entry.Lesson) list(main).getItemAtPosition(0)).getTitle());
        List<String> titles = new ArrayList<>();
        RoboMenu menu = menu(main);
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        // Order is compared as well as content: the three fixed items come first, then the site
        // sections.
        assertEquals(List.of("Offline lessons", "Language", "About", "Lessons", "Vocabulary", "From the Teacher",
                "Sound Words", "Audio Downloads", "World news"), titles);
    }

    @Test
    public void aTopLessonOpensItsDetails() {
        chooseEnglish();
        MainActivity main = Device.launch(launcher());
        Device.waitFor("top lessons", () -> list(main).getCount() == 4);
        // Position 2 is the third lesson, so the detail URL ends in 3.html, and the origin must be
        // FROM_TOP.
        list(main).performItemClick(null, 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://www.nhk.or.jp/lesson/english/learn/list/3.html", detail.getStringExtra("ur_detail"));
        assertEquals(LessonDetailsActivity.FROM_TOP, detail.getIntExtra("form_activity", -1));
    }

    @Test
    public void onlyTheTopPageThatItLoadedIsDumped() {
        chooseEnglish();
        MainActivity main = Device.launch(launcher());
        Device.waitFor("top lessons", () -> list(main).getCount() == 4);
        String other = "http://www.nhk.or.jp/lesson/english/learn/list/";
        // Loading a different page in the shared root web view must leave the four top lessons as
        // they were.
        BaseActivity.mWebViewRoot.loadUrl(other);
        Device.idle();
        assertEquals(other, shadowOf(BaseActivity.mWebViewRoot).getLastLoadedUrl());
        assertEquals(4, list(main).getCount());
    }

    @Test
    public void theWebViewAnswersTheScreenInFrontAndLoadsNeitherDumpsNorBadCertificates() {
        chooseEnglish();
        // Pausing the main screen, starting About, then resuming checks that the root web view's
        // client is the main screen's own client again.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        main.pause();
        Device.launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        main.resume();
        NHKWebClient client = main.get().mNhkWebClientRoot;
        assertSame(client, shadowOf(BaseActivity.mWebViewRoot).getWebViewClient());
        // A URL with the audio-source scheme must be consumed by the client (true) rather than
        // loaded.
        assertTrue(client.shouldOverrideUrlLoading(BaseActivity.mWebViewRoot, "audio-source://%3Chtml%3E"));

        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        // An untrusted certificate error shows a dialog, and pressing its positive button must end
        // in exactly one cancel and no proceed.
        SslCertificate certificate = new SslCertificate("www.nhk.or.jp", "unknown", (Date) null, (Date) null);
        client.onReceivedSslError(BaseActivity.mWebViewRoot, handler,
                new SslError(SslError.SSL_UNTRUSTED, certificate, "https://www.nhk.or.jp/"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        assertEquals(List.of("cancel"), answers);
    }

    @Test
    public void eachSiteMenuItemOpensItsScreenWithItsUrl() {
        chooseEnglish();
        MainActivity main = Device.launch(launcher());
        // The site items come after the three fixed ones, so the test waits until the menu holds
        // more than three items.
        Device.waitFor("site menu", () -> menu(main).size() > 3);
        RoboMenu menu = menu(main);
        String root = "http://www.nhk.or.jp/lesson/english/";
        // Each row holds the menu title, the expected activity class, the extra key and the
        // expected URL; a null key means only the target class is checked.
        String[][] expected = {
                {"Lessons", ListLessonActivity.class.getName(), ListLessonActivity.URL_LESSON, root + "learn/list/"},
                {"Vocabulary", VocabularyListActivity.class.getName(), VocabularyListActivity.URL_VOCABULARY, root + "vocabulary/"},
                {"From the Teacher", TeachUsTeacherListActivity.class.getName(), null, null},
                {"Sound Words", SoundWordActivity.class.getName(), SoundWordActivity.URL_SOUND_WORD, root + "soundwords/"},
                {"Audio Downloads", ListeningActivity.class.getName(), ListeningActivity.URL_AUDIO, root + "audio/"},
                {"Offline lessons", LessonOfflineActivity.class.getName(), null, null},
                {"About", AboutActivity.class.getName(), null, null},
        };
        for (String[] row : expected) {
            assertTrue(main.onOptionsItemSelected(item(menu, row[0])));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(row[0], row[1], opened.getComponent().getClassName());
            if (row[2] != null) {
                assertEquals(row[0], row[3], opened.getStringExtra(row[2]));
            }
        }
        // Exactly one activity start per item is allowed, so nothing may be left over.
        assertNull(shadowOf(main).getNextStartedActivity());

        // World news must open an external VIEW intent rather than an app screen.
        main.onOptionsItemSelected(item(menu, "World news"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.nhk.or.jp/nhkworld/english/", browser.getDataString());
    }

    @Test
    public void anUpdateNoticeShowsTheUpdateAlertAndAPlainStartDoesNot() {
        chooseEnglish();
        Device.launch(launcher());
        // A plain launch must create no dialog at all; setting key_update brings up one dialog
        // showing the given title and message.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Device.launch(launcher().putExtra("key_update", "1").putExtra("key_title", "New version")
                .putExtra("key_message", "Please update"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("New version", shadowOf(alert).getTitle());
        assertEquals("Please update", shadowOf(alert).getMessage());
    }
}
