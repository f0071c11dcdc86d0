/*
 * Supplies the tabs of a pager: a flat lesson list at position 0 and a category list at position
 * 1, both built from one base URL. The tab count and titles come from the title array passed in,
 * and each tab's fragment is created on demand in getItem.
 */
package lorvovia.com.nhkworld.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.util.Refer;

public class LessonPagerAdapter extends FragmentPagerAdapter {
    private String[] mArrayTabTitle;
    private String mLessonUrl;
    private AppCompatActivity mActivity;

    public LessonPagerAdapter(AppCompatActivity activity, FragmentManager fm, String[] arrayTabTitle, String mLessonUrl, boolean haveMp3) {
        super(fm);
        this.mActivity = activity;
        this.mArrayTabTitle = arrayTabTitle;
        this.mLessonUrl = mLessonUrl;
    }

    private String getDefaultLanguage() {
        Refer refer = new Refer(mActivity);
        String lan = refer.getString(Constants.KEY_LANGUAGE_CODE);
        if (lan.length() == 0) {
            return "english";
        } else {
            return lan;
        }
    }

    @Override
    public int getCount() {
        return mArrayTabTitle.length;
    }

    @Override
    public Fragment getItem(int i) {
        // Position 0 loads mLessonUrl as given. Position 1 loads it with every "list" replaced by
        // "themes", so ".../list/" becomes ".../themes/". Any other position gets an empty
        // Fragment.
        switch (i) {
            case 0:
                LessonListFragment fragmentMessage = new LessonListFragment();
                fragmentMessage.setLessonUrl(mLessonUrl);
                return fragmentMessage;
            case 1:
                LessonCategoryListFragment fragmentList = new LessonCategoryListFragment();
                fragmentList.setLessonUrl(mLessonUrl.replace("list", "themes"));
                return fragmentList;
            default:
                return new Fragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position stays below the array length because the pager asks only for positions under
        // getCount.
        return mArrayTabTitle[position];
    }
}
