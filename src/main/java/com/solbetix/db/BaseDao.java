package com.solbetix.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solbetix.annotation.FieldAlias;
import com.solbetix.annotation.TypeAlias;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库访问基类: a row is an object whose class carries @TypeAlias (the table) and whose fields
 * carry @FieldAlias (the columns).
 */
public class BaseDao {
	private SQLiteOpenHelper dbHelper;

	protected void setDbHelper(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	/**
	 * 插入一行; a row whose key already exists is left as it is.
	 */
	public long insert(Object item) {
		ContentValues values = new ContentValues();
		try {
			// getFields gives only public fields, inherited ones included, so a non-public field
			// with @FieldAlias is skipped.
			for (Field field : item.getClass().getFields()) {
				FieldAlias alias = field.getAnnotation(FieldAlias.class);
				if (alias != null) {
					Object value = field.get(item);
					// Every value is stored as text through String.valueOf, and a null field
					// becomes SQL NULL.
					values.put(alias.alias(), value == null ? null : String.valueOf(value));
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// The class must carry @TypeAlias; without it getAnnotation gives null and this throws
		// NullPointerException.
		String table = item.getClass().getAnnotation(TypeAlias.class).alias();
		// With CONFLICT_IGNORE a row that is not inserted gives -1 instead of a row id.
		return dbHelper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/**
	 * 查询; each row becomes an object of cls filled through its @FieldAlias columns, or null when
	 * no class is given.
	 */
	public <T> List<T> query(String sql, String[] args, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				T row = null;
				if (cls != null) {
					// cls needs a public no-argument constructor; a failure here comes out as a
					// RuntimeException.
					row = cls.newInstance();
					for (Field field : cls.getFields()) {
						FieldAlias alias = field.getAnnotation(FieldAlias.class);
						// A column missing from the result leaves the field at its default. Values
						// are set as Strings, so each mapped field must be able to take a String.
						int index = alias == null ? -1 : cursor.getColumnIndex(alias.alias());
						if (index >= 0) {
							field.set(row, cursor.getString(index));
						}
					}
				}
				// With no class, one null is added per row, so the list size is still the row
				// count.
				list.add(row);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Runs even when mapping a row throws.
			cursor.close();
		}
		return list;
	}
}
