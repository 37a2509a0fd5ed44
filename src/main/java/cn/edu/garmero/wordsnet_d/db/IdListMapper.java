/*
 * Appends the integer in the first column of every cursor row to the DbMerger's punchOutDates list
 * and returns null.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

class IdListMapper implements CursorParser {

    final DbMerger holder;

    IdListMapper(DbMerger holder) {
        this.holder = holder;
    }

    @Override
    public Object parse(Cursor cursor) {
        while (cursor.moveToNext()) {
            holder.punchOutDates.add(cursor.getInt(0));
        }

        return null;
    }
}
