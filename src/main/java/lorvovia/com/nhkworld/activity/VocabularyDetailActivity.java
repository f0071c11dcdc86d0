/*
 * Shows one vocabulary entry. The Words from the DATA extra supplies a link, which is fetched with
 * AsyncWeb and parsed by WebUtils into a fuller Words. bindData then fills the title, meaning, key
 * phrase scripts, lesson button and source link from it. A checkbox plays and stops the entry's
 * MP3 through the single mMediaPlayer field, which audioPlayer, stopMedia and onStop share: onStop
 * releases it, and audioPlayer recreates it when needed. A null parse result shows a retry dialog
 * that reloads the link into the base class's root web view.
 */
package lorvovia.com.nhkworld.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.adapter.ScriptsAdapter;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.Scripts;
import lorvovia.com.nhkworld.entry.Words;
import lorvovia.com.nhkworld.listener.OnActionDismissListener;
import lorvovia.com.nhkworld.listener.OnDataListener;
import lorvovia.com.nhkworld.listener.OnLoadVocabularyDetailListener;
import lorvovia.com.nhkworld.network.AsyncWeb;
import lorvovia.com.nhkworld.util.Logger;
import lorvovia.com.nhkworld.util.WebUtils;
import lorvovia.com.nhkworld.view.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;

/**
 * Class show content article vocabulary.
 */
public class VocabularyDetailActivity extends BaseActivity implements OnLoadVocabularyDetailListener {

    /**
     * data intent.
     */
    public static final String DATA = "data";

    private TextView txtVocalTitle;
    private TextView txtWordsMean;
    private TextView txtPhraseTitle;
    private TextView txtSource;
    private Button btnGotoLesson;
    /**
     * Used as a play toggle: checking it starts playback and unchecking it stops playback.
     */
    private CheckBox btnPlayer;
    private ExpandableHeightListView listView;

    private LinearLayout layoutContent;

    private ProgressBar mProgressBar;
    private ScriptsAdapter mScriptsAdapter;
    private List<Conversation> mConversations;

    private MediaPlayer mMediaPlayer;
    /**
     * The entry received through the intent. Its link is reused by the retry dialog.
     */
    private Words mWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildView(R.layout.activity_vocabulary_detail);
        mAdsId = getString(R.string.ads_id_vocabulary_screen);

        mMediaPlayer = new MediaPlayer();

        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_vocabulary_detail);
        layoutContent = (LinearLayout) mView.findViewById(R.id.layout_vocabulary_content_detail);

        txtVocalTitle = (TextView) mView.findViewById(R.id.txt_volca_title);
        btnPlayer = (CheckBox) mView.findViewById(R.id.check_volca_listen);
        txtWordsMean = (TextView) mView.findViewById(R.id.txt_volca_word_mean);
        txtPhraseTitle = (TextView) mView.findViewById(R.id.txt_keyphrase_title);
        listView = (ExpandableHeightListView) mView.findViewById(R.id.list_view_scripts);
        listView.setExpanded(true);
        listView.setEnabled(false);
        btnGotoLesson = (Button) mView.findViewById(R.id.btn_goto_lesson);

        txtSource = (TextView) mView.findViewById(R.id.txt_source);

        mWords = (Words) getIntent().getSerializableExtra(DATA);
        if (mWords != null) {
            String link = mWords.getLink();
            // For a missing or invalid link no fetch starts, so onLoadVocabularyDetailCompleted is
            // never called and the content is never bound.
            if (URLUtil.isValidUrl(link)) {
                AsyncWeb asyncWeb = new AsyncWeb();
                asyncWeb.setOnDataListener(new OnDataListener() {
                    @Override
                    public void completed(Document document) {
                        Words words = WebUtils.getVocabularyDetailDocs(document);
                        // A null parse result is passed on as well, which leads to the retry
                        // dialog.
                        onLoadVocabularyDetailCompleted(words);
                    }
                });

                asyncWeb.execute(link);
            }
        }

        mConversations = new ArrayList<>();
        // The adapter holds mConversations itself, so bindData refills that list in place.
        mScriptsAdapter = new ScriptsAdapter(this, mConversations);
        mScriptsAdapter.setType(ScriptsAdapter.WORDS);
        listView.setAdapter(mScriptsAdapter);
        loadAdsBanner();
    }

    @Override
    public void onLoadVocabularyDetailCompleted(Words words) {
        // Hidden for both outcomes, success or failure.
        mProgressBar.setVisibility(View.GONE);
        if (words != null) {
            layoutContent.setVisibility(View.VISIBLE);
            bindData(words);
            incrementAdsCount();
        } else {
            // No dialog is shown once the activity is finishing.
            if (!isFinishing()) {
                showAlertRefresh(new OnActionDismissListener() {
                    @Override
                    public void actionConfirm() {
                        // mWords is never null here, because the fetch that leads to this callback
                        // only starts when mWords is set.
                        mWebViewRoot.loadUrl(mWords.getLink());
                    }
                });
            }
        }
    }

    /**
     * The player is released whenever the activity stops. stopMedia tolerates the null that
     * follows, and audioPlayer makes a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * method bind view.
     *
     * @param words Words
     */
    private void bindData(final Words words) {
        final Lesson lesson = words.getLesson();
        // Without a lesson, the title and the button text are left as they are and the button gets
        // no click handler.
        if (lesson != null) {
            setTitle(lesson.getTitle());
            btnGotoLesson.setText(lesson.getSubject());
            btnGotoLesson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VocabularyDetailActivity.this, LessonDetailsActivity
                            .class);
                    intent.putExtra(LessonDetailsActivity.FROM_ACTIVITY, LessonDetailsActivity.FROM_VOCABULARY);
                    intent.putExtra(LessonDetailsActivity.URL_LESSON_DETAIL, lesson.getLink());
                    startActivity(intent);
                }
            });
        }
        txtVocalTitle.setText(words.getWordFull());
        txtWordsMean.setText(words.getMean());

        Scripts scripts = words.getScripts();

        if (scripts != null) {
            txtPhraseTitle.setText(scripts.getTitle());
            List<Conversation> conversations = scripts.getListConversations();
            // Refilled in place because the adapter holds this list object.
            mConversations.clear();
            mConversations.addAll(conversations);
            mScriptsAdapter.notifyDataSetChanged();

        }

        // The listener captures this words object, so each bindData call replaces it with one for
        // the new entry.
        btnPlayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    audioPlayer(words.getMp3Link());
                } else {
                    stopMedia(mMediaPlayer);
                }
            }
        });

        txtSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(words.getLink());
            }
        });

    }

    /**
     * Stop and reset return the player to the idle state, so a new data source can be set on each
     * play. prepareAsync() readies the stream in the background and playback starts once it is
     * ready. Invalid URLs and failures leave the checkbox checked, and failures are reported
     * rather than thrown.
     */
    private void audioPlayer(String url) {
        try {
            if (URLUtil.isValidUrl(url)) {
                if (mMediaPlayer == null) {
                    mMediaPlayer = new MediaPlayer();
                }
                stopMedia(mMediaPlayer);

                mMediaPlayer.setDataSource(url);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Unchecking the box also runs its listener, which calls stopMedia again
                        // on mMediaPlayer.
                        stopMedia(mp);
                        btnPlayer.setChecked(false);
                    }
                });
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mMediaPlayer.prepareAsync();
            }

        } catch (Exception e) {
            Logger.crashReport(e);
        }

    }


    /**
     * Accepts null so that it can be called after onStop has released and cleared the player.
     */
    private void stopMedia(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }

    }
}
