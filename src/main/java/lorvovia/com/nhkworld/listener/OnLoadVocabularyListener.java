/*
 * Callback that hands over one loaded Vocabulary object when loading completes.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.Vocabulary;

public interface OnLoadVocabularyListener {
    void onLoadVocabularyCompleted(Vocabulary vocabulary);
}
