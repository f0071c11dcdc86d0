/*
 * Shows the app version and a tappable link that opens, in the browser, an about page chosen by
 * the saved language code.
 */
package lorvovia.com.nhkworld.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.common.Constants;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because BaseActivity.onCreate reads isShowAds to decide
        // whether to create the shared interstitial ad.
        isShowAds = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView textVersion = (TextView) findViewById(R.id.text_version);
        textVersion.setText(String.format(getString(R.string.text_version), "1.7.8"));
        TextView link = (TextView) findViewById(R.id.txt_link_about);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored language code, or "english" when none is saved, fills the placeholder
                // in the about-link format string.
                openBrowser(String.format(getString(R.string.text_about_link), mRefer.getString(Constants.KEY_LANGUAGE_CODE, "english")));
            }
        });
    }
}
