/*
 * Uploads pre-login data, then uploads cached data only when that first call returns true.
 */
package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

class UploadBeforeLoginTask implements DbCallback {

    @Override
    public void onResult(Object result, SQLiteDatabase db) {
        if (CacheFactory.uploadBeforeLogin(db))
            CacheFactory.uploadCachedData(db);
    }
    
}
