package lorvovia.com.nhkworld.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Names a database, its version and its schema. Columns are in the order that
 * DBService.convertCursorToObject reads them.
 */
public class DefineDB {
	private static final String[] SCHEMA = {
			"CREATE TABLE LESSON (ID INTEGER PRIMARY KEY AUTOINCREMENT, CATEGORY_ID INTEGER,"
					+ " SCRIPTS_ID INTEGER, CODE TEXT, SUBJECT TEXT, TITLE TEXT, URL TEXT, DESCRIPTIONS TEXT,"
					+ " MP3_URL TEXT, PDF_URL TEXT, IMAGE_URL TEXT, KEY_PHRASE_TITLE TEXT,"
					+ " KEY_PHRASE_CONTENT TEXT, GRAMMAR_TITLE TEXT, GRAMMAR_CONTENT TEXT)",
			"CREATE TABLE SCRIPTS (ID INTEGER PRIMARY KEY AUTOINCREMENT, CODE TEXT, TITLE TEXT, MP3_URL TEXT)",
			"CREATE TABLE CONVERSATION (ID INTEGER PRIMARY KEY AUTOINCREMENT, CODE TEXT, SCRIPT_ID INTEGER,"
					+ " TALK_JP TEXT, TALK_READ_WAY TEXT, MP3_LINK TEXT)",
			"CREATE TABLE MENU (ID INTEGER PRIMARY KEY AUTOINCREMENT, CODE TEXT, TITLE TEXT, ICON INTEGER, URL TEXT)",
			"CREATE TABLE HISTORY (TITLE TEXT, URL TEXT, TIME TEXT, ID INTEGER PRIMARY KEY AUTOINCREMENT)",
	};

	private final String name;
	private final int version;

	public DefineDB(String name, int version) {
		this.name = name;
		this.version = version;
	}

	String getName() {
		return name;
	}

	int getVersion() {
		return version;
	}

	void create(SQLiteDatabase db) {
		for (String sql : SCHEMA) {
			db.execSQL(sql);
		}
	}
}
