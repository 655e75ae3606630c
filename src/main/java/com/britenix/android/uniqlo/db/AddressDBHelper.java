package com.britenix.android.uniqlo.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.britenix.android.uniqlo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens uniqlo.sqlite, whose tables come from copying the bundled raw resource uniqlo. onCreate
 * runs no CREATE statements of its own.
 */
public class AddressDBHelper extends SQLiteOpenHelper {
	public static final int DATABASE_VERSION = 2;// 数据库版本号
	public static final String ADDRESS_DATABASES_NAME = "uniqlo.sqlite";// 数据库名
	private Context context;// 上下文环境

	public AddressDBHelper(Context context) {
		super(context, ADDRESS_DATABASES_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	// 静态的Address 对象实例
	private static AddressDBHelper addressDBHelper;

	/**
	 * 获得实例
	 * **/
	public static AddressDBHelper getInstance(Context context) {
		// Only the first call builds the helper and checks the flag. Later calls return the cached
		// instance and ignore their context.
		if (addressDBHelper == null) {
			addressDBHelper = new AddressDBHelper(context);
			SharedPreferences spAddress = context.getSharedPreferences(
					"address", Context.MODE_PRIVATE);
			boolean isFirst = spAddress.getBoolean("unLoadAddress", true);
			// A file from an older version is replaced here, before the helper opens it: deleted
			// in onUpgrade, it would stay open and be read in place of the new copy.
			File file = context.getDatabasePath(ADDRESS_DATABASES_NAME);
			if (file.exists()) {
				SQLiteDatabase old = SQLiteDatabase.openDatabase(file.getPath(), null,
						SQLiteDatabase.OPEN_READONLY);
				int version = old.getVersion();
				old.close();
				if (version < DATABASE_VERSION) {
					context.deleteDatabase(ADDRESS_DATABASES_NAME);
					isFirst = true;
				}
			}
			// The flag defaults to true when it has never been written and stays true while the
			// database file is missing, so the copy runs on the first launch and after a failed one.
			if (isFirst) {
				// 首次执行,写入Address数据库
				writeDatabaseToSqlite(context);
			}
			spAddress.edit().putBoolean("unLoadAddress",
					!context.getDatabasePath(ADDRESS_DATABASES_NAME).exists()).commit();
		}
		return addressDBHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		writeDatabaseToSqlite(context);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Deletes the file first because writeDatabaseToSqlite never overwrites an existing file.
		// Any version bump therefore replaces every row with the bundled copy.
		context.deleteDatabase(ADDRESS_DATABASES_NAME);
		writeDatabaseToSqlite(context);
	}

	/**
	 * 写入address数据库到sqlite文件
	 * 
	 * @param context
	 */
	public static void writeDatabaseToSqlite(Context context) {
		// The file the helper opens: /data/data/<package>/databases/uniqlo.sqlite on a device.
		String dest = context.getDatabasePath(ADDRESS_DATABASES_NAME).getPath();
		int index = dest.lastIndexOf('/');
		String path = dest.substring(0, index);
		try {
			File filePath = new File(path);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
			File file = new File(dest);
			if (!file.exists()) {
				InputStream in = context.getResources().openRawResource(
						R.raw.uniqlo);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(dest);
					byte[] buffer = new byte[10000];
					int len;
					while ((len = in.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} finally {
						in.close();
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			new File(dest).delete();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			new File(dest).delete();
			return;
		}
		SharedPreferences spAddress = context.getSharedPreferences("address",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spAddress.edit();
		editor.putBoolean("unLoadAddress", false);
		editor.commit();

	}

}
