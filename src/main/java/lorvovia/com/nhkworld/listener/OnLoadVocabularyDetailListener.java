/*
 * Callback that hands over one loaded Words object when loading completes.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.Words;

public interface OnLoadVocabularyDetailListener {
    void onLoadVocabularyDetailCompleted(Words words);
}
