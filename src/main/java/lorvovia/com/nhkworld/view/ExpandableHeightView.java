/*
 * Makes an ExpandableListView able to report the full height of its rows instead of a scrolling
 * window. The boolean set through setExpanded is read on each measure pass to choose between that
 * measuring mode and the normal one.
 */
package lorvovia.com.nhkworld.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ExpandableHeightView extends ExpandableListView {
    boolean expanded = false;

    public ExpandableHeightView(Context context) {
        super(context);
    }

    public ExpandableHeightView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ExpandableHeightView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // AT_MOST with the largest size a MeasureSpec can encode gives an effectively
            // unbounded height limit. The list then measures all its rows and reports their total
            // height. Changing expanded only takes effect on the next measure pass.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
