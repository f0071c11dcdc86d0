/*
 * Shows a flat list of lessons and opens a lesson's details on tap. onCreateView builds
 * lessonDetail, the base for detail links, by formatting Constants.URL_LEARN_LIST with the saved
 * language code. onActivityCreated wires the ListView to an adapter over mData. AsyncWeb then
 * fetches lessonUrl, WebUtils.getListLesson turns the page into lessons, and onLessonCompled
 * copies them into mData. lessonUrl must come from setLessonUrl or saved state before
 * onActivityCreated runs, because that is when the fetch starts.
 */
package lorvovia.com.nhkworld.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.activity.LessonDetailsActivity;
import lorvovia.com.nhkworld.adapter.LessonAdapter;
import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.listener.OnDataListener;
import lorvovia.com.nhkworld.listener.OnLoadLessonListener;
import lorvovia.com.nhkworld.network.AsyncWeb;
import lorvovia.com.nhkworld.util.Refer;
import lorvovia.com.nhkworld.util.WebUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.nodes.Document;

public class LessonListFragment extends Fragment implements OnLoadLessonListener, AdapterView.OnItemClickListener {
    private View mView;
    private Activity mActivity;
    private LessonAdapter mLessonAdapter;
    /**
     * Created in onActivityCreated and afterwards only cleared and refilled, so it stays the list
     * handed to the adapter.
     */
    private List<Lesson> mData;
    private ProgressBar mloading;
    /**
     * Base URL for detail pages; onItemClick appends a lesson's link to it.
     */
    private String lessonDetail;
    private String lessonUrl;

    public LessonListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system re-creates gets its URL back from the saved state.
        if (savedInstanceState != null) {
            lessonUrl = savedInstanceState.getString("lesson_url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("lesson_url", lessonUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_lesson_list, container, false);
        // Locale.ENGLISH keeps the formatting the same whatever the device locale is.
        lessonDetail = String.format(Locale.ENGLISH, Constants.URL_LEARN_LIST, getDefaultLanguage());
        return mView;
    }

    /**
     * Reads the code saved under Constants.KEY_LANGUAGE_CODE; an empty stored value gives
     * "english".
     */
    private String getDefaultLanguage() {
        Refer refer = new Refer(getContext());
        String lan = refer.getString(Constants.KEY_LANGUAGE_CODE);
        if (lan.length() == 0) {
            return "english";
        } else {
            return lan;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        if (mView != null) {
            ListView mListView = (ListView) mView.findViewById(R.id.listView_lesson);
            mListView.setOnItemClickListener(this);
            mData = new ArrayList<>();
            mLessonAdapter = new LessonAdapter(mActivity, mData);
            mListView.setAdapter(mLessonAdapter);
            mloading = (ProgressBar) mView.findViewById(R.id.progressBar_audio_load);
            // Shown while the fetch runs, and hidden when its result arrives.
            mloading.setVisibility(View.VISIBLE);
            AsyncWeb asyncWeb = new AsyncWeb();
            asyncWeb.setOnDataListener(new OnDataListener() {
                @Override
                public void completed(Document document) {
                    List<Lesson> lessonList = WebUtils.getListLesson(document);
                    // Called even when parsing yields null, so the spinner is still hidden and the
                    // list is left as it was.
                    onLessonCompled(lessonList);
                }
            });
            asyncWeb.execute(lessonUrl);
        }
    }

    @Override
    public void onLessonCompled(List<Lesson> lessonList) {
        // A null or empty result leaves the list untouched.
        mloading.setVisibility(View.GONE);
        if (lessonList != null && lessonList.size() > 0) {
            mData.clear();
            mData.addAll(lessonList);
            mLessonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intentDetail = new Intent(mActivity, LessonDetailsActivity.class);
        // Unlike the category fragment, the link goes after the language-based lessonDetail rather
        // than after Constants.URL_ROOT.
        intentDetail.putExtra(LessonDetailsActivity.URL_LESSON_DETAIL, lessonDetail + mData.get(position).getLink());
        intentDetail.putExtra(LessonDetailsActivity.LESSON, mData.get(position));
        intentDetail.putExtra(LessonDetailsActivity.FROM_ACTIVITY, LessonDetailsActivity.FROM_LIST_LESSON);
        startActivity(intentDetail);
    }

    /**
     * Has effect only if called before onActivityCreated, since that method passes lessonUrl to
     * the fetch.
     */
    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }
}
