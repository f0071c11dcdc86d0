/*
 * Single no-argument callback that the implementer receives to confirm an action.
 */
package lorvovia.com.nhkworld.listener;

public interface OnActionDismissListener {
    void actionConfirm();
}
