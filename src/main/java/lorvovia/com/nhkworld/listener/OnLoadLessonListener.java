/*
 * Callback that hands over a loaded list of Lesson objects.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.Lesson;

import java.util.List;

public interface OnLoadLessonListener {
    void onLessonCompled(List<Lesson> lessonList);
}
