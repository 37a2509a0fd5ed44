/*
 * Builds an Essay from each remaining cursor row through its Cursor constructor and appends it to
 * the merger's essays. It returns null.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;

class EssayParser implements CursorParser {

    final DbMerger helper;

    EssayParser(DbMerger helper) {
        this.helper = helper;
    }

    @Override
    public Object parse(Cursor cursor) {
        while (cursor.moveToNext()) {
            Essay essay = new Essay(cursor);
            helper.essays.add(essay);
        }
        return null;
    }
}
