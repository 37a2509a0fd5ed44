/*
 * Reacts to the outcome of a preceding database step. On success it creates indexes on the held
 * SQLCipher database: unique ones on colloc, words.lemma and affix_node, and plain ones on the
 * lookup and ordering columns of the word, log, dybook, dyword and essay tables. On error it
 * prints the exception, reports it through UmengEventReporter with the held context, and writes it
 * to the upgrade log.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import net.sqlcipher.database.SQLiteDatabase;

class IndexCreateCallback implements DbCallback {


    final DbMerger helper;
    final SQLiteDatabase db;
    final Context context;

    IndexCreateCallback(DbMerger helper, SQLiteDatabase db, Context context) {
        this.helper = helper;
        this.db = db;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // SQLite refuses a UNIQUE index when existing rows repeat the indexed values, e.g. two
        // words rows with the same lemma. A plain CREATE INDEX without IF NOT EXISTS also fails if
        // an index of that name already exists. Composite indexes such as (degree_fm,
        // last_test_time) serve filters on degree_fm alone and filters on degree_fm with ordering
        // by last_test_time, through SQLite's leftmost-prefix rule.
        String[] sqls = new String[]{
                // 创建colloc索引
                "CREATE UNIQUE INDEX [IDX_COLLOC_] ON [colloc](" +
                        "[index_word_id]," +
                        "[node_id])",
                // 创建words索引
                "CREATE UNIQUE INDEX [IDX_WORDS_] ON [words](" +
                        "[lemma])",

                "CREATE INDEX [IDX_WORDS_TYPE] ON [words](" +
                        "[lemma_type])",

                "CREATE INDEX [IDX_WORDS_ID] ON [words](" +
                        "[index_word_id])",
                // 创建words_levels索引
                "CREATE INDEX [IDX_WORDS_LEVELS_] ON [words_levels](" +
                        "[index_word_id]," +
                        "[book_id])",
                "CREATE INDEX [IDX_WORDS_LEVELS_1] ON [words_levels](" +
                        "[book_id])",
                // 创建affix_node的索引
                "CREATE UNIQUE INDEX [IDX_AFFIX_NODE_] ON [affix_node](" +
                        "[index_word_id]," +
                        "[aff_id])",
                // 创建words_log的索引
                "CREATE INDEX [IDX_WORDS_LOG_1] ON [words_log](" +
                        "[degree_fm]," +
                        "[sense_degree_fm])",
                "CREATE INDEX [IDX_WORDS_LOG_2] ON [words_log](" +
                        "[sense_degree_fm])",
                "CREATE INDEX [IDX_WORDS_LOG_3] ON [words_log](" +
                        "[degree_fm]," +
                        "[last_test_time])",
                "CREATE INDEX [IDX_WORDS_LOG_ID] ON [words_log](" +
                        "[index_word_id])",

                "CREATE INDEX [IDX_WORD_SIGN] ON [word_sign](" +
                        "[index_word_id])",

                "CREATE INDEX [IDX_SAME_SHAPE_] ON [sameshape](" +
                        "[index_word_id])",

                // 创建dybook_word_rel索引
                "CREATE INDEX [IDX_DYBOOK_DYWORD_REL_] ON [dybook_word_rel](" +
                        "[dybook_id]," +
                        "[dyword_id])",
                // 创建dybook_keyword_rel索引
                "CREATE INDEX [IDX_DYBOOK_KEYWORD_REL_] ON [dybook_keyword_rel](" +
                        "[dybook_id])",

                // 创建dyword_example索引
                "CREATE INDEX [IDX_DYWORD_EXAMPLE_] ON [dyword_example](" +
                        "[dyword_id])",
                // 创建dyword_log索引
                "CREATE INDEX [IDX_DYWORD_LOG_ID] ON [dyword_log](" +
                        "[dyword_id])",
                "CREATE INDEX [IDX_DYWORD_LOG_] ON [dyword_log](" +
                        "[degree_fm]," +
                        "[last_test_time])",
                // 创建dyword索引
                "CREATE INDEX [IDX_DYWORD_] ON [dyword](" +
                        "[dyword_id])",

                "CREATE INDEX [IDX_ESSAY_LOG_ID] ON [essay_log]([id])",
                "CREATE INDEX [IDX_ESSAY_ID] ON [essays]([id])"

        };
        // Statements run one at a time in array order, each through DbQueryUtils.executeSql on the
        // same db.
        for (int i = 0; i < sqls.length; i++) {
            DbQueryUtils.executeSql(db, sqls[i]);
        }
        // Reached only after every statement in the array has been passed to executeSql.
        Logger.logUpgrade("创建索引完成");
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        // The message carries the exception's toString, so the report shows its type and message.
        UmengEventReporter.reportError(context, "创建索引失败 excepiton = " + e);
        Logger.logUpgrade("e:" + e.toString());
    }
}
