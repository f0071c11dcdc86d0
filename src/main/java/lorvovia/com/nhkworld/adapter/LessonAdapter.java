/*
 * Shows a list of Lesson entries as rows with a remote image, a title and the lesson description,
 * reusing inflated rows through a Holder kept in the view tag. Images are fetched with Picasso
 * from each lesson's image link, which is used as a complete URI.
 */
package lorvovia.com.nhkworld.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.entry.Lesson;

import com.squareup.picasso.Picasso;

import java.util.List;

public class LessonAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<Lesson> mData;
    private Context mContext;

    public LessonAdapter(Context context, List<Lesson> products) {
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_lesson, parent, false);
            holder.imageView = (ImageView)convertView.findViewById(R.id.img_lesson);
            holder.title = (TextView)convertView.findViewById(R.id.text_view_title);
            holder.subject = (TextView)convertView.findViewById(R.id.text_view_subject);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Lesson item = mData.get(position);
        // Picasso shows no_image while loading and on failure, and resize(130, 0) fixes the width
        // at 130 pixels while the height follows the image's aspect ratio. Loading into the same
        // ImageView replaces any earlier request on it, so a recycled row does not keep loading
        // the previous row's image.
        Picasso.get().load(Uri.parse(item.getImgLink()))
                .placeholder(R.drawable.no_image).resize(130, 0)
                .error( R.drawable.no_image )
                .into(holder.imageView);

        holder.title.setText(item.getTitle());
        // The second text view shows the lesson description.
        holder.subject.setText(item.getDescription());
        return convertView;
    }
    static class Holder {
        private ImageView imageView;
        private TextView title;
        private TextView subject;
    }

}
