/*
 * Base for a Runnable that receives its SQLiteDatabase through setDB before it runs.
 */
package lorvovia.com.nhkworld.database;

import android.database.sqlite.SQLiteDatabase;

public abstract class UpgradeRunnable implements Runnable {
	public SQLiteDatabase db;

	public void setDB(SQLiteDatabase _db) {
		db = _db;
	}
}
