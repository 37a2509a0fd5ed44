/*
 * SQLCipher open helper for wordsrec.s3db at schema version 28. On upgrade it logs the step and
 * saves the old version in AppPreferences. It then corrects one set of rows for files older than
 * version 3 and flags first use of the new version. Creation only writes a debug log.
 */
package cn.edu.garmero.wordsnet_d.db.words;

import android.content.Context;
import android.os.Environment;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class WordsDbHelper extends SQLiteOpenHelper {
    public static final String databasePath = "/data" + Environment.getDataDirectory().getAbsolutePath()
            + "/cn.edu.garmero.wordsnet_d/databases/";

    static List<SQLiteDatabase> openDatabases = new Vector<SQLiteDatabase>();
    private Context context;

    public WordsDbHelper(Context context) {
        // Raising this number is what triggers onUpgrade on existing files, and the newVersion
        // check in onUpgrade compares against it.
        super(context, "wordsrec.s3db", null,
                28);
        Locale.setDefault(Locale.CHINA);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
        Logger.debug("调用DatabaseHelper.onCreate()");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.error("调用DatabaseHelper.onUpgrade,start db update,from " + oldVersion + " to " + newVersion);
        Logger.logUpgrade("start db update,from " + oldVersion + " to " + newVersion);
        // Saved before any data change, so the old version is stored even when execSQL below
        // throws.
        AppPreferences.setOldDbVersion(context,oldVersion);
        // Only files from versions below 3 get the fix. It caps sense_degree_fm at 5 on rows where
        // degree_fm is 10. For example, an upgrade from version 2 runs it and an upgrade from
        // version 3 does not.
        if (oldVersion < 3)
        {
            String sql = "update words set sense_degree_fm=5 where sense_degree_fm>5 and degree_fm=10";
            db.execSQL(sql);
        }
        // newVersion always equals the constructor's 28 here, so every upgrade sets the first-use
        // flag.
        if (newVersion == 28)
        {
            AppPreferences.setFirstTimeUseThisVersion(context, true);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The list is static and grows with each open.
        openDatabases.add(db);
    }
}
