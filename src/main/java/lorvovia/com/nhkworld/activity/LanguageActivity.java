/*
 * Lets the user pick one content language and returns the choice to the caller through the
 * activity result. On start it shows the list saved in Refer with the saved row checked. When
 * nothing is saved it builds the list from parallel string-array resources instead. Rows are only
 * recorded when clicked. The back key decides what happens: it asks for a choice first, returns
 * without change, saves at once, or, when an earlier language was set, asks for confirmation and
 * then deletes offline lessons.
 */
package lorvovia.com.nhkworld.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import lorvovia.com.nhkworld.R;
import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.database.DBManager;
import lorvovia.com.nhkworld.entry.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<Language> mListLag;
    private ArrayAdapter mDaArrayAdapter;
    private ListView mListView;
    /**
     * mLagSelect is the index saved in Refer, where -1 is treated as no saved choice;
     * mNewLagSelect is the row last clicked and is the index setLanguage stores.
     */
    private int mLagSelect, mNewLagSelect;
    private Language mLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so BaseActivity skips creating the interstitial ad for this
        // screen.
        isShowAds = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        mListView = (ListView) findViewById(R.id.listView_language);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(this);

        mListLag = new ArrayList<>();
        mDaArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, android.R.id.text1, mListLag);
        mListView.setAdapter(mDaArrayAdapter);

        mLagSelect = mRefer.getInt(Constants.KEY_LANGUAGE_INDEX);
        List<Language> tmpList = mRefer.getLanguages();
        // The resource list is built when there is no saved list or no saved index, and the title
        // then asks for a choice.
        if (tmpList == null || tmpList.size() <= 0 || mLagSelect == -1) {
            getLanguages();
            setTitle("Select your language");
        } else {
            // mLanguage is preset to the saved language, so backing out without a click returns
            // RESULT_CANCELED instead of prompting.
            setTitle(tmpList.get(mLagSelect).getTextLocal());
            mListLag.addAll(tmpList);
            mListView.setSelection(mLagSelect);
            mListView.setItemChecked(mLagSelect, true);
            mLanguage = tmpList.get(mLagSelect);
            mDaArrayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        final Intent intent = getIntent();
        if (mLanguage != null) {
            // Compares the saved index with the row checked in the list view, not with
            // mNewLagSelect.
            if (mLagSelect != mListView.getCheckedItemPosition()) {
                // Changing an already chosen language needs confirmation; a first choice is saved
                // right away.
                if (mLagSelect != -1) {
                    alertClearData(intent);
                } else {
                    setLanguage(mLanguage);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }

        } else {
            messageChooseLanguage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Records the clicked row; nothing is saved until the user leaves the screen with the back
        // key.
        mLanguage = mListLag.get(i);
        mNewLagSelect = i;
        setTitle(mLanguage.getTextLocal());
    }

    /**
     * On OK the new language is saved, RESULT_OK is returned, and offline lessons are deleted.
     */
    private void alertClearData(final Intent intent) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(R.string.alert_title_change_language);
        adb.setMessage(Html.fromHtml(String.format(getString(R.string.alert_change_language_message), mLanguage.getTextLocal())));

        adb.setNegativeButton(R.string.alert_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Do nothing
            }
        });

        adb.setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setLanguage(mLanguage);
                setResult(Activity.RESULT_OK, intent);
                finish();
                // The deletion runs on its own thread so the database work stays off the main
                // thread and is not tied to this finishing screen.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DBManager dbManager = new DBManager();
                        dbManager.deleteLessonOffline();
                    }
                }).start();
            }
        });
        adb.create().show();
    }

    private void messageChooseLanguage() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage(getString(R.string.alert_choose_language));
        adb.setPositiveButton(R.string.alert_button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //Do nothing
            }
        });
        adb.create().show();
    }

    /**
     * Writes every language key the other screens read and clears the menu-loaded flag. It then
     * saves the whole current list, so a later start restores this list and index.
     */
    private void setLanguage(Language language) {
        mRefer.setString(Constants.KEY_LANGUAGE_SELECTED, language.getUrl());
        mRefer.setInt(Constants.KEY_LANGUAGE_INDEX, mNewLagSelect);
        mRefer.setString(Constants.KEY_LANGUAGE_TITLE, language.getTextLocal());
        // Stored in lower case, for example "English" becomes "english", the same form as the
        // "english" default in AboutActivity.
        mRefer.setString(Constants.KEY_LANGUAGE_CODE, language.getTextGlobal().toLowerCase());
        mRefer.setBoolean(Constants.KEY_MENU_LOADED, false);
        mRefer.setString(Constants.KEY_LANGUAGE_ISO_6391, language.getIso6391());
        mRefer.saveLanguage(mListLag);
    }

    /**
     * The four resource arrays are read in parallel by index, so entry i of each must describe the
     * same language; the loop length comes from the code array. Both the code and the global text
     * are read from array_language_code. Each TypedArray is recycled once read.
     */
    private void getLanguages() {
        TypedArray textLocalArray = getResources().obtainTypedArray(R.array.array_language_name);
        TypedArray codeArray = getResources().obtainTypedArray(R.array.array_language_code);
        TypedArray iso6391Array = getResources().obtainTypedArray(R.array.array_language_code_iso_6391);
        TypedArray textGlobalArray = getResources().obtainTypedArray(R.array.array_language_code);
        for (int i = 0; i < codeArray.length(); i++) {
            Language lag = new Language();
            lag.setTextLocal(textLocalArray.getString(i));
            lag.setCode(codeArray.getString(i));
            lag.setTextGlobal(textGlobalArray.getString(i));
            lag.setIso6391(iso6391Array.getString(i));
            mListLag.add(lag);
        }
        textLocalArray.recycle();
        codeArray.recycle();
        iso6391Array.recycle();
        textGlobalArray.recycle();
        mDaArrayAdapter.notifyDataSetChanged();
    }

}
