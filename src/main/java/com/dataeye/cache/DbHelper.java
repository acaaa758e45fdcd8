/*
 * Owns one SQLite file per app id, holding an agenda log table and a history log table. Creating
 * the database builds both tables. Upgrading from any version below 8 drops seven older tables and
 * rebuilds both logs, discarding their rows; later upgrades change nothing. getDatabase returns
 * the writable database, or null if opening fails.
 */
package com.dataeye.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	private final String dropAgendaLogSql = "DROP TABLE IF EXISTS dataeye_agenda_log";
	private final String dropHistoryLogSql = "DROP TABLE IF EXISTS dataeye_history_log";
	
	private final String dropDeviceSql = "DROP TABLE IF EXISTS dataeye_device";
	private final String dropUserSql = "DROP TABLE IF EXISTS dataeye_user";
	private final String dropOnlineSql = "DROP TABLE IF EXISTS dataeye_online";
	private final String dropPaymentSql = "DROP TABLE IF EXISTS dataeye_payment";
	private final String dropOssSql = "DROP TABLE IF EXISTS dataeye_oss";
	private final String dropEventSql = "DROP TABLE IF EXISTS dataeye_event";
	private final String dropErrorReportSql = "DROP TABLE IF EXISTS dataeye_error_report";

	private final String createAgendaLogSql = "CREATE TABLE dataeye_agenda_log  "
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, type VARCHAR not null default '' , "
			+ "account_id VARCHAR not null default '' , agenda_data TEXT not null default ''   )";
	private final String createHistoryLogSql = "CREATE TABLE dataeye_history_log  "
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, history_data VARCHAR not null default ''   )";
	private static int version = 8;
	/**
	 * The %1$s takes the app id, so id A1 gives a file name ending in database_A1.db.
	 */
	private static String nameFormat = "dataeye_database_%1$s.db";

	public DbHelper(Context context, String appId) {
		super(context, String.format(nameFormat, appId), null, version);
	}

	public SQLiteDatabase getDatabase() {
		SQLiteDatabase database = null;

		try {
			// Callers must handle null, because a failure to open or upgrade is logged rather than
			// thrown.
			database = getWritableDatabase();
		} catch (Exception e) {
			DebugLog.logException("Invoke getSQLiteDatabase error, reason:" + e.getMessage(), e);
		}

		return database;
	}

	public void closeDatabase(SQLiteDatabase database) {
		if (database != null) {
			database.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		recreateAgendaLog(db);
		recreateHistoryLog(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On this path, rows in the seven old tables and in both log tables are lost.
		if (oldVersion < 8) {
			db.execSQL(dropDeviceSql);
			db.execSQL(dropUserSql);
			db.execSQL(dropOnlineSql);
			db.execSQL(dropPaymentSql);
			db.execSQL(dropOssSql);
			db.execSQL(dropEventSql);
			db.execSQL(dropErrorReportSql);
			recreateAgendaLog(db);
			recreateHistoryLog(db);
		}
	}

	/**
	 * Drops the table first so it is rebuilt empty whether or not it already exists.
	 */
	private void recreateAgendaLog(SQLiteDatabase db) {
		db.execSQL(dropAgendaLogSql);
		db.execSQL(createAgendaLogSql);
	}

	private void recreateHistoryLog(SQLiteDatabase db) {
		db.execSQL(dropHistoryLogSql);
		db.execSQL(createHistoryLogSql);
	}
}
