/*
 * Creates the msg_log table when the database is first opened at schema version 1. msgId is the
 * primary key, so each id can be stored at most once. onUpgrade does nothing, and any error while
 * creating the table is swallowed.
 */
package com.garnorio.ccpay.msglog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class MsgDbHelper extends SQLiteOpenHelper {

	final MsgDatabase	owner;

	public MsgDbHelper(MsgDatabase owner, Context context) {
		super(context, owner.dbName, null, 1);
		this.owner = owner;
	}

	private void createTable(SQLiteDatabase db) {
		try {
			String sql = "CREATE TABLE IF NOT EXISTS " + "\"" + owner.tableName + "\"" + " (" + "\"msgId\"  TEXT," + "\"time\"  TEXT," + "PRIMARY KEY (\"msgId\")" + ");";
			db.execSQL(sql);
		} catch (Exception e) {
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
