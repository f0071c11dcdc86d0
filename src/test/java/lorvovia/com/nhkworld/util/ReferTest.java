/*
 * Checks Refer's saved languages and menus, and how JSONBuilder handles truncated JSON.
 */
package lorvovia.com.nhkworld.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayInputStream;
import java.util.List;

import lorvovia.com.nhkworld.entry.Language;
import lorvovia.com.nhkworld.entry.MenuNavi;
import lorvovia.com.nhkworld.json.JSONBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReferTest {

    @Test
    public void languagesAndMenusReadBackAsSavedAndAreNullBeforehand() {
        Refer refer = new Refer(RuntimeEnvironment.getApplication());
        // Before anything is saved, both getters return null rather than an empty list.
        assertNull(refer.getLanguages());
        assertNull(refer.getMenus());

        refer.saveLanguage(List.of(new Language("/lesson/french/", "French", "Français")));
        MenuNavi menu = new MenuNavi();
        menu.setTitle("Vocabulary");
        menu.setUrl("/lesson/french/vocabulary/");
        refer.saveMenu(List.of(menu));

        // A new Refer on the same application reads the saved language, so what is saved outlives
        // the Refer that wrote it.
        Language french = new Refer(RuntimeEnvironment.getApplication()).getLanguages().get(0);
        assertEquals("/lesson/french/", french.getUrl());
        assertEquals("French", french.getTextGlobal());
        assertEquals("Français", french.getTextLocal());
        assertEquals("/lesson/french/vocabulary/", refer.getMenus().get(0).getUrl());
    }

    @Test(expected = JsonSyntaxException.class)
    public void badJsonIsNullFromAStreamButThrowsFromAString() {
        JSONBuilder builder = new JSONBuilder();
        // The stream form returns null on the truncated input, while the string form throws the
        // JsonSyntaxException the annotation expects. The throwing call has to come last, since it
        // ends the test.
        assertNull(builder.buildObject(new ByteArrayInputStream("{\"url\":".getBytes()), Language.class));
        builder.buildObject("{\"url\":", Language.class);
    }
}
