/*
 * Two callbacks: one gives a list of Lesson objects, the other a title string.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.Lesson;

import java.util.List;

public interface OnLoadAudioListener {
    void onLoadAudioFinish(List<Lesson> lessonTopList);
    void getTitle(String title);
}
