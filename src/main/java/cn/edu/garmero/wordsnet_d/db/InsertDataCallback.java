/*
 * Finishes a database step by copying user data from syncDb into db through the DbMerger import
 * methods. On success it imports word logs, punch-out logs, wealth, order logs, custom books, dy
 * logs, essay logs and then essays, all on the caller's thread. On error nothing is imported; the
 * exception is printed, reported through UmengEventReporter and written to the upgrade log.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.content.Context;

import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import net.sqlcipher.database.SQLiteDatabase;

class InsertDataCallback implements DbCallback {

    final DbMerger helper;
    final SQLiteDatabase db;
    final SQLiteDatabase syncDb;
    final Context context;

    InsertDataCallback(DbMerger helper,
            SQLiteDatabase db, SQLiteDatabase syncDb, Context context) {
        this.helper = helper;
        this.db = db;
        this.syncDb = syncDb;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // Each import receives the same db, syncDb and context. The order is fixed, so an
        // exception thrown by one import stops the ones after it.
        helper.importWordLogs(db, syncDb, context);
        helper.importPunchOutLogs(db, syncDb, context);
        helper.importWealth(db, syncDb, context);
        helper.importOrderLogs(db, syncDb, context);
        helper.importCustomBooks(db, syncDb, context);
        helper.importDyLogs(db, syncDb, context);
        helper.importEssayLogs(db, syncDb, context);
        helper.importEssays(db, syncDb, context);
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        UmengEventReporter.reportError(context, "插入数据失败 excepiton = " + e);
        Logger.logUpgrade("e:" + e.toString());
    }
}
