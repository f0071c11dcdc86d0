/*
 * Callback receiving a jsoup Document, which AsyncWeb delivers even when it is null.
 */
package lorvovia.com.nhkworld.listener;

import org.jsoup.nodes.Document;

public interface OnDataListener {
    void completed(Document document);
}
