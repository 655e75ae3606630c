/*
 * Records the product variants a user has looked up, keyed by sku, in a local table capped at
 * about 100 rows. open() builds the helper and keeps the writable connection that getAll,
 * addRecord and clearHistoryList share, so it must be called first. Both clearHistoryList and
 * close() close that connection.
 */
package com.britenix.android.uniqlo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.britenix.android.uniqlo.bean.StockHistoryBean;

import java.util.ArrayList;

public class StockHistoryRecordDB {
	public final static String DATABASE_NAME = "stockhistory.db";
	public final static int DATABASE_VERSION = 1;
	public static final String ID = "id";
	public static final String TABLE_NAME = "historyrecord";

	private Context context;
	private SQLiteDatabase db;
	private StockHistoryDBHelper searchDBHelper;
	private ArrayList<StockHistoryBean> stockHistoryList;

	public StockHistoryRecordDB(Context _context) {
		this.context = _context;
	}

	public ArrayList<StockHistoryBean> getAll() {
		Cursor cur = this.db
				.rawQuery("select * from " + TABLE_NAME + " order by _id desc",
						null);

		// A new list is built on each call, so results returned earlier are left unchanged.
		stockHistoryList = new ArrayList<StockHistoryBean>();

		if (cur != null && cur.getCount() > 0) {

			while (cur.moveToNext()) {
				StockHistoryBean bean = new StockHistoryBean();
				// Columns are read by position and match the order created in onCreate: _id,
				// productid, imgurl, proname, size, color, sku, price.
				bean.set_id(cur.getString(0));
				bean.setProductid(cur.getString(1));
				bean.setImgurl(cur.getString(2));
				bean.setProname(cur.getString(3));
				bean.setSize(cur.getString(4));
				bean.setColor(cur.getString(5));
				bean.setSku(cur.getString(6));
				bean.setPrice(cur.getString(7));
				stockHistoryList.add(bean);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return stockHistoryList;
	}

	public long addRecord(String productid, String proname, String imgurl,
			String size, String colorid, String sku, String price) {

		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME
				+ " where sku=?", new String[] { String.valueOf(sku) });
		// A sku that is already recorded returns 0 and changes nothing, so each sku is stored
		// once.
		if (cursor.getCount() > 0) {
			cursor.close();
			return 0;
		} else {
			cursor.close();
			cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			// 记录超过99条时删除第一条记录
			if (cursor.getCount() > 99) {
				// With 100 or more rows, the first row of this unordered query is deleted before
				// the insert. For example, 100 rows become 99, and the insert brings the count
				// back to 100.
				cursor.moveToFirst();
				db.execSQL("delete from " + TABLE_NAME + " where _id="
						+ cursor.getInt(0));
			}
			cursor.close();

			ContentValues values = new ContentValues();
			values.put("productid", productid);
			values.put("imgurl", imgurl);
			values.put("proname", proname);
			values.put("size", size);
			values.put("color", colorid);
			// Every column is declared not null, so a null sku is stored as an empty string. A
			// null in any other field makes insert fail and return -1.
			if (sku != null) {
				values.put("sku", sku);
			} else {
				values.put("sku", "");
			}
			values.put("price", price);
			long reslut = db.insert(TABLE_NAME, null, values);
			return reslut;
		}
	}
	
	public void clearHistoryList() {
		try {
			// 清空数据库
			db.execSQL("delete from " + TABLE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public void open() {
		searchDBHelper = new StockHistoryDBHelper(context);
		db = searchDBHelper.getWritableDatabase();
	}

	public void close() {
		db.close();
	}

	class StockHistoryDBHelper extends SQLiteOpenHelper {

		public StockHistoryDBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The autoincrement _id gives each record a rising id, which getAll sorts in
			// descending order to list the newest first.
			String sql = "create table " + TABLE_NAME + " ( " + "_id integer primary key autoincrement,"
					+ "productid text not null," + "imgurl text not null," + "proname text not null," + "size text not null,"
					+ "color text not null," + "sku text not null," + "price text not null)";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
