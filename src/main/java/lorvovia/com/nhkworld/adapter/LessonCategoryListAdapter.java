/*
 * Feeds an expandable list where each group is a LessonCategory header with a bold title and an
 * image, and its children are that category's lessons shown by title. The two lists are parallel:
 * the children of header i are the list at index i of mListDataChild, so both need entries for the
 * same positions or getChild and getChildrenCount fail with an index error. Child rows reuse views
 * through a Holder, while group rows look up their views on each bind.
 */
package lorvovia.com.nhkworld.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.LessonCategory;

import com.squareup.picasso.Picasso;

import java.util.List;

public class LessonCategoryListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<LessonCategory> mListDataHeader; // header titles
    /**
     * One inner list per header, in the same order as mListDataHeader.
     */
    private List<List<Lesson>> mListDataChild;

    public LessonCategoryListAdapter(Context context, List<LessonCategory> listDataHeader, List<List<Lesson>> listChildData) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.mListDataChild.get(groupPosition).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within a group, and hasStableIds returns false, so the list
        // does not treat them as stable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_lesson_category, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.text_view_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Lesson child = (Lesson) getChild(groupPosition, childPosition);
        holder.title.setText(child.getTitle());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mListDataChild.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.mListDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LessonCategory lesson = (LessonCategory) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, parent, false);
        }
        // No holder is used here, so both views are found again on every bind, including for
        // recycled views.
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(lesson.getTitle());
        ImageView imgCategory = (ImageView) convertView.findViewById(R.id.imageView);
        // The image link is relative: it is appended to the string form of the parsed URL_ROOT to
        // form the full address.
        Picasso.get()
                .load(Uri.parse(Constants.URL_ROOT)+lesson.getImgLink())
                .into(imgCategory);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events.
        return true;
    }

    static class Holder {
        private TextView title;
    }
}
