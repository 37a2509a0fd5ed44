/*
 * Migrates user data from an old SQLCipher database into a new one during an app upgrade. Each
 * import method checks the old schema version stored in AppPreferences, exports the matching rows
 * from the old database into a field of this singleton, writes them into the new database with SQL
 * built from their values, and then resets the field. Word logs, dy logs and essay logs are also
 * saved to temp files in the app's files directory, so an import can read them back when its field
 * is empty. merge runs InsertDataCallback in a transaction on the new database, then drops the
 * singleton and closes and deletes the old database.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;
import cn.edu.garmero.wordsnet_d.bean.pay.Order;
import cn.edu.garmero.wordsnet_d.bean.review.BookInfo;
import cn.edu.garmero.wordsnet_d.bean.sync.DYBookLog;
import cn.edu.garmero.wordsnet_d.bean.sync.DYSynData;
import cn.edu.garmero.wordsnet_d.bean.sync.DYWordLog;
import cn.edu.garmero.wordsnet_d.bean.sync.EssayLog;
import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.bean.sync.SynData;
import cn.edu.garmero.wordsnet_d.bean.sync.WordLog;
import cn.edu.garmero.wordsnet_d.config.CustomBookManager;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.util.codec.ThriftCodec;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.sqlcipher.database.SQLiteDatabase;

import org.apache.thrift.TException;

/**
 * A lazily created singleton. Its package-private fields hold the rows exported from the old
 * database until the import that follows. reset discards the instance, and with it any rows still
 * held.
 */
public class DbMerger {
    private static DbMerger instance = null;
    /**
     * Temp file names under context.getFilesDir(). temp holds the word logs as gzip-compressed
     * Thrift data, dy_temp holds the dy word and book logs in the same form, and essay_temp holds
     * the essay logs as JSON.
     */
    private final String tempFileName = "temp";
    private final String dyTempFileName = "dy_temp";
    private final String essayTempFileName = "essay_temp";
    /**
     * Set by exportWordLogs or exportLearningWordLogs, or read back from the temp file.
     * importWordLogs nulls it once written.
     */
    List<WordLog> wordLogs;
    /**
     * Filled only when the old schema is version 9 or later.
     */
    ArrayList<Integer> punchOutDates;
    /**
     * Balance read from the wealth table. A value of 0 also means nothing to import, so
     * importWealth skips the update.
     */
    int zmdCount;
    List<Order> orders;
    List<BookInfo> customBooks;
    /**
     * Both dy lists are exported together and saved together to dy_temp.
     */
    List<DYWordLog> dyWordLogs;
    List<DYBookLog> dyBookLogs;
    List<EssayLog> essayLogs;
    /**
     * Essays have no temp-file copy; they exist only between exportEssays and importEssays.
     */
    List<Essay> essays;

    private DbMerger() {
    }

    /**
     * Not synchronized. The instance is created on the first call and reused until reset drops it.
     */
    public static DbMerger getInstance() {
        if (instance == null) {
            instance = new DbMerger();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public void merge(final SQLiteDatabase oldDB, final SQLiteDatabase newDB, final Context context) {
        // InsertDataCallback receives this merger and both databases, and its work runs inside a
        // transaction on newDB. Afterwards the singleton is dropped, so the next getInstance
        // starts with empty fields.
        DbQueryUtils.runInTransaction(newDB, new InsertDataCallback(this, oldDB, newDB, context));
        reset();
        // 释放旧数据库
        releaseOldDb(oldDB);
    }

    private void releaseOldDb(SQLiteDatabase oldDB) {
        // Runs only after all work on oldDB is done. It closes the connection first, then has
        // WordDatabase2 delete the old database.
        oldDB.close();
        WordDatabase2.deleteOldDB();
        Logger.logUpgrade("release old db 完成");
    }

    public void exportAll(final SQLiteDatabase oldDb, final Context context) {
        // IndexCreateCallback runs in a transaction on the old database and is handed this merger.
        DbQueryUtils.runInTransaction(oldDb, new IndexCreateCallback(this, oldDb, context));
    }

    public void importWordLogs(SQLiteDatabase oldDB, SQLiteDatabase newDB, Context context) {
        // Schemas at version 3 or below keep progress in the words table; later ones keep it in
        // words_log. The export path is chosen by the stored old version.
        if (AppPreferences.getOldDbVersion(context) <= 3) {
            exportWordLogs(oldDB,context);
        } else {
            exportLearningWordLogs(oldDB, AppPreferences.getOldDbVersion(context), context);
        }
        // Both export paths assign a new list before querying, so the temp-file fallback is
        // reached only when the export left the field null. readWordLogs deletes the file it
        // reads.
        if (wordLogs == null) {
            wordLogs = readWordLogs(context);
            Logger.logUpgrade("wordLog为空,从临时文件取");
            if (wordLogs == null) {
                Logger.logUpgrade("wordLog为空,return");
                return;
            }
        }
        final int oldDbVersion = AppPreferences.getOldDbVersion(context);
        // Both tables are emptied first, so the loop reproduces the exported set rather than
        // adding to existing rows.
        DbQueryUtils.executeSql(newDB, "delete from words_log");
        DbQueryUtils.executeSql(newDB, "delete from word_sign");
        for (int i = 0; i < wordLogs.size(); i++) {
            WordLog wordLog = wordLogs.get(i);
            // For old versions below 6, sense_degree_fm is multiplied by 10 in place. For example,
            // 2 becomes 20, which is the value the update below tests for.
            if (oldDbVersion < 6) {
                wordLog.setSense_degree_fm(wordLog.getSense_degree_fm() * 10);
            }
            String wordLogSql = "insert into words_log (index_word_id,time_set,degree_fm,voice_degree_fm,last_huanbo_time,sense_degree_fm," +
                    "last_test_time,time_forget,time_lock,next_test_time,test_count,fm_change_time) " +
                    "values (" + wordLog.getIndex_word_id() + "," + wordLog.getTime_set() + "," + wordLog.getDegree_fm() + "," +
                    wordLog.getVoice_degree_fm() + "," + wordLog.getLast_huanbo_time() + "," + wordLog.getSense_degree_fm() + "," +
                    wordLog.getLast_test_time() + "," + wordLog.getForget_time() + "," + wordLog.getLock_time() + "," + wordLog.getNext_test_time() +
                    "," + wordLog.getTest_count() + "," + wordLog.getFm_change_time() + ")";
            DbQueryUtils.executeSql(newDB, wordLogSql);

            // A word_sign row is inserted for every log, even when all its flags are 0. Such rows
            // are pruned after the loop.
            String wordSignSql = "insert into word_sign (index_word_id,difficulty,search_sign,diff_time,search_time,game,game_time) values(" +
                    wordLog.getIndex_word_id() + "," + wordLog.getDifficulty() + "," + wordLog.getSearch_sign() + "," +
                    wordLog.getDiff_time() + "," + wordLog.getSearch_time() + "," + wordLog.getGame() + "," + wordLog.getGame_time() + ")";
            DbQueryUtils.executeSql(newDB, wordSignSql);
        }
        // Words at sense_degree_fm 20 that were never tested but have search_sign 1 in word_sign
        // get the current time in unix minutes as last_test_time.
        String sql1 = "update words_log set last_test_time=" + DateUtil.unixMinutes() +
                " where sense_degree_fm=20 and last_test_time=0 and index_word_id in (select index_word_id from word_sign where search_sign=1)";
        DbQueryUtils.executeSql(newDB, sql1);
        WordDatabase.getInstance(context).initFmChangeTime();
        // Words exported only for their flags (degree_fm 0 with search_sign or difficulty set) are
        // removed from words_log here. Their word_sign rows stay unless difficulty, search_sign
        // and game are all 0.
        DbQueryUtils.executeSql(newDB, "delete from words_log where degree_fm=0");
        DbQueryUtils.executeSql(newDB, "delete from word_sign where difficulty=0 and search_sign=0 and game=0");
        wordLogs = null;
        Logger.debug("导入wordLog表完成");
        Logger.logUpgrade("导入wordLog表完成");
    }

    public void importPunchOutLogs(SQLiteDatabase oldDb, SQLiteDatabase newDb, Context context) {
        // Punch-out history exists from version 9 on. With an older database punchOutDates stays
        // null, and punch_out_log in the new database is left as it is.
        if (AppPreferences.getOldDbVersion(context) >= 9) {
            exportPunchOutLogs(oldDb);
        }
        if (punchOutDates != null) {
            // The table is cleared only when there is exported data to replace it with.
            DbQueryUtils.executeSql(newDb, "delete from punch_out_log");
            for (int i = 0; i < punchOutDates.size(); i++) {
                DbQueryUtils.executeSql(newDb, "insert into punch_out_log(date) values(" + String.valueOf(punchOutDates.get(i)) + ")");
            }
            Logger.debug("导入打卡记录完成");
            Logger.logUpgrade("导入打卡记录完成");
        } else {
            Logger.logUpgrade("punchOutLog为空");
        }
        // Reset on both branches so no later call sees stale dates.
        punchOutDates = null;
    }

    public void importWealth(SQLiteDatabase oldDb, SQLiteDatabase newDb, Context context) {
        if (AppPreferences.getOldDbVersion(context) >= 11) {
            exportWealth(oldDb);
        }
        // A zero balance leaves the new wealth table unchanged, whether it was exported as 0 or
        // never exported.
        if (zmdCount != 0) {
            // There is no where clause, so every row of wealth gets the balance.
            DbQueryUtils.executeSql(newDb, "update wealth set zmd=" + zmdCount);
            Logger.error("导入知米豆完成");
            Logger.logUpgrade("导入知米豆完成");
        }
        zmdCount = 0;
    }

    public void importOrderLogs(SQLiteDatabase oldDb, SQLiteDatabase newDb, Context context) {
        if (AppPreferences.getOldDbVersion(context) >= 11) {
            exportOrderLogs(oldDb, AppPreferences.getOldDbVersion(context));
        }
        if (orders != null) {
            for (int i = 0; i < orders.size(); i++) {
                Order order = orders.get(i);
                // Every imported order is forced to tradeStatus 1, whatever the old row held.
                order.setTradeStatus(1);
                // replace into overwrites a row that conflicts on a unique constraint instead of
                // failing. order_log is not cleared first, so orders already in the new database
                // are kept.
                DbQueryUtils.executeSql(newDb, "replace into order_log(orderId,userId,productId,tradeStatus,gmtCreate,gmtModified,platform) " +
                        "values (" + order.getOrderId() + "," + order.getUserId() + "," + order.getProductId() + "," +
                        order.getTradeStatus() + "," + order.getGmtCreate() + "," + order.getGmtModified() + "," + order.getPlatform() + ")");
            }
            Logger.debug("导入交易记录完成");
            Logger.logUpgrade("导入交易记录完成");
        } else {
            Logger.logUpgrade("orderLog为空");
        }
        orders = null;
    }

    final void importCustomBooks(SQLiteDatabase oldDb, SQLiteDatabase newDb, Context context) {
        // Custom books are exported only from schema version 18 on.
        if (AppPreferences.getOldDbVersion(context) >= 18) {
            exportCustomBooks(oldDb);
        }
        if (customBooks != null) {
            // Books are written only when the current word book is user-defined; otherwise the
            // exported list is dropped unsaved.
            insertCustomBookData(context);
            customBooks = null;
            Logger.debug("导入自定义单词书完成");
            Logger.logUpgrade("导入自定义单词书完成");
        } else {
            Logger.logUpgrade("customBookList为空");
        }
    }

    public void importDyLogs(SQLiteDatabase oldDb, SQLiteDatabase newDb, Context context) {
        if (AppPreferences.getOldDbVersion(context) >= 19) {
            exportDyLogs(oldDb, AppPreferences.getOldDbVersion(context), context);
        }
        // The temp-file fallback runs if either list is missing, but only a missing word list
        // stops the import. readDyLogs fills both lists from the same file.
        if (dyWordLogs == null || dyBookLogs == null) {
            readDyLogs(context);
            Logger.logUpgrade("dywordLogList=null or dybookLogList=null,从临时文件取");
            if (dyWordLogs == null) {
                Logger.logUpgrade("dywordLogList=null,return");
                return;
            }
        }

        // Only dyword_log is cleared. Book status is applied with update, so only dybook rows that
        // already exist in the new database change; an unknown id matches nothing.
        DbQueryUtils.executeSql(newDb, "delete from dyword_log");
        for (DYWordLog dyWordLog : dyWordLogs) {
            String dywordLogSql = "insert into dyword_log (dyword_id,degree_fm,time_set,last_test_time) values (" + dyWordLog.getDyword_id() + "," +
                    dyWordLog.getDegree_fm() + "," + dyWordLog.getTime_set() + "," + dyWordLog.getLast_test_time() + ")";
            DbQueryUtils.executeSql(newDb, dywordLogSql);
        }
        for (DYBookLog dyBookLog : dyBookLogs) {
            String dybookLogSql = "update dybook set status=" + dyBookLog.getStatus() + " where dybook_id=" + dyBookLog.getDybook_id();
            DbQueryUtils.executeSql(newDb, dybookLogSql);
        }
        dyWordLogs = null;
        dyBookLogs = null;
        Logger.debug("导入短语表完成");
        Logger.logUpgrade("导入短语表完成");
    }

    final void importEssayLogs(SQLiteDatabase oldDb, SQLiteDatabase newDb, Context context) {
        // Essay logs are exported only from schema version 23 on; below that the temp file is the
        // only source.
        if (AppPreferences.getOldDbVersion(context) >= 23) {
            exportEssayLogs(oldDb, context);
        }
        if (essayLogs == null) {
            readEssayLogs(context);
            Logger.logUpgrade("essayLogList=null,从临时文件取");
            if (essayLogs == null) {
                Logger.logUpgrade("essayLogList=null,return");
                return;
            }
        }
        DbQueryUtils.executeSql(newDb, "delete from essay_log");
        for (EssayLog log : essayLogs) {
            String sql = "insert into essay_log(id,enterTimeSec,readTimeSec,status) values (" +
                    log.getId() + "," + log.getEnterTimeSec() + "," + log.getReadTimeSec() + "," + log.getStatus() + ")";
            DbQueryUtils.executeSql(newDb, sql);
        }
        essayLogs = null;
        // The essay temp file is removed once its rows are written; readEssayLogs also deletes it
        // when it is the source.
        File file = new File(context.getFilesDir(), essayTempFileName);
        if (file.exists()) {
            file.delete();
        }
        Logger.debug("导入essay_log完成");
        Logger.logUpgrade("导入essay_log完成");
    }

    final void importEssays(SQLiteDatabase oldDb, SQLiteDatabase newDb, Context context) {
        if (AppPreferences.getOldDbVersion(context) >= 23) {
            exportEssays(oldDb);
        }
        // With an old database below version 23 nothing is imported, and the essays table in the
        // new database is left as it is.
        if (essays == null) {
            Logger.logUpgrade("essayList=null,return");
        } else {
            DbQueryUtils.executeSql(newDb, "delete from essays");
            for (Essay essay : essays) {
                // Title and source are the only text columns and are quoted after escapeSql; the
                // numeric columns are concatenated as they are.
                String essaySql = "insert into essays(id,title,source,word_count,click_count,class_id,update_time) values (" +
                        essay.getId() + ",'" + escapeSql(essay.getTitle()) + "','" + escapeSql(essay.getSource()) + "'," + essay.getWordCount() +
                        "," + essay.getClickCount() + "," + essay.getClassId() + "," + essay.getUpdateTime() + ")";
                DbQueryUtils.executeSql(newDb, essaySql);
            }
            essays = null;
            Logger.debug("导入essay表完成");
            Logger.logUpgrade("导入essay表完成");
        }
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, which is how SQLite embeds one in a string literal: Tom's
        // becomes Tom''s. A null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    private void insertCustomBookData(Context context) {
        Logger.error("当前的单词书id=" + AppPreferences.getWordBookIndex(context));
        // The selected book index decides whether custom books are saved at all.
        if (ViewUtils.isUserDefinedId(AppPreferences.getWordBookIndex(context))) {
            Logger.debug("是自定义单词书，需要将数据插入到数据库中");
            WordDatabase.getInstance(context).saveWordBooks(customBooks);
            // After the books are saved, CustomBookManager imports the word ids of the currently
            // selected book.
            CustomBookManager.getInstance(context).importWordIds(AppPreferences.getWordBookIndex(context));
        }
    }

    private void exportWordLogs(SQLiteDatabase db, Context context) {
        wordLogs = new ArrayList<WordLog>();
        // Only rows of the words table with degree_fm above 0 are exported.
        String sql = "select * from words where degree_fm>0";
        DbQueryUtils.queryObject(db, sql, new WordLogParser(this));

        // The index argument here is the value from AppPreferences.getBookId. The phrase count is
        // fixed at 0 on this path.
        int unlearnWordCount = countUnlearnedByIndex(db, AppPreferences.getBookId(context));
        saveWordLogs(context, unlearnWordCount, 0);
        Logger.logUpgrade("导出wordLog表完成");

    }

    private void exportLearningWordLogs(SQLiteDatabase db, int oldDbVersion, Context context) {
        int unlearnWordCount;
        int unlearnPhraseCount;
        // Each unlearned count is computed only for a book being learned, and is 0 otherwise. Both
        // go into the SynData written to the temp file.
        if (StudyPlan.isLearningWordBook(context)) {
            unlearnWordCount = countUnlearnedForVersion(db, AppPreferences.getWordBookIndex(context), oldDbVersion);
        } else {
            unlearnWordCount = 0;
        }
        if (StudyPlan.isLearningPhraseBook(context)) {
            unlearnPhraseCount = countUnlearnedForVersion(db, AppPreferences.getPhraseBookIndex(context), oldDbVersion);
        } else {
            unlearnPhraseCount = 0;
        }

        wordLogs = new ArrayList<WordLog>();
        String sql;
        // For versions 18 to 20, the query also keeps unstudied words (degree_fm 0) that are
        // searched or marked difficult, read from words_log alone.
        if (oldDbVersion >= 18 && oldDbVersion < 21) {
            sql = "select * from words_log where (degree_fm>0) or (degree_fm=0 and (search_sign=1 or difficulty=1))";
        } else {
            sql = "select * from words_log where degree_fm>0";
        }
        if (oldDbVersion < 21) {
            DbQueryUtils.queryObject(db, sql, new WordLogUpgradeParser(this, oldDbVersion));
        } else {
            // From version 21 two left joins run, one from words_log and one from word_sign, to
            // reach words that have only a log row or only a sign row. The TreeSet holds one
            // element per group of WordLogs that compare equal, and add never replaces an element
            // already present.
            Set<WordLog> wordLogSet = new TreeSet<WordLog>();
            sql = "select * from words_log left join word_sign using(index_word_id) where (degree_fm>0) or (degree_fm=0 and (search_sign=1 or difficulty=1)) ";
            queryWordLogs(db, wordLogSet, sql, oldDbVersion);
            // Version 28 and later also export words whose word_sign row has game set to 1.
            if (oldDbVersion < 28) {
                sql = "select * from word_sign left join words_log using(index_word_id) where difficulty=1 or search_sign=1";
            } else {
                // 28版本之后的word_sign加入了game单词数据
                sql = "select * from word_sign left join words_log using(index_word_id) where difficulty=1 or search_sign=1 or game=1";
            }
            queryWordLogs(db, wordLogSet, sql, oldDbVersion);
            // The list takes the set's sorted order.
            wordLogs = new ArrayList<WordLog>(wordLogSet);
        }
        saveWordLogs(context, unlearnWordCount, unlearnPhraseCount);
        Logger.debug("导出wordLog表完成");
        Logger.logUpgrade("导出wordLog表完成");
    }

    public void queryWordLogs(SQLiteDatabase db, Set<WordLog> wordLogSet, String sql, int oldDbVersion) {
        // WordLogMigrationParser is given this merger, the old version and the shared set that
        // both join queries use.
        DbQueryUtils.queryObject(db, sql, new WordLogMigrationParser(this, oldDbVersion, wordLogSet));
    }

    private void exportPunchOutLogs(SQLiteDatabase db) {
        // A fresh list is created before each query, so dates from an earlier export are never
        // mixed in.
        punchOutDates = new ArrayList<Integer>();
        String sql = "select date from punch_out_log";
        DbQueryUtils.queryObject(db, sql, new IdListMapper(this));
        Logger.debug("导出打卡记录完成");
        Logger.logUpgrade("导出打卡记录完成");
    }

    private void exportWealth(SQLiteDatabase db) {
        // Reset to 0 first, so an empty result leaves 0, which importWealth treats as nothing to
        // import.
        zmdCount = 0;
        String sql = "select zmd from wealth";
        DbQueryUtils.queryObject(db, sql, new IntValueMapper(this));
        Logger.error("导出知米豆完成");
        Logger.logUpgrade("导出知米豆完成");
    }

    private void exportOrderLogs(SQLiteDatabase db, int oldDbVersion) {
        orders = new ArrayList<Order>();
        // Newest modification first; importOrderLogs writes the orders in this order.
        String sql = "select * from order_log order by gmtModified desc";
        DbQueryUtils.queryObject(db, sql, new OrderListMapper(this, oldDbVersion));
        Logger.debug("导出交易记录完成");
        Logger.logUpgrade("导出交易记录完成");
    }

    private void exportCustomBooks(SQLiteDatabase db) {
        customBooks = new ArrayList<BookInfo>();
        // Only word_book rows with book_id above 70000000 are exported.
        String sql = "select * from word_book where book_id>70000000";
        DbQueryUtils.queryObject(db, sql, new BookListMapper(this));
        Logger.debug("导出自定义单词书完成");
        Logger.logUpgrade("导出自定义单词书完成");
    }

    private void exportDyLogs(final SQLiteDatabase db, final int oldDbVersion, Context context) {
        dyWordLogs = new ArrayList<DYWordLog>();
        dyBookLogs = new ArrayList<DYBookLog>();
        String sql = "select * from dyword_log where degree_fm>0";
        DbQueryUtils.queryObject(db, sql, new DyWordLogParser(this));
        sql = "select * from dybook";
        DbQueryUtils.queryObject(db, sql, new DyBookLogParser(this));
        // Both lists are saved to dy_temp right after the queries, so importDyLogs can read them
        // back from the file.
        saveDyLogs(context, dyWordLogs, dyBookLogs);
        Logger.debug("导出dyword_log和dybook表完成");
        Logger.logUpgrade("导出dyword_log和dybook表完成");
    }

    private void exportEssayLogs(final SQLiteDatabase db, final Context context) {
        essayLogs = new ArrayList<EssayLog>();
        // Essay logs whose status is still at the UNREAD state value are not exported.
        String sql = "select * from essay_log where status>" + Essay.ReadStateEnum.UNREAD.state;
        DbQueryUtils.queryObject(db, sql, new EssayLogParser(this));
        saveEssayLogs(essayLogs, context);
        Logger.debug("导出essay_log完成");
        Logger.logUpgrade("导出essay_log完成");
    }

    private void exportEssays(final SQLiteDatabase db) {
        essays = new ArrayList<Essay>();
        String essaySql = "select * from essays";
        DbQueryUtils.queryObject(db, essaySql, new EssayParser(this));
        Logger.debug("导出essay表完成");
        Logger.logUpgrade("导出essay表完成");
    }

    private void saveEssayLogs(List<EssayLog> essayLogs, Context context) {
        Gson gson = new Gson();
        // Stored as plain JSON, unlike the word and dy logs; readEssayLogs parses it back with a
        // Gson list type token.
        String json = gson.toJson(essayLogs);
        writeTempFile(json, essayTempFileName, context);
    }

    /**
     * Encoding or writing errors are printed and swallowed. The in-memory list is still imported,
     * but no temp file is written.
     */
    private void saveWordLogs(Context context, int wordCount, int phraseCount) {
        SynData synData = SynData.createSynData(context, wordLogs, wordCount, phraseCount);
        try {
            byte[] data = ThriftCodec.encode(synData);
            writeEncodedTempFile(data, tempFileName, context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TException e) {
            e.printStackTrace();
        }
    }

    private void writeTempFile(String jsonStr, String tableName, Context context) {
        // A null string writes nothing and leaves any earlier file in place. Otherwise the file is
        // truncated and rewritten, since append is false.
        if (jsonStr != null) {
            File file = new File(context.getFilesDir(), tableName);
            try {
                FileWriter fw = new FileWriter(file, false);
                fw.write(jsonStr);
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void writeEncodedTempFile(byte[] data, String tableName, Context context) {
        String encodeStr = null;
        try {
            // The bytes are gzip-compressed into a string so they can be written as text. If
            // compression fails, the null result makes writeTempFile skip the write.
            encodeStr = StringUtils2.gzipCompressToString(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        writeTempFile(encodeStr, tableName, context);
    }

    private void saveDyLogs(Context context, List<DYWordLog> dyWordLogs, List<DYBookLog> dyBookLogs) {
        DYSynData dySynData = DYSynData.createDYSynData(context, dyWordLogs, dyBookLogs);
        try {
            byte[] data = ThriftCodec.encode(dySynData);
            writeEncodedTempFile(data, dyTempFileName, context);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (TException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses saveWordLogs: it reads the whole file in 1024-char chunks, gzip-decompresses it and
     * Thrift-decodes a SynData. It returns null when the file is absent or decoding fails, and an
     * existing file is deleted whether decoding worked or not.
     */
    private List<WordLog> readWordLogs(Context context) {
        List<WordLog> wordLogs = null;
        File file = new File(context.getFilesDir(), tempFileName);
        if (file.exists()) {
            FileReader reader = null;
            BufferedReader br = null;
            // 读取整个文件
            String syncDataStr = "";
            try {
                reader = new FileReader(file);
                br = new BufferedReader(reader);
                try {
                    char[] temp = new char[1024];
                    int n = 0;
                    while ((n = br.read(temp)) != -1)
                        syncDataStr = syncDataStr
                                + new String(temp, 0, n);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            SynData synData = null;
            try {
                synData = ThriftCodec.decode(StringUtils2.gzipDecompress(syncDataStr));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (TException e) {
                e.printStackTrace();
            }
            file.delete();
            if (synData != null) {
                wordLogs = synData.getUserData();
            }
        }
        return wordLogs;
    }

    /**
     * Same read and decode as readWordLogs, but with decodeDy, and it stores both dy lists in the
     * fields instead of returning them. The fields are untouched when the file is missing or
     * decoding fails.
     */
    private void readDyLogs(Context context) {
        Logger.debug("从临时文件中获取dyword_log和dybook表数据");
        File file = new File(context.getFilesDir(), dyTempFileName);
        if (file.exists()) {
            FileReader reader = null;
            BufferedReader br = null;
            // 读取整个文件
            String syncDataStr = "";
            try {
                reader = new FileReader(file);
                br = new BufferedReader(reader);
                try {
                    char[] temp = new char[1024];
                    int n = 0;
                    while ((n = br.read(temp)) != -1)
                        syncDataStr = syncDataStr
                                + new String(temp, 0, n);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            DYSynData dySynData = null;
            try {
                dySynData = ThriftCodec.decodeDy(StringUtils2.gzipDecompress(syncDataStr));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (TException e) {
                e.printStackTrace();
            }
            file.delete();
            if (dySynData != null) {
                dyWordLogs = dySynData.getDywordData();
                dyBookLogs = dySynData.getDybookData();
            }
        }
    }

    /**
     * Reads the JSON written by saveEssayLogs into essayLogs with Gson, then deletes the file.
     * When the file is missing, essayLogs is left as it was.
     */
    private void readEssayLogs(Context context) {
        File file = new File(context.getFilesDir(), essayTempFileName);
        if (file.exists()) {
            FileReader reader = null;
            BufferedReader br = null;
            // 读取整个文件
            String syncDataStr = "";
            try {
                reader = new FileReader(file);
                br = new BufferedReader(reader);
                try {
                    char[] temp = new char[1024];
                    int n = 0;
                    while ((n = br.read(temp)) != -1)
                        syncDataStr = syncDataStr
                                + new String(temp, 0, n);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Gson gson = new Gson();
            EssayLogListToken token = new EssayLogListToken(this);
            essayLogs = gson.fromJson(syncDataStr, token.getType());
            file.delete();
        }
    }

    public static int countUnlearnedForVersion(SQLiteDatabase db, int index, int oldDbVersion) {
        int bookId;
        // The book id is resolved by schema version: below 15 through ViewUtils.getPrimaryColor,
        // from 15 to 21 through getSecondaryColor, and from 22 on through the ind column of
        // word_book.
        if (oldDbVersion < 15) {
            bookId = ViewUtils.getPrimaryColor(index);
        } else if (oldDbVersion < 22) {
            bookId = ViewUtils.getSecondaryColor(index);
        } else {
            bookId = getBookIdByIndex(db, index);
        }
        Logger.debug("bookIndex=" + index + ",bookId=" + bookId);
        String learnCountSql = "select count(1) from words_log inner join words_levels "
                + "on words_log.index_word_id=words_levels.index_word_id and words_levels.book_id="
                + bookId + " where sense_degree_fm>0";
        String wordCountSql = "select word_count from word_book where book_id=" + bookId;

        int learnCount = DbQueryUtils.queryInt(db, learnCountSql);
        int wordCountInBook = DbQueryUtils.queryInt(db, wordCountSql);
        // The book's word_count minus its words with sense_degree_fm above 0. For example, a
        // 3000-word book with 1200 learned words gives 1800.
        int unlearnCount = wordCountInBook - learnCount;
        Logger.info("取未学单词数:" + learnCountSql
                + ",wordCountInBook=" + wordCountInBook
                + ",learnCount=" + learnCount + ",unlearnCount=" + unlearnCount);
        return unlearnCount;
    }

    public int countUnlearnedByIndex(SQLiteDatabase db, int index) {
        // Gives the same result as the version 22+ path of countUnlearnedForVersion, resolving the
        // index through word_book first.
        int bookId = getBookIdByIndex(db, index);
        return countUnlearnedByBookId(db, bookId);
    }

    /**
     * 获取某本书里未学习的单词数量
     */
    private int countUnlearnedByBookId(SQLiteDatabase db, int bookId) {
        int wordCountInBook = countWordsInBook(db, bookId);
        String learnCountSql = "select count(1) from words_log inner join words_levels using(index_word_id) " +
                "where words_levels.book_id=" + bookId + " and words_log.sense_degree_fm>0";
        // Joined with using(index_word_id), so only log rows whose word belongs to this book are
        // counted.
        int learnCount = DbQueryUtils.queryInt(db, learnCountSql);
        return wordCountInBook - learnCount;
    }

    /**
     * 获取某本书的单词数量
     */
    public int countWordsInBook(SQLiteDatabase db, int bookId) {
        String wordCountSql = "select word_count from word_book where book_id=" + bookId;
        return DbQueryUtils.queryInt(db, wordCountSql);
    }

    /**
     * 获得单词书对应的book_id
     */
    public static int getBookIdByIndex(SQLiteDatabase db, int index) {
        // Looks the book up by its ind column. When no row matches, the result is whatever
        // DbQueryUtils.queryInt returns.
        String sql = "select book_id from word_book where ind=" + index;
        int bookId = DbQueryUtils.queryInt(db, sql);
        Logger.debug("getBookIDByIndex(),sql:" + sql + ",db=" + db + ",得到bookId结果:" + bookId);
        return bookId;
    }
}
