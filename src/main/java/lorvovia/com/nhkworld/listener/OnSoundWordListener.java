/*
 * Callback that hands over one loaded SoundWord object when loading completes.
 */
package lorvovia.com.nhkworld.listener;

import lorvovia.com.nhkworld.entry.SoundWord;

public interface OnSoundWordListener {
    void onSoundWordCompleted(SoundWord soundWord);
}
