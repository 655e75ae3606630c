/*
 * Keeps a local SQLite history of product records (id, name, price) in a "sweep" table, listed
 * newest first. open() must run before any other method, because it creates the inner helper and
 * assigns db, which every query uses; close() releases that handle. addsweep skips a productId
 * that is already stored and removes the oldest row once more than 20 are held, so the table stays
 * at 21 rows at most.
 */
package com.britenix.android.uniqlo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.britenix.android.uniqlo.bean.SweepBean;

import java.util.ArrayList;

public class SweepSearchDB {
	/**
	 * Instance field that the inner SweepDBHelper reads through its outer instance; changing it
	 * after open() does not affect the file already opened.
	 */
	public String DB_NAME = "sweepsearch.db";
	private SQLiteDatabase db;
	private Context context;
	private Cursor cursor;
	private SweepDBHelper sweepDBHelper;

	public SweepSearchDB(Context context) {
		this.context = context;
	}

	// 读取和查询的方法........
	public ArrayList<SweepBean> getAll() {
		ArrayList<SweepBean> arrayList = new ArrayList<SweepBean>();
		// Descending _id puts the most recently inserted row first.
		Cursor cur = db.rawQuery("select * from sweep order by _id desc", null);
		SweepBean sweepBean = null;
		while (cur.moveToNext()) {
			sweepBean = new SweepBean();
			sweepBean.productId = cur.getString(cur.getColumnIndex("productId"));
			sweepBean.productName = cur.getString(cur.getColumnIndex("productName"));
			sweepBean.productPrice = cur.getString(cur.getColumnIndex("productPrice"));
			arrayList.add(sweepBean);
		}
		cur.close();
		return arrayList;
	}

	public void deleteAll() {
		db.execSQL("delete from sweep");
	}

	public void deletesweep(int id) {
		db.execSQL("delete from sweep where _id=" + id);
	}

	public long addsweep(SweepBean sweepBean) {
		long flag = 0;
		// A match means the product is already stored: nothing is inserted and 0 is returned.
		// Otherwise the result is db.insert's new row id, or -1 if the insert fails.
		cursor = db.rawQuery("select * from sweep where productId=?", new String[] { String.valueOf(sweepBean.productId) });
		if (cursor.getCount() > 0) {
		} else {
			ArrayList<SweepBean> arrayList = getAll();
			// Example: with 21 rows stored, the row with the smallest _id is deleted and the
			// insert brings the count back to 21. With 20 rows nothing is deleted and the count
			// becomes 21.
			if (arrayList.size() > 20) {

				cursor.moveToLast();
				db.execSQL("delete from sweep where _id=(select min(_id) from sweep)");
			}
			ContentValues cv = new ContentValues();
			cv.put("productName", sweepBean.productName);
			cv.put("productId", sweepBean.productId);
			cv.put("productPrice", sweepBean.productPrice);
			flag = db.insert("sweep", null, cv);
		}
		cursor.close();
		return flag; // 记录的编号
	}

	// 打开数据库......
	public void open() {
		sweepDBHelper = new SweepDBHelper(context);
		db = sweepDBHelper.getWritableDatabase();
	}

	// 关闭数据库......
	public void close() {
		db.close();
	}

	// 扫描记录表的SQLite帮助程序
	class SweepDBHelper extends SQLiteOpenHelper {
		public SweepDBHelper(Context context) {
			super(context, DB_NAME, null, 1);
		}

		public void onCreate(SQLiteDatabase db) {
			String sql = "create table sweep ( " + //
					"_id integer primary key autoincrement," + //
					"productName text," + //
					"productId text ," + //
					"productPrice text " + //
					")";

			db.execSQL(sql);
		}

		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
