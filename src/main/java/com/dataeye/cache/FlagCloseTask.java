package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

class FlagCloseTask implements DbCallback {

	private final boolean forceUpdate;

	FlagCloseTask(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void onResult(Object result, SQLiteDatabase db) {
		// Cached data is uploaded only when the account upload reports success.
		if (CacheFactory.uploadAccountData(AccountHelper.getCurrentAccount(), db, forceUpdate))
			CacheFactory.uploadCachedData(db);
	}

}
