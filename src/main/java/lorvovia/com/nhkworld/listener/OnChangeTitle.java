/*
 * Callback that passes a new title string to the implementer.
 */
package lorvovia.com.nhkworld.listener;

public interface OnChangeTitle {
    void changeTitle(String title);
}
