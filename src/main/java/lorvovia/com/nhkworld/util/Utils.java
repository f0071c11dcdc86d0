/*
 * Static helpers: copy a stream into a file, turn a language name into its code, test a regex
 * against text, and build Resources for a given locale. Failures are sent to Crashlytics and
 * turned into false return values rather than thrown.
 */
package lorvovia.com.nhkworld.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {


	public static boolean writeInputStreamToFile(InputStream inputStream,
			File file) {
		// A null stream writes nothing and is reported as success.
		if (inputStream != null) {
			OutputStream outputStream = null;
			boolean _success = false;
			try {
				// write the inputStream to a FileOutputStream
				outputStream = new BufferedOutputStream(new FileOutputStream(
						file));

				int read = 0;
				byte[] bytes = new byte[1024];

				// Copies 1024 bytes at a time. read returns -1 at end of stream, which ends the
				// loop.
				while ((read = inputStream.read(bytes)) > 0) {
					outputStream.write(bytes, 0, read);
				}
				outputStream.flush();

				_success = true;

			} catch (Exception e) {
				Logger.crashReport(e);
			} finally {
				// Both streams are closed whatever happened. A failure while closing makes the
				// result false, even after a full copy.
				try {
					if (outputStream != null) {
						outputStream.close();
					}
					inputStream.close();
				} catch (Exception e) {
					Logger.crashReport(e);
					_success = false;
				}
			}
			return _success;
		}
		return true;
	}

	public static String getLanguageCode(String language) {
		String[] codes = new String[] { "vi", "en", "ar", "my", "hi", "ko",
				"pt", "th", "bn", "zh", "fr", "id", "fa", "ru", "sw", "ur",
				"es" };
		String[] language_code = new String[] { "vietnamese", "english",
				"arabic", "burmese", "hindi", "korean", "portuguese", "thai",
				"bengali", "chinese", "french", "indonesian", "persian",
				"russian", "swahili", "urdu", "spanish" };
		// The two arrays are matched by index: "Korean" matches entry 5 and returns "ko". Any
		// unknown or null name falls back to "en".
		for (int i = 0; i < language_code.length; i++) {
			if (language_code[i].equalsIgnoreCase(language)) {
				return codes[i];
			}
		}
		return "en";
	}
	
	public static boolean matches(String reg, String string) {
		try {
			if (string != null) {
				// find() accepts a match anywhere in the text. A null string, or an invalid
				// pattern (reported to Crashlytics), gives false.
				Pattern pattern = Pattern.compile(reg, 0);
				Matcher matcher = pattern.matcher(string);
				return matcher.find();
			}
		} catch (Exception ex) {
			Logger.crashReport(ex);
		}
		return false;
	}

	/**
	 * The returned Resources uses the activity's assets and current display metrics, with the
	 * locale set to the given code, for example "ko" from getLanguageCode.
	 */
	public static Resources getResource(Activity activity, String language) {
		Configuration _configuration = activity.getResources().getConfiguration();
		_configuration.locale = new Locale(language);
		DisplayMetrics _metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(_metrics);
		return new Resources(activity.getAssets(), _metrics, _configuration); 
	}
}
