/*
 * Opens the SQLite file that records which pushed notices have already been shown, per page type.
 * The table's name comes from NoticeResolver, which reads and writes it. Each id and type pair can
 * be stored once.
 */
package com.britenix.android.uniqlo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送信息库：notice 表记录已经提示过的各页面推送id（id + 页面类型 type，二者组合唯一）。
 */
public class NoticeDB extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "notice.db";
	public static final int DATABASE_VERSION = 1;

	public NoticeDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The UNIQUE constraint makes the database reject a second row with the same id and type,
		// while one id may appear under several types.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + NoticeResolver.TABLE_NAME
				+ " (id TEXT NOT NULL, type TEXT NOT NULL, UNIQUE (id, type))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade keeps nothing: every recorded notice is dropped and the empty table is
		// rebuilt, so notices already shown count as new again.
		db.execSQL("DROP TABLE IF EXISTS " + NoticeResolver.TABLE_NAME);
		onCreate(db);
	}
}
