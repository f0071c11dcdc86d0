package lorvovia.com.nhkworld.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.adapter.AudioAdapter;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.listener.OnLoadAudioListener;
import lorvovia.com.nhkworld.util.Logger;
import lorvovia.com.nhkworld.util.WebUtils;
import lorvovia.com.nhkworld.view.MediaNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio list of lessons. A tap plays the lesson's audio and posts the ongoing notification
 * that leads back here.
 */
public class ListeningActivity extends BaseActivity implements OnLoadAudioListener, AdapterView.OnItemClickListener {
    public static final String URL_AUDIO = "url_audio";

    private AudioAdapter mAudioAdapter;
    private List<Lesson> mLessons = new ArrayList<>();
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildView(R.layout.activity_listening);
        mAdsId = getString(R.string.ads_id_lesson_screen);
        ListView listView = (ListView) mView.findViewById(R.id.list_view_audio);
        mAudioAdapter = new AudioAdapter(this, mLessons);
        listView.setAdapter(mAudioAdapter);
        listView.setOnItemClickListener(this);
        mNhkWebClientRoot.setOnLoadAudioListener(this);
        mWebViewRoot.loadUrl(getIntent().getStringExtra(URL_AUDIO));
        loadAdsBanner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMediaPlayer = new MediaPlayer();
    }

    @Override
    protected void onStop() {
        mMediaPlayer.release();
        mMediaPlayer = null;
        super.onStop();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only the audio page that this screen loaded, not the page that a dump navigates to.
        if (url != null && url.equals(getIntent().getStringExtra(URL_AUDIO))) {
            WebUtils.getAdioSource(view);
        }
    }

    @Override
    public void getTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onLoadAudioFinish(List<Lesson> lessons) {
        mLessons.clear();
        mLessons.addAll(lessons);
        mAudioAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        mAudioAdapter.setSelectedPosition(position);
        mAudioAdapter.notifyDataSetChanged();
        audioPlayer(mLessons.get(position).getMp3LessonAllLink());
        new MediaNotification(this);
    }

    /**
     * Stops what plays, then prepares the given audio in the background and starts it once it is
     * ready. Failures are only reported.
     */
    private void audioPlayer(String url) {
        try {
            if (URLUtil.isValidUrl(url)) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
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
}
