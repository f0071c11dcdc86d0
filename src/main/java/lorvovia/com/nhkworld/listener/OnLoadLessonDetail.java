/*
 * Callback that hands over one loaded Lesson once its detail is ready.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.Lesson;

public interface OnLoadLessonDetail {
    void onLessonDetailCompleted(Lesson lesson);
}
