/*
 * Static helpers for running SQL on an SQLCipher database. They cover a transaction wrapper that
 * reports success as a boolean, statement execution that returns 1 or -1, and single-column
 * queries that return the first row's int or string or every row as a list. There is also an
 * escaper for LIKE patterns. Each query helper passes the SQL to rawQuery with no bind arguments
 * and closes the cursor before a normal return.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.db.CursorParser;
import cn.edu.garmero.wordsnet_d.db.DbCallback;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.commons.lang3.StringUtils;

public class DbQueryUtils {
	/**
	 * The transaction is marked successful only if onSuccess returns without throwing. On any
	 * exception onError gets it and the method returns false. endTransaction sits in finally, so
	 * the transaction is ended on both paths and an unmarked one is rolled back.
	 */
	public static boolean runInTransaction(SQLiteDatabase db, DbCallback callback) {
		boolean result = true;
		db.beginTransaction();
		try {
			callback.onSuccess();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			callback.onError(e);
		} finally {
			db.endTransaction();
		}
		return result;
	}

	public static Object queryObject(SQLiteDatabase db, String selectSql, CursorParser parser) {
		Cursor cursor = db.rawQuery(selectSql, null);
		// The parser receives the cursor before its first row and decides alone how many rows to
		// read.
		Object obj = parser.parse(cursor);
		cursor.close();
		return obj;
	}

	public static int executeSql(SQLiteDatabase db, String sql)
	{
		int result = -1;
		try {
			db.execSQL(sql);
			result = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static int queryInt(SQLiteDatabase db, String selectSql) {
		Cursor c = db.rawQuery(selectSql, null);
		// With no rows the result stays 0, so an empty result and a stored 0 look the same to
		// callers.
		int result = 0;
		if (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		return result;
	}

	public static String queryString(SQLiteDatabase db, String selectSql) {
		Cursor c = db.rawQuery(selectSql, null);
		// With no rows the result stays "", so callers cannot tell an empty result from a missing
		// row.
		String result = "";
		if (c.moveToNext()) {
			result = c.getString(0);
		}
		c.close();
		return result;
	}

	public static ArrayList<Integer> queryIntList(SQLiteDatabase db, String selectSql) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		Cursor c = db.rawQuery(selectSql, null);
		while (c.moveToNext()) {
			result.add(c.getInt(0));
		}
		c.close();
		return result;
	}

	public static ArrayList<String> queryStringList(SQLiteDatabase db, String selectSql) {
		ArrayList<String> result = new ArrayList<String>();
		Cursor c = db.rawQuery(selectSql, null);
		while (c.moveToNext()) {
			result.add(c.getString(0));
		}
		c.close();
		return result;
	}

	/**
	 * 执行like查询时，增加在/前面，单引号加倍。 例如 abc_def 会变成 abc/_def
	 */
	public static String escapeLikePattern(String str) {
		if (StringUtils.isEmpty(str)) {
			return str;
		} else {
			// "/" is doubled first so the slashes added by the later replacements are not doubled
			// again; the bracket and parenthesis patterns are escaped because replaceAll takes a
			// regex. The quote is doubled for SQL string literals rather than prefixed. For
			// example "50%_off" becomes "50/%/_off", which only works where '/' is the LIKE escape
			// character.
			str = str.replaceAll("/", "//").replaceAll("'", "''").replaceAll("\\[", "/[").replaceAll("]", "/]")
					.replaceAll("%", "/%").replaceAll("&", "/&").replaceAll("_", "/_").replaceAll("\\(", "/(")
					.replaceAll("\\)", "/)");
		}
		return str;
	}

}
