/*
 * Feeds an expandable list where every group is an explanation title with exactly one child, taken
 * from mListDataChild at the same index as the group. The child shows the explanation and
 * listening text, a checkbox that plays the explanation's mp3, a row of images each with its own
 * play checkbox built by createImage, and a button that opens LessonDetailsActivity for the linked
 * lesson. All checkboxes share one MediaPlayer: checking one calls audioPlayer, unchecking calls
 * stopAudio, and release frees the player when the owning screen is done.
 */
package lorvovia.com.nhkworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.activity.LessonDetailsActivity;
import lorvovia.com.nhkworld.entry.SoundWord;
import lorvovia.com.nhkworld.util.Logger;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

public class SoundWordAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<SoundWord.Explanation> mListDataHeader;
    /**
     * Indexed by group position, one entry per header, not by child position.
     */
    private List<SoundWord.Explanation> mListDataChild;
    /**
     * Position of a group whose header is hidden; -1 matches no group.
     */
    private int hideGroup = -1;
    private LayoutInflater infalInflater;
    /**
     * Created in the constructor and shared by every play checkbox in the list, so starting a clip
     * first stops one that is playing.
     */
    private MediaPlayer mMediaPlayer;

    public SoundWordAdapter(Context context, List<SoundWord.Explanation> listDataHeader,
                            List<SoundWord.Explanation> listChildData) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
        infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMediaPlayer = new MediaPlayer();

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // childPosititon is ignored because each group has exactly one child, as getChildrenCount
        // returns 1.
        return this.mListDataChild.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = infalInflater.inflate(R.layout.item_sound_word, parent, false);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container_image);
            holder.textExplanation = (TextView) convertView.findViewById(R.id.text_explanation);
            holder.textListen = (TextView) convertView.findViewById(R.id.text_lesten);
            holder.checkLesten = (CheckBox) convertView.findViewById(R.id.check_sound_word_listen);
            holder.btnGotoLesson = (Button) convertView.findViewById(R.id.btn_goto_lesson);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final SoundWord.Explanation explanation = this.mListDataChild.get(groupPosition);
        holder.textExplanation.setText(explanation.getExplanation());
        holder.textListen.setText(explanation.getExplanationSpeak());
        // The listener is replaced on every bind so that a recycled checkbox plays this row's
        // explanation link.
        holder.checkLesten.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    audioPlayer(explanation.getMp3Link(), (CheckBox) buttonView);
                } else {
                    stopAudio();
                }
            }
        });
        List<SoundWord.Item> listItems = explanation.getItems();
        // Clears images left by the row this view showed before; without it they would pile up on
        // each rebind.
        holder.container.removeAllViews();
        // A null or empty item list leaves the image area empty.
        if (listItems != null && listItems.size() > 0) {
            for (int i = 0; i < listItems.size(); i++) {
                SoundWord.Item item = listItems.get(i);
                holder.container.addView(createImage(item));
            }
        }

        holder.btnGotoLesson.setText(explanation.getLessonText());
        holder.btnGotoLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LessonDetailsActivity.class);
                // The lesson link and the FROM_SOUNDWORD marker travel as extras to the detail
                // screen.
                intent.putExtra(LessonDetailsActivity.URL_LESSON_DETAIL, explanation.getLessonLink());
                intent.putExtra(LessonDetailsActivity.FROM_ACTIVITY, LessonDetailsActivity.FROM_SOUNDWORD);
                mContext.startActivity(intent);

            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null header list gives zero groups instead of throwing.
        return mListDataHeader != null && mListDataHeader.size() > 0 ? mListDataHeader.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SoundWord.Explanation expand = (SoundWord.Explanation) getGroup(groupPosition);
        if (convertView == null) {
            convertView = infalInflater.inflate(R.layout.list_group_sound_word, parent, false);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(expand.getTitle());
        // With the default -1, no header is hidden.
        if (groupPosition == hideGroup) {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class Holder {
        private LinearLayout container;
        private TextView textExplanation;
        private TextView textListen;
        private CheckBox checkLesten;
        private Button btnGotoLesson;
    }

    /**
     * Builds one illustration cell: the image fills the width at the height_image_illustration
     * height, and a square play checkbox of height_image_speak sits at its top right, both 15
     * pixels below the top.
     */
    private RelativeLayout createImage(final SoundWord.Item item) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        final ImageView imageView = new ImageView(mContext);
        imageView.setPadding(4, 4, 4, 4);
        // Picasso decodes the image at exactly 314 by 314 pixels, and FIT_CENTER then scales that
        // bitmap into the view.
        Picasso.get().load(Uri.parse(item.getImageLink()))
                .resize(314, 314)
                .into(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        final CheckBox speak = new CheckBox(mContext);
        speak.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The item's own mp3 plays, and the completion listener later unchecks this
                    // same checkbox.
                    audioPlayer(item.getMp3Link(), speak);
                } else {
                    stopAudio();
                }
            }
        });
        // Context.getColor only exists from API 23 (M), so older devices use the Resources
        // getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageView.setBackground(mContext.getDrawable(R.drawable.rounded_corner));
            speak.setBackgroundColor(mContext.getColor(R.color.colorAccent));
            speak.setButtonDrawable(mContext.getDrawable(R.drawable.selector_checkbox));
        } else {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corner));
            speak.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            speak.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.selector_checkbox));
        }
        // getDimension returns pixels as a float, and the cast drops the fraction, so for example
        // 120.6 becomes 120.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) mContext.getResources().getDimension(R.dimen.height_image_illustration));
        params.topMargin = 15;
        relativeLayout.addView(imageView, params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.height_image_speak),
                (int) mContext.getResources().getDimension(R.dimen.height_image_speak));
        params1.topMargin = 15;
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Added after the image, so the checkbox is drawn on top of it at the right edge.
        relativeLayout.addView(speak, params1);


        return relativeLayout;
    }

    private void audioPlayer(String link, final CheckBox checkBox) {
        // Links that URLUtil rejects are ignored, and the checkbox stays checked.
        if (URLUtil.isValidUrl(link)) {
            try {
                // A playing clip is stopped and reset to the idle state, since setDataSource is
                // only accepted there.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.reset();
                }
                mMediaPlayer.setDataSource(link);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Resetting on completion returns the player to idle so the next link can
                        // be set; unchecking the box then calls stopAudio, which does nothing
                        // because playback has ended.
                        mp.stop();
                        mp.reset();
                        checkBox.setChecked(false);
                    }
                });
                // Prepared in the background, so a remote link does not block the calling thread;
                // playback starts once it is ready.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mMediaPlayer.prepareAsync();
            } catch (IOException ex) {
                // Failures are reported, and the checkbox stays checked.
                Logger.crashReport(ex);
            } catch (IllegalStateException ex) {
                Logger.crashReport(ex);
            }
        }
    }

    /**
     * Frees the shared player when the screen that shows this adapter is destroyed.
     */
    public void release() {
        mMediaPlayer.release();
    }

    private void stopAudio() {
        // Only a playing clip is stopped; reset leaves the player ready for the next
        // setDataSource.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }
}
