/*
 * Runs one write callable on its own single-thread executor, against the writer handle of the
 * named database taken from AccessDB. getResult submits the task and blocks for its Long result.
 * It turns interruption or failure into -1 and then shuts the executor down.
 */
package lorvovia.com.nhkworld.database;

import android.database.sqlite.SQLiteDatabase;

import lorvovia.com.nhkworld.util.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WriterTask implements Callable<Long> {

	private ExecutorService executor = Executors.newSingleThreadExecutor();
	public SQLiteDatabase db;
	
	public WriterTask(String databaseName) {
		db = AccessDB.databases.get(databaseName).getWriter();
	}
	
	public long getResult() {
		try {
			return executor.submit(this).get();
		} catch (InterruptedException _ex) {
			Logger.crashReport(_ex);
			return -1;
		} catch (ExecutionException _ex) {
			Logger.crashReport(_ex);
			return -1;
		} finally {
			// The task runs once, so its thread is not kept.
			executor.shutdown();
		}
	}
}
