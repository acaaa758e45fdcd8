/*
 * Base for queued database jobs. run opens the database and passes the subclass's query result to
 * the callback if one is set. In every case it then lowers the pending count and closes the cursor
 * and database, so each task holds its connection only while it runs.
 */
package com.dataeye.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

abstract class DbTask implements Runnable {

	public DbCallback callback;
	protected SQLiteDatabase database;
	protected Cursor cursor;

	public void release(SQLiteDatabase database, Cursor cursor) {
		try {
			if (cursor != null)
				cursor.close();
			if (database == null)
				return;
			EventStore.getDbHelper().closeDatabase(database);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			database = EventStore.getDbHelper().getDatabase();

			if (callback != null)
				callback.onResult(query(database), database);
			else
				query(database);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			DbAsyncUtil.pendingCount.decrementAndGet();
			release(database, cursor);
		}
	}

	public abstract Object query(SQLiteDatabase db);

}
