/*
 * Callback delivering a LessonCategory list together with a list of Lesson lists.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.LessonCategory;

import java.util.List;

public interface OnLoadLessonCategoryListener {
    void onCompleted(List<LessonCategory> data, List<List<Lesson>> dataList);
}
