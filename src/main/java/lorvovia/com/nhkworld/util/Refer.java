/*
 * Keeps app settings in one private shared-preferences file, with typed getters and setters plus
 * language and menu lists stored as JSON strings. Every setter commits through the single editor
 * made in the constructor.
 */
package lorvovia.com.nhkworld.util;

import android.content.Context;
import android.content.SharedPreferences;

import lorvovia.com.nhkworld.common.Constants;
import lorvovia.com.nhkworld.entry.Language;
import lorvovia.com.nhkworld.entry.MenuNavi;
import lorvovia.com.nhkworld.json.JSONUtil;

import java.util.List;

public class Refer {

	private SharedPreferences mPreference;
	private SharedPreferences.Editor mEditor;

	public Refer(Context context) {
		mPreference = context.getApplicationContext().getSharedPreferences("nhk_ref", Context.MODE_PRIVATE);
		mEditor = mPreference.edit();
	}

	public String getString(String key) {
		// An absent key reads as an empty string rather than null.
		return getString(key, "");
	}

	public String getString(String key, String fallback) {
		return mPreference.getString(key, fallback);
	}

	public void setString(String key, String value) {
		mEditor.putString(key, value);
		// commit writes the change before returning, so a read right after sees the new value.
		mEditor.commit();
	}

	public int getInt(String key) {
		// An absent key reads as -1, so a stored -1 looks the same as a missing value.
		return mPreference.getInt(key, -1);
	}

	public void setInt(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public boolean getBoolean(String key) {
		return mPreference.getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public List<Language> getLanguages() {
		// With nothing saved yet, JSONUtil is given an empty string.
		return JSONUtil.getLanguages(getString(Constants.KEY_LANGUAGE_LIST));
	}
	
	/**
	 * Overwrites the whole stored list. The languages are written as one JSON string under
	 * KEY_LANGUAGE_LIST, matching what getLanguages reads back.
	 */
	public void saveLanguage(List<Language> languages) {
		setString(Constants.KEY_LANGUAGE_LIST, JSONUtil.getLanguage(languages));
	}
	
	public void saveMenu(List<MenuNavi> menus) {
		setString(Constants.KEY_MENU_LIST, JSONUtil.getMenu(menus));
	}
	
	public List<MenuNavi> getMenus() {
		return JSONUtil.getMenu(getString(Constants.KEY_MENU_LIST));
	}
}
