/*
 * Keeps the user's favorite products in a local SQLite table keyed by product id. open() must run
 * first, because it builds the helper and holds the writable connection that every other method
 * uses; close() releases that connection.
 */
package com.britenix.android.uniqlo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteDB {
	public static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "favorite";
	public static final String DATABASE_NAME = "favorite.db";
	private Context context;
	private SQLiteDatabase db;
	private FavoriteDBHelper helper;

	public FavoriteDB(Context context) {
		this.context = context;
	}

	public Cursor getAll() {
		// The caller owns the returned cursor and must close it.
		Cursor cur = this.db.rawQuery("select * from " + TABLE_NAME, null);
		return cur;
	}

	public void delete(String id) {
		db.execSQL("delete from " + TABLE_NAME + " where productid=?", new Object[] { id });

	}

	public void deleteRecord(int id) {
		// The table declares no key column, so rows are matched on SQLite's implicit rowid.
		db.execSQL("delete from " + TABLE_NAME + " where rowid=?", new Object[] { id });
	}
	
	public long insertdata(String productid,String name,String price,String imgurl){
		
		Cursor cursor = db.rawQuery("select * from "+ TABLE_NAME + " where productid=?", new String[] { String.valueOf(productid) });
		// A product that is already saved returns 0 without inserting, so each productid appears
		// at most once.
		if(cursor.getCount() > 0){
			cursor.close();
			return 0 ;
		}else{
			cursor.close();
			ContentValues values = new ContentValues();
			values.put("productid", productid);
			values.put("name", name);
			values.put("price", price);
			values.put("imgurl", imgurl);
			long reslut = db.insert(TABLE_NAME, null, values);
			// The connection is closed after the insert, so open() must be called again before
			// this object is used further.
			db.close();
			return reslut;
		}
		
	}

	public void open() {
		helper = new FavoriteDBHelper(context);
		db = helper.getWritableDatabase();
	}

	public void close() {
		db.close();
	}

	class FavoriteDBHelper extends SQLiteOpenHelper {

		public FavoriteDBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "create table " + TABLE_NAME + " ( "
					+ "productid text not null," + "name text not null,"
					+ "price text not null," + "imgurl text not null )";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}
}
