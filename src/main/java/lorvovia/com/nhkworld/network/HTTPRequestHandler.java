/*
 * Enqueues file downloads with Android's DownloadManager and reports their completion through an
 * OnDownloadListener. The constructor registers a broadcast receiver for download-complete events,
 * and unregister must be called to remove it. Only the most recently enqueued download is tracked.
 * Its id is kept in downloadReference, and the receiver ignores completions for any other id.
 */
package lorvovia.com.nhkworld.network;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.listener.OnDownloadListener;

public class HTTPRequestHandler {
    private Context mContext;
    private OnDownloadListener mOnDownloadListener;
    private DownloadManager mDownloadManager;
    /**
     * Set by each enqueue, so a new request replaces the old id and an earlier download's
     * completion is no longer reported.
     */
    private long downloadReference;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadReference == referenceId) {
                    // DownloadManager returns null here when the download did not succeed, so the
                    // listener may receive null.
                    Uri fileUri = mDownloadManager.getUriForDownloadedFile(referenceId);
                    // The listener is checked because setOnDownloadListener can set it to null.
                    if (mOnDownloadListener != null) mOnDownloadListener.onDownloadCompleted(fileUri);
                }
            }
        }
    };

    public HTTPRequestHandler(Context context, OnDownloadListener onDownloadListener) {
        mContext = context;
        mOnDownloadListener = onDownloadListener;
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        context.registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Removes the receiver that the constructor registered; called when the owner is destroyed.
     */
    public void unregister() {
        mContext.unregisterReceiver(broadcastReceiver);
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        mOnDownloadListener = onDownloadListener;
    }

    public void requestDownload(String url) {

        if (mDownloadManager == null || url == null) return;

        Uri uri = Uri.parse(url);
        // The file name is the last '/'-separated piece: "a/b/c.mp3" splits into [a, b, c.mp3] and
        // gives c.mp3. String.split drops trailing empty strings, so "a/b/" gives [a, b] and the
        // name b.
        String[] listFileSplit = url.split("/");
        // A URL with no '/' splits into one piece, and the method returns without downloading.
        if (listFileSplit.length <= 1) return;
        String fileName = listFileSplit[listFileSplit.length - 1];

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Wi-Fi and mobile data are allowed, but roaming is not.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(false);
        // Android requires the DOWNLOAD_WITHOUT_NOTIFICATION permission for a hidden download
        // notification.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setTitle(mContext.getString(R.string.app_name));
        request.setDescription("Downloading data...");
        // Saves into a "lesson" subfolder of the app's external files directory, under the name
        // taken from the URL.
        request.setDestinationInExternalFilesDir(mContext, "lesson", fileName);
        downloadReference = mDownloadManager.enqueue(request);
    }
}
