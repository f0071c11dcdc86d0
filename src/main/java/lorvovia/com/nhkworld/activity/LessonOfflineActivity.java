package lorvovia.com.nhkworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.adapter.LessonOfflineAdapter;
import lorvovia.com.nhkworld.database.DBManager;
import lorvovia.com.nhkworld.entry.Lesson;

import java.util.List;

/**
 * The saved lessons. A tap opens one; Delete, revealed by a swipe, removes it.
 */
public class LessonOfflineActivity extends BaseActivity implements LessonOfflineAdapter.OnItemListener {
    private DBManager mDBManager;
    private LessonOfflineAdapter mLessonOfflineAdapter;
    private List<Lesson> mLessons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildView(R.layout.activity_lesson_offline);
        mAdsId = getString(R.string.ads_id_lesson_screen);
        setTitle(R.string.menu_offline);
        ListView listView = (ListView) mView.findViewById(R.id.list_view_lesson_offline);
        mDBManager = new DBManager();
        mLessons = mDBManager.getListObject(Lesson.class);
        mLessonOfflineAdapter = new LessonOfflineAdapter(this, mLessons);
        mLessonOfflineAdapter.setOnItemListener(this);
        listView.setAdapter(mLessonOfflineAdapter);
        loadAdsBanner();
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, LessonDetailsActivity.class);
        intent.putExtra(LessonDetailsActivity.LESSON, mLessons.get(position));
        intent.putExtra(LessonDetailsActivity.FROM_ACTIVITY, LessonDetailsActivity.FROM_OFLINE);
        startActivity(intent);
    }

    @Override
    public void onRemoveItem(int position) {
        mDBManager.deleteLessonOffline(mLessons.remove(position));
        mLessonOfflineAdapter.notifyDataSetChanged();
    }
}
