/*
 * Callback that hands over one loaded TeachUsTeacher object when loading completes.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.TeachUsTeacher;

public interface OnLoadTeachUsTeacherListener {
    void onLoadTeachUsCompleted(TeachUsTeacher teachUsTeacher);
}
