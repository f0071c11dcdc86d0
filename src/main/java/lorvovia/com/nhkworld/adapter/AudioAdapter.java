/*
 * Shows a list of Lesson entries as rows with a title, a subject and a radio button, where only
 * the row whose index equals mSelected appears checked. Each inflated row keeps its looked-up
 * views in a Holder stored as the view tag, so recycled rows skip the lookups. The selected index
 * is set from outside through setSelectedPosition and is read on every getView call.
 */
package lorvovia.com.nhkworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.entry.Lesson;

import java.util.List;

public class AudioAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<Lesson> mData;
    /**
     * -1 matches no position, so by default every row shows unchecked.
     */
    private int mSelected = -1;

    public AudioAdapter(Context context, List<Lesson> products) {
        super();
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
            convertView = inflater.inflate(R.layout.item_audio, parent, false);
            holder.title = (TextView)convertView.findViewById(R.id.text_view_title);
            holder.subject = (TextView)convertView.findViewById(R.id.text_view_subject);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.check_audio);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Lesson item = mData.get(position);
        holder.title.setText(item.getTitle());
        holder.subject.setText(item.getSubject());
        // Both states are set on every bind because a recycled view may still be checked from the
        // row it showed before.
        if(mSelected!=position){
            holder.radioButton.setChecked(false);
        }else{
            holder.radioButton.setChecked(true);
        }
        return convertView;
    }

    /**
     * Only stores the index; rows already on screen change only when getView runs for them again.
     */
    public void setSelectedPosition(int position){
        this.mSelected = position;
    }
    static class Holder {
        private TextView title;
        private TextView subject;
        private RadioButton radioButton;
    }

}
