/*
 * Database task that runs one SQL statement, with bind arguments when present, and then, if a
 * follow-up action is set, applies it to the same database.
 */
package com.dataeye.cache;

import android.database.sqlite.SQLiteDatabase;

class SqlExecTask extends DbTask {
    private String sql;
    private Object[] bindArgs;
    private DbAction nextTask;

    public SqlExecTask(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    @Override
    public Object query(SQLiteDatabase database) {

        // A null bindArgs selects the execSQL overload with no arguments. The method always
        // returns null.
        if (this.bindArgs == null) {
            database.execSQL(this.sql);
        } else {
            database.execSQL(this.sql, this.bindArgs);
        }
        if (this.nextTask != null) {
            nextTask.apply(database);
        }
        return null;
    }
}
