package lorvovia.com.nhkworld.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.adapter.SoundWordAdapter;
import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.entry.Language;
import lorvovia.com.nhkworld.entry.SoundWord;
import lorvovia.com.nhkworld.listener.OnDataListener;
import lorvovia.com.nhkworld.listener.OnSoundWordListener;
import lorvovia.com.nhkworld.network.AsyncWeb;
import lorvovia.com.nhkworld.util.Logger;
import lorvovia.com.nhkworld.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;

/**
 * The sound words: one group per explanation, whose one child shows the explanation, its
 * pictures with their audio and the lesson it comes from.
 */
public class SoundWordActivity extends BaseActivity implements OnDataListener, OnSoundWordListener {
    public static final String URL_SOUND_WORD = "url_sound_word";

    private SoundWordAdapter mSoundWordAdapter;
    private List<SoundWord.Explanation> mExplanations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildView(R.layout.activity_sound_word);
        mAdsId = getString(R.string.ads_id_lesson_screen);
        ExpandableListView listView = (ExpandableListView) mView.findViewById(R.id.expand_sound_word);
        mSoundWordAdapter = new SoundWordAdapter(this, mExplanations, mExplanations);
        listView.setAdapter(mSoundWordAdapter);
        new AsyncWeb(this).execute(getIntent().getStringExtra(URL_SOUND_WORD));
        loadAdsBanner();
    }

    @Override
    protected void onDestroy() {
        mSoundWordAdapter.release();
        super.onDestroy();
    }

    @Override
    public void completed(Document document) {
        Language language = new Language();
        language.setCode(mRefer.getString(Constants.KEY_LANGUAGE_CODE));
        language.setIso6391(mRefer.getString(Constants.KEY_LANGUAGE_ISO_6391));
        try {
            onSoundWordCompleted(WebUtils.getSoundWord(document, language));
        } catch (Exception e) {
            Logger.crashReport(e);
        }
    }

    @Override
    public void onSoundWordCompleted(SoundWord soundWord) {
        if (soundWord != null) {
            setTitle(soundWord.getTitle());
            mExplanations.clear();
            mExplanations.addAll(soundWord.getExplanationList());
            mSoundWordAdapter.notifyDataSetChanged();
        }
    }
}
