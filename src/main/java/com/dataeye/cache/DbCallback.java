/*
 * Receives a task's query result together with the open database that produced it.
 */
package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

public interface DbCallback {
    public void onResult(Object result, SQLiteDatabase db);
}
