/*
 * Carries one essay reading record of four ints and converts lists of them to and from JSON for
 * syncing: createSyncData serializes the logs EssayDao returns as read, and resetSyncData parses
 * such JSON and passes the list to EssayDao to save.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.db.EssayDao;

import com.google.gson.Gson;

import java.util.List;

public class EssayLog {

    private int id;                 // 文章id
    private int enterTimeSec;       // 进入一次的时间
    private int readTimeSec;        // 阅览时长
    private int status;             // 阅览状态

    /**
     * Reads each value by column name, so the cursor must already sit on a row whose columns
     * include id, enterTimeSec, readTimeSec and status.
     */
    public EssayLog(Cursor c) {
        this(c.getInt(c.getColumnIndex("id")),
                c.getInt(c.getColumnIndex("enterTimeSec")),
                c.getInt(c.getColumnIndex("readTimeSec")),
                c.getInt(c.getColumnIndex("status")));
    }

    public EssayLog(int id, int enterTimeSec, int readTimeSec, int status) {
        this.id = id;
        this.enterTimeSec = enterTimeSec;
        this.readTimeSec = readTimeSec;
        this.status = status;
    }


    /**
     * 阅览日志同步
     */

    //创建数据
    public static String createSyncData() {
        List<EssayLog> essayLogs = EssayDao.getInstance().getReadEssayLogs();
        // Gson writes the private fields under their own names, so the keys are id, enterTimeSec,
        // readTimeSec and status, matching what resetSyncData reads back.
        return new Gson().toJson(essayLogs);
    }

    //重置数据
    public static void resetSyncData(String data) {
        List<EssayLog> essayLogs = new Gson().fromJson(data, new EssayLogListTypeToken().getType());
        EssayDao.getInstance().saveEssayLogs(essayLogs);
    }

    public int getId() {
        return id;
    }

    public int getEnterTimeSec() {
        return enterTimeSec;
    }

    public int getReadTimeSec() {
        return readTimeSec;
    }

    public int getStatus() {
        return status;
    }
}
