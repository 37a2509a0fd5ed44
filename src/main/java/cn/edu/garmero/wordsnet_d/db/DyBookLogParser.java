/*
 * Walks every remaining cursor row and builds a DYBookLog from its dybook_id and status columns.
 * Each log is appended to the dyBookLogs collection of the given DbMerger. It returns null, so
 * results reach the caller only through that shared collection, and the merger must exist before
 * parsing.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.sync.DYBookLog;

class DyBookLogParser implements CursorParser{

    final DbMerger helper;

    DyBookLogParser(DbMerger helper) {
        this.helper = helper;
    }

    @Override
    public Object parse(Cursor cursor) {
        while (cursor.moveToNext()) {

            DYBookLog dybooklog = new DYBookLog(
                    cursor.getInt(cursor.getColumnIndex("dybook_id")),
                    cursor.getInt(cursor.getColumnIndex("status"))
            );

            helper.dyBookLogs.add(dybooklog);
        }
        return null;
    }
}
