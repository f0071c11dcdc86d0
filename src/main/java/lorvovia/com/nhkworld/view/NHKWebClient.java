package lorvovia.com.nhkworld.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lorvovia.com.nhkworld.entry.TeachUsTeacher;
import lorvovia.com.nhkworld.listener.OnLoadArchivedArticleListener;
import lorvovia.com.nhkworld.listener.OnLoadAudioListener;
import lorvovia.com.nhkworld.listener.OnWebListener;
import lorvovia.com.nhkworld.network.NetUtil;
import lorvovia.com.nhkworld.util.Logger;
import lorvovia.com.nhkworld.util.Refer;
import lorvovia.com.nhkworld.util.WebUtils;

import java.util.regex.Pattern;

public class NHKWebClient extends WebViewClient {

    public Refer mRefer;
    private OnLoadAudioListener mOnLoadAudioListener;
    private OnWebListener mOnWebListener;
    private Activity mActivity;
    private OnLoadArchivedArticleListener onLoadArchivedArticleListener;

    public NHKWebClient(Activity act, Refer ref) {

        mRefer = ref;

        mActivity = act;

    }

    public void setOnLoadArchivedArticleListener(OnLoadArchivedArticleListener onLoadArchivedArticleListener) {
        this.onLoadArchivedArticleListener = onLoadArchivedArticleListener;
    }

    public void setOnLoadAudioListener(OnLoadAudioListener onLoadAudioListener) {

        mOnLoadAudioListener = onLoadAudioListener;

    }

    public void setWebListener(OnWebListener onWebListener) {

        mOnWebListener = onWebListener;

    }



    /**
     * The empty body means resource errors reach no listener and trigger no dialog.
     */
    @Override

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

    }



    /**
     * HTTP error responses are likewise ignored here.
     */
    @Override

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

    }



    @Override

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The web listener hears about every URL first, including the custom schemes consumed
        // below.
        mOnWebListener.shouldOverrideUrlLoading(view, url);

        if (url.startsWith("source://")) {
            if (matches("(/teacher/[0-9]{1,2}.html)$", view.getUrl())) {
                TeachUsTeacher.ArchivedArticle archivedArticle = WebUtils.getArchivedArticleDetail(url);
                if (onLoadArchivedArticleListener != null) {
                    onLoadArchivedArticleListener.onLoadArchivedArticleCompleted(archivedArticle);
                }
            }
            // The dump is handled here, so the web view does not try to open the custom scheme.
            return true;
        } else if (url.startsWith("audio-source://")) {

            // Without an audio listener the URL is still consumed, so the view never tries to open
            // it.
            if (mOnLoadAudioListener != null) {

                WebUtils.parseAudioList(url, mOnLoadAudioListener);

            }
            return true;
        }


        // Any other scheme falls through to the default WebViewClient handling.
        return super.shouldOverrideUrlLoading(view, url);

    }



    @Override

    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
        String message = "SSL Certificate error.";
        // Codes not listed here keep the generic "SSL Certificate error." text.
        switch (error.getPrimaryError()) {

            case SslError.SSL_UNTRUSTED:

                message = "The certificate authority is not trusted.";

                break;

            case SslError.SSL_EXPIRED:

                message = "The certificate has expired.";

                break;

            case SslError.SSL_IDMISMATCH:

                message = "The certificate Hostname mismatch.";

                break;

            case SslError.SSL_NOTYETVALID:

                message = "The certificate is not yet valid.";

                break;

        }

        message += " The page is not loaded.";


        builder.setTitle("SSL Certificate Error");

        builder.setMessage(message);

        // Both buttons call handler.cancel(), so the insecure page is never loaded whichever one
        // is chosen.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {

                handler.cancel();

            }



        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {



            @Override

            public void onClick(DialogInterface dialog, int which) {

                handler.cancel();

            }

        });



        final android.app.AlertDialog dialog = builder.create();

        dialog.show();

    }


    @Override

    public void onPageFinished(WebView wv, String url) {

        super.onPageFinished(wv, url);
        if (mOnWebListener != null) {
            mOnWebListener.onPageFinished(wv, url);
        }

        // The same teacher-page test as in shouldOverrideUrlLoading; with no network, the source
        // is not requested.
        if (matches("(/teacher/[0-9]{1,2}.html)$", wv.getUrl())) {
            if (NetUtil.isNetworkConnected(mActivity)) {
                WebUtils.getSource(wv);
            }
        }
    }

    /**
     * Returns false for a null input, for no match, and when compiling or matching throws; thrown
     * errors are reported through Logger first. find() allows the match anywhere, and the "$" in
     * the patterns used here anchors it to the end.
     */
    private boolean matches(String pattern, String input) {
        try {
            return input != null && Pattern.compile(pattern).matcher(input).find();
        } catch (Exception e) {
            Logger.crashReport(e);
        }
        return false;
    }
}
