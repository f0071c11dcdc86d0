// Stand-in for the swipe-to-reveal list row library: keeps track of an adapter's rows and of
// which of them are open, so they can all be closed at once.
package jp.co.vtm.swipitem.adapters;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import jp.co.vtm.swipitem.SwipeLayout;

public class SwipeItemManager {
    /** Every row bound so far, with the position it shows now. */
    private final Map<SwipeLayout, Integer> mPositions = new WeakHashMap<SwipeLayout, Integer>();
    /** Rows that are open, in the order they were opened. */
    private final Set<SwipeLayout> mShownLayouts = new LinkedHashSet<SwipeLayout>();

    private final SwipeLayout.SwipeListener mListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            mShownLayouts.add(layout);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            mShownLayouts.remove(layout);
        }
    };

    /**
     * Registers the SwipeLayout with the given id inside a row. A recycled row that now shows
     * another position is closed first.
     */
    void bind(View row, int position, int swipeLayoutId) {
        View found = row.findViewById(swipeLayoutId);
        if (!(found instanceof SwipeLayout)) {
            return;
        }
        SwipeLayout layout = (SwipeLayout) found;
        Integer previous = mPositions.put(layout, position);
        if (previous == null) {
            layout.addSwipeListener(mListener);
            if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                mShownLayouts.add(layout);
            }
        } else if (previous != position) {
            layout.close();
        }
    }

    /** Forgets the row as an open one, without moving it. */
    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    /** Closes every open row of the adapter. */
    public void closeAllItems() {
        Set<SwipeLayout> all = new LinkedHashSet<SwipeLayout>(mShownLayouts);
        all.addAll(mPositions.keySet());
        for (SwipeLayout layout : all) {
            if (layout != null && layout.getOpenStatus() == SwipeLayout.Status.Open) {
                layout.close();
            }
        }
        mShownLayouts.clear();
    }
}
