// Stand-in for the swipe-to-reveal list row library: a FrameLayout whose last child (the
// surface) slides left to reveal the bottom view (first child) at the right edge. Moves are
// instant (translationX), with no animation.
package jp.co.vtm.swipitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        PullOut
    }

    public enum DragEdge {
        Right
    }

    public enum Status {
        Open, Close
    }

    /** Told when the row opens or closes (only on a change of status). */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final int mTouchSlop;
    private final List<SwipeListener> mListeners = new ArrayList<SwipeListener>();

    private ShowMode mShowMode = ShowMode.PullOut;
    private DragEdge mDragEdge = DragEdge.Right;
    private View mBottomView;
    private boolean mClickToClose;
    private Status mStatus = Status.Close;

    // State of the current gesture.
    private float mDownX;
    private float mDownY;
    private boolean mTracking;
    private boolean mDragging;
    private boolean mCloseOnTap;

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until addDrag is called, the first of two or more children is the bottom view.
        if (mBottomView == null && getChildCount() > 1) {
            mBottomView = getChildAt(0);
        }
        applyPositions();
    }

    public void setShowMode(ShowMode mode) {
        this.mShowMode = mode;
        applyPositions();
    }

    public void setClickToClose(boolean clickToClose) {
        this.mClickToClose = clickToClose;
    }

    /** Sets the view revealed at the given edge. A null view is ignored. */
    public void addDrag(DragEdge edge, View bottomView) {
        if (bottomView == null) {
            return;
        }
        if (mBottomView != null && mBottomView != bottomView) {
            // The previous bottom view is no longer managed; leave it hidden.
            mBottomView.setVisibility(INVISIBLE);
        }
        this.mDragEdge = edge;
        this.mBottomView = bottomView;
        applyPositions();
    }

    /** The last child, or null when there are no children. */
    public View getSurfaceView() {
        int count = getChildCount();
        return count == 0 ? null : getChildAt(count - 1);
    }

    public Status getOpenStatus() {
        return mStatus;
    }

    public void open() {
        setStatus(Status.Open);
    }

    public void close() {
        setStatus(Status.Close);
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    private void setStatus(Status status) {
        boolean changed = mStatus != status;
        mStatus = status;
        applyPositions();
        if (changed) {
            for (SwipeListener listener : new ArrayList<SwipeListener>(mListeners)) {
                if (status == Status.Open) {
                    listener.onOpen(this);
                } else {
                    listener.onClose(this);
                }
            }
        }
    }

    private int bottomWidth() {
        if (mBottomView == null) {
            return 0;
        }
        int width = mBottomView.getWidth();
        return width > 0 ? width : mBottomView.getMeasuredWidth();
    }

    /**
     * Puts the surface and the bottom view where the status says. Closed: the surface is in
     * place and the bottom view is hidden just past the right edge. Open: the surface is moved
     * left by the bottom view's width and the bottom view sits at the right edge.
     */
    private void applyPositions() {
        View surface = getSurfaceView();
        View bottom = mBottomView;
        if (surface == null || surface == bottom) {
            return;
        }
        int width = bottomWidth();
        boolean open = mStatus == Status.Open;
        surface.setTranslationX(open ? -width : 0);
        if (bottom != null) {
            int rightEdge = getWidth() - getPaddingRight();
            int openLeft = rightEdge - width;
            int left = open ? openLeft : rightEdge;
            bottom.setTranslationX(left - bottom.getLeft());
            int visibility = open ? VISIBLE : INVISIBLE;
            if (bottom.getVisibility() != visibility) {
                bottom.setVisibility(visibility);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyPositions();
    }

    // ---- touch handling ----

    private boolean isOnSurface(float x, float y) {
        View surface = getSurfaceView();
        if (surface == null) {
            return false;
        }
        float left = surface.getLeft() + surface.getTranslationX();
        float top = surface.getTop() + surface.getTranslationY();
        return x >= left && x < left + surface.getWidth()
                && y >= top && y < top + surface.getHeight();
    }

    private void startGesture(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTracking = mBottomView != null;
        mDragging = false;
        mCloseOnTap = mStatus == Status.Open && mClickToClose && isOnSurface(mDownX, mDownY);
    }

    private void endGesture() {
        mTracking = false;
        mDragging = false;
        mCloseOnTap = false;
    }

    /**
     * Follows the finger: a horizontal move past the touch slop starts a drag, and once the drag
     * goes past the threshold toward the left the row opens, toward the right it closes.
     */
    private void trackDrag(MotionEvent ev) {
        if (!mTracking) {
            return;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mDragging) {
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mDragging = true;
                mCloseOnTap = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            } else if (Math.abs(dy) > mTouchSlop) {
                // A vertical gesture (e.g. list scrolling) is not a swipe.
                mTracking = false;
                return;
            }
        }
        if (mDragging) {
            float threshold = Math.max(mTouchSlop, bottomWidth() / 4f);
            if (dx <= -threshold) {
                open();
            } else if (dx >= threshold) {
                close();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // An open row with click-to-close takes a tap on the surface itself.
                return mCloseOnTap;
            case MotionEvent.ACTION_MOVE:
                trackDrag(ev);
                return mDragging;
            case MotionEvent.ACTION_UP: {
                // A jump without moves still counts as a swipe, and then no child is clicked.
                trackDrag(ev);
                boolean dragged = mDragging;
                endGesture();
                return dragged;
            }
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch, or when it was intercepted above.
                if (!mCloseOnTap) {
                    startGesture(ev);
                }
                return mTracking || mCloseOnTap || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                trackDrag(ev);
                return true;
            case MotionEvent.ACTION_UP:
                trackDrag(ev);
                if (!mDragging && mCloseOnTap) {
                    close();
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
