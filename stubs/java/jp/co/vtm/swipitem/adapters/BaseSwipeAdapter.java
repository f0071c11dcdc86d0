// Stand-in for the swipe-to-reveal list row library: a list adapter whose rows contain a
// SwipeLayout. Subclasses build rows in generateView and fill them in fillValues.
package jp.co.vtm.swipitem.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    protected SwipeItemManager mItemManger = new SwipeItemManager();

    /** Id of the SwipeLayout inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** Builds a new row; called only when there is no row to reuse. */
    public abstract View generateView(int position, ViewGroup parent);

    /** Fills a new or reused row with the data at this position. */
    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        mItemManger.bind(v, position, getSwipeLayoutResourceId(position));
        fillValues(position, v);
        return v;
    }
}
