/*
 * Contract for an operation applied directly to an open SQLite database.
 */
package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

public interface DbAction {
    public void apply(SQLiteDatabase db);
}
