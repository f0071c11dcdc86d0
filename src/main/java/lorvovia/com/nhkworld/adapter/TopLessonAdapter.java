/*
 * Binds a list of lessons to an Android list view, each row showing subject, title, description, a
 * thumbnail fetched by Picasso from the lesson's image link, and a fixed "new" badge. It uses the
 * same recycling pattern as TeachUsTeacherAdapter: a holder is cached in the view tag on first
 * inflation and reused whenever the list hands back a convertView. Image loading runs
 * asynchronously, so the placeholder shows until the download finishes or fails.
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

public class TopLessonAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept by reference; position arguments index into it directly, so it must not be null.
     */
    private List<Lesson> mListLessons;

    public TopLessonAdapter(Context context, List<Lesson> listLessons) {
        this.mContext = context;
        this.mListLessons = listLessons;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListLessons.size();
    }

    @Override
    public Object getItem(int position) {
        return mListLessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = new Holder();
            view = mLayoutInflater.inflate(R.layout.item_top_lesson, parent, false);
            holder.imgView = view.findViewById(R.id.img_top_lesson);
            holder.txtSubject = view.findViewById(R.id.txt_top_lesson_subject);
            holder.txtTitle = view.findViewById(R.id.txt_top_lesson_title);
            holder.txtDescription = view.findViewById(R.id.txt_top_lesson_description);
            holder.imgFlagNew = view.findViewById(R.id.img_top_new);
            view.setTag(holder);
        } else holder = (Holder) convertView.getTag();
        Lesson item = mListLessons.get(position);
        holder.txtSubject.setText(item.getSubject());
        holder.txtTitle.setText(item.getTitle());
        holder.txtDescription.setText(item.getDescription());
        // Error and placeholder use the same drawable, so a failed image looks the same as one
        // still loading. Loading into a recycled ImageView makes Picasso drop any older request
        // for that view, so a fast scroll does not leave a stale thumbnail in the row.
        Picasso.get().load(Uri.parse(item.getImgLink())).error(R.drawable.no_image)
                .placeholder(R.drawable.no_image).into(holder.imgView);
        // The badge is loaded for every row, whatever the lesson's data.
        Picasso.get().load(R.drawable.ic_new).into(holder.imgFlagNew);
        return view;
    }

    static class Holder {
        private ImageView imgView;
        private TextView txtSubject;
        private TextView txtTitle;
        private TextView txtDescription;
        private ImageView imgFlagNew;
    }
}
