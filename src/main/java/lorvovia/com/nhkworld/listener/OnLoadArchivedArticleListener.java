/*
 * Callback that hands over one TeachUsTeacher.ArchivedArticle once it has loaded.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.TeachUsTeacher;

public interface OnLoadArchivedArticleListener {
    void onLoadArchivedArticleCompleted(TeachUsTeacher.ArchivedArticle archivedArticle);
}
