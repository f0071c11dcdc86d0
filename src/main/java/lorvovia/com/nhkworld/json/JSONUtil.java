/*
 * Static helpers that convert between JSON text and lists of Language or MenuNavi through
 * JSONBuilder. The two getMenu overloads are picked by argument type: a list is serialized, a
 * string is parsed.
 */
package lorvovia.com.nhkworld.json;

import lorvovia.com.nhkworld.entry.Language;
import lorvovia.com.nhkworld.entry.MenuNavi;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JSONUtil {
    public static List<Language> getLanguages(String data) {
        JSONBuilder builder = new JSONBuilder();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Language
        // objects rather than generic maps.
        return builder.buildListObject(data, new TypeToken<List<Language>>(){}.getType());
    }

    public static String getLanguage(List<Language> languages) {
        JSONBuilder builder = new JSONBuilder();
        return builder.getString(languages);
    }

    public static String getMenu(List<MenuNavi> menu) {
        JSONBuilder builder = new JSONBuilder();
        return builder.getString(menu);
    }

    public static List<MenuNavi> getMenu(String data) {
        JSONBuilder builder = new JSONBuilder();
        return builder.buildListObject(data, new TypeToken<List<MenuNavi>>(){}.getType());
    }
}
