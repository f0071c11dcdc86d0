/*
 * Lists the archived articles of a teacher page. onCreate loads a URL that depends on the language
 * into the base class's root web view. shouldOverrideUrlLoading fetches a given URL with AsyncWeb,
 * and WebUtils parses the result into a TeachUsTeacher whose articles replace the list shown by
 * the adapter. Tapping an item opens the detail screen with that article as the TEACHER extra.
 */
package lorvovia.com.nhkworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.adapter.TeachUsTeacherAdapter;
import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.entry.TeachUsTeacher;
import lorvovia.com.nhkworld.listener.OnDataListener;
import lorvovia.com.nhkworld.listener.OnLoadTeachUsTeacherListener;
import lorvovia.com.nhkworld.listener.OnWebListener;
import lorvovia.com.nhkworld.network.AsyncWeb;
import lorvovia.com.nhkworld.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;

public class TeachUsTeacherListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnLoadTeachUsTeacherListener, OnWebListener {

    private ListView mListView;
    private TeachUsTeacherAdapter mTeachUsTeacherAdapter;
    /**
     * The adapter is built over this same list object, so its contents are changed in place and
     * followed by notifyDataSetChanged instead of assigning a new list.
     */
    private List<TeachUsTeacher.ArchivedArticle> mArchivedArticles;

    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildView(R.layout.activity_teach_us_teacher);
        mAdsId = getString(R.string.ads_id_teacher_screen);

        // URL_TEACHER is a format string filled with the language code saved in preferences.
        mWebViewRoot.loadUrl(String.format(Constants.URL_TEACHER,
                mRefer.getString(Constants.KEY_LANGUAGE_CODE)));

        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_bar_teach_us_teacher);
        mListView = (ListView) mView.findViewById(R.id.list_view_teach_us_teacher);
        mListView.setOnItemClickListener(this);
        mArchivedArticles = new ArrayList<>();
        mTeachUsTeacherAdapter = new TeachUsTeacherAdapter(this, mArchivedArticles);
        mListView.setAdapter(mTeachUsTeacherAdapter);
        loadAdsBanner();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes mArchivedArticles directly, because the adapter shows this same
        // list.
        TeachUsTeacher.ArchivedArticle archivedArticle = mArchivedArticles.get(i);

        Intent intent = new Intent(TeachUsTeacherListActivity.this, TeachUsTeacherDetailActivity.class);
        intent.putExtra(TeachUsTeacherDetailActivity.TEACHER, archivedArticle);
        startActivity(intent);
    }

    @Override
    public void onLoadTeachUsCompleted(TeachUsTeacher teachUsTeacher) {
        // A null result leaves the current list and title untouched. A null article list empties
        // the list.
        if (teachUsTeacher != null) {
            setTitle(teachUsTeacher.getTitle());
            mArchivedArticles.clear();
            if (teachUsTeacher.getArchivedArticles() != null) {
                mArchivedArticles.addAll(teachUsTeacher.getArchivedArticles());
            }
            mTeachUsTeacherAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void shouldOverrideUrlLoading(WebView webView, final String url) {
        // Hidden only in onPageFinished, not when the fetched data arrives in
        // onLoadTeachUsCompleted.
        mProgressBar.setVisibility(View.VISIBLE);
        AsyncWeb asyncWeb = new AsyncWeb();
        asyncWeb.setOnDataListener(new OnDataListener() {
            @Override
            public void completed(Document document) {
                // The page URL is passed to the parser along with the fetched document.
                TeachUsTeacher teachUsTeacher = WebUtils.getTeacheUsTeacherDocument(document, url);
                onLoadTeachUsCompleted(teachUsTeacher);
            }
        });
        asyncWeb.execute(url);
    }


}
