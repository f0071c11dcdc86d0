/*
 * Runs generic queries and writes against the database named by Config.DATABASE_NAME and turns
 * cursor rows into entry objects. Reads get a readable handle from AccessDB on the calling thread
 * and map each row through convertCursorToObject, which picks a mapping by the requested class and
 * reads columns by position. Inserts, updates and deletes all go through accessDB, which wraps one
 * SQLiteDatabase call in a transaction on a WriterTask thread. It blocks until the result is back
 * and returns -1 when anything fails.
 */
package lorvovia.com.nhkworld.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import lorvovia.com.nhkworld.database.config.Config;
import lorvovia.com.nhkworld.database.entry.History;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.LessonCategory;
import lorvovia.com.nhkworld.entry.MenuNavi;
import lorvovia.com.nhkworld.entry.Scripts;
import lorvovia.com.nhkworld.util.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DBService {
	/**
	 * Selects which SQLiteDatabase call write makes.
	 */
	public enum Type {
		INSERT,
		UPDATE,
		DELETE,
	}
	
	/**
	 * limit is the SQL LIMIT text, so "10" returns at most ten rows and null returns all of them.
	 */
	public <T> List<T> getAll(String _tblName, Class<T> _type, String limit) {
		List<T> list = new ArrayList<T>();
		
		SQLiteDatabase db = AccessDB.getReadableDB(Config.DATABASE_NAME);
		
		Cursor cursor = db.query(_tblName, null, null, null, null, null, null, limit);
		if( cursor != null ) {
			while( cursor.moveToNext() ) {
				list.add(convertCursorToObject(cursor, _type));
			}
			cursor.close();
		}
		return list;
	}
	
	public <T> List<T> getAll(String _tblName, Class<T> _type) {
		List<T> list = new ArrayList<T>();
		
		SQLiteDatabase db = AccessDB.getReadableDB(Config.DATABASE_NAME);
		
		Cursor cursor = db.query(_tblName, null, null, null, null, null, null);
		if( cursor != null ) {
			while( cursor.moveToNext() ) {
				list.add(convertCursorToObject(cursor, _type));
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Matches on the ID column and maps only the first row. When no row matches, reading columns
	 * fails inside convertCursorToObject, which catches the exception, so null comes back.
	 */
	public <T> T getObject(String _tblName, Class<T> _type, long _id) {
		SQLiteDatabase db = AccessDB.getReadableDB(Config.DATABASE_NAME);
	
		Cursor cursor = db.query(_tblName, null, "ID = " + _id, null, null, null, null);
		T object = null;
		if( cursor != null ) {
			cursor.moveToFirst();
			object = convertCursorToObject(cursor, _type);
			cursor.close();
		}
		return object;
	}
	
	/**
	 * whereCase is raw SQL with no bound arguments; null returns every row.
	 */
	public <T> List<T> getListObject(String _tblName, Class<T> _type, String whereCase) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = AccessDB.getReadableDB(Config.DATABASE_NAME);
		
		Cursor cursor = db.query(_tblName, null, whereCase, null, null, null, null);
		if( cursor != null ) {
			while( cursor.moveToNext() ) {
				list.add(convertCursorToObject(cursor, _type));
			}
			cursor.close();
		}
		
		return list;
	}
	
	/**
	 * Calls newInstance for each branch it tests, so every type needs a no-arg constructor.
	 * Columns are read by index, so each mapping depends on the table's column order. History
	 * takes title, url and time from columns 0 to 2 and sets no id. An unmatched type, or any
	 * exception, yields null.
	 */
	private <T> T convertCursorToObject(Cursor cursor, Class<T> _type) {
		if (cursor == null) {
			throw new IllegalArgumentException("Cursor is null");
		}
		
		try {
			if (_type.newInstance() instanceof History) {
				History history = new History();
				history.setTitle(cursor.getString(0));
				history.setUrl(cursor.getString(1));
				history.setTime(cursor.getString(2));
				
				return (T) history;
			}
			
			else if (_type.newInstance() instanceof MenuNavi) {
				
				MenuNavi menuNavi = new MenuNavi();
				menuNavi.setId(cursor.getInt(0));
				menuNavi.setCode(cursor.getString(1));
				menuNavi.setTitle(cursor.getString(2));
				menuNavi.setIcon(cursor.getInt(3));
				menuNavi.setUrl(cursor.getString(4));

				return (T) menuNavi;
			}
			else if (_type.newInstance() instanceof Lesson) {
				Lesson lesson = new Lesson();
				lesson.setId(cursor.getInt(0));
				lesson.setLessonCategoryId(cursor.getInt(1));
				lesson.setScriptId(cursor.getInt(2));
				lesson.setCode(cursor.getString(3));
				lesson.setSubject(cursor.getString(4));
				lesson.setTitle(cursor.getString(5));
				lesson.setLink(cursor.getString(6));
				lesson.setDescription(cursor.getString(7));
				lesson.setMp3LessonAllLink(cursor.getString(8));
				lesson.setPdfLink(cursor.getString(9));
				lesson.setImgLink(cursor.getString(10));
				lesson.setKeyPhraseTitle(cursor.getString(11));
				lesson.setKeyPhraseContent(cursor.getString(12));
				lesson.setGrammarTitle(cursor.getString(13));
				lesson.setGrammarContent(cursor.getString(14));
				return (T) lesson;
			}
			else if (_type.newInstance() instanceof LessonCategory) {
				LessonCategory lessonCategory = new LessonCategory();
				lessonCategory.setId(cursor.getInt(0));
				lessonCategory.setCode(cursor.getString(1));
				lessonCategory.setTitle(cursor.getString(2));
				lessonCategory.setImgLink(cursor.getString(3));
				return (T) lessonCategory;
			}
			else if (_type.newInstance() instanceof Conversation) {
				Conversation conversation = new Conversation();
				conversation.setId(cursor.getInt(0));
				conversation.setCode(cursor.getString(1));
				conversation.setScriptId(cursor.getInt(2));
				conversation.setTalkJP(cursor.getString(3));
				conversation.setTalkReadWay(cursor.getString(4));
				conversation.setMp3Link(cursor.getString(5));
				return (T) conversation;
			}
			else if (_type.newInstance() instanceof Scripts) {
				Scripts scripts = new Scripts();
				scripts.setId(cursor.getInt(0));
				scripts.setCode(cursor.getString(1));
				scripts.setTitle(cursor.getString(2));
				scripts.setMp3Link(cursor.getString(3));
				return (T) scripts;
			}
		} catch (Exception e) {
			Logger.crashReport(e);
		}
		
		return null;
	}
	
	/**
	 * Returns the new row id, or -1 on failure.
	 */
	public long insert(final String _tblName, final ContentValues _mContentValues) {
		return accessDB(_tblName, _mContentValues, null, Type.INSERT);
	}
	
	/**
	 * Returns the number of rows changed, or -1 on failure.
	 */
	public long update(final String _tblName, final ContentValues _mContentValues, final String _whereCase) {
		return accessDB(_tblName, _mContentValues, _whereCase, Type.UPDATE);
	}
	
	/**
	 * Returns the number of rows removed, or -1 on failure.
	 */
	public long delete(final String _tblName, final String _whereCase) {
		return accessDB(_tblName, null, _whereCase, Type.DELETE);
	}
	
	/**
	 * getResult blocks the caller until the writer thread finishes. setTransactionSuccessful is
	 * reached only when write did not throw, so otherwise endTransaction rolls the change back and
	 * -1 is returned.
	 */
	private long accessDB(final String table, final ContentValues values, final String whereCase, final Type type) {
		return new WriterTask(Config.DATABASE_NAME) {

			@Override
			public Long call() throws Exception {
				db.beginTransaction();
				long result = -1;
				try {
					result = write(this.db, table, values, whereCase, type);
					Logger.e(">>" + type +"#" +table +": "+ result);
					db.setTransactionSuccessful();
				} catch (final Exception ex) {
					Log.e(">>" + type +" data", "failed to " + type, ex);
					Logger.crashReport(ex);
				} finally {
					db.endTransaction();
				}
				return result;
			}
		}.getResult();
	}
	
	/**
	 * Each operation passes no bound arguments. A null or empty whereCase on UPDATE or DELETE
	 * applies to every row of the table.
	 */
	private long write(final SQLiteDatabase db, final String table,
			final ContentValues values, final String whereCase, final Type type) {
		long result = -1;
		if (Type.INSERT == type) {
			result = db.insert(table, null, values);
		}
		else if (Type.UPDATE == type) {
			result = db.update(table, values, whereCase, null);
		}
		else if (Type.DELETE == type) {
			result = db.delete(table, whereCase, null);
		}
		return result;
	}
}
