/*
 * Shows one lesson's details: text sections, script lines, grammar tips, a video and audio
 * playback. The FROM_ACTIVITY extra picks the path: an offline lesson from the intent is bound at
 * once, while other sources load the detail URL, whose fetched page is parsed with WebUtils and
 * passed through onLessonDetailCompleted into bindData. One MediaPlayer is shared by the
 * listen-all checkbox, the lesson checkbox and per-line script playback. audioPlayer resets it
 * before each new source, and a Timer shows elapsed time for lesson audio. The menu shares the
 * page link or saves the lesson through DBManager.
 */
package lorvovia.com.nhkworld.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.adapter.ScriptsAdapter;
import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.database.DBManager;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.Scripts;
import lorvovia.com.nhkworld.listener.OnActionDismissListener;
import lorvovia.com.nhkworld.listener.OnDataListener;
import lorvovia.com.nhkworld.listener.OnLoadLessonDetail;
import lorvovia.com.nhkworld.listener.OnWebListener;
import lorvovia.com.nhkworld.network.AsyncWeb;
import lorvovia.com.nhkworld.network.HTTPRequestHandler;
import lorvovia.com.nhkworld.network.NetUtil;
import lorvovia.com.nhkworld.util.Logger;
import lorvovia.com.nhkworld.util.WebUtils;
import lorvovia.com.nhkworld.view.ExpandableHeightListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.jsoup.nodes.Document;

public class LessonDetailsActivity extends BaseActivity
        implements OnWebListener, OnLoadLessonDetail, ScriptsAdapter.OnLessonListenListener {
    private ProgressBar mProgressBar;
    private LinearLayout mLayoutContentDetail;
    private TextView textSource;
    private TextView textTitle;
    private TextView textDescription;
    private TextView textKeyPhraseTitle;
    private TextView textKeyPhraseContent;
    private TextView textScriptTitle;
    private ExpandableHeightListView mListScripts;
    private CheckBox mCheckboxListenAll;
    private CheckBox mCheckboxLessonListen;
    private TextView textLessonListen;
    private TextView textDuration;
    private TextView textgrammarContent;
    private TextView textgrammarTitle;
    private VideoView mVideoView;
    private ProgressBar mBarVideoLoad;

    private ScriptsAdapter mScriptsAdapter;
    /**
     * Owned here and handed to ScriptsAdapter by reference; bindData clears and refills it in
     * place, so the adapter shows the new lines once notifyDataSetChanged is called.
     */
    private List<Conversation> mListConversations = new ArrayList<>();
    /**
     * Starts as the lesson from the intent, is replaced by each lesson passed to bindData, and is
     * what the save action stores.
     */
    private Lesson mLesson;
    private Intent mIntent;
    private String mUrlDetail;
    /**
     * Reused for every audio source; onStop releases it and sets it to null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Created anew each time lesson audio starts; stopMedia cancels it, and it also cancels itself
     * once the player is no longer playing.
     */
    private Timer mTimerDuration;
    /**
     * Kept from onCreateOptionsMenu so the page-load callbacks and the save dialog can toggle
     * items; it is null until the menu is created, which the load callbacks check.
     */
    private Menu mMenu;
    private HTTPRequestHandler mHTTPRequestHandler;

    /**
     * Values of the FROM_ACTIVITY extra; FROM_OFLINE binds the lesson carried in the intent, while
     * the others load the URL_LESSON_DETAIL page.
     */
    public static final int FROM_OFLINE = 0x01;
    public static final int FROM_SOUNDWORD = 0x02;
    public static final int FROM_TOP = 0x03;
    public static final int FROM_LIST_LESSON = 0x04;
    public static final int FROM_TEACHER = 0x05;
    public static final int FROM_VOCABULARY = 0x06;
    public static final String FROM_ACTIVITY = "form_activity";
    public static final String LESSON = "lesson";
    public static final String URL_LESSON_DETAIL = "ur_detail";

    /**
     * Passed to audioPlayer so its completion listener knows which control to reset when playback
     * ends.
     */
    public static final int AUDIO_SCRIPT = 0x01;
    public static final int AUDIO_ALL = 0x02;
    public static final int AUDIO_LESSON = 0x03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildView(R.layout.activity_lesson_details);
        mAdsId = getString(R.string.ads_id_detail_screen);
        // Created here and unregistered in onDestroy.
        mHTTPRequestHandler = new HTTPRequestHandler(getApplicationContext(), null);
        mMediaPlayer = new MediaPlayer();
        findVew();
        mIntent = getIntent();
        mLesson = (Lesson) mIntent.getSerializableExtra(LESSON);
        mUrlDetail = mIntent.getStringExtra(URL_LESSON_DETAIL);
        // A missing extra reads as -1 and matches no case, so nothing is bound or loaded.
        switch (mIntent.getIntExtra(FROM_ACTIVITY, -1)) {
            case FROM_OFLINE:
                bindData(mLesson);
                break;
            case FROM_SOUNDWORD:
            case FROM_TOP:
            case FROM_LIST_LESSON:
            case FROM_TEACHER:
            case FROM_VOCABULARY:
                // For these sources binding waits until the fetched page has been parsed and
                // passed to onLessonDetailCompleted.
                mWebViewRoot.loadUrl(mUrlDetail);
                break;
        }
        loadAdsBanner();
    }

    /**
     * Find all view.
     */
    private void findVew() {
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar_webload);
        mLayoutContentDetail = (LinearLayout) mView.findViewById(R.id.layout_content_detail);
        textSource = (TextView) mView.findViewById(R.id.txt_source);
        textTitle = (TextView) mView.findViewById(R.id.txt_title);
        textDescription = (TextView) mView.findViewById(R.id.txt_description);
        textKeyPhraseTitle = (TextView) mView.findViewById(R.id.txt_keyphrase_title);
        textKeyPhraseContent = (TextView) mView.findViewById(R.id.txt_keyphrase_content);
        textScriptTitle = (TextView) mView.findViewById(R.id.txt_script);
        mCheckboxListenAll = (CheckBox) mView.findViewById(R.id.lesson_listen_all);
        mListScripts = (ExpandableHeightListView) mView.findViewById(R.id.list_view_scripts);
        mListScripts.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListScripts.setExpanded(true);
        // The adapter reports a script line's play request back through onLessonListenStart.
        mScriptsAdapter = new ScriptsAdapter(this, mListConversations);
        mScriptsAdapter.setOnLessonListenListener(this);
        mListScripts.setAdapter(mScriptsAdapter);
        textgrammarContent = (TextView) mView.findViewById(R.id.txt_grammar_tips_content);
        textgrammarTitle = (TextView) mView.findViewById(R.id.txt_grammar_tips_title);
        mVideoView = (VideoView) mView.findViewById(R.id.video_view);
        // Gives the video play, pause and seek controls; the buffering bar starts hidden and is
        // toggled by videoPlayer's info listener.
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.requestFocus();
        mBarVideoLoad = (ProgressBar) mView.findViewById(R.id.progress_load_video);
        mBarVideoLoad.setVisibility(View.GONE);
        // Lesson-audio checkbox, its caption and the elapsed-time label used while lesson audio
        // plays.
        mCheckboxLessonListen = (CheckBox) mView.findViewById(R.id.check_lesson_listen);
        textLessonListen = (TextView) mView.findViewById(R.id.text_lesson);
        textDuration = (TextView) mView.findViewById(R.id.text_duration);
    }

    /**
     * Bind data to object.
     *
     * @param lesson Object lesson.
     */
    private void bindData(final Lesson lesson) {
        try {
            // The lesson already held (the one from the intent) gives its image link to the lesson
            // being bound before that one replaces mLesson; on the offline path both are the same
            // object.
            if (mLesson != null){
                lesson.setImgLink(mLesson.getImgLink());
            }
            mLesson = lesson;
            setTitle(mLesson.getTitle());
            textTitle.setText(lesson.getTitle());
            textDescription.setText(lesson.getDescription());
            textKeyPhraseTitle.setText(lesson.getKeyPhraseTitle());
            textKeyPhraseContent.setText(lesson.getKeyPhraseContent());
            // Cleared first so script lines from an earlier lesson are not kept.
            mListConversations.clear();
            final Scripts scripts = lesson.getScripts();
            if (scripts != null) {
                mListConversations.addAll(scripts.getListConversations());
                mScriptsAdapter.notifyDataSetChanged();
                textScriptTitle.setText(scripts.getTitle());
            }
            textgrammarTitle.setText(lesson.getGrammarTitle());
            // Grammar content is rendered as HTML; the other text fields are set as plain strings.
            textgrammarContent.setText(Html.fromHtml(lesson.getGrammarContent()));
            // Checking listen-all unchecks the lesson checkbox, whose own listener then stops the
            // player if it was playing, resets the adapter's play state and plays the whole
            // script's mp3; unchecking stops the player.
            mCheckboxListenAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (buttonView instanceof CheckBox && mCheckboxListenAll == buttonView) {
                            if (isChecked) {
                                mCheckboxLessonListen.setChecked(false);
                                mScriptsAdapter.resetPlay();
                                audioPlayer(scripts.getMp3Link(), AUDIO_ALL);
                            } else {
                                stopMedia(mMediaPlayer);
                            }
                        }
                    } catch (Exception e) {
                        Logger.crashReport(e);
                    }
                }
            });
            // The content appears and the spinner hides only after every field has been filled.
            mLayoutContentDetail.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            textSource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBrowser(lesson.getLink());
                }
            });
            try {
                // The video is set up one second after binding.
                mVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For a link ending in a/b/lesson12.html the last segment is
                        // lesson12.html, and the part before its first dot, lesson12, is formatted
                        // into Constants.URL_VIDEO.
                        String[] resultSplit = lesson.getLink().split("/");
                        if (resultSplit != null && resultSplit.length > 0) {
                            String nameVideo = resultSplit[resultSplit.length - 1].split("\\.")[0];
                            videoPlayer(String.format(Constants.URL_VIDEO, nameVideo));
                        }
                    }
                }, 1000);
            } catch (Exception e) {
                Logger.crashReport(e);
            }
            // Works like listen-all but plays the lesson mp3, which also drives the elapsed-time
            // label.
            mCheckboxLessonListen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mCheckboxListenAll.setChecked(false);
                        mScriptsAdapter.resetPlay();
                        audioPlayer(lesson.getMp3LessonLink(), AUDIO_LESSON);
                    } else {
                        stopMedia(mMediaPlayer);
                    }
                }
            });
            textLessonListen.setText(lesson.getMp3LessonText());
        } catch (Exception e) {
            Logger.crashReport(e);
        }
    }

    @Override
    public void onLessonListenStart(String url) {
        if (URLUtil.isValidUrl(url)) {
            mCheckboxListenAll.setChecked(false);
            mCheckboxLessonListen.setChecked(false);
            audioPlayer(url, AUDIO_SCRIPT);
        }
    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, final String url) {
        // Save and share stay disabled from here until onPageFinished enables them again.
        mProgressBar.setVisibility(View.VISIBLE);
        if (mMenu != null) {
            mMenu.findItem(R.id.action_save).setEnabled(false);
            mMenu.findItem(R.id.action_share).setEnabled(false);
        }
        // The page is fetched and parsed off the UI thread by AsyncWeb, and the result comes back
        // through completed().
        AsyncWeb loader = new AsyncWeb();
        loader.setOnDataListener(new OnDataListener() {
            @Override
            public void completed(Document result) {
                // A failed fetch (e.g. a 404) gives a null document, which the parser cannot take.
                Lesson lesson = result == null ? null : WebUtils.getLessonDetail(result);
                if (lesson != null) {
                    // The fetched URL becomes the lesson link, which bindData uses for the source
                    // link and to derive the video name.
                    lesson.setLink(url);
                }
                // A null lesson here leads to the refresh prompt in onLessonDetailCompleted.
                onLessonDetailCompleted(lesson);
            }
        });
        loader.execute(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mProgressBar.setVisibility(View.GONE);
        if (mMenu != null) {
            mMenu.findItem(R.id.action_save).setEnabled(true);
            mMenu.findItem(R.id.action_share).setEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_detail, menu);
        mMenu = menu;
        // With no detail URL in the intent the save item starts disabled with the saved icon, the
        // same state a successful save leaves.
        if (mUrlDetail == null) {
            mMenu.findItem(R.id.action_save).setEnabled(false);
            mMenu.findItem(R.id.action_save).setIcon(R.drawable.ic_save_on);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Without a network connection the share item falls through to
            // super.onOptionsItemSelected.
            if (NetUtil.isNetworkConnected(this)) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mWebViewRoot.getTitle());
                sendIntent.putExtra(Intent.EXTRA_TEXT, mWebViewRoot.getUrl());
                startActivity(Intent.createChooser(sendIntent, "Share link!"));
                return true;
            }
        } else if (item.getItemId() == R.id.action_save) {
            // The click is consumed even when no lesson is bound yet.
            if (mLesson != null) {
                alertSaveData(mLesson);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLessonDetailCompleted(Lesson lesson) {
        // Both branches check isFinishing, so a closing activity is neither bound nor shown a
        // dialog.
        if (lesson != null && !isFinishing()) {
            bindData(lesson);
            incrementAdsCount();
        } else if (!isFinishing()) {
            showAlertRefresh(new OnActionDismissListener() {
                @Override
                public void actionConfirm() {
                    // Retry reloads the original detail URL from the intent, which repeats the
                    // fetch.
                    mWebViewRoot.loadUrl(mIntent.getStringExtra(URL_LESSON_DETAIL));
                }
            });
        }
    }

    @Override
    protected void onStop() {
        // The player is released and nulled, the video stopped and the activity finished, so
        // leaving the screen ends it rather than keeping it stopped in the background.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVideoView != null){
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        finish();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the handler created in onCreate.
        mHTTPRequestHandler.unregister();
        super.onDestroy();
    }

    /**
     * Show message alertdialog to confirm save data.
     *
     * @param lesson the data to save.
     */
    private void alertSaveData(final Lesson lesson) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.alert_title_save_data);
        alertDialog.setMessage(R.string.alert_message_save_data);
        alertDialog.setNegativeButton(R.string.alert_button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                DBManager dbManager = new DBManager();
                // A return of -1 counts as failure; any other value marks the lesson saved and
                // disables the save item with the saved icon.
                if (dbManager.insertLesson(lesson) != -1) {
                    mMenu.findItem(R.id.action_save).setEnabled(false);
                    mMenu.findItem(R.id.action_save).setIcon(R.drawable.ic_save_on);
                    Toast.makeText(LessonDetailsActivity.this, String.format(getString(R.string.message_toast_save_lesson_success), lesson.getTitle()), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LessonDetailsActivity.this, String.format(getString(R.string.message_toast_save_lesson_failure), lesson.getTitle()), Toast.LENGTH_SHORT).show();
                }
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * play audio by url input.
     *
     * @param url  url link audio.
     * @param type what the audio is played for; for lesson show update duration.
     */
    private void audioPlayer(final String url, final int type) {
        // The player is reused for every source. stopMedia() resets it to idle so setDataSource()
        // can be called again. prepareAsync() readies the stream in the background and playback
        // starts once it is ready. Any failure is only logged.
        try {
            if (URLUtil.isValidUrl(url)) {
                stopMedia(mMediaPlayer);
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //reset media player.
                        stopMedia(mp);
                        // After the reset, the control that started playback is cleared: script
                        // audio resets the adapter, lesson audio unchecks its box and empties the
                        // label, listen-all unchecks its box.
                        if (AUDIO_SCRIPT == type) {
                            mScriptsAdapter.resetPlay();
                        } else if (AUDIO_LESSON == type) {
                            mCheckboxLessonListen.setChecked(false);
                            textDuration.setText("");
                        } else if (AUDIO_ALL == type) {
                            mCheckboxListenAll.setChecked(false);
                        }
                    }
                });
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        // Only lesson audio starts the elapsed-time label.
                        if (AUDIO_LESSON == type) {
                            updateDuration();
                        }
                    }
                });
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            Logger.crashReport(e);
        }
    }

    /**
     * Stop audio when played.
     *
     * @param mediaPlayer media object.
     */
    private void stopMedia(final MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            // Any stop, from a checkbox, a script line or completion, also cancels the duration
            // timer and empties the label.
            if (mTimerDuration != null) {
                mTimerDuration.cancel();
                mTimerDuration.purge();
                textDuration.setText("");
            }
        }
    }

    /**
     * Play video
     *
     * @param url url link video
     */
    private void videoPlayer(final String url) {
        try {
            if (URLUtil.isValidUrl(url)) {
                mVideoView.setVideoPath(url);
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer player) {
                        // Starting then pausing leaves the video prepared at its beginning, for
                        // the user to play with the media controller.
                        player.start();
                        player.pause();
                    }
                });
                // VideoView's info listener exists from API 17; on older devices the buffering bar
                // stays hidden.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    mBarVideoLoad.setVisibility(View.VISIBLE);
                                    break;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                    mBarVideoLoad.setVisibility(View.GONE);
                                    break;
                            }
                            // Returning false marks the info event as not handled.
                            return false;
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger.crashReport(e);
        }
    }

    /**
     * Update duration play audio.
     */
    private void updateDuration() {
        if (mMediaPlayer != null) {
            mTimerDuration = new Timer();
            // Ticks on the timer's own thread, first at once and then every 1000 ms, and hands
            // each tick to the UI thread.
            mTimerDuration.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    LessonDetailsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the player is paused, finished or released the timer cancels
                            // itself, so it never outlives the audio.
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                textDuration.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        long currentDuration = mMediaPlayer.getCurrentPosition();
                                        // At 75000 ms elapsed this gives 1 minute and 75 - 60 = 15
                                        // seconds, shown as 01:15.
                                        String duration = String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(currentDuration), TimeUnit.MILLISECONDS.toSeconds(currentDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentDuration)));
                                        // The total is appended as whole minutes only, so a 210000
                                        // ms track gives 01:15/3.
                                        duration += "/" + TimeUnit.MILLISECONDS.toMinutes(mMediaPlayer.getDuration());
                                        textDuration.setText(duration);
                                    }
                                });
                            } else {
                                mTimerDuration.cancel();
                                mTimerDuration.purge();
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }
}
