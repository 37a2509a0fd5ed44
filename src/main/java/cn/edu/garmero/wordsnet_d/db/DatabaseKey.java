/*
 * Loads the native library "key" when the class first initializes and exposes one native call that
 * takes a SQLCipher open helper.
 */
package cn.edu.garmero.wordsnet_d.db;

import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * 通过本地库获取数据库的方法类
 */
public class DatabaseKey {
	static {
		System.loadLibrary("key");
	}
	
	public static native Object getReadableDatabase(SQLiteOpenHelper o);
	
}
