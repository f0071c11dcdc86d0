/*
 * Two WebView callbacks, each given the view and the URL, named after WebViewClient hooks.
 */
package lorvovia.com.nhkworld.listener;

import android.webkit.WebView;

public interface OnWebListener {
    void shouldOverrideUrlLoading(WebView view, String url);
    void onPageFinished(WebView view, String url);
}
