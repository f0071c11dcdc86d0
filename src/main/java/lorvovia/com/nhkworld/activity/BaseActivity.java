/*
 * Common base for the app's screens. onCreate builds the shared frame and wires one process-wide
 * web view to this screen's NHKWebClient. It also prepares the dialog builder, analytics and, when
 * isShowAds is true, a shared interstitial ad. Subclasses put their layout into the frame with
 * setChildView, set mAdsId before calling loadAdsBanner, and call incrementAdsCount so an
 * interstitial is loaded and shown on every third count. Web callbacks and changeTitle arrive
 * through the listener interfaces and default to doing nothing.
 */
package lorvovia.com.nhkworld.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.listener.OnActionDismissListener;
import lorvovia.com.nhkworld.listener.OnChangeTitle;
import lorvovia.com.nhkworld.listener.OnWebListener;
import lorvovia.com.nhkworld.util.Logger;
import lorvovia.com.nhkworld.util.Refer;
import lorvovia.com.nhkworld.view.NHKWebClient;
import lorvovia.com.nhkworld.view.NHKWebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity implements OnChangeTitle, OnWebListener {
    protected AlertDialog mAlertDialog;
    protected AlertDialog.Builder mAlertBuilder;
    protected Refer mRefer;
    protected View mView;
    protected NHKWebClient mNhkWebClientRoot;
    /**
     * Static, so one web view and its loaded page are kept across all screens; it is built from
     * the application context.
     */
    protected static NHKWebView mWebViewRoot;
    /**
     * Shared across all screens; starts at 1 and is advanced only by incrementAdsCount.
     */
    protected static long adsCounting = 1;
    /**
     * Subclasses that must not show ads set this to false before calling super.onCreate.
     */
    protected boolean isShowAds = true;
    protected FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout mLayoutRoot;
    private AdView mAdView;
    private LinearLayout mAdsLayout;
    protected String mAdsId;
    /**
     * Created once, by the first screen whose onCreate runs with isShowAds true, and reused by
     * every later screen.
     */
    private static InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // Only the first screen creates the web view; later screens reuse it and just attach their
        // own client below.
        if (mWebViewRoot == null) {
            mWebViewRoot = new NHKWebView(getApplicationContext());
        }
        mRefer = new Refer(this);
        mNhkWebClientRoot = new NHKWebClient(this, mRefer);
        mNhkWebClientRoot.setWebListener(this);
        mWebViewRoot.setWebViewClient(mNhkWebClientRoot);
        mLayoutRoot = (LinearLayout) findViewById(R.id.layout_root);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The class name becomes the event name; savedInstanceState is null on a first launch, so
        // the event then carries no parameters.
        mFirebaseAnalytics.logEvent(getClass().getSimpleName(), savedInstanceState);

        mAlertBuilder = new AlertDialog.Builder(this);
        // Screens created with isShowAds false never create the interstitial, so
        // loadAdsInterstitial does nothing until one with ads has run.
        if (mInterstitialAd == null && isShowAds) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.ads_id_video));
        }
        mAdsLayout = (LinearLayout) findViewById(R.id.layout_ads);
    }

    @Override
    protected void onPause() {
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared web view reports to the screen in front, also when it is returned to.
        mWebViewRoot.setWebViewClient(mNhkWebClientRoot);
        if (mAdView != null) mAdView.resume();
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void changeTitle(String title) {
        setTitle(title);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Any failure, such as no app able to open the URI, is reported through Logger instead of
     * crashing.
     */
    protected void openBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Logger.crashReport(e);
        }
    }

    /**
     * OK opens the store page for this package in the market app, or in the web store when no
     * activity handles the market URI.
     */
    protected void showAlertVersionUpdate(String title, String message) {
        mAlertBuilder
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.alert_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //Do nothing
                    }
                })
                .setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String packageName = getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }
                });
        mAlertBuilder.create()
                .show();
    }

    /**
     * Only configures the shared builder; showAlertRefresh creates and shows the dialog. Refresh
     * calls actionConfirm, and Cancel just closes the dialog.
     */
    protected void showAlert(final OnActionDismissListener actionDismissListener) {
        mAlertBuilder
                .setTitle("Error")
                .setMessage("Can't load data. Please press [Refresh] to reload data.")
                .setNegativeButton(R.string.alert_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (actionDismissListener != null) actionDismissListener.actionConfirm();
                    }
                });
    }

    public void showAlertRefresh(final OnActionDismissListener actionDismissListener) {
        // Works as a toggle: while a dialog is showing, a call only dismisses it and shows nothing
        // new.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        } else {
            showAlert(actionDismissListener);
            mAlertDialog = mAlertBuilder.create();
            mAlertDialog.show();
        }
    }

    protected void setChildView(int layoutId) {
        // Inflated without a parent, so the full-size layout params are passed explicitly when the
        // view is added.
        mView = LayoutInflater.from(this).inflate(layoutId, null);
        mLayoutRoot.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutRoot.addView(mView, params);
    }

    protected void loadAdsBanner() {
        mAdsLayout.removeAllViews();
        if (mAdView != null && mAdsId != null) mAdView.destroy();
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        // mAdsId must already hold the banner unit id set by the subclass.
        mAdView.setAdUnitId(mAdsId);
        mAdsLayout.addView(mAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Loads an interstitial on every third call: from 1 the counter goes to 2, then to 3, and 3 %
     * 3 == 0 loads one, then again at 6, 9 and so on. At Long.MAX_VALUE it restarts from 1.
     */
    protected static void incrementAdsCount() {
        if (adsCounting < Long.MAX_VALUE) {
            adsCounting = adsCounting + 1;
        } else {
            adsCounting = 1;
        }
        if (adsCounting % 3 == 0) {
            loadAdsInterstitial();
        }
    }

    /**
     * Requests a new interstitial and shows it as soon as it has loaded; it does nothing when no
     * interstitial was ever created.
     */
    public static void loadAdsInterstitial() {
        if (mInterstitialAd != null) {
            AdRequest adRequestVideo = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequestVideo);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mInterstitialAd.show();
                }
            });
        }
    }
}
