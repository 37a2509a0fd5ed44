/*
 * Reads old word-log rows into WordLog objects for an upgrade, picking columns by the source
 * schema version, and appends them to the merger's wordLogs. Versions up to 13 read nine columns,
 * through time_lock. Versions 14 to 16 add next_test_time and test_count. Version 17 adds
 * difficulty. Newer versions also add search_sign. The unread trailing arguments are filled with
 * zeros. Unlike the migration parser, the branch is chosen once before the loop, so each version
 * message is logged once per parse.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.sync.WordLog;
import cn.edu.garmero.wordsnet_d.util.Logger;

class WordLogUpgradeParser implements CursorParser {

    final DbMerger helper;
    /**
     * Decides which columns exist in the rows being read. A value too high for the rows' real
     * schema names a column the cursor lacks, and getColumnIndex returns -1 for it.
     */
    final int oldVersion;

    WordLogUpgradeParser(DbMerger helper,
            int oldVersion) {
        this.helper = helper;
        this.oldVersion = oldVersion;
    }

    @Override
    public Object parse(Cursor cursor) {
        // The branches are checked from lowest to highest, so each takes only the versions above
        // the previous bound. For example, oldVersion 15 fails <= 13 and passes <= 16.
        if (this.oldVersion <= 13) {
            Logger.error("oldVersion <= 13");
            while (cursor.moveToNext()) {
                // Nine columns are read. next_test_time through game_time default to zero, with 0L
                // in the sixteenth slot.
                WordLog wordLog = new WordLog(
                        cursor.getInt(cursor.getColumnIndex("index_word_id")),
                        cursor.getInt(cursor.getColumnIndex("time_set")),
                        cursor.getInt(cursor.getColumnIndex("degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("voice_degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("last_huanbo_time")),
                        cursor.getInt(cursor.getColumnIndex("sense_degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("last_test_time")),
                        cursor.getInt(cursor.getColumnIndex("time_forget")),
                        cursor.getInt(cursor.getColumnIndex("time_lock")),
                        0, 0, 0, 0, 0, 0, 0L, 0, 0
                );
                helper.wordLogs.add(wordLog);
            }
        } else if (this.oldVersion <= 16) {
            Logger.error("oldVersion <= 16");
            while (cursor.moveToNext()) {
                // Versions 14 to 16 read eleven columns. difficulty and the seven arguments after
                // it are zero.
                WordLog wordLog = new WordLog(
                        cursor.getInt(cursor.getColumnIndex("index_word_id")),
                        cursor.getInt(cursor.getColumnIndex("time_set")),
                        cursor.getInt(cursor.getColumnIndex("degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("voice_degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("last_huanbo_time")),
                        cursor.getInt(cursor.getColumnIndex("sense_degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("last_test_time")),
                        cursor.getInt(cursor.getColumnIndex("time_forget")),
                        cursor.getInt(cursor.getColumnIndex("time_lock")),
                        cursor.getInt(cursor.getColumnIndex("next_test_time")),
                        cursor.getInt(cursor.getColumnIndex("test_count")),
                        0, 0, 0, 0, 0L, 0, 0
                );
                helper.wordLogs.add(wordLog);
            }
        } else if (this.oldVersion <= 17) {
            Logger.error("oldVersion <= 17");
            while (cursor.moveToNext()) {
                // Version 17 only: twelve columns, through difficulty. search_sign and later are
                // zero.
                WordLog wordLog = new WordLog(
                        cursor.getInt(cursor.getColumnIndex("index_word_id")),
                        cursor.getInt(cursor.getColumnIndex("time_set")),
                        cursor.getInt(cursor.getColumnIndex("degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("voice_degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("last_huanbo_time")),
                        cursor.getInt(cursor.getColumnIndex("sense_degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("last_test_time")),
                        cursor.getInt(cursor.getColumnIndex("time_forget")),
                        cursor.getInt(cursor.getColumnIndex("time_lock")),
                        cursor.getInt(cursor.getColumnIndex("next_test_time")),
                        cursor.getInt(cursor.getColumnIndex("test_count")),
                        cursor.getInt(cursor.getColumnIndex("difficulty")),
                        0, 0, 0, 0L, 0, 0
                );
                helper.wordLogs.add(wordLog);
            }
        } else {
            Logger.error("oldVersion > 17");
            while (cursor.moveToNext()) {
                // Versions 18 and up read thirteen columns, through search_sign. diff_time,
                // search_time, fm_change_time, game and game_time are always zero here, even for
                // schemas that have them.
                WordLog wordLog = new WordLog(
                        cursor.getInt(cursor.getColumnIndex("index_word_id")),
                        cursor.getInt(cursor.getColumnIndex("time_set")),
                        cursor.getInt(cursor.getColumnIndex("degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("voice_degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("last_huanbo_time")),
                        cursor.getInt(cursor.getColumnIndex("sense_degree_fm")),
                        cursor.getInt(cursor.getColumnIndex("last_test_time")),
                        cursor.getInt(cursor.getColumnIndex("time_forget")),
                        cursor.getInt(cursor.getColumnIndex("time_lock")),
                        cursor.getInt(cursor.getColumnIndex("next_test_time")),
                        cursor.getInt(cursor.getColumnIndex("test_count")),
                        cursor.getInt(cursor.getColumnIndex("difficulty")),
                        cursor.getInt(cursor.getColumnIndex("search_sign")),
                        0, 0, 0L, 0, 0
                );
                helper.wordLogs.add(wordLog);
            }
        }
        // Output goes only to helper.wordLogs.
        return null;
    }
}
