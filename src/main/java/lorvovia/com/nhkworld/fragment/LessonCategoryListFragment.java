/*
 * Shows lessons grouped by category in an expandable list and opens a lesson's details on tap. The
 * page URL comes from setLessonUrl or from saved state. onActivityCreated builds the adapter over
 * two shared lists, shows the spinner and fetches the page with AsyncWeb. The completion callback
 * parses the document with WebUtils.getLessonListCategory and passes the headers and per-category
 * lessons to onCompleted, which refills the lists and refreshes the adapter. onChildClick relies
 * on group i of the headers lining up with list i of the lessons.
 */
package lorvovia.com.nhkworld.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.activity.LessonDetailsActivity;
import lorvovia.com.nhkworld.adapter.LessonCategoryListAdapter;
import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.LessonCategory;
import lorvovia.com.nhkworld.listener.OnDataListener;
import lorvovia.com.nhkworld.listener.OnLoadLessonCategoryListener;
import lorvovia.com.nhkworld.network.AsyncWeb;
import lorvovia.com.nhkworld.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;

public class LessonCategoryListFragment extends Fragment implements OnLoadLessonCategoryListener, ExpandableListView.OnChildClickListener {
    /**
     * Set in onCreateView; while it is still null, onActivityCreated skips all setup and no fetch
     * starts.
     */
    private View mView;
    private Activity mActivity;
    private String lessonUrl;
    private LessonCategoryListAdapter mLessonCategoryListAdapter;
    /**
     * Parallel lists: mListLesson.get(g) holds the lessons under mListDataHeader.get(g). Both are
     * refilled in place and never reassigned, so they stay the objects handed to the adapter.
     */
    private List<LessonCategory> mListDataHeader = new ArrayList<>();
    private List<List<Lesson>> mListLesson = new ArrayList<>();
    private ProgressBar mloading;

    public LessonCategoryListFragment() {
    }

    /**
     * Any activity set here is overwritten with getActivity() in onActivityCreated.
     */
    public void setActivity(AppCompatActivity mActivity) {
        this.mActivity = mActivity;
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
        // Saves the URL under the same key onCreate reads, so a re-created fragment can fetch
        // again.
        outState.putString("lesson_url", lessonUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_lesson_category_list, container, false);
        mloading = (ProgressBar) mView.findViewById(R.id.progressBar_load_category);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
        if (mView != null) {
            ExpandableListView mExpandableListView = (ExpandableListView) mView.findViewById(R.id.expand_lesson_category_list);
            mExpandableListView.setOnChildClickListener(this);
            mLessonCategoryListAdapter = new LessonCategoryListAdapter(mActivity, mListDataHeader, mListLesson);
            mExpandableListView.setAdapter(mLessonCategoryListAdapter);
            mloading.setVisibility(View.VISIBLE);
            AsyncWeb asyncWeb = new AsyncWeb();
            asyncWeb.setOnDataListener(new OnDataListener() {
                @Override
                public void completed(Document document) {
                    // Expects a two-element array, with [0] the category list and [1] the lessons
                    // per category. A null or differently sized result is ignored, and the list
                    // keeps its contents.
                    Object[] data = WebUtils.getLessonListCategory(document);
                    if (data != null && data.length == 2) {
                        List<LessonCategory> lessonCategories = (List<LessonCategory>) data[0];
                        List<List<Lesson>> listLesson = (List<List<Lesson>>) data[1];
                        onCompleted(lessonCategories, listLesson);
                    }
                    // Hidden whether or not the parse produced usable data, so the spinner never
                    // stays up after a response.
                    mloading.setVisibility(View.GONE);
                }
            });
            // lessonUrl must be set by now, either through setLessonUrl before the fragment is
            // attached or from saved state.
            asyncWeb.execute(lessonUrl);
        }
    }

    @Override
    public void onCompleted(List<LessonCategory> list, List<List<Lesson>> listLesson) {
        // Both lists must be non-null and non-empty; otherwise the previous contents and display
        // stay as they were.
        if (list != null && listLesson != null && list.size() > 0 && listLesson.size() > 0) {
            mListDataHeader.clear();
            mListDataHeader.addAll(list);
            mListLesson.clear();
            mListLesson.addAll(listLesson);
            mLessonCategoryListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intentDetail = new Intent(mActivity, LessonDetailsActivity.class);
        // The lesson link is a site-root path, so only the host is prepended.
        intentDetail.putExtra(LessonDetailsActivity.URL_LESSON_DETAIL, Constants.URL_ROOT + mListLesson.get(groupPosition).get(childPosition).getLink());
        // The Lesson object travels as a serialized extra alongside its detail URL.
        intentDetail.putExtra(LessonDetailsActivity.LESSON, mListLesson.get(groupPosition).get(childPosition));
        // Tells the details screen it was opened from a lesson list.
        intentDetail.putExtra(LessonDetailsActivity.FROM_ACTIVITY, LessonDetailsActivity.FROM_LIST_LESSON);
        startActivity(intentDetail);
        // Returning true marks the click as handled.
        return true;
    }

    public void setLessonUrl(String lessonUrl) {
        this.lessonUrl = lessonUrl;
    }
}
