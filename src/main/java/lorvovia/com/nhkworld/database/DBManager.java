/*
 * Maps lesson, script, conversation, menu and history objects onto rows of the LESSON, SCRIPTS,
 * CONVERSATION, MENU and HISTORY tables and back, sending every read and write through one
 * DBService. insertLesson writes the Scripts row first, so that its new row id can be stamped on
 * each Conversation and on the lesson before those rows are written. getListObject reverses this:
 * it loads each lesson's Scripts by that id and the script's conversations by SCRIPT_ID. Writes
 * give back a row id or -1 on failure, and the delete helpers pass raw where clauses through
 * unchanged.
 */
package lorvovia.com.nhkworld.database;

import android.content.ContentValues;

import lorvovia.com.nhkworld.database.entry.History;
import lorvovia.com.nhkworld.entry.Conversation;
import lorvovia.com.nhkworld.entry.Lesson;
import lorvovia.com.nhkworld.entry.MenuNavi;
import lorvovia.com.nhkworld.entry.Scripts;
import lorvovia.com.nhkworld.util.Logger;

import java.util.List;

public class DBManager {
	/**
	 * Holds no state of its own; each of its reads and writes looks up the database by name
	 * itself.
	 */
	private DBService mDbService;
	
	public DBManager() {
		mDbService = new DBService();
	}

	/**
	 * Returns the LESSON row id, or -1 when the lesson has no scripts or the SCRIPTS insert fails;
	 * in those cases no conversation or lesson row is written. A failed conversation insert is
	 * only logged and does not stop the lesson insert.
	 */
	public long insertLesson(Lesson lesson) {
		long result = -1;
		Scripts scripts = lesson.getScripts();
		/**
		 * Insert Object Scripts
		 */
		if (scripts != null) {
			// The new SCRIPTS row id becomes the link for the conversations and the lesson; -1
			// means the insert failed inside DBService.
			long scriptId = insertScripts(scripts);
			if (scriptId != -1) {
				/**
				 * Insert Object Conversation
				 */
				List<Conversation> listConversation = scripts
						.getListConversations();
				if (listConversation != null && listConversation.size() > 0) {
					for (Conversation converSation : listConversation) {
						// Set before the insert because insertConversation reads SCRIPT_ID from
						// the object itself.
						converSation.setScriptId(scriptId);
						long convId = insertConversation(converSation);
						Logger.d(">>> Conversation: " + convId);
					}
				} else {
					Logger.e(">>> Conversation is null");
				}
				/**
				 * Insert Object Lesson
				 */
				lesson.setScriptId(scriptId);
				// The category id is fixed at 0 here, so lessons saved through this path carry
				// CATEGORY_ID 0.
				result = insertLesson(lesson, 0, scriptId);
			} else {
				Logger.e(">>> Can't insert Script");
			}
		} else {
			Logger.e(">>> Script is null");
		}
		return result;
	}
	
	/**
	 * Writes only TITLE and URL; any exception is logged and reported rather than thrown, so the
	 * caller gets no sign of failure.
	 */
	public void insert(MenuNavi menuNavi) {
		try {
			if (menuNavi == null) {
				throw new IllegalArgumentException(menuNavi.getClass()
						.getSimpleName() + " is requested");
			}
			ContentValues values = new ContentValues();
			values.put("TITLE", menuNavi.getTitle());
			values.put("URL", menuNavi.getUrl());
			mDbService.insert("MENU", values);
		} catch (Exception e) {
			Logger.e(">>>" + e.getMessage());
			Logger.crashReport(e);
		}
	}
	
	/**
	 * Returns the new row id, or -1 when building the values or the insert throws.
	 */
	private long insertLesson(Lesson lesson, long categoryId, long scriptsId) {
		if (lesson == null) {
			throw new IllegalArgumentException(lesson.getClass()
					.getSimpleName() + " is requested");
		}
		try {
			ContentValues values = new ContentValues();
			values.put("CATEGORY_ID", categoryId);
			values.put("SCRIPTS_ID", scriptsId);
			values.put("CODE", lesson.getCode());
			values.put("SUBJECT", lesson.getSubject());
			values.put("TITLE", lesson.getTitle());
			values.put("URL", lesson.getLink());
			values.put("DESCRIPTIONS", lesson.getDescription());
			values.put("MP3_URL", lesson.getMp3LessonAllLink());
			values.put("PDF_URL", lesson.getPdfLink());
			values.put("IMAGE_URL", lesson.getImgLink());
			values.put("KEY_PHRASE_TITLE",
					lesson.getKeyPhraseTitle());
			values.put("KEY_PHRASE_CONTENT",
					lesson.getKeyPhraseContent());
			values.put("GRAMMAR_TITLE", lesson.getGrammarTitle());
			values.put("GRAMMAR_CONTENT",
					lesson.getGrammarContent());
			return mDbService.insert(
					"LESSON", values);
		} catch (Exception e) {
			Logger.e(">>>" + e.getMessage());
			Logger.crashReport(e);
			return -1;
		}
	}

	/**
	 * SCRIPT_ID is taken from the object, so the caller must set it first, as insertLesson does.
	 */
	private long insertConversation(Conversation conversation) {
		if (conversation == null) {
			throw new IllegalArgumentException(conversation.getClass()
					.getSimpleName() + " is requested");
		}
		try {
			ContentValues values = new ContentValues();
			values.put("SCRIPT_ID",
					conversation.getScriptId());
			values.put("CODE", conversation.getCode());
			values.put("TALK_JP",
					conversation.getTalkJP());
			values.put("TALK_READ_WAY",
					conversation.getTalkReadWay());
			values.put("MP3_LINK", conversation.getMp3Link());
			return mDbService.insert(
					"CONVERSATION", values);
		} catch (Exception e) {
			Logger.e(">>>" + e.getMessage());
			Logger.crashReport(e);
			return -1;
		}
	}

	/**
	 * The id returned here is what ties the conversations and the lesson to this script.
	 */
	private long insertScripts(Scripts scripts) {
		if (scripts == null) {
			throw new IllegalArgumentException(scripts.getClass()
					.getSimpleName() + " is requested");
		}
		try {
			ContentValues values = new ContentValues();
			values.put("CODE", scripts.getCode());
			values.put("TITLE", scripts.getTitle());
			values.put("MP3_URL", scripts.getMp3Link());
			return mDbService.insert(
					"SCRIPTS", values);
		} catch (Exception e) {
			Logger.e(">>>" + e.getMessage());
			Logger.crashReport(e);
			return -1;
		}
	}
	
	/**
	 * The where clause is built from the same id that is put into values, so a History with id 7
	 * updates the row matching "id = 7" and writes 7 back into its id column.
	 */
	public void update(History _history) {
		if (_history == null) {
			throw new IllegalArgumentException("Memo is requested");
		}
		ContentValues values = new ContentValues();
		values.put("id", _history.getId());
		values.put("title", _history.getTitle());
		values.put("url", _history.getUrl());
		values.put("time", _history.getTime());
		mDbService.update("HISTORY", values,
				"id = " + values.get("id"));
	}
	
	/**
	 * An empty where clause makes SQLiteDatabase.delete apply no condition, so every MENU row is
	 * removed.
	 */
	public void deleteAllMenu() {
		mDbService.delete("MENU", "");
	}
	
	/**
	 * _whereCase is raw SQL placed after WHERE, with no bound arguments.
	 */
	public void delete(String _dbTable, String _whereCase) {
		mDbService.delete(_dbTable, _whereCase);
	}
	
	public void deleteAll(String _dbTable) {
		mDbService.delete(_dbTable,
				"");
	}
	
	/**
	 * Each deleteAll runs in its own transaction, so a failure partway through leaves the earlier
	 * tables already cleared.
	 */
	public void deleteLessonOffline() {
		deleteAll("LESSON");
		deleteAll("SCRIPTS");
		deleteAll("CONVERSATION");
		deleteAll("MENU");
	}
	
	/**
	 * Runs on a new thread and returns at once, so callers cannot tell when the rows are gone.
	 * Conversations go first, then their script, then the lesson; for script id 5 and lesson id 12
	 * the clauses are "SCRIPT_ID= 5", "ID=5" and "ID=12".
	 */
	public void deleteLessonOffline(final Lesson _lesson) {
		new Thread(new Runnable() {
            @Override
            public void run() {
            	Scripts mScripts = _lesson.getScripts();
            		
        		String sqlConversation = "SCRIPT_ID= " + mScripts.getId();
        		delete("CONVERSATION", sqlConversation);
        			
        		String sqlScripts = "ID=" + mScripts.getId();
        		delete("SCRIPTS", sqlScripts);
        		
        		String sqlLesson = "ID=" + _lesson.getId();
    			delete("LESSON", sqlLesson);
            }
        }).start();
	}
	
	/**
	 * Only Lesson is handled. _type is instantiated just to test its class, so it needs a no-arg
	 * constructor, and any other type gets null. Each lesson costs two extra queries, one for its
	 * Scripts and one for that script's conversations.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getListObject(Class<T> _type) {
		try {

			T object = _type.newInstance();

			if (object instanceof Lesson) {
				List<T> mListLesson = (List<T>) mDbService.getAll(
						"LESSON", _type);

				if (mListLesson != null && mListLesson.size() > 0) {
					for (Lesson lesson : (List<Lesson>) mListLesson) {
						// Quan ly list Lesson

						// Đối tượng Scripts
						Scripts mScripts = mDbService.getObject(
								"SCRIPTS", Scripts.class,
								lesson.getScriptId());
						
						// Quan ly list conversation
						long scriptId = lesson.getScriptId();
						List<Conversation> listConversations = mDbService.getListObject(
								"CONVERSATION", Conversation.class,
								"SCRIPT_ID=" + scriptId);
						
						// A script row that a running delete has already removed gives null.
						if (mScripts != null) {
							mScripts.setListConversations(listConversations);
						}
						
						lesson.setScripts(mScripts);
					}
				}

				// When LESSON has no rows this is an empty list rather than null, because getAll
				// always starts from a new list.
				return mListLesson;
			} else {
				return null;
			}

		} catch (InstantiationException e) {
			Logger.e(">>> " + e.getLocalizedMessage());
			Logger.crashReport(e);
			return null;
		} catch (IllegalAccessException e) {
			Logger.e(">>> " + e.getLocalizedMessage());
			Logger.crashReport(e);
			return null;
		}
	}
	
	/**
	 * Each row is built by DBService's positional MenuNavi mapping.
	 */
	@SuppressWarnings("unchecked")
	public List<MenuNavi> getMenuNaviLists() {
		return mDbService.getAll("MENU", MenuNavi.class);
	}
}
