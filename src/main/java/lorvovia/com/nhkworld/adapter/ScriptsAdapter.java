/*
 * Shows conversation lines, each split into a left and a right part for both the Japanese text and
 * its reading, with a radio button per row that asks an OnLessonListenListener to play the line's
 * mp3. Single selection is kept by mSelectedPosition, which survives recycling, and by
 * mSelectedRB, the button last checked, which is unchecked when another row is chosen. In WORDS
 * mode the button is hidden and gets no listener. resetPlay clears the selection and rebinds all
 * rows.
 */
package lorvovia.com.nhkworld.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.util.Logger;

import java.util.List;

public class ScriptsAdapter extends BaseAdapter {

    /**
     * Values for setType; only WORDS changes behaviour, so LESSON and the default 0 both show and
     * wire the play button.
     */
    public static final int WORDS = 1;
    public static final int LESSON = 2;
    private Context mContext;
    private List<Conversation> mData;

    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row starts checked.
     */
    private int mSelectedPosition = -1;

    private RadioButton mSelectedRB;
    private OnLessonListenListener onLessonListenListener;
    /**
     * Read when a row is inflated and bound, so it must be set before the list creates rows.
     */
    private int type;

    public ScriptsAdapter(Context context, List<Conversation> data) {
        super();
        this.mContext = context;
        this.mData = data;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Conversation conversation = mData.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_scripts, parent, false);
            holder.txtJPLeft = (TextView) convertView.findViewById(R.id.txt_jp_left);
            holder.txtJPRight = (TextView) convertView.findViewById(R.id.txt_jp_right);
            holder.txtYomiLeft = (TextView) convertView.findViewById(R.id.txt_yomi_left);
            holder.txtYomiRight = (TextView) convertView.findViewById(R.id.txt_yomi_right);
            holder.radioSpeak = (RadioButton) convertView.findViewById(R.id.lesson_listen);
            if (type == WORDS) {
                holder.radioSpeak.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The previous row's listener is removed, so setting this row's state below plays nothing.
        holder.radioSpeak.setOnCheckedChangeListener(null);
        try {
            // Each text holds "left:right"; for example, "A:B" shows "A" on the left and "B" on
            // the right. Parts after the second are dropped. Text without ':' has an empty right.
            String[] jp = conversation.getTalkJP().split(":");
            String[] yomi = conversation.getTalkReadWay().split(":");
            holder.txtJPLeft.setText(jp[0]);
            holder.txtYomiLeft.setText(yomi[0]);
            // Only the right parts go through Html.fromHtml, so markup there is rendered; the left
            // parts are shown as plain text.
            holder.txtJPRight.setText(Html.fromHtml(jp.length > 1 ? jp[1] : ""));
            holder.txtYomiRight.setText(Html.fromHtml(yomi.length > 1 ? yomi[1] : ""));
            if (mSelectedPosition != position) {
                holder.radioSpeak.setChecked(false);
            } else {
                holder.radioSpeak.setChecked(true);
                // Remembering the bound checked button lets the listener uncheck it when another
                // row is chosen.
                mSelectedRB = holder.radioSpeak;
            }
        } catch (Exception ex) {
            // Any failure, such as a null text making split throw, is reported and the row is
            // still returned.
            Logger.crashReport(ex);
        }
        // Set on every bind, so that a recycled button plays this row's line and records this row.
        if (type != WORDS) {
            holder.radioSpeak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: with row 2 checked and row 5 tapped, unchecking row 2's button runs
                    // row 2's listener, which finds mSelectedRB equal to its own button, plays
                    // nothing and records position 2; control then returns here, row 5's line
                    // plays, and position 5 and its button are recorded last.
                    if (mSelectedRB != buttonView) {
                        if (mSelectedRB != null){
                            mSelectedRB.setChecked(false);
                        }
                    }
                    // Only a check starts playback; the unchecking of the previous button reaches
                    // this listener too but plays nothing.
                    if (onLessonListenListener != null && isChecked) {
                        onLessonListenListener.onLessonListenStart(conversation.getMp3Link());
                    }
                    mSelectedPosition = position;
                    mSelectedRB = (RadioButton) buttonView;
                }
            });
        }
        return convertView;
    }

    public void resetPlay() {
        this.mSelectedRB = null;
        mSelectedPosition = -1;
        // Rebinding every row shows all buttons unchecked, and since the listener is detached
        // before setChecked, nothing plays.
        notifyDataSetChanged();
    }

    private class Holder {
        private TextView txtJPLeft;
        private TextView txtJPRight;
        private TextView txtYomiRight;
        private TextView txtYomiLeft;
        private RadioButton radioSpeak;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public OnLessonListenListener getOnLessonListenListener() {
        return onLessonListenListener;
    }

    public void setOnLessonListenListener(OnLessonListenListener onLessonListenListener) {
        this.onLessonListenListener = onLessonListenListener;
    }

    /**
     * Receives the mp3 link of the row whose button was just checked.
     */
    public interface OnLessonListenListener {
        void onLessonListenStart(String link);
    }
}
