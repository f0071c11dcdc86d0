/*
 * Shows one archived teacher article. The serialized ArchivedArticle from the intent supplies a
 * title and a link, and the link is loaded into a hidden web view whose NHKWebClient has this
 * activity as its listener. When the client reports a parsed article to
 * onLoadArchivedArticleCompleted, the web view is cleared, the article contents are cleaned with
 * Jsoup and loaded as inline HTML, and a button to the related lesson is shown. The progress bar
 * follows the client's page callbacks, and page script can call resize through the NHKWeb
 * interface to set the web view height.
 */
package lorvovia.com.nhkworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.entry.TeachUsTeacher;
import lorvovia.com.nhkworld.listener.OnLoadArchivedArticleListener;
import lorvovia.com.nhkworld.listener.OnWebListener;
import lorvovia.com.nhkworld.view.NHKWebClient;
import lorvovia.com.nhkworld.view.NHKWebView;

public class TeachUsTeacherDetailActivity extends BaseActivity implements OnWebListener,
        OnLoadArchivedArticleListener {

    /**
     * Intent extra key under which the list screen passes a serialized
     * TeachUsTeacher.ArchivedArticle.
     */
    public static final String TEACHER = "teacher";

    private NHKWebView mWebView;

    private ProgressBar mProgressBar;

    private Button mBtnGotoLesson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildView(R.layout.activity_teach_us_teacher_detail);
        mAdsId = getString(R.string.ads_id_teacher_screen);

        mWebView = (NHKWebView) mView.findViewById(R.id.webView_teacher_detai);
        mWebView.setScrollContainer(false);
        // Kept hidden while the raw page from the article link loads, and shown only once the
        // cleaned markup replaces it.
        mWebView.setVisibility(View.GONE);

        // Exposes this activity's @JavascriptInterface methods, here only resize, to page script
        // under the name NHKWeb.
        mWebView.addJavascriptInterface(this, "NHKWeb");

        final NHKWebClient client = new NHKWebClient(this, mRefer);
        WebSettings settings = mWebView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultFontSize((int) getResources().getDimension(R.dimen.font_web_size));
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        client.setWebListener(this);
        client.setOnLoadArchivedArticleListener(this);
        mWebView.setWebViewClient(client);

        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar_archived);

        Intent intent = getIntent();
        TeachUsTeacher.ArchivedArticle article = (TeachUsTeacher.ArchivedArticle) intent.getSerializableExtra
                (TEACHER);

        // Without an article nothing is loaded and the title is left unchanged.
        if (article != null) {
            setTitle(article.getTitle());
            mWebView.loadUrl(article.getLink());
        }
        mBtnGotoLesson = (Button) mView.findViewById(R.id.btn_goto_lesson);
        // Stays hidden until a loaded article supplies the lesson text and link.
        mBtnGotoLesson.setVisibility(View.GONE);
        loadAdsBanner();

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void shouldOverrideUrlLoading(WebView webView, String url) {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadArchivedArticleCompleted(final TeachUsTeacher.ArchivedArticle archivedArticle) {
        // Blanks the loaded page first. A null article leaves the web view blank and hidden, and
        // leaves the lesson button hidden.
        mWebView.loadUrl("about:blank");
        if (archivedArticle != null) {

            mBtnGotoLesson.setText(archivedArticle.getLessonText());
            mBtnGotoLesson.setVisibility(View.VISIBLE);

            mBtnGotoLesson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeachUsTeacherDetailActivity.this, LessonDetailsActivity.class);
                    intent.putExtra(LessonDetailsActivity.URL_LESSON_DETAIL, archivedArticle.getLessonLink());
                    intent.putExtra(LessonDetailsActivity.FROM_ACTIVITY, LessonDetailsActivity.FROM_TEACHER);
                    startActivity(intent);
                }
            });

            mWebView.setVisibility(View.VISIBLE);
            // The viewport width is the display width in pixels, so a 1080-pixel wide screen gives
            // "width=1080".
            String head = "<html><head><meta name=\"viewport\" " + "content=\"width=" +
                    getWindowManager().getDefaultDisplay().getWidth() + ", initial-scale=0 \" /></head>";
            String body = "<body>" + articleMarkup(archivedArticle) + "</body></html>";
            mWebView.loadData(head + body, "text/html; charset=utf-8", "UTF-8");

            // Counted only when an article is actually displayed.
            incrementAdsCount();
        }
    }

    /**
     * Keeps only markup permitted by Jsoup's relaxed whitelist. Relative links stay as written
     * rather than being resolved against the article link, and an empty base is used when the link
     * is null. Returns an empty string when there are no contents.
     */
    private static String articleMarkup(TeachUsTeacher.ArchivedArticle archivedArticle) {
        String contents = archivedArticle.getContents();
        if (contents == null) {
            return "";
        }
        String baseUri = archivedArticle.getLink() != null ? archivedArticle.getLink() : "";
        return Jsoup.clean(contents, baseUri, Whitelist.relaxed().preserveRelativeLinks(true));
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void resize(final float height) {
        // JavaScript interface calls arrive off the UI thread, so the layout change is posted to
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The script height is scaled by screen density plus 5 pixels, so 400 at density
                // 2.0 gives 805 pixels, with the width set to the full screen width.
                mWebView.setLayoutParams(new LinearLayout
                        .LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources()
                        .getDisplayMetrics().density) + 5));
            }
        });
    }

}
