/*
 * SQLCipher open helper for old.s3db at schema version 28. Creation only writes a debug log, and
 * upgrade makes no changes. Each opened handle is appended to this class's own static list.
 */
package cn.edu.garmero.wordsnet_d.db.words;

import android.content.Context;
import android.os.Environment;

import cn.edu.garmero.wordsnet_d.util.Logger;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class OldWordsDbHelper extends SQLiteOpenHelper {
    public static final String databasePath = "/data" + Environment.getDataDirectory().getAbsolutePath()
            + "/cn.edu.garmero.wordsnet_d/databases/";

    static List<SQLiteDatabase> openDatabases = new Vector<SQLiteDatabase>();
    private Context context;

    public OldWordsDbHelper(Context context) {
        // Version 28 matches WordsDbHelper. Because onUpgrade is empty, an older file is stamped
        // as version 28 without any data changes.
        super(context, "old.s3db", null,
                28);
        // Sets the default locale for the whole process, not just for this helper.
        Locale.setDefault(Locale.CHINA);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        Logger.debug("调用DatabaseHelperOld.onCreate()");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The list is static and only grows, so it holds every handle opened through this class.
        openDatabases.add(db);
    }
}
