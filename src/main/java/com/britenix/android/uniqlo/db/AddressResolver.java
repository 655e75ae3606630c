/*
 * Reads the bundled region tables through the shared AddressDBHelper, which copies the packaged
 * database file into place on first use. A single instance is created lazily under a class lock.
 * Each query method opens a readable connection, maps every row to an AddressBean holding a
 * display name and an id, and closes the cursor and the connection before returning. The methods
 * form a chain: ids from getProvince feed getCity, and ids from getCity feed getAreaList.
 */
package com.britenix.android.uniqlo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.britenix.android.uniqlo.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址DB的Resolver
 * 
 */
public class AddressResolver {// 静态的addressDB
	private static AddressResolver addressResolver;
	/**
	 * 地址表Table名
	 * **/
	public static final String TABLE_NAEM = "oms_region";
	/**
	 * 地址DB
	 */
	private AddressDBHelper addressDBHelper;

	private AddressResolver(Context context) {
		// Going through getInstance makes the one-time copy of the database file happen before any
		// query runs.
		addressDBHelper = AddressDBHelper.getInstance(context);
		context.getSharedPreferences("address", Context.MODE_PRIVATE);
	}

	/**
	 * 获得Resolve实例
	 */
	public static AddressResolver getInstance(Context context) {
		// The outer check skips the lock once the instance exists; the inner check, inside the
		// lock, stops two threads that both saw null from each building an instance.
		if (addressResolver == null) {
			synchronized (AddressResolver.class) {
				if (addressResolver == null) {
					addressResolver = new AddressResolver(context);
				}
			}
		}
		return addressResolver;
	}

	public List<AddressBean> getProvince() {
		AddressBean addressBean = null;
		List<AddressBean> provinceList = new ArrayList<AddressBean>();

		SQLiteDatabase db = addressDBHelper.getReadableDatabase();
		Cursor cur = null;

		try {
			String[] columns_p = { "default_name", "region_id", "status" };
			// An empty selection string adds no WHERE clause, so every province row is returned;
			// the status column is fetched but never read.
			cur = db.query("tommy_province", columns_p, "", null, null, null,
					null);
			while (cur.moveToNext()) {
				addressBean = new AddressBean();
				addressBean.setName(cur.getString(cur
						.getColumnIndex("default_name")));
				addressBean.setId(cur.getString(cur.getColumnIndex("region_id")));
				provinceList.add(addressBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			// Closing here means each call opens its own connection, and getReadableDatabase
			// reopens it on the next call.
			if (db != null) {
				db.close();
			}
		}
		return provinceList;
	}

	public List<AddressBean> getCity(String provinceId){
		AddressBean addressBean = null;
		List<AddressBean> cityList = new ArrayList<AddressBean>();

		SQLiteDatabase db = addressDBHelper.getReadableDatabase();
		Cursor cur = null;

		try {
			String[] columns_p = { "default_name", "city_id" };
			String selection = "region_id=?";
			String[] arrays = { provinceId };
			// The province id is bound as an argument rather than spliced into the SQL; an unknown
			// id yields an empty list.
			cur = db.query("tommy_city", columns_p, selection, arrays, null,
					null, null);
			while (cur.moveToNext()) {
				addressBean = new AddressBean();
				addressBean.setName(cur.getString(cur
						.getColumnIndex("default_name")));
				addressBean.setId(cur.getString(cur.getColumnIndex("city_id")));
				cityList.add(addressBean);
			}
		} catch (Exception e) {
			// 查询失败时返回已取得的数据
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return cityList;
	}

	public List<AddressBean> getAreaList(String cityId){
		AddressBean addressBean = null;
		List<AddressBean> areaList = new ArrayList<AddressBean>();

		SQLiteDatabase db = addressDBHelper.getReadableDatabase();
		Cursor cur = null;

		try {
			String[] columns_p = { "default_name", "area_id" };
			String selection = "city_id = ?";
			String[] arrays = {cityId};
			cur = db.query("tommy_area", columns_p, selection, arrays, null,
					null, null);
			while (cur.moveToNext()) {
				addressBean = new AddressBean();
				addressBean.setName(cur.getString(cur
						.getColumnIndex("default_name")));
				addressBean.setId(cur.getString(cur.getColumnIndex("area_id")));
				areaList.add(addressBean);
			}
		} catch (Exception e) {
			// 查询失败时返回已取得的数据
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return areaList;
	}

}
