/*
 * Every instance shares one static helper, created once under a class lock from the application
 * context. That helper's owner is the first instance, which supplies the database and table names.
 */
package com.garnorio.ccpay.msglog;

import android.content.Context;

import com.solbetix.db.BaseDao;

public class MsgDatabase extends BaseDao {

	String								dbName			= "ccPayDB.db";
	String								tableName		= "msg_log";
	private static MsgDbHelper	dbHelper;

	public MsgDatabase(Context context) {
		super();
		synchronized (MsgDatabase.class) {
			if (dbHelper == null) {
				dbHelper = new MsgDbHelper(this, context.getApplicationContext());
			}
			setDbHelper(dbHelper);
		}
	}

}
