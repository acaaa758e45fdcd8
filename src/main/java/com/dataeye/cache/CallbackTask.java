/*
 * Runs a DbCallback on the database thread, handing it a throwaway result object.
 */
package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

class CallbackTask extends DbTask {

	public CallbackTask(DbCallback callback) {
		this.callback = callback;
	}

	@Override
	public Object query(SQLiteDatabase db) {
		return new Object();
	}

}
