/*
 * Shows Lesson entries as swipeable rows: each row has an image, a title and a description on its
 * surface, and a delete button revealed by dragging from the right edge. generateView inflates a
 * row and stores its Holder in the tag, and fillValues later reads that tag to bind data, so
 * fillValues only works on views created by generateView. Taps on the surface and on delete go to
 * an optional OnItemListener with the row's position; the list itself is not changed here.
 */
package lorvovia.com.nhkworld.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.entry.Lesson;

import com.squareup.picasso.Picasso;

import java.util.List;

import jp.co.vtm.swipitem.SwipeLayout;
import jp.co.vtm.swipitem.adapters.BaseSwipeAdapter;

public class LessonOfflineAdapter extends BaseSwipeAdapter {
    private LayoutInflater inflater;

    private List<Lesson> mData;
    private Context mContext;
    private OnItemListener onItemListener;

    public LessonOfflineAdapter(Context context, List<Lesson> products) {
        super();
        this.mContext = context;
        this.mData = products;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Same id as the SwipeLayout looked up in generateView.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        Holder holder = new Holder();
        View v = inflater.inflate(R.layout.item_lesson_offline, parent, false);
        holder.imageView = (ImageView) v.findViewById(R.id.img_lesson);
        holder.title = (TextView) v.findViewById(R.id.text_view_title);
        holder.subject = (TextView) v.findViewById(R.id.text_view_subject);
        holder.btnDelete = (TextView) v.findViewById(R.id.tvDelete);
        holder.swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe);
        v.setTag(holder);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final Holder holder = (Holder) convertView.getTag();
        Lesson item = mData.get(position);
        // Here the image link is relative and is prefixed with URL_ROOT before parsing.
        Picasso.get().load(Uri.parse(Constants.URL_ROOT + item.getImgLink()))
                .placeholder(R.drawable.no_image).resize(130, 0)
                .error(R.drawable.no_image)
                .into(holder.imageView);

        holder.title.setText(item.getTitle());
        holder.subject.setText(item.getDescription());

        // Swipe settings are applied on every bind; the drag edge uses the bottom_wrapper view
        // inside this row's own SwipeLayout.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.setClickToClose(true);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper));
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is dropped from the shown layouts and every open row is closed before
                // the listener hears of the removal; taking the item out of mData is left to the
                // listener.
                mItemManger.removeShownLayouts(holder.swipeLayout);
                mItemManger.closeAllItems();
                if (onItemListener != null) {
                    onItemListener.onRemoveItem(position);
                }
            }
        });
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    // position is the one captured at bind time; a rebound row gets new listeners
                    // carrying its new position.
                    onItemListener.onItemClick(position);
                }
            }
        });
    }
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    static class Holder {
        private ImageView imageView;
        private TextView title;
        private TextView subject;
        private TextView btnDelete;
        private SwipeLayout swipeLayout;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Both callbacks receive the list position the row had when it was last bound.
     */
    public interface OnItemListener {
        void onItemClick(int position);

        void onRemoveItem(int position);
    }
}
