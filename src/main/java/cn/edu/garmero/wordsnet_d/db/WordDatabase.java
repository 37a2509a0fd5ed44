/*
 * Gives the app one access point to its SQLCipher study database. getInstance lazily creates the
 * singleton. On a fresh install or the first run of a new version, it swaps in the bundled
 * database file, merges the old user data back and runs the upgrade steps. Other methods read and
 * write through WordDatabase2's connection: word progress (words_log), user flags (word_sign),
 * phrase progress (dyword_log), punch-in dates, products, orders and wealth. Word review filters
 * divide last_test_time in minutes by 1440, and phrase filters divide seconds by 86400, to compare
 * with days since the epoch. Bulk writes run as DbCallback tasks inside one transaction.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.bean.BookInfo;
import cn.edu.garmero.wordsnet_d.bean.pay.Order;
import cn.edu.garmero.wordsnet_d.bean.pay.Product;
import cn.edu.garmero.wordsnet_d.bean.review.Affix;
import cn.edu.garmero.wordsnet_d.bean.review.ExampleSentence;
import cn.edu.garmero.wordsnet_d.bean.review.SearchData;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.review.WordMastery;
import cn.edu.garmero.wordsnet_d.bean.review.WordRelation;
import cn.edu.garmero.wordsnet_d.bean.sync.DYBookLog;
import cn.edu.garmero.wordsnet_d.bean.sync.DYWordLog;
import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.bean.sync.WordLog;
import cn.edu.garmero.wordsnet_d.bean.word.Book;
import cn.edu.garmero.wordsnet_d.bean.word.Category;
import cn.edu.garmero.wordsnet_d.bean.word.Example;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.db.words.OldWordsDbHelper;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.config.PunchManager;
import cn.edu.garmero.wordsnet_d.net.sync.SyncCoordinator;
import cn.edu.garmero.wordsnet_d.net.sync.SyncSource;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.game.ArenaActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import net.sqlcipher.database.SQLiteDatabase;

public class WordDatabase {

    /**
     * Set by getInstance, and briefly null there while the bundled file replaces the old one
     * during first-run setup.
     */
    public static WordDatabase instance = null;

    // 复习间隔
    public static int[] reviewIntervals = {0, 0, 960, 2400, 5760, 10080};

    /**
     * Lowest sense_degree_fm of each of the seven word levels counted in the preferences (see
     * StudyPlanManager.toStageIndex): unlearned, four learning levels, mastered (60), familiar
     * (1000).
     */
    public static int[] levelThresholds = {0, 10, 30, 40, 50, 60, 1000};

    /**
     * Value returned by trySaveWord. It has package access and trySaveWord never assigns it;
     * WordsLogDeleteTask receives this instance when trySaveWord runs it.
     */
    boolean hasResult = false;

    /**
     * Nothing is cached here. Each call asks WordDatabase2 for its singleton, so every query uses
     * whatever connection that singleton holds at the moment, including the one reopened after the
     * file copy.
     */
    public WordDatabase2 getDbHelper() {
        return WordDatabase2.getInstance();
    }

    /**
     * Construction always calls openDB2 with the given context, which getInstance relies on to
     * open the freshly copied file.
     */
    private WordDatabase(Context context) {
        getDbHelper().openDB2(context);
    }

    /**
     * Synchronized so only one thread runs first-run setup. The order is fixed: close the
     * connection, copy the bundled file, reopen, merge old data for upgrades, then build indexes,
     * reset the daily plan and load phrase counts on the new file. The version flag is cleared
     * last, so if a step throws, the whole block runs again on the next launch.
     * WordDatabase2.deleteOldDB runs whenever the singleton is first created in a process, whether
     * or not setup ran.
     */
    public synchronized static WordDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new WordDatabase(context);

            // A missing words table counts as a fresh install. An existing table with the
            // first-run-of-this-version flag set counts as an upgrade.
            boolean newInstall = !instance.getDbHelper().tableExists("words");
            //第一次运行，则复制db文件
            if (newInstall || AppPreferences.isFirstTimeUseThisVersion(context)) {

                // The connection must be closed before copyDB2 overwrites the file. The field is
                // cleared so nothing in this block reuses the closed instance.
                instance.getDbHelper().getDatabase().close();
                instance = null;

                // 1. 复制内置db文件
                WordDatabase2.copyDB2(context, newInstall);

                // 2. 打开db
                instance = new WordDatabase(context);

                // 3. 复制数据
                if (!newInstall) {
                    // Runs only for upgrades, and only after the reopen, because it writes the old
                    // data into the new file through instance. A fresh install has nothing to
                    // merge.
                    upgradeDatabase(context);
                }

                // The indexes are built for both fresh installs and upgrades. This must come after
                // the reopen, so it writes into the newly copied file.
                DbMerger.getInstance().exportAll(instance.getDbHelper().getDatabase(), context);

                instance.getDbHelper().resetDailyPlanIfChanged(context);

                PhrasePlanManager.getInstance().loadDailyCounts(context, AppPreferences.getDybookId(context), true);

                // 4. 根据新安装或升级情况初始化
                if (newInstall) {
                    Logger.debug("新安装用户");
                    onFreshInstall();
                } else {
                    Logger.debug("升级用户");
                    onUpgrade(context);
                }
                AppPreferences.recordNewApkInstallTime(context);
                AppPreferences.setFirstTimeUseThisVersion(context, false);
            }

            // 5. 删除旧数据库
            WordDatabase2.deleteOldDB();
        }

        return instance;
    }

    /**
     * Copies the user's progress from the old database file into the new one through
     * DbMerger.merge. Any exception is printed, logged and then dropped, so setup carries on.
     * onUpgrade later detects an empty words_log or punch history and refetches from the server
     * for logged-in users.
     */
    private static void upgradeDatabase(Context context) {
        // 复制words_log与word_sign内容
        try {
            // The old file is opened through OldWordsDbHelper and DatabaseKey. The result is cast
            // to the SQLCipher database type that merge takes.
            SQLiteDatabase db = (SQLiteDatabase) DatabaseKey.getReadableDatabase(new OldWordsDbHelper(context));
            SQLiteDatabase newDb = instance.getDbHelper().getDatabase();
            DbMerger.getInstance().merge(db, newDb, context);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logUpgrade("e:" + e.toString());
        }
    }

    private static void onFreshInstall() {

    }

    /**
     * Upgrade-only preference fixes and recovery steps. It reads instance, so it must run after
     * getInstance has reopened the new file and merged the old data.
     */
    private static void onUpgrade(Context context) {
        // 1. 经验值从内存移转至外存
        AppPreferences.migrateExp(context);


        // An empty seven-day experience string was never set up. It is initialised, and today's
        // starting experience is taken from the current total.
        if (AppPreferences.getSevenDaysExp(context).length() == 0) {
            AppPreferences.initSevenDaysExp(context);
            AppPreferences.setTodayInitExp(context, AppPreferences.getExp2(context));
        } else {
            // 最近一天有经验而前一天为0时，重新记录今日初始经验值
            String[] exps = AppPreferences.getSevenDaysExp(context).split(",");
            // The string must hold at least seven comma-separated integers, with index 6 the
            // latest day and index 5 the one before. Fewer entries throw
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
            if (Integer.valueOf(exps[6]).intValue() > 0 && Integer.valueOf(exps[5]).intValue() == 0) {
                AppPreferences.setTodayInitExp(context, AppPreferences.getExp2(context));
            }
        }

        // 2. 游客标志根据用户id更新
        if (!AppPreferences.getLoginId(context).equals("guest")) {
            // Any stored login id other than "guest" clears the guest flag. The login flag is set
            // only when the id is also non-empty, so an empty id clears the guest flag without
            // setting the login flag.
            Logger.debug("升级后判断已经登录过。不是游客");
            AppPreferences.setGuest(context, false);
            if (!AppPreferences.getLoginId(context).equals("")) {
                AppPreferences.setLogin(context, true);
            }
        }

        // 3. 从服务器同步数据
        if (instance.getWordLogSize() <= 0 && LoginManager.getInstance(context).isLoggedIn()) {
            // getWordLogSize loads every log row to count them. Zero rows after the merge means
            // the old progress did not arrive, so a sync is started for a logged-in user instead.
            UmengEventReporter.reportEvent(context, "升级失败，使用同步获取用户数据");
            Logger.logUpgrade("升级失败,wordLog丢失,使用同步获取数据");
            SyncCoordinator.getInstance(context).startSync(null, false, false, SyncSource.FROM_OTHER);
        }

        // 4. 获取打卡数据
        if (instance.getPunchCount() == 0 && LoginManager.getInstance(context).isLoggedIn()) {
            // Same fallback for punch history: no punch_out_log rows for a logged-in user starts a
            // server fetch with no result handler.
            UmengEventReporter.reportEvent(context, "升级失败，从服务器获取打卡记录");
            Logger.logUpgrade("升级失败,打卡记录丢失,从服务器获取数据");
            PunchManager.getInstance(context).fetchPunch((Handler) null);
        }

        // 5. 更新内置复习的时候是否弹问助记选项的状态
        if (AppPreferences.getOldDbVersion(context) < 24) {
            // Applies only when the old database version is below 24. setMnemonicOld then receives
            // true only when the experience total exceeds 50.
            AppPreferences.setMnemonicOld(context, AppPreferences.getExp2(context) > 50);
        }

        // 旧用户升级后获取注册时间
        if (LoginManager.getInstance(context).isLoggedIn() && AppPreferences.getRegisterTime(context) == -1) {
            // Asked of the server only for logged-in users whose stored register time is still -1.
            LoginManager.getInstance(context).fetchRegisterTime();
        }

    }

    /**
     * 设置（或取消）学习标志
     */
    public void setGameSign(int index_word_id, boolean game) {

        String sql = "";
        int count;
        int game_sign;

        if (game) {
            game_sign = 1;
        } else {
            game_sign = 0;
        }

        // This upsert takes two statements. A count of the word's word_sign row decides between
        // inserting a new row and updating the existing one. Only game and game_time (unix
        // seconds) are written, so the difficulty and search columns of an existing row stay
        // untouched. setSearchSign and setDifficulty use the same pattern for their own columns.
        sql = "select count(*) from word_sign where index_word_id=" + index_word_id;
        count = DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);

        if (count == 0) {
            sql = "insert into word_sign(index_word_id,game,game_time) values("
                    + index_word_id + "," + game_sign + "," + DateUtil.unixSeconds() + ")";
        } else {
            sql = "update word_sign set game=" + game_sign + "," + "game_time=" + DateUtil.unixSeconds() + " where index_word_id=" + index_word_id;
        }
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * Runs WordSignUpdateTask with the given ids inside one transaction through
     * DbQueryUtils.runInTransaction.
     */
    public void replaceWordSigns(final List<Integer> word_ids) {
        DbCallback task = new WordSignUpdateTask(this, word_ids);
        DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), task);
    }

    /**
     * 设置（或取消）搜索标志
     */
    public void setSearchSign(int index_word_id, boolean signed) {
        String sql = "";
        int count;
        int sign;
        if (signed)
            sign = 1;
        else
            sign = 0;
        // Same count-then-insert-or-update pattern as setGameSign, touching only search_sign and
        // search_time.
        sql = "select count(*) from word_sign where index_word_id=" + index_word_id;
        count = DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        if (count == 0) {
            sql = "insert into word_sign(index_word_id,search_sign,search_time) values("
                    + index_word_id + "," + sign + "," + DateUtil.unixSeconds() + ")";
        } else
            sql = "update word_sign set search_sign=" + sign + "," + "search_time=" + DateUtil.unixSeconds() + " where index_word_id=" + index_word_id;
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);

    }

    /**
     * Compares the stored flag with exactly 1, so any other stored value reads as false.
     * isDifficult below does the same for difficulty.
     */
    public boolean isSearchSign(int index_word_id) {
        String sql = "select search_sign from word_sign where index_word_id = "
                + index_word_id;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql) == 1;
    }

    public boolean isDifficult(int index_word_id) {
        String sql = "select difficulty from word_sign where index_word_id = "
                + index_word_id;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql) == 1;
    }

    /**
     * Lists words flagged as searched, newest search first. word_sign drives the query and is
     * left-joined to words_log, so flagged words without progress still appear. With trueAudio
     * set, only words with audio in the preferred accent are kept. page is a row offset, not a
     * page number: page 20 with pageSize 10 returns rows 21 to 30.
     */
    public List<Word> getSearchWords(int page, int pageSize, boolean trueAudio) {
        String sql = "select * from (word_sign left join words_log using (index_word_id)) inner join words using(index_word_id) ";
        sql = sql + " where search_sign=1 ";
        if (trueAudio) {
            if (AppPreferences.isUsPronounce(ZMApplication.appContext)) {
                sql = sql + " and haveaudio_us!=0 ";
            } else {
                sql = sql + " and haveaudio_uk!=0 ";
            }
        }
        sql = sql + " order by search_time DESC limit " + page + "," + pageSize;

        return getDbHelper().queryWords(sql);
    }

    /**
     * Returns searched words that have no words_log row at all, newest search first, with the same
     * offset-based paging.
     */
    public List<Word> getSearchWordsNotLogged(int page, int pageSize) {
        String sql = "select * from word_sign inner join words using(index_word_id) where search_sign=1 and word_sign.index_word_id not in (select index_word_id from words_log)";
        sql = sql + " order by search_time DESC limit " + page + "," + pageSize;
        return getDbHelper().queryWordList(sql, true);
    }

    public List<Word> getTestWords() {
        // Selects test-eligible mastered words: degree_fm 20, sense_degree_fm 60, last tested
        // before today minus three. last_test_time is in minutes, so dividing by 1440 gives its
        // day. With today at day 20000, only words last tested on day 19996 or earlier qualify.
        // The id query and its ordering go to queryWordsInBooks together.
        String sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
                + (DateUtil.daysSinceEpoch() - 3) + " order by next_test_time ASC ";
        sql = sql + " limit 10";
        return getDbHelper().queryWordsInBooks(sql, " order by next_test_time ASC ");
    }

    /**
     * Same selection as getTestWords, with offset paging instead of the fixed first ten.
     */
    public List<Word> getTestWordsPage(int page, int pageSize) {
        String sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
                + (DateUtil.daysSinceEpoch() - 3) + " order by next_test_time ASC ";
        sql = sql + " limit " + page + "," + pageSize;
        return getDbHelper().queryWordsInBooks(sql, " order by next_test_time ASC ");
    }

    /**
     * where is appended verbatim, so callers must pass valid SQL and qualify ambiguous columns, as
     * getWordById does with words.index_word_id. The left joins keep words without progress or
     * flags. Only the first matching row becomes a Word, and no match gives null.
     */
    public Word getWordByCondition(String where) {
        String sql = "select * from (words left join words_log using (index_word_id)) left join word_sign using(index_word_id) ";
        sql += " where " + where;
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        Word word = cursor.moveToNext() ? new Word(cursor) : null;
        cursor.close();
        return word;
    }

    /**
     * Like getWordByCondition, but the inner join returns null for a word without a words_log row.
     */
    public Word getWordWithLog(String where) {
        String sql = "select * from (words inner join words_log using (index_word_id)) left join word_sign using(index_word_id) ";
        sql += " where " + where;
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        Word word = cursor.moveToNext() ? new Word(cursor) : null;
        cursor.close();
        return word;
    }

    /**
     * hasLog picks an inner join, which returns null for a phrase without a dyword_log row.
     * Otherwise a left join returns the phrase with empty progress columns. index is appended
     * verbatim as the where clause.
     */
    public cn.edu.garmero.wordsnet_d.bean.word.Word getDyWordByCondition(String index, boolean hasLog) {
        String sql = "select * from dyword ";
        if (hasLog)
            sql += "inner join dyword_log ";
        else
            sql += "left join dyword_log ";
        sql += "using (dyword_id) where " + index;
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        cn.edu.garmero.wordsnet_d.bean.word.Word word = cursor.moveToNext() ? new cn.edu.garmero.wordsnet_d.bean.word.Word(cursor) : null;
        cursor.close();
        return word;
    }

    public cn.edu.garmero.wordsnet_d.bean.word.Word getDyWordById(int dyword_id) {
        return getDyWordByCondition("dyword_id=" + dyword_id, false);
    }

    public Word getWordById(int index_word_id) {
        return getWordByCondition("words.index_word_id=" + index_word_id);
    }

    /**
     * Selects unfamiliar words in progress: degree_fm 10 with a nonzero sense_degree_fm, most
     * recently changed first. Rows at sense_degree_fm 0 are left out; countInvalidWordLogs counts
     * them and resetWordLogs deletes them.
     */
    public List<Word> getUnfamiliarWords(int page, int pageSize) {
        long startTime = System.currentTimeMillis();
        String sql = "select index_word_id from words_log inner join words using(index_word_id) where degree_fm=10 and sense_degree_fm>0 ";
        sql += " order by fm_change_time DESC ";
        sql += " limit " + page + "," + pageSize;
        List<Word> words = getDbHelper().queryWordsInBooks(sql, " order by fm_change_time DESC ");
        long spendTime = System.currentTimeMillis() - startTime;
        Logger.debug("获取生词列表,耗时:" + spendTime);
        return words;
    }

    /**
     * Same count-then-insert-or-update pattern as setGameSign, writing difficulty and diff_time
     * only.
     */
    public void setDifficulty(int difficulty, int index_word_id) {
        String sql = "";
        int count;
        sql = "select count(*) from word_sign where index_word_id=" + index_word_id;
        count = DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        if (count == 0) {
            sql = "insert into word_sign(index_word_id,difficulty,diff_time) values("
                    + index_word_id + "," + difficulty + "," + DateUtil.unixSeconds() + ")";
        } else
            sql = "update word_sign set difficulty=" + difficulty + "," + "diff_time=" + DateUtil.unixSeconds() + " where index_word_id=" + index_word_id;
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * Familiar means degree_fm 20 below sense_degree_fm 1000. getTooEasyWords takes degree_fm 20
     * from 1000 up, so the two lists split that degree without overlap.
     */
    public List<Word> getFamiliarWords(int page, int pageSize) {
        long startTime = System.currentTimeMillis();
        String sql = "select index_word_id from words_log inner join words using(index_word_id) where degree_fm=20 and sense_degree_fm<1000";
        sql += " order by fm_change_time DESC ";
        sql += " limit " + page + "," + pageSize;
        List<Word> words = getDbHelper().queryWordsInBooks(sql, " order by fm_change_time DESC ");
        long spendTime = System.currentTimeMillis() - startTime;
        Logger.debug("获取熟词列表,耗时：" + spendTime);
        return words;
    }

    /**
     * Words flagged difficult, newest flag first, with the same audio filter and offset paging as
     * getSearchWords.
     */
    public List<Word> getDifficultWords(int page, int pageSize, boolean trueAudio) {
        String sql = "select * from (word_sign left join words_log using (index_word_id)) inner join words using(index_word_id) where difficulty=1";
        if (trueAudio) {
            if (AppPreferences.isUsPronounce(ZMApplication.appContext)) {
                sql = sql + " and haveaudio_us!=0 ";
            } else {
                sql = sql + " and haveaudio_uk!=0 ";
            }
        }
        sql = sql + " order by diff_time DESC limit " + page + "," + pageSize;

        return getDbHelper().queryWords(sql);
    }

    /**
     * 获取带游戏标志的单词
     */
    public List<Word> getGameWords(int page, int pageSize, boolean trueAudio) {
        // Joins only word_sign and words, so game-flagged words come back without progress columns
        // and need no words_log row.
        String sql = "select * from word_sign inner join words using(index_word_id) where game=1";
        if (trueAudio) {
            if (AppPreferences.isUsPronounce(ZMApplication.appContext)) {
                sql = sql + " and haveaudio_us!=0 ";
            } else {
                sql = sql + " and haveaudio_uk!=0 ";
            }
        }
        sql = sql + " order by game_time DESC limit " + page + "," + pageSize;
        return getDbHelper().queryWordList(sql, true);
    }

    /**
     * 获取最久未复习的10个熟词
     */
    public List<Word> getTimeLockedWords() {
        // Returns the ten familiar words (degree_fm 20, sense_degree_fm below 1000) with the
        // oldest time_lock. getTimeLockedWordsRest continues the same ordering from the eleventh
        // row.
        String sql = "select index_word_id from words inner join words_log using(index_word_id) where degree_fm=20 and sense_degree_fm<1000";
        sql = sql + " order by time_lock ASC ";
        sql = sql + " limit 10";
        return getDbHelper().queryWordsInBooks(sql, " order by time_lock ASC ");
    }

    /**
     * 获取最久未复习的10个熟词以外的其余熟词
     */
    public List<Word> getTimeLockedWordsRest() {
        String sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm<1000";
        sql = sql + " order by time_lock ASC ";
        // Skips the first ten rows and takes getLoggedWordCount() minus ten. If that count is
        // below ten, the limit turns negative, which SQLite reads as no upper bound, so all
        // remaining rows come back.
        sql += " limit 10," + (getLoggedWordCount() - 10);
        return getDbHelper().queryWordsInBooks(sql, " order by time_lock ASC ");
    }

    public List<Word> getTooEasyWords(int page, int pageSize) {
        long startTime = System.currentTimeMillis();
        String sql = "select index_word_id from words_log inner join words using (index_word_id) where degree_fm=20 and sense_degree_fm>=1000";
        sql += " order by fm_change_time DESC ";
        sql += " limit " + page + "," + pageSize;
        List<Word> words = getDbHelper().queryWordsInBooks(sql, " order by fm_change_time DESC ");
        long spendTime = System.currentTimeMillis() - startTime;
        Logger.debug("获取太简单列表，耗时：" + spendTime);
        return words;
    }

    public int getPlanWordCount(int signId) {
        return getDbHelper().countWordsBySense(signId);
    }

    public int getDyWordCountByType(int type) {
        String sql = "select count(1) from dyword inner join dyword_log using (dyword_id) where ";
        switch (type) {
            // Each case buckets degree_fm by integer division. Case 1 matches 5 to 14, case 2
            // matches 20 to 29, case 3 matches 30 to 39 and case 4 matches 60 to 69. Case 5,
            // (degree_fm+1)/10 = 10, matches 99 to 108.
            case 1:
                sql += "(degree_fm+5)/10==1";
                break;
            case 2:
                sql += "degree_fm/10==2";
                break;
            case 3:
                sql += "degree_fm/10==3";
                break;
            case 4:
                sql += "degree_fm/10==6";
                break;
            case 5:
                sql += "(degree_fm+1)/10==10";
                break;
            default:
                break;
        }
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public int getUnlearnedWordCount(Context context) {
        return getDbHelper().countUnlearnedWords(context);
    }

    public int getSignWordCount(int signId) {
        return getDbHelper().countUnlearnedInBook(signId);
    }

    /**
     * 根据签到id获取对应词库的单词个数
     */
    public int getBookWordCount(int signId) {
        // signId is translated to a book id first, and that id is then passed on as the index for
        // getBookWordCountByIndex.
        int wordBookIndex = getBookId(signId);
        return getBookWordCountByIndex(wordBookIndex);
    }

    /**
     * 获取词库单词个数
     *
     * @param bookIndex 词库book_id
     */
    public int getBookWordCountByIndex(int bookIndex) {
        return getDbHelper().countUnlearnedInBook(bookIndex);
    }


    /**
     * 获取土鸡单词的个数
     */
    public int countInvalidWordLogs() {
        // Counts log rows that exist but record no learning: degree_fm 10 with sense_degree_fm 0.
        // resetWordLogs deletes exactly this set.
        String sql = "select count(1) from words inner join words_log using (index_word_id) where sense_degree_fm=0 and degree_fm=10";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    /**
     * 获取词库中正在学习的生词个数
     */
    public int getUnfinishedWordCount(int bookIndex) {
        // -1 means no book is selected, and the method returns zero without querying.
        if (bookIndex == -1) {
            return 0;
        } else {
            // Words still being learned have sense_degree_fm 1 to 19 at degree_fm 10. joinWordIds
            // turns their ids into an IN list, which is counted against words_levels for the book
            // getBookId maps bookIndex to.
            String sql1 = "select index_word_id from words inner join words_log using(index_word_id) where sense_degree_fm>0 and sense_degree_fm<20 and degree_fm=10";
            String sql2 = "select count(1) from words_levels where book_id="
                    + getBookId(bookIndex)
                    + " and index_word_id in (" + getDbHelper().joinWordIds(sql1) + ")";

            return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql2);
        }
    }

    /**
     * Counts the same degree_fm 10 set that getUnfamiliarWords lists.
     */
    public int getUnfamiliarWordCount() {
        String sql = "select count(1) from words inner join words_log using (index_word_id) where sense_degree_fm>0 and degree_fm=10";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public int getLoggedWordCount() {
        return getDbHelper().countMasteredWords();
    }

    public int getSearchedWordCount() {
        return getDbHelper().countFamiliarWords();
    }

    /**
     * The four due counters split test-eligible mastered words (the getTestWords filter) by the
     * day of next_test_time. The buckets are: on or before today, days 1 to 3 ahead, days 4 to 7
     * ahead, and later. The day is an integer, so these ranges cover every value once and the four
     * results sum to getOverdueCount. With today at day 100: day 100 is due, 103 soon, 104 later,
     * 108 far.
     */
    public int getDueTestCount() {
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), "select count(1) from words_log where degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
                + (DateUtil.daysSinceEpoch() - 3) + " and next_test_time/1440<=" + DateUtil.daysSinceEpoch());
    }

    public int getSoonDueCount() {
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), "select count(1) from words_log where degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
                + (DateUtil.daysSinceEpoch() - 3) + " and next_test_time/1440>=" + (DateUtil.daysSinceEpoch() + 1) + " and next_test_time/1440<=" + (DateUtil.daysSinceEpoch() + 3));
    }

    public int getLaterDueCount() {
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), "select count(1) from words_log where degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
                + (DateUtil.daysSinceEpoch() - 3) + " and next_test_time/1440>" + (DateUtil.daysSinceEpoch() + 3) + " and next_test_time/1440<=" + (DateUtil.daysSinceEpoch() + 7));
    }

    public int getFarDueCount() {
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), "select count(1) from words_log where degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<"
                + (DateUtil.daysSinceEpoch() - 3) + " and next_test_time/1440>" + (DateUtil.daysSinceEpoch() + 7));
    }

    /**
     * Counts every test-eligible mastered word whatever its next_test_time, which equals the sum
     * of the four due buckets.
     */
    public int getOverdueCount() {
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), "select count(1) from words_log where degree_fm=20 and sense_degree_fm=60 and last_test_time/1440<" + (DateUtil.daysSinceEpoch() - 3));
    }

    /**
     * 获取[学习模式]下应该学习的单词。
     *
     * @param wordMode 0 按新学单词个数取词，其他按计划复习个数取词
     */
    public List<Word> getStudyWords(Context context, int tabIndex, int wordMode, boolean firstPage) {

        int learningCount = 0;
        int limit = 10;
        int remaining;
        // wordMode 0 sizes the session with getNewWordCount, which adds the unfinished part of
        // today's plan. Any other mode uses the number of words currently eligible at this degree.
        if (wordMode == 0) {
            remaining = getNewWordCount(context, tabIndex);
        } else {
            remaining = getStudyCountByDegree(tabIndex);
        }

        String sql;
        // The filter admits tens digits 0 and 1 of sense_degree_fm at once. Digits 2, 3, 4 and 5
        // pass only when the last test lies at least 1, 2, 4 and 7 days back, and 60 or above
        // never passes. More than ten candidates are served ten at a time.
        if (remaining > limit) {
            sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=" + tabIndex + " and "
                    + "(sense_degree_fm/10=0 or sense_degree_fm/10=1 or (sense_degree_fm/10=2 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 1) + ") "
                    + "or (sense_degree_fm/10=3 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 2) + ") "
                    + "or (sense_degree_fm/10=4 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 4) + ") "
                    + "or (sense_degree_fm/10=5 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 7) + "))";
            sql = sql + " order by sense_degree_fm asc,last_test_time asc ";
            // On a later page, the window is the last ten of the remaining count. With remaining
            // 25 the offset is 15, so rows 16 to 25 come back. The first page takes rows 1 to 10.
            if (!firstPage) {
                remaining = remaining - 10;
                sql += " limit " + remaining + ",10";
            } else {
                sql += " limit 10";
            }
        } else {
            // With ten or fewer, everything is fetched at once and firstPage has no effect.
            learningCount = remaining;
            sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=" + tabIndex + " and "
                    + "(sense_degree_fm/10=0 or sense_degree_fm/10=1 or (sense_degree_fm/10=2 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 1) + ") "
                    + "or (sense_degree_fm/10=3 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 2) + ") "
                    + "or (sense_degree_fm/10=4 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 4) + ") "
                    + "or (sense_degree_fm/10=5 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 7) + "))";
            sql = sql + " order by sense_degree_fm asc,last_test_time asc ";
            sql += " limit " + learningCount;
        }
        Logger.info("取词sql:" + sql);

        return getDbHelper().queryWordsInBooks(sql, " order by sense_degree_fm asc,last_test_time asc ");

    }

    /**
     * 计划学习内部分页后剩余的单词
     */
    public List<Word> getStudyWordsPart(Context context, int tabIndex, int wordMode, boolean firstPage) {

        int learningCount = 0;
        int limit = 10;
        int remaining;
        if (wordMode == 0) {
            remaining = getNewWordCount(context, tabIndex);
        } else {
            remaining = getStudyCountByDegree(tabIndex);
        }
        // Complement of getStudyWords for the same arguments. With ten or fewer candidates,
        // getStudyWords already returned them all, so this returns an empty list.
        if (remaining <= limit)
            return new ArrayList<Word>();
        else {
            learningCount = remaining;
            String sql;
            sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=" + tabIndex + " and "
                    + "(sense_degree_fm/10=0 or sense_degree_fm/10=1 or (sense_degree_fm/10=2 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 1) + ") "
                    + "or (sense_degree_fm/10=3 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 2) + ") "
                    + "or (sense_degree_fm/10=4 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 4) + ") "
                    + "or (sense_degree_fm/10=5 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 7) + "))";
            sql = sql + " order by sense_degree_fm asc,last_test_time asc ";
            // With remaining 25, a first-page call returns rows 11 to 25 (offset 10, count 15),
            // which getStudyWords left out. A later-page call returns rows 1 to 15, the ones
            // before that call's window of 16 to 25.
            if (!firstPage) {
                sql += " limit " + (learningCount - 10);

            } else {
                sql += " limit 10," + (learningCount - 10);

            }

            return getDbHelper().queryWordsInBooks(sql, " order by sense_degree_fm asc,last_test_time asc ");
        }
    }


    /**
     * 获取[学习模式]下某个tabIndex的可学习单词个数。
     */
    public int getStudyCountByDegree(int tabIndex) {

        int learningCount;
        // Counts exactly the rows getStudyWords can select at this degree, using the same
        // day-based filter.
        String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm=" + tabIndex + " and "
                + "(sense_degree_fm/10=0 or sense_degree_fm/10=1 or (sense_degree_fm/10=2 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 1) + ") "
                + "or (sense_degree_fm/10=3 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 2) + ") "
                + "or (sense_degree_fm/10=4 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 4) + ") "
                + "or (sense_degree_fm/10=5 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 7) + "))";
        learningCount = DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        return learningCount;
    }

    /**
     * 获取tabIndex tab页下 计划复习的单词个数。
     */
    public int getOverdueCountByDegree(int tabIndex) {
        int overdueCount = 0;
        // Same filter without tens digits 0 and 1, so only review-stage words whose waiting time
        // has passed are counted.
        String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm=" + tabIndex + " and "
                + "((sense_degree_fm/10=2 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 1) + ") "
                + "or (sense_degree_fm/10=3 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 2) + ") "
                + "or (sense_degree_fm/10=4 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 4) + ") "
                + "or (sense_degree_fm/10=5 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 7) + "))";

        overdueCount = DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        return overdueCount;
    }

    /**
     * 获取 一个tab页下 新学单词个数
     */
    public int getNewWordCount(Context context, int tabIndex) {

        int count = getNewWordCountByDegree(tabIndex);
        Logger.debug("newWordCount=" + count);

        int todayPlanCount = AppPreferences.getTodayShouldReviewWordCount(context);
        int todayPlanLearnedCount = AppPreferences.getTodayReviewWordCount(context);

        // Today's unfinished plan, never negative: a plan of 30 with 35 done adds 0. With 12 new
        // words at this degree and a plan of 30 with 20 done, the result is 22.
        int learningCount = todayPlanCount - todayPlanLearnedCount;
        if (learningCount < 0) {
            learningCount = 0;
        }
        return count + learningCount;
    }

    /**
     * 获取 一个tab页下 紧急复习单词个数，不超过复习上限
     */
    public int getReviewCountByDegree(Context context, int tabIndex) {
        int overdueCount;

        String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm=" + tabIndex + " and "
                + "((sense_degree_fm/10=2 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 1) + ") "
                + "or (sense_degree_fm/10=3 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 2) + ") "
                + "or (sense_degree_fm/10=4 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 4) + ") "
                + "or (sense_degree_fm/10=5 and last_test_time/1440<=" + (DateUtil.daysSinceEpoch() - 7) + "))";
        overdueCount = DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        int limitCount = getDbHelper().getReviewLimit(context);
        // Caps the due count at getReviewLimit: 80 due words with a limit of 50 return 50.
        return overdueCount <= limitCount ? overdueCount : limitCount;
    }

    /**
     * Counts logged words at this degree below sense_degree_fm 20, including rows still at 0.
     */
    public int getNewWordCountByDegree(int tabIndex) {
        String sql = "select count(1) from words_log inner join words using (index_word_id) where degree_fm=" + tabIndex
                + " and sense_degree_fm<20";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    /**
     * Fills up to the lock-screen word count from less and less urgent groups, each ordered by
     * oldest time_lock. The order is: unfamiliar words in progress, then mastered words at 60,
     * then words at 1000. Each step asks only for the shortfall; a count of 20 with 12 found so
     * far requests 8.
     */
    public List<Word> getDailyStudyWords(Context context) {
        List<Word> words = new ArrayList<Word>();
        int count = AppPreferences.getLockScreenWordsNum(context);
        String sql;

        sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=10 and sense_degree_fm>0 order by time_lock asc ";
        sql = sql + " limit " + count;
        words.addAll(getDbHelper().queryWordsInBooks(sql, " order by time_lock asc "));

        if (words.size() < count) {
            sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm=60"
                    + " order by time_lock asc ";
            sql = sql + " limit " + (count - words.size());
            words.addAll(getDbHelper().queryWordsInBooks(sql, " order by time_lock asc "));
        }
        if (words.size() < count) {
            sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm=1000"
                    + " order by time_lock asc ";
            sql = sql + " limit " + (count - words.size());
            words.addAll(getDbHelper().queryWordsInBooks(sql, " order by time_lock asc "));
        }

        // Last resort: a contiguous slice of the words table starting at an offset randomIndex
        // skews toward the start. The offset stays below the table size minus the shortfall so the
        // slice fits. randomIndex needs that bound to be positive.
        if (words.size() < count) {
            sql = "select * from words limit "
                    + randomIndex(getDbHelper().countAllWords() - (count - words.size())) + "," + (count - words.size());

            words.addAll(getDbHelper().queryWordList(sql, true));
        }
        return words;
    }

    /**
     * Gathers up to 100 words with lemmas 3 to 8 characters long. The sources, in order, are
     * mastered words, unfamiliar words in progress, words at 1000, then random slices from the
     * selected word book, the selected phrase book and the whole words table. Each later stage
     * only asks for the shortfall. Nothing removes a word picked by two random slices, so the list
     * can contain repeats.
     */
    public List<Word> getDailyMixedWords(Context context) {

        List<Word> words = new ArrayList<Word>();

        String sql;
        int needsCount;
        int limit = 100;

        sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm=60 and length(lemma)>2  and length(lemma)<=8 ";
        sql = sql + " limit " + limit;
        words.addAll(getDbHelper().queryWordsInBooks(sql, ""));

        if (words.size() < limit) {
            sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=10 and sense_degree_fm>0 and length(lemma)>2  and length(lemma)<=8 ";
            sql = sql + " limit " + (limit - words.size());
            words.addAll(getDbHelper().queryWordsInBooks(sql, ""));
        }
        if (words.size() < limit) {
            sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm=1000 and length(lemma)>2  and length(lemma)<=8 ";
            sql = sql + " limit " + (limit - words.size());

            words.addAll(getDbHelper().queryWordsInBooks(sql, ""));
        }

        if (words.size() < limit && AppPreferences.getWordBookIndex(context) != -1) {
            Logger.info("wordbook " + AppPreferences.getWordBookIndex(context));
            // Subtracting 20 keeps the random offset at least 20 below the book's word count, so a
            // 20-row slice starting there still lies inside the book.
            int countOfEntire = getDbHelper().countWordsInBook(getBookId(
                    AppPreferences.getWordBookIndex(context))) - 20;
            needsCount = limit - words.size();
            // Pulls 20-row slices while 20 or more words are missing, recomputing the shortfall
            // from the list after each slice. The partial slice below then fetches the rest. With
            // 47 missing and full slices, that is 20, 20, then 7.
            while ((needsCount / 20) > 0) {
                sql = "select * from words inner join words_levels using(index_word_id) where book_id="
                        + getBookId(AppPreferences.getWordBookIndex(context)) + " and length(lemma)>2 and length(lemma)<=8 ";
                sql = sql + " limit " + randomIndex(countOfEntire)
                        + ",20";
                words.addAll(getDbHelper().queryWordList(sql, true));
                needsCount = limit - words.size();
            }
            if (needsCount > 0) {
                {
                    sql = "select * from words inner join words_levels using(index_word_id) where book_id="
                            + getBookId(AppPreferences.getWordBookIndex(context)) + " and length(lemma)>2 and length(lemma)<=8 ";
                    sql = sql + " limit " + randomIndex(countOfEntire)
                            + "," + needsCount;
                    words.addAll(getDbHelper().queryWordList(sql, true));
                }
            }
        }

        // Same slicing for the selected phrase book, run only when one is set and words are still
        // missing.
        if (words.size() < limit
                && AppPreferences.getPhraseBookIndex(context) != -1) {
            Logger.info("phrasebook " + AppPreferences.getPhraseBookIndex(context));
            int countOfEntire = getDbHelper().countWordsInBook(getBookId(
                    AppPreferences.getPhraseBookIndex(context))) - 20;
            needsCount = limit - words.size();
            while ((needsCount / 20) > 0) {
                sql = "select * from words inner join words_levels using(index_word_id) where book_id="
                        + getBookId(AppPreferences.getPhraseBookIndex(context)) + " and length(lemma)>2 and length(lemma)<=8 ";
                sql = sql + " limit " + randomIndex(countOfEntire)
                        + ",20";
                words.addAll(getDbHelper().queryWordList(sql, true));
                needsCount = limit - words.size();
            }
            if (needsCount > 0) {
                {
                    sql = "select * from words inner join words_levels using(index_word_id) where book_id="
                            + getBookId(AppPreferences.getPhraseBookIndex(context)) + " and length(lemma)>2 and length(lemma)<=8 ";
                    sql = sql + " limit " + randomIndex(countOfEntire)
                            + "," + needsCount;
                    words.addAll(getDbHelper().queryWordList(sql, true));
                }
            }
        }


        // Whole-table fallback with the same slicing, with offsets bounded by the total word count
        // minus 20.
        if (words.size() < limit) {
            Logger.info("allwords");
            int countOfEntire = getDbHelper().countAllWords() - 20;
            needsCount = limit - words.size();
            while ((needsCount / 20) > 0) {
                sql = "select * from words  where length(lemma)>2 and length(lemma)<=8 ";
                sql = sql + " limit " + randomIndex(countOfEntire)
                        + ",20";
                words.addAll(getDbHelper().queryWordList(sql, true));
                needsCount = limit - words.size();
            }
            if (needsCount > 0) {
                {

                    sql = "select * from words  where length(lemma)>2 and length(lemma)<=8 ";
                    sql = sql + " limit " + randomIndex(countOfEntire)
                            + "," + needsCount;
                    words.addAll(getDbHelper().queryWordList(sql, true));
                }
            }

        }

        return words;
    }

    /**
     * Forgotten words are unfamiliar (degree_fm 10) with a sense_degree_fm tens digit of 1 or 2,
     * or any unfamiliar word whose time_forget lies within the last 24 hours. updateTimeForget
     * writes time_forget in unix minutes, hence the 24 * 60 window.
     */
    public List<Word> getForgottenWords() {
        String sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=10 and (sense_degree_fm/10=1 or sense_degree_fm/10=2 or time_forget > "
                + (DateUtil.unixMinutes() - 24 * 60) + ")";
        return getDbHelper().queryWordsInBooks(sql, " order by time_lock ASC ");
    }

    /**
     * Same selection, highest voice_degree_fm first, then oldest last_huanbo_time, capped at limit
     * rows.
     */
    public List<Word> getForgottenWordsLimit(int limit) {
        String sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=10 and (sense_degree_fm/10=1 or sense_degree_fm/10=2 or time_forget > "
                + (DateUtil.unixMinutes() - 24 * 60) + ") order by voice_degree_fm desc,last_huanbo_time asc ";
        sql =
                sql + " limit " + limit;
        return getDbHelper().queryWordsInBooks(sql, " order by voice_degree_fm desc,last_huanbo_time asc ");
    }

    public List<Word> getWordsByFmDate(int fm, String date, boolean trueAudio) {
        Logger.debug(date);
        String sql = null;
        // fm picks the group: 10 for unfamiliar in progress, 20 for mastered at exactly 60, 1000
        // for 1000 and above. date must match, as YYYY-MM-DD text, what SQLite's
        // date(fm_change_time,'unixepoch','utc') yields for the row.
        switch (fm) {
            case 10:
                sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=10 and sense_degree_fm>0";
                break;
            case 20:
                sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm=60";
                break;
            case 1000:
                sql = "select index_word_id from words inner join words_log using (index_word_id) where degree_fm=20 and sense_degree_fm>=1000";
                break;
        }

        sql = sql + " and date(fm_change_time,'unixepoch','utc')='" + date
                + "'";
        // Unlike getSearchWords, trueAudio here picks the accent instead of switching the filter
        // off: true keeps words with US audio, false keeps words with UK audio.
        if (trueAudio) {
            sql = sql + " and haveaudio_us!=0 ";
        } else {
            sql = sql + " and haveaudio_uk!=0 ";
        }
        sql = sql + " order by voice_degree_fm desc,last_huanbo_time asc ";

        return getDbHelper().queryWordsInBooks(sql, " order by voice_degree_fm desc,last_huanbo_time asc ");
    }

    /**
     * 获取近期遗忘的生词个数
     */
    public int getForgottenCount() {
        int punchDays = 0;
        // Counts the same set getForgottenWords returns.
        String sql = "select count(1) from words inner join words_log using (index_word_id) where degree_fm=10 and (sense_degree_fm/10=1 or sense_degree_fm/10=2 or time_forget > "
                + (DateUtil.unixMinutes() - 24 * 60) + ")";
        punchDays = DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        return punchDays;
    }

    /**
     * Joins words to affix_node on index_word_id to list every word linked to the affix, lowest
     * level_min first.
     */
    public List<Word> getAffixWords(int affixIndex) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("select words.* from words,affix_node ");
        sqlBuilder.append("where words.index_word_id=affix_node.index_word_id ");
        sqlBuilder.append("and affix_node.aff_id="
                + affixIndex
        );
        sqlBuilder.append(" order by words.level_min asc");
        return getDbHelper().queryWordList(sqlBuilder.toString(), true);
    }

    /**
     * Same list as getAffixWords, minus the row for ignoreWordIndex.
     */
    public List<Word> getSameAffixWords(int affixIndex, int ignoreWordIndex) {
        List<Word> words = new ArrayList<Word>();
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("select words.* from words,affix_node ");
        sqlBuilder.append("where words.index_word_id=affix_node.index_word_id ");
        sqlBuilder.append("and affix_node.index_word_id!=" + ignoreWordIndex);
        sqlBuilder.append(" and affix_node.aff_id="
                + affixIndex
        );
        sqlBuilder.append(" order by words.level_min asc");
        words.addAll(getDbHelper().queryWordList(sqlBuilder.toString(), true));
        return words;
    }

    /**
     * 是否有该词书的词。
     */
    public boolean hasWordInBook(Context context, int bookIndex) {
        return getDbHelper().isWordInPlan(context, bookIndex);
    }


    /**
     * 重置某个词库。
     */
    public void resetWordBookLevel(Context context, int bookIndex) {
        getDbHelper().pushNewWords(context, bookIndex);
    }

    public void setWordLogDegree(int oldSenseDegree, int indexId) {
        getDbHelper().insertWordLogs(oldSenseDegree, indexId);
    }

    /**
     * Creates the progress row from the Word's sense degree and familiarity. time_set comes from
     * DateUtil.todayInt() and fm_change_time is in unix seconds.
     */
    public void insertWordLog(Word word) {
        String sql = "";
        sql = "insert into words_log (index_word_id,sense_degree_fm,degree_fm,time_set,fm_change_time) values("
                + word.getWordId() + "," + word.getSenseDegree() + ","
                + word.getFamiliarity() + "," + DateUtil.todayInt() + ","
                + DateUtil.unixSeconds() + ")";
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * 删除sense_degree为0的记录
     */
    public void resetWordLogs() {
        // Deletes the rows countInvalidWordLogs counts: unfamiliar entries that never gained a
        // sense degree.
        String sql = "delete from words_log where sense_degree_fm=0 and degree_fm=10";
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    public void saveWordLogsByIds(List<Integer> words, int degree) {
        getDbHelper().ensureBookLevels(words, degree);
    }

    /**
     * 获取自定义词库的book_id
     */
    public List<Integer> getWordBookIds() {
        List<Integer> ids = new ArrayList<Integer>();
        // Book ids of 70000000 and above are the custom books here; deleteOtherWordBooks and
        // hasCustomBook use the same threshold.
        String sql = "select book_id from word_book where book_id >= 70000000";
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }

    /**
     * 删除除当前词库之外的其他词库
     */
    public void deleteOtherWordBooks(Context context) {
        // Removes every custom book except the one whose book_id equals the stored word book
        // index. Books below 70000000 are never touched.
        String sql = "delete from word_book where book_id >= 70000000 and book_id !="
                + AppPreferences.getWordBookIndex(context);
        getDbHelper().getDatabase().execSQL(sql);
    }

    public void saveWordBooks(List<cn.edu.garmero.wordsnet_d.bean.review.BookInfo> wordBooks) {
        getDbHelper().saveWordBooks(wordBooks);
    }

    /**
     * 根据词库book_id获取词库是否存在
     */
    public boolean hasCustomBook(int bookId) {
        // Only custom ids are counted, so a built-in book id returns false even when its row
        // exists.
        String sql = "select count(*) from word_book where book_id="
                + bookId + " and book_id>=70000000";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql) > 0;
    }

    /**
     * Changing degree_fm also resets time_set to today's DateUtil value.
     */
    public void updateWordDegree(int indexId, int wordDegree) {
        String sql = "update words_log set degree_fm=" + wordDegree
                + ",time_set=" + DateUtil.todayInt() + " where index_word_id="
                + indexId;
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    public void updateTestCount(Word word) {
        String sql = "update words_log set test_count=" + word.getTestCount()
                + " where index_word_id=" + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    public void updateNextTestTime(Word word) {
        String sql = "update words_log set next_test_time="
                + word.getNextTestTime() + " where index_word_id="
                + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * Stamps last_test_time in unix minutes, the unit that every day-based word filter here
     * divides by 1440.
     */
    public void updateLastTestTime(Word word) {
        String sql = "update words_log set last_test_time="
                + DateUtil.unixMinutes() + " where index_word_id="
                + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * 记录升级熟词时，重置升级时间与下次复习时间
     *
     * @param interval 间隔
     */
    public void resetNextTestTimes(int interval) {
        // Back-dates every mastered row that has no next test yet. last_test_time moves 4 days
        // into the past and next_test_time lands interval minus 4 days ahead, both in minutes, so
        // they are interval days apart. With interval 7 they sit at now minus 5760 and now plus
        // 4320. Being four days back also clears the more-than-three-days test filter.
        String sql = "update words_log set time_set="
                + DateUtil.todayInt()
                + ",last_test_time=" + (DateUtil.unixMinutes() - 4 * 24 * 60)
                + ",next_test_time=" + (DateUtil.unixMinutes() + 1440 * (interval - 4))
                + " where next_test_time=0 and degree_fm=20 and sense_degree_fm=60";
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * 升级至熟词
     */
    public void markMastered(Word word, int interval) {
        // Sets the mastered state in one update and schedules the next test interval days ahead in
        // minutes; interval 3 puts next_test_time at now plus 4320. last_test_time becomes now,
        // which keeps the word out of the test lists for the next three days.
        String sql = "update words_log set degree_fm=20,sense_degree_fm=60,time_set="
                + DateUtil.todayInt() + ",last_test_time="
                + DateUtil.unixMinutes() + ",next_test_time="
                + (DateUtil.unixMinutes() + 1440 * interval)
                + ",fm_change_time="
                + DateUtil.unixSeconds() + " where index_word_id="
                + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * 忘词，修改词库中的被忘词时间
     */
    public void updateTimeForget(Word word) {
        // time_forget is stored in unix minutes to match the 24-hour window in the forgotten-word
        // queries, while time_lock below is stored in seconds.
        String sql = "update words_log set time_forget="
                + DateUtil.unixMinutes() + " where index_word_id="
                + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    public void updateTimeLock(Word word) {
        String sql = "update words_log set time_lock="
                + DateUtil.unixSeconds() + " where index_word_id="
                + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * Changing sense_degree_fm also stamps fm_change_time in seconds. That column drives the
     * newest-first word lists and getWordLearnDates.
     */
    public void updateSenseDegree(Word word) {
        String sql = "update words_log set sense_degree_fm="
                + word.getSenseDegree() + ",fm_change_time="
                + DateUtil.unixSeconds() + " where index_word_id="
                + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * Writes the pair that getForgottenWordsLimit and getWordsByFmDate sort on.
     */
    public void updateVoiceDegree(Word word) {
        String sql = "update words_log set voice_degree_fm="
                + word.getVoiceDegree() + ",last_huanbo_time="
                + word.getLastReviewTime() + " where index_word_id="
                + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * 返回常见的词组
     */
    public List<WordRelation> getCollocations(int wordId, int num) {
        List<WordRelation> collocations = new ArrayList<WordRelation>();
        // num caps the number of rows, taken in node_index order.
        String sql = "select * from colloc where index_word_id="
                + wordId + " order by node_index asc limit " + num;
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            WordRelation colloc = new WordRelation(cursor);
            collocations.add(colloc);
        }
        cursor.close();
        return collocations;
    }

    /**
     * Fetches the single collocation at position offset in node_index order, using bound
     * arguments. Column 6 holds an example id, and a positive value attaches that example
     * sentence. Returns null when offset runs past the last row.
     */
    public WordRelation getCollocation(int wordId, int offset) {
        WordRelation collocation = null;
        Cursor cursor = WordDatabase2.getInstance().getDatabase().rawQuery(
                "select * from colloc where index_word_id=? order by node_index asc limit 1 offset ?",
                new String[]{"" + wordId, "" + offset});
        while (cursor.moveToNext()) {
            collocation = cursor.getInt(6) > 0 ? new WordRelation(cursor,
                    getExampleSentence(cursor.getInt(6))) : new WordRelation(
                    cursor);
        }
        cursor.close();
        return collocation;
    }

    /**
     * 常见词组个数
     */
    public int getCollocationCount(int wordId) {
        int c = 0;
        Cursor cursor = WordDatabase2.getInstance().getDatabase().rawQuery(
                "select count(1) from colloc where index_word_id=?",
                new String[]{"" + wordId});
        while (cursor.moveToNext()) {
            c = cursor.getInt(0);
        }
        cursor.close();
        return c;
    }

    /**
     * 返回词缀信息，如果不存在，返回null
     */
    public Affix getAffixInfo(String condition) {
        // condition is pasted after where without escaping, so it must be valid SQL.
        String sql = "select * from affix_info where " + condition;
        Cursor cursor = WordDatabase2.getInstance().getDatabase()
                .rawQuery(sql, null);
        Affix affix = cursor.moveToNext() ? new Affix(cursor) : null;
        cursor.close();
        return affix;
    }

    /**
     * Walks the word's affix_node rows in seq_no order and looks up each aff_id (column 2) in
     * affix_info. Returns the first affix whose column 4 equals 2, or null when none does. The
     * inner cursor is closed on both paths, including the early break.
     */
    public Affix getAffixByWordId(int wordId) {
        Affix affix = null;
        Cursor cursor = WordDatabase2
                .getInstance()
                .getDatabase()
                .query("affix_node", null, "index_word_id=" + wordId, null, null,
                        null, "seq_no");
        while (cursor.moveToNext()) {
            Cursor cursor2 = WordDatabase2
                    .getInstance()
                    .getDatabase()
                    .query("affix_info", null,
                            "aff_id=" + cursor.getInt(2), null, null, null,
                            null);
            if (cursor2.moveToFirst() && cursor2.getInt(4) == 2) {
                affix = new Affix(cursor2);
                cursor2.close();
                break;
            }
            cursor2.close();
        }
        cursor.close();
        return affix;
    }

    /**
     * Returns column 3 of the first affix_node row for this word and affix, ordered by ind, or -1
     * when the pair has no row.
     */
    public int getAffixIndex(int wordId, int affId) {
        int index = -1;
        Cursor cursor2 = WordDatabase2
                .getInstance()
                .getDatabase()
                .query("affix_node", null,
                        "index_word_id=" + wordId + " and aff_id=" + affId,
                        null, null, null, "ind");
        if (cursor2.moveToNext())
            index = cursor2.getInt(3);
        cursor2.close();
        return index;
    }

    /**
     * Reads the word's sameshape entry, a ';'-separated list of 'id,level' pairs in column 1, and
     * loads each listed word. The result is sorted with DescendingCountComparator.
     */
    public List<Word> getSameShapeWords(Context context, int index_word_id,
                                        int signId, boolean review) {
        List<Word> words = new ArrayList<Word>();
        Cursor cursor = WordDatabase2
                .getInstance()
                .getDatabase()
                .rawQuery("select * from sameshape where index_word_id="
                        + index_word_id, null);
        int bookLevel = 0;
        // bookLevel stays 0 unless signId is 1 and a word book is being learned. A review call
        // with signId 1 and no word book therefore drops every pair with a level above 0.
        if (signId == 1 && StudyPlan.isLearningWordBook(context))
            bookLevel = getBookLevel(AppPreferences.getWordBookIndex(context));
        if (cursor.moveToFirst()) {
            String[] shapes = cursor.getString(1).split(";");
            for (String shape : shapes) {
                // Pairs without a comma carry no level and are skipped. In review with bookLevel
                // 2, '12,3;45;78,1' drops 12 (level 3), skips 45 and keeps 78. Non-numeric parts
                // throw NumberFormatException.
                if (shape.split(",").length == 1)
                    continue;
                if (signId == 1 && review && Integer.parseInt(shape.split(",")[1]) > bookLevel)
                    continue;
                // Ids that resolve to no word are skipped.
                Word word = getWordById(Integer.parseInt(shape.split(",")[0]));
                if (word != null)
                    words.add(word);
            }
            Collections.sort(words, new DescendingCountComparator(this));
        }
        cursor.close();
        return words;
    }

    /**
     * 根据lemma查找与之匹配的单词
     */
    public Word getWordByLemma(String lemma) {
        Word word = null;
        // Resolves the lemma to an id, with quotes escaped by escapeSql, and then loads the word
        // with its progress and flags by that id.
        String sql = "select index_word_id from words where lemma='"
                + getDbHelper().escapeSql(lemma) + "'";
        sql = "select * from (words left join words_log using (index_word_id)) left join word_sign using(index_word_id) "
                + " where index_word_id=" + DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            sql = "select book_id from words_levels where index_word_id="
                    + cursor.getInt(0);
            Cursor cursor2 = getDbHelper().getDatabase().rawQuery(sql, null);
            int level = 0;
            // The level given to Word is a sum of book ids. Each words_levels row whose book_id
            // equals getBookId of sign 6, 0, 1 or 2 is added. The loop stops once the sum equals
            // the id for sign 6. A word in the books for signs 0 and 1 gets the sum of those two
            // ids.
            while (cursor2.moveToNext()) {
                int bookId = cursor2.getInt(cursor2.getColumnIndex("book_id"));
                if (bookId == getBookId(6) || bookId == getBookId(0) || bookId == getBookId(1) || bookId == getBookId(2)) {
                    level += bookId;
                }
                if (level == getBookId(6)) {
                    break;
                }
            }
            Logger.debug("原来的搜索，index_word_id=" + cursor.getInt(0)
                    + ",book_id=" + level);
            word = new Word(cursor, level);
            cursor2.close();
        }
        cursor.close();
        return word;
    }

    /**
     * 根据传入的word获取word_book_level
     */
    public Word loadWordBookLevel(Word word) {
        long start = System.currentTimeMillis();
        String sql = "";
        sql = "select book_id from words_levels where index_word_id="
                + word.getWordId();
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        int level = 0;
        // Same book-id sum as getWordByLemma, stored on the word with setBookId.
        while (cursor.moveToNext()) {
            int bookId = cursor.getInt(0);
            if (bookId == getBookId(6) || bookId == getBookId(0) || bookId == getBookId(1) || bookId == getBookId(2)) {
                level += bookId;
            }
            if (level == getBookId(6)) {
                break;
            }
        }
        cursor.close();
        word.setBookId(level);
        Logger.debug("修改后的搜索，index_word_id=" + word.getWordId() + ",book_id="
                + level);
        long mid = System.currentTimeMillis();
        long spend = mid - start;
        Logger.debug("搜索单词，耗时111:" + spend + ",book_id=" + level);

        // Overlays the word's words_log and word_sign columns onto the given Word. With no log
        // row, the word keeps its values apart from the book id just set.
        sql = "select * from words_log left join word_sign using(index_word_id) ";
        sql = sql + " where index_word_id=" + word.getWordId();
        cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        Logger.debug(sql);
        while (cursor.moveToNext()) {
            Logger.debug("有搜索结果");
            word.updateFromCursor(cursor);
        }
        cursor.close();
        spend = System.currentTimeMillis() - mid;
        Logger.debug("搜索单词，耗时222:" + spend);

        return word;
    }

    /**
     * When several rows share the lemma, the last one read wins. No match gives null.
     */
    public Word getWordByLemmaExact(String lemma) {
        Word word = null;
        String sql = "select index_word_id from words where lemma = '"
                + getDbHelper().escapeSql(lemma) + "'";
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext())
            word = getWordById(cursor.getInt(0));
        cursor.close();
        return word;
    }

    public Word getWordByIdAndMode(int indexId, int mode) {
        String sql = "";
        Word word = null;
        sql = "select * from (words left join words_log using (index_word_id)) left join word_sign using(index_word_id)  where words.index_word_id="
                + indexId;

        // mode restricts the match to a familiarity group: 10 for unfamiliar in progress, 20 for
        // below 1000, and exact matches for 1000 and 1100. Any other mode returns null without
        // querying. These conditions test words_log columns, so a word without a log row never
        // matches despite the left join.
        switch (mode) {
            case 10:
                sql += " and degree_fm=10 and sense_degree_fm>0 ";
                break;
            case 20:
                sql += " and degree_fm=20 and sense_degree_fm<1000";
                break;
            case 1000:
                sql += " and degree_fm=20 and sense_degree_fm=1000";
                break;
            case 1100:
                sql += " and degree_fm=20 and sense_degree_fm=1100";
                break;
            default:
                return word;
        }
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        word = cursor.moveToNext() ? new Word(cursor) : null;
        cursor.close();
        return word;
    }

    /**
     * Autocomplete by lemma prefix: a case-insensitive range where lower(lemma) is at least the
     * prefix and below an upper bound, ten rows in lemma order. Phonetics come from the US or UK
     * column per preference. '#n' in senses_senior is replaced by two spaces.
     */
    public List<SearchData> searchWordsPrefix(Context context, String prefix) {
        List<SearchData> results = new ArrayList<SearchData>();
        long start = System.currentTimeMillis();

        // Single quotes are doubled so the prefix can sit inside a SQL string literal.
        prefix = prefix.replace("'", "''");

        String upperBoundQuoted;
        // A prefix ending in an escaped quote gets '(' as its last bound character, the one right
        // after the apostrophe. don' becomes don'' with bound don(, so the range covers lemmas
        // starting with don'.
        if (prefix.length() >= 2
                && prefix.substring(prefix.length() - 2).equals("''")) {
            upperBoundQuoted = prefix.substring(0, prefix.length() - 2) + "(";
        } else {
            upperBoundQuoted = StringUtils2.incrementLastChar(prefix);
        }

        upperBoundQuoted = upperBoundQuoted.replace("'", "''");

        StringBuilder sql = new StringBuilder();
        sql.append(
                "select index_word_id,lemma_mark,lemma,senses_senior,").append(
                AppPreferences.isUsPronounce(context) ? "phonetic"
                        : "phonetic_uk").append(" from ").append(
                "words").append(" where lower(lemma)>=").append(
                "'" + prefix.toLowerCase() + "'").append(" and lower(lemma)<").append(
                "'" + upperBoundQuoted.toLowerCase() + "'").append(" order by lemma limit 10");
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql.toString(), null);
        while (cursor.moveToNext()) {
            int wordId = cursor.getInt(cursor
                    .getColumnIndex("index_word_id"));
            String lemmaMark = cursor.getString(cursor
                    .getColumnIndex("lemma_mark"));
            String lemma = cursor.getString(cursor
                    .getColumnIndex("lemma"));
            String senses = cursor.getString(
                    cursor.getColumnIndex("senses_senior"))
                    .replace("#n", "  ");

            // Column 4 is read by position because its name depends on the pronunciation
            // preference.
            String pronounce = cursor.getString(4);

            SearchData data = new SearchData(wordId, lemmaMark, lemma, senses, pronounce);
            results.add(data);
        }
        cursor.close();

        Log.e("search", prefix + (System.currentTimeMillis() - start));
        return results;
    }

    /**
     * Builds the sentence from columns 0 to 2 of the first exasentence row with this id, or
     * returns null when there is none.
     */
    public ExampleSentence getExampleSentence(int exampleId) {

        Cursor cursor = getDbHelper().getDatabase().query(
                "exasentence",
                null,
                "exa_id=" + exampleId,
                null,
                null,
                null,
                null);
        ExampleSentence exam = null;
        if (cursor.moveToFirst()) {
            exam = new ExampleSentence(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2));
        }
        cursor.close();
        return exam;
    }

    // generate random number based on short head principle
    public static int randomIndex(int maxIndex) {
        // Returns a skewed index in [0, maxIndex) for positive maxIndex. Raising Math.random() to
        // the power 1.618 pushes values toward 0, so low indexes come up more often. A draw of 0.5
        // with maxIndex 100 gives 0.5^1.618 ≈ 0.326, so 32. A maxIndex of 0 makes the modulo throw
        // ArithmeticException.
        return ((int) (Math.pow(Math.random(), 1.618) * maxIndex)) % maxIndex;

    }

    /**
     * First column of the first row, or null when the query returns nothing.
     */
    public String queryString(String sql) {
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        String string = cursor.moveToNext() ? cursor.getString(0) : null;
        cursor.close();
        return string;
    }

    /**
     * 获取所有单词记录的个数
     */
    public int getWordLogSize() {
        // Builds the full log list only to count it, so the cost grows with the user's history.
        return getAllWordLogs().size();
    }

    /**
     * Collects every progress entry worth keeping. The first pass takes logs with a sense degree,
     * plus sense-0 logs flagged searched or difficult. The second takes every word_sign row with
     * whatever log it has. TreeSet.add keeps the element already present when WordLog's compareTo
     * finds an equal one, so first-pass rows win over their second-pass counterparts.
     */
    public List<WordLog> getAllWordLogs() {

        String sql = "select * from words_log left join word_sign using(index_word_id) where (sense_degree_fm>0) "
                + "or (sense_degree_fm=0 and (search_sign=1 or difficulty=1)) ";
        Set<WordLog> wordlogSet = new TreeSet<WordLog>();

        loadWordLogs(wordlogSet, sql);

        sql = "select * from word_sign left join words_log using(index_word_id)";

        loadWordLogs(wordlogSet, sql);

        List<WordLog> wordlogs = new ArrayList<WordLog>(wordlogSet);

        return wordlogs;
    }

    /**
     * Reads one WordLog per row by column name. Both callers select words_log and word_sign
     * columns together, so every name resolves.
     */
    private void loadWordLogs(Set<WordLog> wordlogSet, String sql) {
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);

        while (cursor.moveToNext()) {

            WordLog wl = new WordLog(cursor.getInt(cursor
                    .getColumnIndex("index_word_id")), cursor.getInt(cursor
                    .getColumnIndex("time_set")), cursor.getInt(cursor
                    .getColumnIndex("degree_fm")), cursor.getInt(cursor
                    .getColumnIndex("voice_degree_fm")),
                    cursor.getInt(cursor.getColumnIndex("last_huanbo_time")),
                    cursor.getInt(cursor.getColumnIndex("sense_degree_fm")),
                    cursor.getInt(cursor.getColumnIndex("last_test_time")),
                    cursor.getInt(cursor.getColumnIndex("time_forget")), cursor
                    .getInt(cursor.getColumnIndex("time_lock")), cursor
                    .getInt(cursor.getColumnIndex("next_test_time")),
                    cursor.getInt(cursor.getColumnIndex("test_count")),
                    cursor.getInt(cursor.getColumnIndex("difficulty")), cursor
                    .getInt(cursor.getColumnIndex("search_sign")), cursor
                    .getInt(cursor.getColumnIndex("diff_time")), cursor
                    .getInt(cursor.getColumnIndex("search_time")),
                    cursor.getInt(cursor.getColumnIndex("fm_change_time")),
                    cursor.getInt(cursor.getColumnIndex("game")),
                    cursor.getInt(cursor.getColumnIndex("game_time")));
            wordlogSet.add(wl);
        }
        cursor.close();
    }

    public int getDyWordLogCount() {
        String sql = "select count(1) from dyword_log where degree_fm>0";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    /**
     * Only phrases with degree_fm above 0 are returned, so rows added by addDyWordsToLog and not
     * yet studied are left out.
     */
    public List<DYWordLog> getAllDyWordLogs() {

        String sql = "select * from dyword_log where degree_fm>0";

        List<DYWordLog> wordlogs = new ArrayList<DYWordLog>();

        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);

        while (cursor.moveToNext()) {
            wordlogs.add(new DYWordLog(cursor.getInt(cursor
                    .getColumnIndex("dyword_id")), cursor.getInt(cursor
                    .getColumnIndex("time_set")), cursor.getInt(cursor
                    .getColumnIndex("degree_fm")), cursor.getInt(cursor
                    .getColumnIndex("last_test_time"))));
        }
        cursor.close();
        return wordlogs;
    }

    public void clearWordLogs() {
        try {
            getDbHelper().getDatabase().execSQL("delete from words_log");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored. Otherwise CleanupTask runs inside one transaction, with merge passed
     * on to it.
     */
    public void mergeWordLogs(final List<WordLog> words_log, final boolean merge) {
        if (words_log != null) {
            DbCallback task = new CleanupTask(this, merge, words_log);
            DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), task);
        }

    }

    /**
     * Package-private helper with no transaction of its own. It wipes words_log and word_sign,
     * then writes one row to each table for every WordLog, so sign rows exist even for entries
     * without flags. Called outside a transaction, each statement would commit separately.
     */
    void replaceWordLogs(List<WordLog> words) {

        Logger.debug("不合并数据");

        // 清空表
        getDbHelper().getDatabase().execSQL("delete from words_log");
        getDbHelper().getDatabase().execSQL("delete from word_sign");

        // 插入
        for (int i = 0; i < words.size(); i++) {
            WordLog word = words.get(i);
            String sql = "insert into words_log (index_word_id,time_set,degree_fm,voice_degree_fm,last_huanbo_time,sense_degree_fm,last_test_time,"
                    + "time_forget,time_lock,next_test_time,test_count,fm_change_time) "
                    + "values ("
                    + word.getIndex_word_id()
                    + ","
                    + word.getTime_set()
                    + ","
                    + word.getDegree_fm()
                    + ","
                    + word.getVoice_degree_fm()
                    + ","
                    + word.getLast_huanbo_time()
                    + ","
                    + word.getSense_degree_fm()
                    + ","
                    + word.getLast_test_time()
                    + ","
                    + word.getForget_time()
                    + "," + word.getLock_time() + "," + word.getNext_test_time()
                    + "," + word.getTest_count() + "," + word.getFm_change_time()
                    + ")";
            getDbHelper().getDatabase().execSQL(sql);
            sql = "insert into word_sign (index_word_id,difficulty,search_sign,diff_time,search_time,game,game_time) values("
                    + word.getIndex_word_id()
                    + ","
                    + word.getDifficulty()
                    + ","
                    + word.getSearch_sign()
                    + ","
                    + word.getDiff_time()
                    + ","
                    + word.getSearch_time()
                    + "," + word.getGame() + "," + word.getGame_time() + ")";
            getDbHelper().getDatabase().execSQL(sql);
        }

    }

    /**
     * Merging counterpart of replaceWordLogs: nothing is deleted first. replace into removes a row
     * that clashes on a table's unique key before inserting, so entries for existing words
     * overwrite them whole and other rows stay.
     */
    void mergeWordLogsInto(List<WordLog> words) {

        Logger.debug("合并数据");

        // 插入
        for (int i = 0; i < words.size(); i++) {
            WordLog word = words.get(i);
            String sql = "replace into words_log (index_word_id,time_set,degree_fm,voice_degree_fm,last_huanbo_time,sense_degree_fm,last_test_time,"
                    + "time_forget,time_lock,next_test_time,test_count,fm_change_time) "
                    + "values ("
                    + word.getIndex_word_id()
                    + ","
                    + word.getTime_set()
                    + ","
                    + word.getDegree_fm()
                    + ","
                    + word.getVoice_degree_fm()
                    + ","
                    + word.getLast_huanbo_time()
                    + ","
                    + word.getSense_degree_fm()
                    + ","
                    + word.getLast_test_time()
                    + ","
                    + word.getForget_time()
                    + "," + word.getLock_time() + "," + word.getNext_test_time()
                    + "," + word.getTest_count() + "," + word.getFm_change_time()
                    + ")";
            getDbHelper().getDatabase().execSQL(sql);
            sql = "replace into word_sign (index_word_id,difficulty,search_sign,diff_time,search_time,game,game_time) values("
                    + word.getIndex_word_id()
                    + ","
                    + word.getDifficulty()
                    + ","
                    + word.getSearch_sign()
                    + ","
                    + word.getDiff_time()
                    + ","
                    + word.getSearch_time()
                    + "," + word.getGame() + "," + word.getGame_time() + ")";
            getDbHelper().getDatabase().execSQL(sql);
        }
    }

    /**
     * The value is stored as given, so callers must use the integer layout the punch queries read.
     */
    public void insertPunchOut(int punchOutTime) {
        String sql = "insert into punch_out_log(" + "date" + ") " + "values("
                + punchOutTime + ")";
        getDbHelper().getDatabase().execSQL(sql);
    }

    /**
     * 今天是否已有打卡记录
     */
    public boolean hasPunchedToday() {
        int year = DateUtil.currentYear();
        int month = DateUtil.currentMonth();
        int day = DateUtil.currentDayOfMonth();
        // Dates are stored as yymmdd integers: the two-digit year times 10000, plus the month
        // times 100, plus the day.
        String sql = "select count(*) from punch_out_log where date=" + (year % 100 * 10000 + month * 100 + day);
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql) != 0;
    }

    public int getPunchCount() {
        String sql = "select count(*) from punch_out_log";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public List<Integer> getPunchDates() {
        List<Integer> dates = new ArrayList<Integer>();
        String sql = "select date from punch_out_log";
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            dates.add(cursor.getInt(0));
        }
        cursor.close();
        return dates;
    }

    //清空打卡日历
    public void clearPunchLogs() {
        try {
            getDbHelper().getDatabase().execSQL("delete from punch_out_log");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Integer> getPunchDaysInMonth(int year, int month) {
        // date/100 strips the day, leaving the two-digit year times 100 plus the month to compare
        // against.
        String sql = "select date from punch_out_log where date/100=" + (year % 100 * 100 + month);
        List<Integer> dates = new ArrayList<>();
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // % 100 recovers the day of the month from the stored yymmdd value.
            dates.add(cursor.getInt(0) % 100);
        }
        cursor.close();
        return dates;
    }

    /**
     * A null array is ignored. Otherwise PunchOutLogTask writes it inside one transaction.
     */
    public void saveStrings(final String[] array) {
        if (array != null) {
            DbCallback task = new PunchOutLogTask(this, array);
            DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), task);
        }
    }

    public List<Product> getProducts(int type) {
        List<Product> products = new ArrayList();
        String sql = "select * from product where product_type="
                + type
                + " order by price asc";
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            products.add(new Product(cursor));
        }
        cursor.close();
        return products;
    }

    public Product getProductById(int productId) {
        String sql = "select * from product where id=" + productId;
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        Product product = cursor.moveToNext() ? new Product(cursor) : null;
        cursor.close();
        return product;
    }

    public int getProductPrice(int productId) {

        int price = 0;
        // 部分产品id按对应的产品查询价格
        switch (productId) {
            // Some product ids read another id's price: 20 and 21 drop by 2 to 18 and 19, 102
            // reads 101, 105 reads 103, 107 reads 106, 109 reads 108 and 111 reads 110.
            // hasPaidProduct applies the same mapping. The method returns 0 when no product_type 1
            // row has the id.
            case 20:
            case 21:
                productId -= 2;
                break;
            case 102:
                productId = 101;
                break;
            case 107:
                productId = 106;
                break;
            case 105:
                productId = 103;
                break;
            case 109:
                productId = 108;
                break;
            case 111:
                productId = 110;
                break;
        }
        String sql = "select price from product where id=" + productId
                + " and product_type=1";
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        if (cursor.moveToNext()) {
            price = cursor.getInt(0);
        }
        cursor.close();
        return price;
    }

    /**
     * A null list is ignored. Otherwise ProductReplaceTask writes the list inside one transaction.
     */
    public void saveProducts(final List<Product> products) {
        if (products != null) {
            DbCallback task = new ProductReplaceTask(this, products);
            DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), task);
        }
    }

    /**
     * 根据订单ID查询订单
     */
    public Order getOrderById(long orderId) {

        // First order row with this id, or null.
        String sql = "select * from order_log where orderId=" + orderId;
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        Order order = cursor.moveToNext() ? new Order(cursor) : null;
        cursor.close();

        return order;
    }

    public void insertOrder(Order order) {
        String sql = "insert into order_log (orderId,userId,ProductId,tradeStatus,orderAmount,orderTime,gmtCreate,gmtModified,platform) "
                + "values ("
                + order.getOrderId()
                + ","
                + order.getUserId()
                + ","
                + order.getProductId()
                + ","
                + order.getTradeStatus()
                + ","
                + order.getOrderAmount()
                + ","
                + order.getOrderTime()
                + ","
                + order.getGmtCreate()
                + ","
                + order.getGmtModified() + "," + order.getPlatform() + ")";
        getDbHelper().getDatabase().execSQL(sql);
    }

    /**
     * 是否已成功购买过该产品（或同类的产品）
     */
    public boolean hasPaidProduct(int productId) {

        switch (productId) {
            case 20:
            case 21:
                productId -= 2;
                break;
            case 102:
                productId = 101;
                break;
            case 107:
                productId = 106;
                break;
            case 105:
                productId = 103;
                break;
            case 109:
                productId = 108;
                break;
            case 111:
                productId = 110;
                break;
        }
        // After the same mapping as getProductPrice, only orders with tradeStatus 1 count.
        // hasPaidProduct(20) is true when an order for 18 has that status.
        String sql = "select count(1) from order_log where productId="
                + productId + " and tradeStatus=1";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql) > 0;
    }

    public void deleteUnpaidOrder() {

        try {
            // Deletes unpaid rows only when they carry the newest gmtCreate in the whole table.
            // When the newest order is paid, nothing is deleted.
            getDbHelper().getDatabase()
                    .execSQL(
                            "delete from order_log where tradeStatus=0 and gmtCreate=(select max(gmtCreate) from order_log);");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearOrders() {
        try {
            getDbHelper().getDatabase().execSQL("delete from order_log");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearWordSigns() {
        try {
            getDbHelper().getDatabase().execSQL("delete from word_sign");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveOrders(final List<Order> orders) {
        if (orders != null) {
            DbCallback task = new OrderLogTask(this, orders);
            DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), task);
        }
    }

    /**
     * 获取用户财富值
     */
    public int getWealth() {
        String sql = "select zmd from wealth";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    /**
     * Writes zmd on every row of wealth; with no row present, nothing is stored.
     */
    public void setWealth(int wealth) {
        String sql = "update wealth set zmd="
                + wealth;
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * 根据词库index值，获取词库名称
     */
    public String getBookName(int index) {
        String bookName = null;

        // index goes through getBookId before the lookup. The last matching row's name wins, and
        // no row gives null.
        String sql = "select name from word_book where book_id=" + getBookId(index);

        Logger.debug("getBookNameByBookIndex():" + sql);
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            bookName = cursor.getString(0);
        }
        cursor.close();
        return bookName;
    }

    /**
     * 修复错误的sense_degree
     */
    public void resetStudyData() {
        // For a mixed table, the first update divides any unfamiliar row above 100 by ten, so 250
        // becomes 25 and 10000 becomes 1000. The next two updates then map the remaining 600 and
        // 10000 rows to 60 and 1000.
        String sql = "update words_log set sense_degree_fm=sense_degree_fm/10 where degree_fm=10 and sense_degree_fm>100";
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
        sql = "update words_log set sense_degree_fm=60 where sense_degree_fm=600";
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
        sql = "update words_log set sense_degree_fm=1000 where sense_degree_fm=10000";
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    public int getWordTimeSet(int indexId) {
        String sql = "select time_set from words_log where index_word_id="
                + indexId;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public int getWordDegree(int indexId) {
        String sql = "select degree_fm from words_log where index_word_id="
                + indexId;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public int getWordSenseDegree(int indexId) {
        String sql = "select sense_degree_fm from words_log where index_word_id="
                + indexId;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public int getWordLastTestTime(int indexId) {
        String sql = "select last_test_time from words_log where index_word_id="
                + indexId;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public int getWordNextTestTime(int indexId) {
        String sql = "select next_test_time from words_log where index_word_id="
                + indexId;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public int getWordTestCount(int indexId) {
        String sql = "select test_count from words_log where index_word_id="
                + indexId;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    /**
     * index is mapped through getBookId before word_book is read.
     */
    public int getBookLevel(int index) {
        String sql = "select level from word_book where book_id="
                + getBookId(index);
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    /**
     * 当有错乱数据记录时，修复。
     */
    public void checkDatabase() {
        Logger.error("检测数据库");
        // A row counts as corrupt if test_count exceeds 1000, or if it sits in the 60 to 999 sense
        // range with its last test later than its next. Any such row triggers updateTestSchedule.
        Cursor cursor = getDbHelper()
                .getDatabase()
                .rawQuery(
                        "select * from words_log where (test_count > 1000) or (sense_degree_fm >= 60 and sense_degree_fm < 1000 and last_test_time > next_test_time)",
                        null);
        boolean dataBreak = cursor.getCount() > 0;
        cursor.close();
        if (dataBreak) {
            Logger.error("修复数据库");
            getDbHelper().updateTestSchedule();
        }
    }

    /**
     * Not a random pick from the book: the 50 rows with the highest index_word_id are fetched and
     * then shuffled in memory.
     */
    public ArrayList<Word> getRandomBookWords(int bookIndex) {
        String sql = "select * from words inner join words_levels using (index_word_id) where book_id="
                + getBookId(bookIndex) + " order by index_word_id desc limit 0,50";
        ArrayList<Word> words = (ArrayList<Word>) getDbHelper().queryWordList(sql, true);
        Collections.shuffle(words);
        return words;
    }

    public boolean hasWordLog(int wordid) {
        String sql = "select count(*) from words_log where index_word_id="
                + wordid;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql) > 0;
    }

    /**
     * Counts phrases at degree_fm 5 or below, including rows added at 0 and not yet studied.
     */
    public int getDyWordLearningCount() {
        String sql = "select count(1) from dyword inner join dyword_log using(dyword_id) where degree_fm<=5";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public List<cn.edu.garmero.wordsnet_d.bean.word.Word> getDyWordLearning() {
        String sql = "select * from dyword inner join dyword_log using (dyword_id) where degree_fm<=5";
        return queryDyWords(sql);
    }

    public List<cn.edu.garmero.wordsnet_d.bean.word.Word> getDyWordReviewList(int count) {
        // The urgent list never exceeds five; getDyWordReviewListPage continues from the sixth
        // row.
        count = count > 5 ? 5
                : count;
        // Phrase last_test_time is in unix seconds, so /86400 gives its day. Tens digit 1 waits 1
        // day, 2 waits 2, 3 waits 4 and 6 waits 15. Other digits never come up for review.
        String sql = "select * from dyword inner join dyword_log using (dyword_id) where ((degree_fm/10=1 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 1)
                + ") "
                + "or (degree_fm/10=2 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 2)
                + ") "
                + "or (degree_fm/10=3 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 4)
                + ") "
                + "or (degree_fm/10=6 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 15)
                + ")) order by degree_fm asc,last_test_time asc";
        sql = sql + " limit " + count;
        return queryDyWords(sql);
    }

    public List<cn.edu.garmero.wordsnet_d.bean.word.Word> getDyWordReviewListPage(int pageSize) {
        String sql = "select * from dyword inner join dyword_log using (dyword_id) where ((degree_fm/10=1 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 1)
                + ") "
                + "or (degree_fm/10=2 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 2)
                + ") "
                + "or (degree_fm/10=3 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 4)
                + ") "
                + "or (degree_fm/10=6 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 15)
                + ")) order by degree_fm asc,last_test_time asc";
        // Offset 5 skips the rows getDyWordReviewList returns, and pageSize bounds the rest.
        sql = sql + " limit 5," + pageSize;
        return queryDyWords(sql);
    }

    public ArrayList<cn.edu.garmero.wordsnet_d.bean.word.Word> queryDyWords(String sql) {
        ArrayList<cn.edu.garmero.wordsnet_d.bean.word.Word> words = new ArrayList<cn.edu.garmero.wordsnet_d.bean.word.Word>();
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            words.add(new cn.edu.garmero.wordsnet_d.bean.word.Word(cursor));
        }
        cursor.close();
        return words;
    }

    public Example getDyWordExample(int dyWordId) {
        String sql = "select * from dyword_example where dyword_id=" + dyWordId;
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        Example example = cursor.moveToNext() ? new Example(cursor) : null;
        cursor.close();
        return example;
    }

    public List<DYBookLog> getDyBookLogs() {
        List<DYBookLog> bookLogs = new ArrayList<DYBookLog>();
        List<Book> books = this.getDyBooks();
        for (Book book : books) {
            bookLogs.add(new DYBookLog(book.getId(), book.getStatus()));
        }
        return bookLogs;
    }

    /**
     * Returns only the first eight books by id.
     */
    public List<Book> getDyBooks() {
        String sql = "select * from dybook order by dybook_id asc limit 8";
        return queryDyBooks(sql);
    }

    public List<Book> getBooksByCategory(int categoryId) {
        String sql = "select * from dybook where category_id="
                + categoryId
                + " order by dybook_id asc limit 5";
        return queryDyBooks(sql);
    }

    public ArrayList<Book> queryDyBooks(String sql) {
        ArrayList<Book> books = new ArrayList<Book>();
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            books.add(new Book(cursor));
        }
        cursor.close();
        return books;
    }

    /**
     * 获取前两个短语书分类
     */
    public List<Category> getDyBookCategories() {
        String sql = "select * from dybook_category order by category_id asc limit 2";
        return queryDyBookCategories(sql);
    }

    public ArrayList<Category> queryDyBookCategories(String sql) {
        ArrayList<Category> books = new ArrayList<Category>();
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            books.add(new Category(cursor));
        }
        cursor.close();
        return books;
    }

    /**
     * Counts the category's books whose dybook_id is below 22. The where test on dybook drops a
     * category with no books, so it counts 0.
     */
    public int countDyBookCategoryBooks(int categoryId) {
        String sql = "select count(1) from dybook_category "
                + "left join dybook using(category_id) "
                + " where dybook_category.category_id=" + categoryId
                + " and dybook.dybook_id<22";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    /**
     * 获取短文对应书本中所有单词
     */
    public List<Word> getDyBookWords(int dyBookIndex) {
        String sql = "select * from dybook_keyword_rel inner join words using(index_word_id) where dybook_keyword_rel.dybook_id="
                + dyBookIndex;
        return getDbHelper().queryWordList(sql, true);
    }

    /**
     * The book's phrase total minus its phrases with degree_fm above 0, so log rows still at
     * degree 0 count as unlearned.
     */
    public int getUnlearnedCount(int dybookIndex) {
        return getDyBookWordCount(dybookIndex) - getDyBookLearnedCount(dybookIndex);
    }

    /**
     * 某短语书今天还可推送的短语个数: phrases of the book not yet in dyword_log, the ones that
     * addDyWordsToLog can still add.
     */
    public int getDyBookRemainingToday(int dybookId) {
        // Uses the same not-in-dyword_log condition as addDyWordsToLog, so both agree on which
        // phrases can still be added.
        String sql = "select count(1) from dybook_word_rel where dybook_id=? and dyword_id not in (select dyword_id from dyword_log)";
        return queryCount(sql, String.valueOf(dybookId));
    }

    /**
     * First column of the first row of a query with bound arguments, 0 when there is no row.
     */
    private int queryCount(String sql, String... args) {
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, args);
        int count = cursor.moveToNext() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    public int getDyBookLearnedCount(int dybookIndex) {
        String sql = "select count(1) from dyword_log inner join dybook_word_rel using(dyword_id) where dybook_word_rel.dybook_id="
                + dybookIndex + " and dyword_log.degree_fm>0";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    /**
     * 返回某本书的短语个数
     */
    public int getDyBookWordCount(int dybookIndex) {
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), "select count(1) from dybook_word_rel where dybook_id="
                + dybookIndex);
    }

    /**
     * 删除空的短语记录
     */
    public void deleteZeroDyWordLogs() {
        // Dropping degree-0 rows makes those phrases eligible again for addDyWordsToLog.
        String hql = "delete from dyword_log where degree_fm=0";
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), hql);
    }

    /**
     * 根据当前书目给dyword_log随机添加短语
     */
    public void addDyWordsToLog(Context context, int todayCount) {
        // Adds up to todayCount random phrases from the preferred book that have no log row yet,
        // each with degree_fm 0 and time_set in unix seconds. If fewer remain, all of them are
        // added.
        String sql = "replace into dyword_log (dyword_id,degree_fm,time_set)"
                + " select  dyword_id,0," + DateUtil.unixSeconds() + " from dybook_word_rel where dybook_id="
                + AppPreferences.getDybookId(context)
                + " and dyword_id not in (select dyword_id from dyword_log) order by RANDOM() limit " + todayCount;
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * 获取今天紧急复习短语个数
     */
    public int getDyWordReviewCount(Context context) {
        // Counts with the getDyWordReviewList filter; the order by has no effect on a count.
        String sql = "select count(1) from dyword inner join dyword_log using (dyword_id) where ((degree_fm/10=1 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 1)
                + ") "
                + "or (degree_fm/10=2 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 2)
                + ") "
                + "or (degree_fm/10=3 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 4)
                + ") "
                + "or (degree_fm/10=6 and last_test_time/86400<="
                + (DateUtil.daysSinceEpoch() - 15)
                + ")) order by degree_fm asc,last_test_time asc";
        int count = DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        int limitCount = getDbHelper().getEssayLimit(context);

        Logger.debug("原本需要复习个数:" + count + ",6n个数:" + limitCount);

        // Capped at getEssayLimit: 12 due phrases with a limit of 8 give 8.
        return count <= limitCount ? count : limitCount;
    }

    public void clearDyWordLogs() {
        getDbHelper().getDatabase().execSQL("delete from dyword_log");
    }

    /**
     * A null list is ignored. Otherwise BatchWriteTask runs in one transaction, with merge passed
     * on to it.
     */
    public void mergeDyWordLogs(final List<DYWordLog> words_log, final boolean merge) {
        if (words_log != null) {
            DbCallback task = new BatchWriteTask(this, merge, words_log);
            DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), task);
        }
    }

    /**
     * Package-private and transaction-free: wipes dyword_log, then inserts one row per entry.
     */
    void replaceDyWordLogs(List<DYWordLog> words) {

        // 清空表
        getDbHelper().getDatabase().execSQL("delete from dyword_log");

        // 插入
        for (int i = 0; i < words.size(); i++) {
            DYWordLog word = words.get(i);
            String sql = "insert into dyword_log (dyword_id,degree_fm,time_set,last_test_time) "
                    + "values ("
                    + word.getDyword_id()
                    + ","
                    + word.getDegree_fm()
                    + ","
                    + word.getTime_set()
                    + ","
                    + word.getLast_test_time() + ")";
            getDbHelper().getDatabase().execSQL(sql);
        }

    }

    /**
     * replace into overwrites or adds rows for the given phrases and leaves the other phrases'
     * rows in place.
     */
    void mergeDyWordLogsInto(List<DYWordLog> words) {

        // 插入
        for (int i = 0; i < words.size(); i++) {
            DYWordLog word = words.get(i);
            String sql = "replace into dyword_log (dyword_id,degree_fm,time_set,last_test_time) "
                    + "values ("
                    + word.getDyword_id()
                    + ","
                    + word.getDegree_fm()
                    + ","
                    + word.getTime_set()
                    + ","
                    + word.getLast_test_time() + ")";
            getDbHelper().getDatabase().execSQL(sql);
        }
    }

    public void saveDyBookLogs(final List<DYBookLog> books) {
        if (books != null) {
            DbCallback task = new DYBookStatusUpdateTask(this, books);
            DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), task);
        }
    }

    /**
     * Phrase last_test_time is stored in unix seconds, unlike the minutes used for words.
     */
    public void updateDyWordLastTestTime(cn.edu.garmero.wordsnet_d.bean.word.Word word) {
        Logger.info("修改短语的last_test_time,短语:" + word.getLemma());
        String sql = "update dyword_log set last_test_time="
                + DateUtil.unixSeconds() + " where dyword_id=" + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    public void updateDyWordDegree(cn.edu.garmero.wordsnet_d.bean.word.Word word) {
        String sql = "update dyword_log set degree_fm=" + word.getDegree()
                + " where dyword_id=" + word.getWordId();
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    public void updateDyWordTimeSet(int wordId) {
        String sql = "update dyword_log set time_set="
                + DateUtil.unixSeconds() + " where dyword_id=" + wordId;
        DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
    }

    /**
     * Phrase progress bands by degree_fm are learning 1 to 59, midway 60 to 98 and mastered 99 and
     * up. The three per-book counters and the three list methods below use the same bounds.
     */
    public int getDyWordMasteredCount(int dybookIndex) {
        String sql = "select count(1) from dyword_log inner join dybook_word_rel using(dyword_id) where dybook_word_rel.dybook_id="
                + dybookIndex
                + " and dyword_log.degree_fm>=99";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public int getDyWordMidwayCount(int dybookIndex) {
        String sql = "select count(1) from dyword_log inner join dybook_word_rel using(dyword_id) where dybook_word_rel.dybook_id="
                + dybookIndex
                + " and (dyword_log.degree_fm>=60"
                + " and dyword_log.degree_fm<99)";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public int getDyWordLearningCountByBook(int dybookIndex) {
        String sql = "select count(1) from dyword_log inner join dybook_word_rel using(dyword_id) where dybook_word_rel.dybook_id="
                + dybookIndex
                + " and (dyword_log.degree_fm>0"
                + " and dyword_log.degree_fm<60)";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    /**
     * Phrases in the learning band, newest time_set first, with page as a row offset.
     */
    public List<cn.edu.garmero.wordsnet_d.bean.word.Word> getDyWordsInLearning(int page, int pageSize) {
        String sql = "select * from dyword inner join dyword_log using(dyword_id) where degree_fm>0"
                + " and degree_fm<60"
                + " order by time_set DESC limit " + page + "," + pageSize;
        return queryDyWords(sql);
    }

    public List<cn.edu.garmero.wordsnet_d.bean.word.Word> getDyWordsMidway(int page, int pageSize) {
        String sql = "select * from dyword inner join dyword_log using(dyword_id) where degree_fm>=60"
                + " and degree_fm<99" + " order by time_set DESC limit " + page + ","
                + pageSize;
        return queryDyWords(sql);
    }

    public List<cn.edu.garmero.wordsnet_d.bean.word.Word> getDyWordsMastered(int page, int pageSize) {
        String sql = "select * from dyword inner join dyword_log using(dyword_id) where degree_fm>=99"
                + " order by time_set DESC limit " + page + ","
                + pageSize;
        return queryDyWords(sql);
    }

    public String getDyBookName(int id) {
        String sql = "select name from dybook where dybook_id = " + id;
        return queryString(sql);
    }

    /**
     * 获取今天需要学习的短语个数
     */
    public int getTodayLearnAndReviewCount(Context context) {
        // Adds PhrasePlanManager's remaining count to the number of phrases at degree 5 or below.
        int todayPlanCount = PhrasePlanManager.getInstance().getRemainingCount(context);
        int todayPlanLearningCount = getDyWordLearningCount();
        Logger.debug("今天需要复习的短语数:" + todayPlanCount);
        Logger.debug("今天新学的短语数:" + todayPlanLearningCount);

        return todayPlanCount + todayPlanLearningCount;
    }

    public boolean hasAudio(Context context, int indexId) {
        String sql = "";

        // The column follows the pronunciation preference, and the id is compared as a quoted
        // literal.
        sql = AppPreferences.isUsPronounce(context) ? "select haveaudio_us from words where index_word_id = '"
                + indexId + "'"
                : "select haveaudio_uk from words where index_word_id = '"
                + indexId + "'";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql) != 0;
    }

    /**
     * Runs WordsLogDeleteTask in one transaction, then returns hasResult as it stands afterwards;
     * this method never assigns the field.
     */
    public boolean trySaveWord(final int wordId) {
        DbCallback task = new WordsLogDeleteTask(this, wordId);
        DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), task);
        return hasResult;

    }

    /**
     * Get a list of dates on which words of the given familiarity changed
     */
    public List<String> getWordLearnDates(int wordFamiliarity, boolean loadedAudio) {

        String sql = "select DISTINCT date(fm_change_time,'unixepoch','utc') from words_log inner join words using(index_word_id) ";

        // loadedAudio picks the accent: true requires US audio, false requires UK audio.
        if (loadedAudio) {
            sql = sql + " where haveaudio_us!=0 ";
        } else {
            sql = sql + " where haveaudio_uk!=0 ";
        }

        // A familiarity value outside the three WordMastery types adds no degree filter, so dates
        // from every group come back.
        if (wordFamiliarity == WordMastery.TYPE_UNFAMILIAR.value) {

            sql += " and degree_fm=10 and sense_degree_fm>0 ";
        } else if (wordFamiliarity == WordMastery.TYPE_FAMILIAR.value) {

            sql = sql + " and degree_fm=20 and sense_degree_fm<1000";

        } else if (wordFamiliarity == WordMastery.TYPE_TOO_EASY.value) {

            sql = sql + " and degree_fm=20 and sense_degree_fm>=1000";
        }

        sql = sql + " ORDER BY fm_change_time asc ";

        List<String> oldWordLearnDates = DbQueryUtils.queryStringList(getDbHelper().getDatabase(), sql);
        return oldWordLearnDates;
    }

    /**
     * 清理表
     */
    public void updateMissingDates(final Context context) {
        // Runs ClearTablesTask inside one transaction.
        DbCallback task = new ClearTablesTask(this, context);
        DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), task);
    }

    /**
     * The checks short-circuit in order: words_log, dyword_log, word_sign flags, then EssayDao.
     * EssayDao is consulted only when the first three find nothing.
     */
    public boolean hasAnyStudyData() {
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), "select count(*) from words_log where sense_degree_fm>0") > 0
                || DbQueryUtils.queryInt(getDbHelper().getDatabase(), "select count(*) from dyword_log where degree_fm>0") > 0
                || DbQueryUtils.queryInt(getDbHelper().getDatabase(),
                "select count(*) from word_sign where difficulty>0 or search_sign>0") > 0
                || EssayDao.getInstance().hasReadEssays();
    }

    public boolean isStudyDataEmpty() {
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(),
                "select count(*) from words_log where sense_degree_fm>0") == 0
                && DbQueryUtils.queryInt(getDbHelper().getDatabase(),
                "select count(*) from dyword_log where degree_fm>0") == 0
                && DbQueryUtils.queryInt(getDbHelper().getDatabase(),
                "select count(*) from word_sign where difficulty>0 or search_sign>0") == 0
                && EssayDao.getInstance().hasReadEssays();
    }

    /**
     * Translates a sign id to a book id through WordDatabase2. Most book lookups here call this
     * before querying word_book or words_levels.
     */
    public int getBookId(int signId) {
        return getDbHelper().getBookId(signId);
    }

    /**
     * 根据不同的词库index 获取图片地址
     */
    public String getBookImage(int bookIndex) {
        // Matches the ind column against bookIndex directly, with no getBookId translation.
        String sql = "select book_img from word_book where ind=" + bookIndex;
        return DbQueryUtils.queryString(getDbHelper().getDatabase(), sql);
    }

    /**
     * 根据不同的词库index 获取词库信息
     */
    public BookInfo getWordBook(int bookIndex) {
        // Returns null when no word_book row has the mapped id.
        String sql = "select * from word_book where book_id="
                + getBookId(bookIndex);
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        BookInfo bookInfo = cursor.moveToNext() ? new BookInfo(cursor) : null;
        cursor.close();
        return bookInfo;
    }

    /**
     * fm_change_time为0时，根据last_test_time或当前时间初始化
     */
    public void initFmChangeTime() {
        // First copies last_test_time, in minutes times 60, into fm_change_time in seconds for
        // rows whose fm_change_time is 0. Rows that remain at 0 then get the current time.
        if (needsFmChangeTimeInit()) {
            Logger.debug("needInitFmChangeTime");
            String sql = "update words_log set fm_change_time=last_test_time*60 where fm_change_time=0";
            DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
            sql = "update words_log set fm_change_time="
                    + DateUtil.unixSeconds() + " where fm_change_time=0";
            DbQueryUtils.executeSql(getDbHelper().getDatabase(), sql);
        }
    }

    private boolean needsFmChangeTimeInit() {
        String sql = "select count(*) from words_log where fm_change_time=0";
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql) > 0;
    }

    public Word getRandomWord(int index) {

        Logger.debug("field=" + index);

        String where = "";
        int wordCount = 0;
        int bookIndex = 1;

        // index maps to a word book index: 1 to 7, 2 to 3, 3 to 0, 4 keeps the initial 1, and any
        // other value but 5 falls back to 0.
        if (index == 1) {

            bookIndex = 7;
        } else if (index == 2) {

            bookIndex = 3;
        } else if (index == 3) {

            bookIndex = 0;
        } else if (index != 4) {

            bookIndex = 0;
        }

        if (index != 5) {

            BookInfo bookInfo = getWordBook(bookIndex);
            wordCount = bookInfo.getWordCount();

            where = "book_id=" + bookInfo.getBookId();

        } else {

            // Index 5 pools books 17, 8 and 9: their word counts are summed, and their book ids
            // form an IN list such as "book_id in (a,b,c)".
            int[] indexes = new int[]{17, 8, 9};

            where = "book_id in (";

            for (int i = 0; i < indexes.length; i++) {

                BookInfo bookInfo = getWordBook(indexes[i]);

                wordCount += bookInfo.getWordCount();

                where += bookInfo.getBookId();

                if (i < indexes.length - 1) {

                    where += ",";
                }
            }
            where += ")";

            Logger.debug("where:" + where);
        }

        Word word = pickRandomWord(wordCount, where);
        return word;
    }

    /**
     * Picks a random position below count that ArenaActivity.pendingDigits does not hold yet. It
     * reads the index_word_id at that offset among the matching words_levels rows and loads that
     * word. A position with no word triggers another pick by recursion. A found word's position is
     * recorded with appendDigit so it is not picked again.
     */
    private Word pickRandomWord(int count, String where) {

        Word word = null;

        Random random = new Random();
        int index;

        // count must be positive; Random.nextInt throws IllegalArgumentException otherwise.
        index = random.nextInt(count);

        // 跳过已出现过的位置
        while (ArenaActivity.pendingDigits.contains("" + index)) {
            // pendingDigits is checked with the position as text, so the int is turned into a
            // string for each lookup.
            index = random.nextInt(count);
        }

        String sql = "select index_word_id from words_levels where " + where
                + " limit " + index + "," + 1;
        sql = "select * from words where index_word_id=" + DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);

        while (cursor.moveToNext()) {

            word = new Word(cursor, true);
        }

        cursor.close();

        if (word == null) {
            word = pickRandomWord(count, where);
        } else {
            ArenaActivity.appendDigit(index);
        }
        return word;

    }
}
