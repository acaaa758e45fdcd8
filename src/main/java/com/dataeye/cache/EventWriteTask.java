/*
 * Database callback that builds a history record from an account and login time, saves it with the
 * same database handle, and then starts the history upload, in that order.
 */
package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dataeye.model.AccountState;
import com.dataeye.model.HistoryRecord;

class EventWriteTask implements DbCallback {

	private final AccountState account;
	private final long loginTime;

	EventWriteTask(AccountState account, long loginTime) {
		this.account = account;
		this.loginTime = loginTime;
	}

	@Override
	public void onResult(Object result, SQLiteDatabase db) {
		HistoryRecord historyRecord = CacheFactory.buildUploadData(account, loginTime, db, false, false);
		EventStore.getInstance().saveHistory(historyRecord, db);
		CacheFactory.uploadHistoryData();
	}

}
