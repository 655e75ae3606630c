/*
 * Stores the product search keywords the user has entered in the product table, through a PrdDB
 * helper. One lazily created instance holds a shared list that getHistoryList clears and refills
 * on each call, so every caller receives the same list object and sees it change on the next read
 * or clear. Every method gets its own connection and closes it before returning.
 */
package com.britenix.android.uniqlo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.britenix.android.uniqlo.bean.Keywords;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索记录Resolver
 * 
 */
public class PrdResolver {
	// 静态的商品搜索历史记录对象
	private static PrdResolver prdResolver;
	/**
	 * 商品搜索历史记录
	 */
	private PrdDB prdDB;

	/**
	 * 历史记录表名
	 */
	public static final String TABLE_NAME = "product";

	/**
	 * 数据库对象
	 */
	private SQLiteDatabase db;

	private Keywords keywords;

	/**
	 * 搜索历史记录List
	 */
	private List<Keywords> hotArrayList = new ArrayList<Keywords>();

	private PrdResolver(Context context) {
		this.prdDB = new PrdDB(context);
	}

	/**
	 * 获得实例
	 * */
	public static PrdResolver getInstance(Context context) {
		if (prdResolver == null) {
			prdResolver = new PrdResolver(context);
		}
		return prdResolver;
	}

	/**
	 * 获得商品搜索历史记录List
	 * 
	 * @return hotArrayList List<Keywords>
	 */
	public List<Keywords> getHistoryList() {
		hotArrayList.clear();
		db = prdDB.getReadableDatabase();
		Cursor cursor = null;
		try {
			String sqlQuery = "select * from " + TABLE_NAME;
			cursor = db.rawQuery(sqlQuery, null);
			while (cursor.moveToNext()) {
				keywords = new Keywords();
				// Each keyword is read from the first column of its row.
				keywords.setKeyword(cursor.getString(0));
				hotArrayList.add(keywords);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}

		}
		return hotArrayList;
	}

	/**
	 * 删除搜索历史记录
	 */
	public void clearHistoryList() {
		hotArrayList.clear();
		db = prdDB.getWritableDatabase();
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
	
	
	/**
	 * 向数据库中插入历史记录
	 * 
	 * @param str
	 *            搜索关键词
	 */
	public void insert(String str) {
		db = prdDB.getReadableDatabase();
		Cursor cur = db.rawQuery("select * from " + TABLE_NAME + " where id" + " =?", new String[] { String.valueOf(str) });
		// If the keyword is already stored, its row is deleted first. The insert below then leaves
		// a single row for it, so a repeated search is not listed twice.
		if(cur.getCount() > 0){
			// 有相同关键词 
			db = prdDB.getWritableDatabase();
			db.execSQL("delete from " + TABLE_NAME + " where id = ?", new Object[] { String.valueOf(str) });
		}
		cur.close();
		
		ContentValues values = new ContentValues();
		values.put("id", str);
		// 数据库中没有此数据
		db = prdDB.getReadableDatabase();
		try {
			// insertOrThrow raises an exception on failure; the catch logs it, so a failed write
			// loses only this keyword.
			db.insertOrThrow(TABLE_NAME, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	
}
