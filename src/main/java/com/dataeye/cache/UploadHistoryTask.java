/*
 * Database callback that always uploads cached data using the given handle.
 */
package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

class UploadHistoryTask implements DbCallback {

	@Override
	public void onResult(Object result, SQLiteDatabase db) {
		CacheFactory.uploadCachedData(db);
	}

}
