// The start: runs the app the way Android would, under Robolectric. The lesson site stand-in
// runs, the launcher intent builds the launcher activity, each activity that the app starts is
// built from its intent in turn, and each screen is printed. The system property "language"
// names the language to tap on the language screen. Run: mvn test -Dtest=AppStart
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lorvovia.com.nhkworld.entry.Language;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Device.setUp();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(pkg, info.activityInfo.name);
        run(Device.launch(launcher));
    }

    /** Prints the screen, then builds and runs each activity it starts, handing back results. */
    private void run(Activity activity) {
        print(activity);
        tapLanguage(activity);
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // An intent with no component is printed and skipped, where Android would resolve it
            // to a matching activity, such as a browser.
            if (next.intent.getComponent() == null) {
                System.out.println("-> outside the app: " + next.intent);
                continue;
            }
            // The calling activity is not paused before the next one is built, as Android would
            // pause it.
            Activity started = Device.launch(next.intent);
            run(started);
            if (started.isFinishing() && next.requestCode >= 0) {
                shadowOf(activity).receiveResult(next.intent, shadowOf(started).getResultCode(),
                        shadowOf(started).getResultIntent());
                Device.idle();
                print(activity);
            }
        }
    }

    /** On a language list, taps the row named by the "language" property and goes back. */
    private void tapLanguage(Activity activity) {
        String language = System.getProperty("language", "");
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        if (language.isEmpty() || list == null || !activity.getClass().getSimpleName().startsWith("Language")) {
            return;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Language row = (Language) list.getAdapter().getItem(i);
            if (language.equalsIgnoreCase(row.getTextGlobal()) || language.equalsIgnoreCase(row.getTextLocal())) {
                System.out.println("-> tap \"" + row.getTextLocal() + "\", then back");
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                activity.onBackPressed();
                Device.idle();
                return;
            }
        }
        System.out.println("-> no language row \"" + language + "\"");
    }

    private static void print(Activity activity) {
        System.out.println();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        for (String line : lines) {
            System.out.println("   " + line);
        }
        RoboMenu menu = new RoboMenu(activity);
        // Only onCreateOptionsMenu runs, on a new menu each time; Android also calls
        // onPrepareOptionsMenu before showing a menu.
        if (activity.onCreateOptionsMenu(menu) && menu.size() > 0) {
            StringBuilder items = new StringBuilder("menu:");
            for (int i = 0; i < menu.size(); i++) {
                items.append(i == 0 ? " " : " | ").append(menu.getItem(i).getTitle());
            }
            System.out.println("   " + items);
        }
    }

    /** Visible texts, and each row of a list with the texts that its adapter binds. */
    private static void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                // Each row comes from getView with a null convertView, while a real ListView
                // builds only the rows on screen and reuses old ones.
                lines.add("- " + String.join(" | ", texts(adapter.getView(i, null, list))));
            }
        } else if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                lines.add(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }

    private static List<String> texts(View row) {
        List<String> lines = new ArrayList<>();
        collect(row, lines);
        return lines;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
