/*
 * Database callback that uploads the current account's data and, only if that call returns true,
 * uploads the cached data over the same handle.
 */
package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

class UploadAccountTask implements DbCallback {

	private final boolean activation;

	UploadAccountTask(boolean activation) {
		this.activation = activation;
	}

	@Override
	public void onResult(Object result, SQLiteDatabase db) {
		if (CacheFactory.uploadAccountData(AccountHelper.getCurrentAccount(), db, activation))
			CacheFactory.uploadCachedData(db);
	}

}
