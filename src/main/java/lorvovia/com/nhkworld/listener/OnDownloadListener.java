/*
 * Callback receiving the Uri that HTTPRequestHandler reports for a finished download.
 */
package lorvovia.com.nhkworld.listener;

import android.net.Uri;

public interface OnDownloadListener {
    void onDownloadCompleted(Uri fileUri);
}
