package lorvovia.com.nhkworld.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the registered databases, each with a read and a write handle kept by name.
 */
public class AccessDB {
	public static final Map<String, DBPair> databases = new HashMap<>();

	public static void addDB(Context context, final DefineDB defineDB) {
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context, defineDB.getName(), null, defineDB.getVersion()) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				defineDB.create(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Only version 1 exists.
			}
		};
		databases.put(defineDB.getName(), new DBPair(helper.getReadableDatabase(), helper.getWritableDatabase()));
	}

	public static SQLiteDatabase getReadableDB(String name) {
		return databases.get(name).getReader();
	}
}
