/*
 * Contract for turning a database Cursor into an Object result.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

public interface CursorParser {
    Object parse(Cursor cursor);
}
