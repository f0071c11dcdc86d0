/*
 * Backs an expandable list of vocabulary: each header string is a group, and the inner word list
 * at the same index gives that group's children. The two lists run in parallel, so group i shows
 * mListDataHeader.get(i) with the words from mListDataChild.get(i). getGroupCount counts headers
 * only, so the child list needs at least as many entries or getChildrenCount throws for the later
 * groups. Child rows cache their text view in a holder in the view tag, while group rows look up
 * the header view and set it bold on every bind.
 */
package lorvovia.com.nhkworld.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.entry.Words;

import java.util.List;

public class VocabularyListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mListDataHeader;
    /**
     * One inner list per header, in the same order; for example, headers ["A","B"] with
     * [[w1,w2],[w3]] give two children in group 0 and one in group 1.
     */
    private List<List<Words>> mListDataChild;

    public VocabularyListAdapter(Context context, List<String> listDataHeader, List<List<Words>> listDataChild) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listDataChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Indexes the group's inner list first, then the word within it; either index out of range
        // throws.
        return this.mListDataChild.get(groupPosition).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group: child 0 of every group gets id 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = new Holder();
            // The inflater is fetched from the context for each new row rather than kept in a
            // field.
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.item_vocabulary_list, parent, false);
            holder.title = view.findViewById(R.id.text_vocabulary_word);
            view.setTag(holder);
        } else holder = (Holder) convertView.getTag();
        // Goes through getChild so the group-then-child lookup lives in one place; the cast
        // matches the element type of the inner lists.
        Words item = (Words) getChild(groupPosition, childPosition);
        holder.title.setText(item.getWord());
        return view;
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
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Group rows are recycled without a holder, so the header TextView is found again on each
        // call.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, parent, false);
        }
        TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
        // A null typeface with BOLD makes Android use the default family in bold style.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False tells the list view not to rely on the ids above to track rows across data
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every word row can be clicked or selected.
        return true;
    }

    static class Holder {
        private TextView title;
    }

}
