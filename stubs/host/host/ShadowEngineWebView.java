// Test stand-in for the web view engine: a Robolectric shadow of WebView that really fetches http(s)
// pages (through the JVM's proxy setting), keeps their HTML, and runs the one page-dump script the
// app sends, reporting the dump to the client's shouldOverrideUrlLoading.
package host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Page loads and scripts are posted to the main looper, so they run when the test idles it.
 * <ul>
 *   <li>http(s): shouldOverrideUrlLoading; unless it returns true, onPageStarted, fetch, the page
 *       becomes current (its HTML and URL), then onPageFinished. A failed fetch gives an empty page.
 *   <li>about:blank: an empty current page, then onPageFinished.
 *   <li>javascript: only {@code this.document.location.href = '<scheme>://' +
 *       encodeURI(document.documentElement.outerHTML);} does something: shouldOverrideUrlLoading
 *       with {@code <scheme>://} plus the encoded current page. The current URL is unchanged.
 * </ul>
 * loadData and the rest behave as in {@link ShadowWebView}.
 */
@SuppressWarnings("deprecation")
@Implements(WebView.class)
public class ShadowEngineWebView extends ShadowWebView {

    private static final Pattern DUMP_SCRIPT = Pattern.compile(
            "^javascript:\\s*(?:this\\.)?document\\.location\\.href\\s*=\\s*'([A-Za-z][A-Za-z0-9+.-]*://)'"
                    + "\\s*\\+\\s*encodeURI\\(\\s*document\\.documentElement\\.outerHTML\\s*\\)\\s*;?\\s*$");

    /** Characters JavaScript's encodeURI leaves as they are, besides ASCII letters and digits. */
    private static final String URI_UNESCAPED = ";,/?:@&=+$-_.!~*'()#";

    private static final int TIMEOUT_MS = 15000;

    @RealObject
    private WebView realWebView;

    /** The HTML of the current page; empty for about:blank or a failed load. */
    private String currentHtml = "";

    private String lastLoadedUrl;

    @Implementation
    @Override
    protected void loadUrl(final String url) {
        lastLoadedUrl = url;
        if (url == null) {
            return;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            postToMainLooper(() -> loadPage(url));
        } else if (lower.equals("about:blank")) {
            postToMainLooper(() -> {
                currentHtml = "";
                pushEntryToHistory("about:blank");
                WebViewClient client = getWebViewClient();
                if (client != null) {
                    client.onPageFinished(realWebView, "about:blank");
                }
            });
        } else if (lower.startsWith("javascript:")) {
            Matcher m = DUMP_SCRIPT.matcher(url.trim());
            if (m.matches()) {
                final String scheme = m.group(1);
                postToMainLooper(() -> {
                    WebViewClient client = getWebViewClient();
                    if (client != null) {
                        client.shouldOverrideUrlLoading(realWebView, scheme + encodeURI(outerHtml(currentHtml)));
                    }
                });
            }
            // Any other script does nothing.
        }
    }

    /** The URL given to the latest loadUrl call, scripts included. */
    @Override
    public String getLastLoadedUrl() {
        return lastLoadedUrl;
    }

    /** The current page's title, or its URL when it has none. */
    @Implementation
    @Override
    protected String getTitle() {
        if (currentHtml != null && !currentHtml.isEmpty()) {
            String title = Jsoup.parse(currentHtml).title();
            if (title != null && !title.isEmpty()) {
                return title;
            }
        }
        return getUrl();
    }

    private void loadPage(String url) {
        WebViewClient client = getWebViewClient();
        if (client != null && client.shouldOverrideUrlLoading(realWebView, url)) {
            return;
        }
        if (client != null) {
            client.onPageStarted(realWebView, url, null);
        }
        currentHtml = fetch(url);
        pushEntryToHistory(url);
        if (client != null) {
            client.onPageFinished(realWebView, url);
        }
    }

    private void postToMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The body of a GET; the error body for a non-200 answer; empty when the request fails. */
    private static String fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "text/html");
            int status = connection.getResponseCode();
            InputStream in = status == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                return "";
            }
            try (InputStream body = in) {
                return new String(readAll(body), charsetOf(connection.getContentType()));
            }
        } catch (IOException | RuntimeException e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            Matcher m = Pattern.compile("(?i)charset=\"?([^\";\\s]+)").matcher(contentType);
            if (m.find()) {
                try {
                    return Charset.forName(m.group(1));
                } catch (RuntimeException ignored) {
                    // fall through to UTF-8
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    /** What document.documentElement.outerHTML gives for the page: the parsed html element. */
    private static String outerHtml(String html) {
        Document document = Jsoup.parse(html == null ? "" : html);
        document.outputSettings().prettyPrint(false);
        Element root = document.selectFirst("html");
        return root == null ? "<html><head></head><body></body></html>" : root.outerHtml();
    }

    /** JavaScript's encodeURI: UTF-8 percent-encoding of all but letters, digits and URI_UNESCAPED. */
    static String encodeURI(String text) {
        StringBuilder out = new StringBuilder(text.length() + 16);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (byte value : bytes) {
            int c = value & 0xff;
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || (c < 0x80 && URI_UNESCAPED.indexOf(c) >= 0)) {
                out.append((char) c);
            } else {
                out.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
            }
        }
        return out.toString();
    }
}
