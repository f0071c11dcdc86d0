/*
 * Feeds a list of archived articles to an Android list view, putting each entry's title and lesson
 * name into one row layout. The adapter keeps the list it is given rather than a copy, so later
 * changes to that list show up on the next redraw. Rows are recycled through a holder stored in
 * each view's tag, so findViewById runs only when a row is first inflated.
 */
package lorvovia.com.nhkworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.entry.TeachUsTeacher;

import java.util.List;

public class TeachUsTeacherAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backs getCount, getItem and getView, and positions index straight into it; a null list makes
     * getCount throw.
     */
    private List<TeachUsTeacher.ArchivedArticle> mArchivedArticles;

    public TeachUsTeacherAdapter(Context context, List<TeachUsTeacher.ArchivedArticle> archivedArticles) {
        this.mContext = context;
        this.mArchivedArticles = archivedArticles;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mArchivedArticles.size();
    }

    @Override
    public Object getItem(int position) {
        return mArchivedArticles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = convertView;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views cached; otherwise the holder from that earlier inflation is reused.
        if (convertView == null) {
            holder = new Holder();
            // Passing false leaves the row unattached; the list view adds the returned view
            // itself.
            view = mLayoutInflater.inflate(R.layout.item_archived_article, parent, false);
            holder.title = view.findViewById(R.id.text_archived_title);
            holder.lessonName = view.findViewById(R.id.text_archived_lessonname);
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TeachUsTeacher.ArchivedArticle item = mArchivedArticles.get(position);
        holder.title.setText(item.getTitle());
        holder.lessonName.setText(item.getLessonName());
        return view;
    }

    static class Holder {
        private TextView title;
        private TextView lessonName;
    }
}
