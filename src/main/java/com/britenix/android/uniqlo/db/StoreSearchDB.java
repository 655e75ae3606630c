/*
 * Keeps the store search terms the user has typed in a record table, with one row per distinct
 * term. open() must run first, because it builds the helper and the shared writable connection
 * that the other methods use.
 */
package com.britenix.android.uniqlo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StoreSearchDB {
	public String DB_NAME = "storesearch.db";
	private final static int DATABASE_VERSION = 1;
	private Context context;
	private SQLiteDatabase db;
	private SearchDBHelper searchDBHelper;
	private Cursor cursor;

	public StoreSearchDB(Context _context) {
		this.context = _context;
	}

	public Cursor getAll() {
		// Rows come back newest first, ordered by the autoincrement _id; the caller must close the
		// returned cursor.
		Cursor cur = this.db
				.rawQuery("select * from record order by _id desc", null);
		return cur;
	}

	public void deleteAll() {
		db.execSQL("delete from record");
	}

	public void deleteRecord(int id) {
		db.execSQL("delete from record" + " where _id=" + id);
	}

	public long addRecord(String store) {

		cursor = db.rawQuery("select * from record" + " where recordname=?",
				new String[] { String.valueOf(store) });
		int count = cursor.getCount();
		cursor.close();
		// A term that is already stored returns 0; otherwise the new row id is returned, or -1 if
		// the insert fails.
		if (count > 0) {
			return 0;
		} else {

			ContentValues values = new ContentValues();
			values.put("recordname", store);
			long reslut = db.insert("record", null, values);
			return reslut;
		}
	}
	
	public void clearHistoryList() {
		// The connection is taken again from the helper built by open() and closed afterwards, so
		// open() is needed before any further use.
		db = searchDBHelper.getWritableDatabase();
		try {
			// 清空数据库
			db.execSQL("delete from record");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public void open() {
		searchDBHelper = new SearchDBHelper(context);
		db = searchDBHelper.getWritableDatabase();
	}

	public void close() {
		db.close();
	}

	class SearchDBHelper extends SQLiteOpenHelper {

		public SearchDBHelper(Context context) {
			// DB_NAME is read from the enclosing StoreSearchDB instance, so changing that field
			// before open() changes which file is used.
			super(context, DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "create table record ( _id integer primary key autoincrement,recordname text )";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
