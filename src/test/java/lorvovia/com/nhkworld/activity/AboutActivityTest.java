package lorvovia.com.nhkworld.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import host.Device;
import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.util.Refer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        Device.setUp();
    }

    private static String linkOpened() {
        AboutActivity about = Device.launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        assertEquals("Version 1.7.8", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        about.findViewById(R.id.txt_link_about).performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }

    @Test
    public void showsTheVersionAndOpensTheSiteOfTheStoredLanguageOrEnglish() {
        assertEquals("http://www.nhk.or.jp/lesson/english/", linkOpened());
        new Refer(RuntimeEnvironment.getApplication()).setString("key_language_code", "french");
        assertEquals("http://www.nhk.or.jp/lesson/french/", linkOpened());
    }
}
