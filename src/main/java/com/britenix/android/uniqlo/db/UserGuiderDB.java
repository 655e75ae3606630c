/*
 * Stores handbook entries (id, title, date, small and large image strings) in a local SQLite table
 * and answers lookups by handbookId. open() must be called first, since it builds the helper and
 * assigns db for every other method; close() closes that handle. insertdata and check both look
 * rows up by handbookId, and insertdata will not add an id that is already present.
 */
package com.britenix.android.uniqlo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserGuiderDB {

	public static final String DATABASE_NAME = "userguider.db";// 数据库名
	public static final String TABLE_NAME = "userguider";// 表名
	public static final int DATABASE_VERSION = 1;// 数据库版本
	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;
	private Context context;

	/**
	 * 构造
	 * 
	 * @param context
	 */
	public UserGuiderDB(Context context) {
		this.context = context;

	}

	/**
	 * 删除指定记录
	 * 
	 */
	public void deleteall(String id) {
		// Removes every row whose handbookId equals id. The value is bound as a parameter, and
		// having no matching row is not an error.
		db.execSQL("delete from userguider where handbookId=?", new Object[] { id });
	}

	public Cursor getAll() {
		// The cursor is returned open, and the caller must close it.
		Cursor cur = db.rawQuery("select * from userguider", null);
		return cur;
	}

	/**
	 * 添加数据
	 * 
	 */
	public long insertdata(String handbookId, String handbookTitle, String handbookDate, String images, String bigImages) {
		long flag = 0;
		Cursor cursor = db.rawQuery("select * from userguider where handbookId=?", new String[] { String.valueOf(handbookId) });
		// An existing handbookId leaves the table unchanged and 0 is returned. Otherwise
		// db.insert's row id is returned, or -1 if the insert fails, for example when a null value
		// breaks a not null column.
		if (cursor.getCount() > 0) {
		} else {
			ContentValues cv = new ContentValues();
			cv.put("handbookId", handbookId);
			cv.put("handbookTitle", handbookTitle);
			cv.put("handbookDate", handbookDate);
			cv.put("images", images);
			cv.put("bigImages", bigImages);
			flag = db.insert(TABLE_NAME, null, cv);
		}
		cursor.close();
		return flag; // 记录的编号
	}

	/**
	 * 查询
	 * 
	 * @param id
	 * @return
	 */
	public boolean check(String id) {
		Cursor cursor = db.rawQuery("select * from userguider where handbookId = ?", new String[] { id });
		if (cursor.getCount() > 0) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	/**
	 * 打开数据库
	 */
	public void open() {
		helper = new UserGuiderHelper(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		db.close();
	}

	/**
	 * 数据库帮助内部类
	 * 
	 */
	class UserGuiderHelper extends SQLiteOpenHelper {
		public UserGuiderHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			String sql = "create table userguider ( " + //
					"handbookId text not null," + //
					"handbookTitle text not null," + //
					"handbookDate text not null," + //
					"images text not null," + //
					"bigImages text not null " + //
					")";

			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}
}
