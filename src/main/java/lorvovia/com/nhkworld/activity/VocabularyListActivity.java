/*
 * Shows vocabulary words grouped under titles in an expandable list. The URL from the
 * URL_VOCABULARY extra is loaded into the base class's root web view. shouldOverrideUrlLoading
 * fetches a URL with AsyncWeb, and WebUtils parses it into a Vocabulary whose map from group title
 * to word list becomes two parallel lists, ordered by the number inside each title. Both lists are
 * shared with the adapter, and a child click opens the detail screen with the chosen Words as the
 * DATA extra.
 */
package lorvovia.com.nhkworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.adapter.VocabularyListAdapter;
import lorvovia.com.nhkworld.entry.Vocabulary;
import lorvovia.com.nhkworld.entry.Words;
import lorvovia.com.nhkworld.listener.OnDataListener;
import lorvovia.com.nhkworld.listener.OnLoadVocabularyListener;
import lorvovia.com.nhkworld.listener.OnWebListener;
import lorvovia.com.nhkworld.network.AsyncWeb;
import lorvovia.com.nhkworld.util.WebUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;

/**
 * Activity show list vocabulary.
 */
public class VocabularyListActivity extends BaseActivity implements OnWebListener, OnLoadVocabularyListener,
        ExpandableListView.OnChildClickListener {

    /**
     * Intent extra key holding the URL of the vocabulary page to load.
     */
    public static final String URL_VOCABULARY = "vocabulary_list";
    private ExpandableListView mListView;
    private VocabularyListAdapter mVocabularyListAdapter;
    private List<String> mtitleList;
    /**
     * Runs parallel to mtitleList: index i holds the words under title i. The adapter holds both
     * list objects, so they are refilled in place.
     */
    private List<List<Words>> mDataList;
    private ProgressBar mloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildView(R.layout.activity_vocabulary_list);
        mAdsId = getString(R.string.ads_id_vocabulary_screen);
        Intent intent = getIntent();
        mWebViewRoot.loadUrl(intent.getStringExtra(URL_VOCABULARY));
        mListView = (ExpandableListView) mView.findViewById(R.id.expand_vocabulary_list);
        mListView.setOnChildClickListener(this);
        mListView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        mtitleList = new ArrayList<>();
        mDataList = new ArrayList<>();
        mVocabularyListAdapter = new VocabularyListAdapter(this, mtitleList, mDataList);
        mListView.setAdapter(mVocabularyListAdapter);

        mloading = (ProgressBar) mView.findViewById(R.id.progress_load_vocabulary_list);

        loadAdsBanner();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(this, VocabularyDetailActivity.class);
        // The group and child positions index mDataList directly, matching the lists given to the
        // adapter.
        Words words = mDataList.get(groupPosition).get(childPosition);
        intent.putExtra(VocabularyDetailActivity.DATA, words);
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Left empty, so the loading indicator is hidden only when vocabulary data arrives.
     */
    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void shouldOverrideUrlLoading(WebView webView, final String url) {
        mloading.setVisibility(View.VISIBLE);
        AsyncWeb asyncWeb = new AsyncWeb();
        asyncWeb.setOnDataListener(new OnDataListener() {
            @Override
            public void completed(Document document) {
                Vocabulary vocabulary = WebUtils.getVocaburaryListDocs(document, url);
                onLoadVocabularyCompleted(vocabulary);
            }
        });
        asyncWeb.execute(url);
    }

    @Override
    public void onLoadVocabularyCompleted(Vocabulary vocabulary) {
        mloading.setVisibility(View.GONE);
        // A null result or a null map leaves the current lists and title unchanged, though the
        // loading indicator is already hidden.
        if (vocabulary != null) {
            HashMap<String, List<Words>> mHashMap = vocabulary.getWords();
            if (mHashMap != null) {
                setTitle(vocabulary.getTitle());
                mtitleList.clear();
                mDataList.clear();
                // For example, "Lesson 12" and "Lesson 3" give 12 and 3, so "Lesson 12" comes
                // first. Titles without digits give -1 and sort last.
                List<String> listKey = new ArrayList<>(mHashMap.keySet());
                // Sort group titles by the number they contain, highest first
                Collections.sort(listKey, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        Integer lsh1 = getNumber(lhs);
                        Integer rhs1 = getNumber(rhs);
                        return rhs1.compareTo(lsh1);
                    }
                });
                mtitleList.addAll(listKey);

                // Walks the sorted keys so that each word list lines up with its title, since the
                // map size equals the number of keys.
                for (int i = 0; i < mHashMap.size(); i++) {
                    mDataList.add(mHashMap.get(listKey.get(i)));
                }
                mVocabularyListAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Joins every digit in the text into one number, so "Lesson 1 and 2" gives 12. Text with no
     * digits gives an empty string, which fails to parse, and null text also fails. Digit runs too
     * long for an int fail as well, and every such failure returns -1.
     */
    private int getNumber(String text) {
        try {
            return Integer.parseInt(text.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
