package lorvovia.com.nhkworld.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view, built in code for the shared page loader and inflated from layouts.
 */
public class NHKWebView extends WebView {

    public NHKWebView(Context context) {
        super(context);
    }

    public NHKWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
