/*
 * Reads and writes essays and their per-essay reading logs in the database from WordDatabase2.
 * Essays live in the essays table, and reading progress lives in essay_log, keyed by essay id. A
 * log row normally starts with recordEnterTime, which marks it as reading, and recordReadTime
 * later marks it as read. The read filters, counts and log exports all depend on that order. Bulk
 * saves run inside a transaction through replace tasks that receive this DAO.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;
import cn.edu.garmero.wordsnet_d.bean.sync.EssayLog;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DbQueryUtils;

import java.util.ArrayList;
import java.util.List;

public class EssayDao {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static EssayDao instance = null;

    public static EssayDao getInstance() {
        if (instance == null) {
            instance = new EssayDao();
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so each query goes through the instance
     * WordDatabase2 returns at that moment.
     */
    public WordDatabase2 getDbHelper() {
        return WordDatabase2.getInstance();
    }

    public int getEssayStatus(int essayId) {
        String sql = "select status from essay_log where id=" + essayId;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public void saveEssays(List<Essay> essays) {
        DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), new EssayReplaceTask(this, essays));
    }

    public List<Essay> getEssaysByClass(int page, int classId) {

        // Pages are 1-based with ten rows each: page 3 gives offset 20, which is rows 21 to 30 in
        // update_time order.
        int from = (page - 1) * 10;
        String sql = "select * from essays where class_id=" + classId + " order by update_time limit " + from + ",10";
        return queryEssays(sql);
    }

    public List<Essay> getFilteredEssays(int sortId, int page, int classId) {
        String readEssayIds = getReadEssayIds();
        String sql = "select * from essays where class_id=" + classId;

        // A sortId of 1 keeps only essays whose log is marked read. A sortId of 2 keeps all the
        // others, including essays with no log row. Any other value applies no read filter, though
        // the same ten-row paging still applies.
        if (sortId == 1) {
            sql += " and id in (" + readEssayIds + ")";
        } else if (sortId == 2) {
            sql += " and id not in (" + readEssayIds + ")";
        }


        sql += " order by update_time limit " + (page - 1) * 10 + ",10";
        return queryEssays(sql);
    }

    private List<Essay> queryEssays(String sql) {
        List<Essay> essays = new ArrayList<>();
        // Each row becomes an Essay built straight from the cursor, and the cursor is closed only
        // after the loop has read every row.
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            essays.add(new Essay(cursor));
        }
        cursor.close();

        return essays;
    }

    public String getReadEssayIds() {

        String sql = "select id from essay_log where status=" + Essay.ReadStateEnum.HASREAD.state;
        // The joined id string is placed inside the in (...) clauses built by getFilteredEssays.
        return getDbHelper().joinWordIds(sql);
    }

    public void recordEnterTime(int id) {
        String sql = "select count(*) from essay_log where id=" + id;
        int c = DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
        // An existing row only gets a new enter time, so an essay already marked read stays read
        // and keeps its read time. A new row starts with zero read time in the reading state.
        if (c > 0) {
            sql = "update essay_log set enterTimeSec=" + DateUtil.unixSeconds() + " where id=" + id;
        } else {
            sql = "replace into essay_log(id,enterTimeSec,readTimeSec,status) values(" + id + "," + DateUtil.unixSeconds() + ",0," + Essay.ReadStateEnum.READING.state + ")";
        }
        getDbHelper().getDatabase().execSQL(sql);
    }

    public void recordReadTime(int id, int readTimeSec) {
        // This only updates an existing row. Calling it before recordEnterTime for the same id
        // leaves essay_log unchanged.
        String sql = "update essay_log set readTimeSec=" + (readTimeSec) + ",status=" + Essay.ReadStateEnum.HASREAD.state + " where id=" + id;
        getDbHelper().getDatabase().execSQL(sql);
    }

    public int countReadEssays() {
        String sql = "select count(*) from essay_log where status=" + Essay.ReadStateEnum.HASREAD.state;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql);
    }

    public List<EssayLog> getReadEssayLogs() {
        // Only fully read logs are returned, each built from its cursor row, for example to be
        // sent elsewhere.
        return queryEssayLogs("select * from essay_log where status=" + Essay.ReadStateEnum.HASREAD.state);
    }

    private List<EssayLog> queryEssayLogs(String sql) {
        List<EssayLog> logs = new ArrayList<>();
        Cursor cursor = getDbHelper().getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            logs.add(new EssayLog(cursor));
        }
        cursor.close();
        return logs;
    }

    public void incrementClickCount(int id) {
        String sql = "update essays set click_count=click_count+1 where id=" + id;
        getDbHelper().getDatabase().execSQL(sql);
    }

    public boolean hasReadEssays() {
        // Counts every status except unread, so an essay that is only being read also makes this
        // true, unlike countReadEssays.
        String sql = "select count(*) from essay_log where status!=" + Essay.ReadStateEnum.UNREAD.state;
        return DbQueryUtils.queryInt(getDbHelper().getDatabase(), sql) > 0;
    }

    public void saveEssayLogs(List<EssayLog> logs) {
        DbQueryUtils.runInTransaction(getDbHelper().getDatabase(), new EssayLogReplaceTask(this, logs));
    }

    public void clearEssayLogs() {
        getDbHelper().getDatabase().execSQL("delete from essay_log");
    }
}
