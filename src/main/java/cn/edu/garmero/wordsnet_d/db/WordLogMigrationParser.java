/*
 * Reads word-log rows into WordLog objects, choosing columns by the schema version the rows come
 * from, and adds them to the Set passed in rather than to the merger. Below version 22 it reads
 * fifteen columns, index_word_id through search_time, and pads the last three constructor
 * arguments with 0L, 0, 0. Versions 22 to 27 also read fm_change_time. Version 28 and above also
 * read game and game_time. Each branch must name only columns the old schema has, because
 * getColumnIndex returns -1 for a name the cursor lacks.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.sync.WordLog;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.util.Set;

class WordLogMigrationParser implements CursorParser {

    final DbMerger helper;
    final int oldVersion;
    /**
     * A raw Set. Whether two logs count as duplicates depends on WordLog's equals and hashCode,
     * and a log judged equal to one already present is not added again.
     */
    final Set wordLogs;

    WordLogMigrationParser(DbMerger helper,
            int oldVersion,
            Set wordLogs
            ) {
        this.helper = helper;
        this.oldVersion = oldVersion;
        this.wordLogs = wordLogs;
    }

    @Override
    public Object parse(Cursor cursor) {
        // oldVersion is final, so every row takes the same branch, even though the check runs
        // inside the loop. For example, oldVersion 25 fails < 22, passes < 28, and reads
        // fm_change_time for each row.
        while (cursor.moveToNext()) {
            if (this.oldVersion < 22) {
                // Sits inside the loop, so this line is logged once per row, not once per parse.
                Logger.error("oldVersion<22");
                // The sixteenth argument, 0L, is the slot that fm_change_time fills in newer
                // versions. game and game_time become 0.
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
                        cursor.getInt(cursor.getColumnIndex("diff_time")),
                        cursor.getInt(cursor.getColumnIndex("search_time")),
                        0L, 0, 0
                );
                wordLogs.add(wordLog);
            } else if (this.oldVersion < 28) {
                // Same fifteen columns plus fm_change_time. fm_change_time is read as an int and
                // widened into the slot that takes 0L elsewhere, and game and game_time stay 0.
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
                        cursor.getInt(cursor.getColumnIndex("diff_time")),
                        cursor.getInt(cursor.getColumnIndex("search_time")),
                        cursor.getInt(cursor.getColumnIndex("fm_change_time")),
                        0, 0
                );
                wordLogs.add(wordLog);
            } else {
                // Versions 28 and up: all eighteen constructor arguments come from columns, so no
                // field is defaulted.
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
                        cursor.getInt(cursor.getColumnIndex("diff_time")),
                        cursor.getInt(cursor.getColumnIndex("search_time")),
                        cursor.getInt(cursor.getColumnIndex("fm_change_time")),
                        cursor.getInt(cursor.getColumnIndex("game")),
                        cursor.getInt(cursor.getColumnIndex("game_time"))

                );
                wordLogs.add(wordLog);
            }
        }
        // The result travels only through the wordLogs set given to the constructor.
        return null;
    }
}
