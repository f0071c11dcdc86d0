/*
 * Callback that hands over a list of Lesson objects for the top listing.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.Lesson;

import java.util.List;

public interface OnLoadTopLessonListener {
    void onLoadLessonTopCompleted(List<Lesson> lessons);
}
