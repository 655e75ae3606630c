/*
 * Opens the SQLite file that keeps the product search keywords in one single-column table, named
 * by PrdResolver, which reads and writes it.
 */
package com.britenix.android.uniqlo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 商品搜索历史库：product 表只有一列 id，存搜索关键词，按插入先后排列。
 */
public class PrdDB extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "product.db";
	/**
	 * Raising this makes onUpgrade run on installed copies, which erases the search history.
	 */
	public static final int DATABASE_VERSION = 1;

	public PrdDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 不设主键：查询时按 rowid（插入先后）返回，关键词去重由 PrdResolver.insert 负责
		db.execSQL("CREATE TABLE IF NOT EXISTS " + PrdResolver.TABLE_NAME + " (id TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// History is not migrated: the table is dropped and created empty again.
		db.execSQL("DROP TABLE IF EXISTS " + PrdResolver.TABLE_NAME);
		onCreate(db);
	}
}
