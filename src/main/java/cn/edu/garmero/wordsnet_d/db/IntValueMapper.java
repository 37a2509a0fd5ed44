/*
 * Copies the first column of the first row into DbMerger's zmdCount; an empty cursor leaves that
 * count unchanged.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

class IntValueMapper implements CursorParser {

    final DbMerger holder;

    IntValueMapper(DbMerger holder) {
        this.holder = holder;
    }

    @Override
    public Object parse(Cursor cursor) {
        if (cursor.moveToNext()) {
            holder.zmdCount = cursor.getInt(0);
        }

        return null;
    }
}
