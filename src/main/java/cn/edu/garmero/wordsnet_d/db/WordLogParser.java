/*
 * Reads the first eight word-log columns of each row, index_word_id through time_forget, and sets
 * the remaining ten WordLog arguments to zero (one of them as 0L). Each log is appended to the
 * merger's wordLogs, and the method returns null.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.sync.WordLog;

class WordLogParser implements CursorParser{

    final DbMerger helper;

    WordLogParser(DbMerger helper) {
        this.helper = helper;
    }

    @Override
    public Object parse(Cursor cursor) {
        while (cursor.moveToNext()) {

            // time_lock and every later field are never read here, so they are zero in every log
            // this parser produces, whatever columns the cursor has.
            WordLog wordLog = new WordLog(
                    cursor.getInt(cursor.getColumnIndex("index_word_id")),
                    cursor.getInt(cursor.getColumnIndex("time_set")),
                    cursor.getInt(cursor.getColumnIndex("degree_fm")),
                    cursor.getInt(cursor.getColumnIndex("voice_degree_fm")),
                    cursor.getInt(cursor.getColumnIndex("last_huanbo_time")),
                    cursor.getInt(cursor.getColumnIndex("sense_degree_fm")),
                    cursor.getInt(cursor.getColumnIndex("last_test_time")),
                    cursor.getInt(cursor.getColumnIndex("time_forget")),
                    0, 0, 0, 0, 0, 0, 0, 0L, 0, 0
            );
            helper.wordLogs.add(wordLog);
        }
        return null;
    }
}
