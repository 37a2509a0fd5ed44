/*
 * Turns each cursor row into a DYWordLog from four int columns: dyword_id, time_set, degree_fm and
 * last_test_time. Each log is appended to the merger's dyWordLogs. Column positions are looked up
 * by name on every row, and the method returns null, so the merger's list is the only output.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.sync.DYWordLog;

class DyWordLogParser implements CursorParser {

    final DbMerger helper;

    DyWordLogParser(DbMerger helper) {
        this.helper = helper;
    }

    @Override
    public Object parse(Cursor cursor) {
        // Starts from the cursor's current position, so rows the cursor has already passed are
        // skipped.
        while (cursor.moveToNext()) {

            DYWordLog dywordlog = new DYWordLog(
                    cursor.getInt(cursor.getColumnIndex("dyword_id")),
                    cursor.getInt(cursor.getColumnIndex("time_set")),
                    cursor.getInt(cursor.getColumnIndex("degree_fm")),
                    cursor.getInt(cursor.getColumnIndex("last_test_time"))
            );
            helper.dyWordLogs.add(dywordlog);
        }
        return null;
    }
}
