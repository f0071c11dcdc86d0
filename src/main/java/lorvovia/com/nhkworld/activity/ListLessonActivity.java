/*
 * Shows a two-page ViewPager of lesson lists for the URL in the intent, titled from the intent's
 * title extra. The options menu switches between the Lesson page and the Theme page.
 */
package lorvovia.com.nhkworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.fragment.LessonPagerAdapter;

/**
 * List lesson screen show list lesson and category.
 */

public class ListLessonActivity extends BaseActivity {
    public static final String URL_LESSON = "lesson";
    public static final String LESSON_TITLE = "title";
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate(), so any read of it during the base setup already sees
        // false.
        isShowAds = false;
        super.onCreate(savedInstanceState);
        setChildView(R.layout.activity_lesson);
        mAdsId = getString(R.string.ads_id_lesson_screen);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(LESSON_TITLE));
        mViewPager = (ViewPager) mView.findViewById(R.id.view_pager);
        LessonPagerAdapter mLessonPagerAdapter;
        //when fragment viewpager create pass list string menu name and interface.
        mLessonPagerAdapter = new LessonPagerAdapter(this, getSupportFragmentManager(), new String[]{"Lesson", "Theme"},
                intent.getStringExtra(URL_LESSON), true);
        // Page order follows the title array, index 0 Lesson and index 1 Theme, which the menu
        // actions rely on.
        mViewPager.setAdapter(mLessonPagerAdapter);
        loadAdsBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_lesson, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_category selects the Theme page at index 1, action_list the Lesson page at index
        // 0; any other item goes to the base class.
        switch (id) {
            case R.id.action_category:
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.action_list:
                mViewPager.setCurrentItem(0);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
