/*
 * Pairs a read handle and a write handle for one database; WriterTask takes its handle from
 * getWriter.
 */
package lorvovia.com.nhkworld.database;

import android.database.sqlite.SQLiteDatabase;

public class DBPair {

	private final SQLiteDatabase dbRead;
	private final SQLiteDatabase dbWrite;

	DBPair(SQLiteDatabase dbRead, SQLiteDatabase dbWrite) {
		this.dbRead = dbRead;
		this.dbWrite = dbWrite;
	}

	SQLiteDatabase getReader() {
		return dbRead;
	}

	SQLiteDatabase getWriter() {
		return dbWrite;
	}
}
