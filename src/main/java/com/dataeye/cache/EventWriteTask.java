package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dataeye.model.AccountState;
import com.dataeye.model.HistoryRecord;

class EventWriteTask implements DbCallback {

	private final AccountState event;
	private final long timestamp;

	EventWriteTask(AccountState event, long timestamp) {
		this.event = event;
		this.timestamp = timestamp;
	}

	@Override
	public void onResult(Object result, SQLiteDatabase db) {
		// Builds the history record and saves it on the same database handle, then tries an upload
		// at once.
		HistoryRecord historyRecord = CacheFactory.buildUploadData(event, timestamp, db, false, false);
		EventStore.getInstance().saveHistory(historyRecord, db);
		CacheFactory.uploadHistoryData();
	}

}
