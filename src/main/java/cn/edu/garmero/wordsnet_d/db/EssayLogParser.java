/*
 * Builds an EssayLog from each remaining cursor row through its Cursor constructor and appends it
 * to the merger's essayLogs. It returns null.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.sync.EssayLog;

class EssayLogParser implements CursorParser {

    final DbMerger helper;

    EssayLogParser(DbMerger helper) {
        this.helper = helper;
    }

    @Override
    public Object parse(Cursor cursor) {
        while (cursor.moveToNext()) {
            EssayLog log = new EssayLog(cursor);
            helper.essayLogs.add(log);
        }
        return null;
    }
}
