/*
 * Checks which links HTTPRequestHandler sends to DownloadManager and when it reports a finished
 * download. The handler takes a context and a completion listener. requestDownload queues full
 * URLs only and records the id of its latest request in downloadReference. A completion broadcast
 * reaches the listener only when its id matches that latest id.
 */
package lorvovia.com.nhkworld.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HTTPRequestHandlerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DownloadManager downloads = context.getSystemService(DownloadManager.class);

    /**
     * The broadcast is delivered on the main looper, so the looper must be idled before the
     * listener's calls can be counted.
     */
    private void complete(long id) {
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queuesUnderLessonAndReportsOnlyTheLastDownload() {
        List<Uri> completed = new ArrayList<>();
        HTTPRequestHandler handler = new HTTPRequestHandler(context, completed::add);
        handler.requestDownload("le1_all.mp3");
        handler.requestDownload(null);
        // A bare file name and null both queue nothing.
        assertEquals(0, shadowOf(downloads).getRequestCount());

        handler.requestDownload("http://www.nhk.or.jp/lesson/update/mp3/le1_all.mp3");
        // downloadReference is read after each request, because each new request replaces it.
        long firstId = ReflectionHelpers.<Long>getField(handler, "downloadReference");
        handler.requestDownload("http://www.nhk.or.jp/lesson/update/mp3/le2_all.mp3");
        long lastId = ReflectionHelpers.<Long>getField(handler, "downloadReference");
        assertEquals(2, shadowOf(downloads).getRequestCount());
        DownloadManager.Request first = shadowOf(downloads).getRequest(firstId);
        String destination = shadowOf(first).getDestination().toString();
        // Files are placed under a "lesson" folder, keeping the name from the URL.
        assertTrue(destination, destination.endsWith("lesson/le1_all.mp3"));

        complete(firstId);
        assertEquals(0, completed.size());
        // The first id no longer matches the stored reference, so its completion is ignored. Only
        // the last download reports a Uri.
        complete(lastId);
        assertEquals(1, completed.size());
    }
}
