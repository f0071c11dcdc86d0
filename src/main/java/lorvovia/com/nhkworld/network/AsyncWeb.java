/*
 * Fetches an HTML page with jsoup on a background thread and hands the parsed Document to an
 * OnDataListener on the main thread. With the no-argument constructor, setOnDataListener must be
 * called before execute, because onPostExecute calls the listener without a null check.
 */
package lorvovia.com.nhkworld.network;

import android.app.Activity;
import android.os.AsyncTask;

import lorvovia.com.nhkworld.listener.OnDataListener;
import lorvovia.com.nhkworld.util.Logger;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class AsyncWeb extends AsyncTask<String, Void, Document> {
    private Activity mActivityCompat;
    private OnDataListener mOnDataListener;

    public AsyncWeb() {}

    public AsyncWeb(Activity activity) {
        mActivityCompat = activity;
        // The activity must implement OnDataListener, or this cast throws ClassCastException.
        mOnDataListener = (OnDataListener) mActivityCompat;
    }

    @Override
    protected Document doInBackground(String... uri) {
        Document document = null;
        String url  = uri[0];
        // A fresh timestamp makes each request URL unique, so no cached copy is reused.
        String parameter = "?time=" + System.currentTimeMillis();
        try {
            document = Jsoup.connect(url + parameter)
                    .userAgent("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/68.0.3440.84 Safari/537.36")
                    .get();
        } catch (IOException e) {
            // After an IOException the document stays null, and that null is what the listener
            // receives.
            Logger.crashReport(e);
        }
        return document;
    }

    @Override
    protected void onPostExecute(Document document) {
        mOnDataListener.completed(document);
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        mOnDataListener = onDataListener;
    }
}
