/*
 * Writes Android log messages under a fixed prefix plus a tag, and sends exceptions to
 * Crashlytics. The constructors store their context or tag in static fields, so the latest
 * TAG(...) call sets the tag for every later log call anywhere.
 */
package lorvovia.com.nhkworld.util;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public final class Logger {
	private static final String TAG = "SampleApp#";
	private static Context mContext = null;
	private static String mTag = "";

	public static Logger TAG(Context context) {
		return new Logger(context);
	}

	@SuppressWarnings("static-access")
	public static Logger TAG(String tag) {
		return new Logger(tag);
	}

	public Logger(Context context) {
		this.mContext = context;
	}

	public Logger(String tag) {
		this.mTag = tag;
	}

	public static void i(String message) {
		Log.i(getTag(), message);
	}

	public static void e(String message) {
		Log.e(getTag(), message);
	}

	public static void v(String message) {
		Log.v(getTag(), message);
	}

	public static void d(String message) {
		Log.d(getTag(), message);
	}

	/**
	 * Once a context is stored, its class's simple name replaces mTag on each call, so it
	 * overrides string tags. With neither set, the tag is just the prefix.
	 */
	private static String getTag() {
		if (mContext != null) {
			mTag = mContext.getClass().getSimpleName();
		}
		return TAG + mTag;
	}

	/**
	 * Report error by Crashlytics
	 *
	 * @param exception Exception exception
	 */
	public static void crashReport(Throwable exception) {
		Crashlytics.logException(exception);
	}

}
