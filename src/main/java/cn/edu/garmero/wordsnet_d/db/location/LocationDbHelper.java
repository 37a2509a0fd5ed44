/*
 * Open helper for locationschool.s3db at schema version 1. onCreate and onUpgrade do nothing,
 * because LocationDb fills the file by copying a bundled resource. Each opened handle is added to
 * a static list.
 */
package cn.edu.garmero.wordsnet_d.db.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class LocationDbHelper extends SQLiteOpenHelper {
    public static final String databasePath = "/data" + Environment.getDataDirectory().getAbsolutePath()
            + "/cn.edu.garmero.wordsnet_d/databases/";

    /**
     * Shared by every helper instance and appended to on each open; nothing here removes entries.
     */
    static List<SQLiteDatabase> openDatabases = new Vector<SQLiteDatabase>();
    public static boolean enabled = true;

    private Context context;

    public LocationDbHelper(Context context) {
        super(context, "locationschool.s3db", null, 1);
        // Changes the default locale of the whole process each time a helper is constructed.
        Locale.setDefault(Locale.CHINA);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase arg0) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Called after super.onOpen, so the handle is recorded once the database is fully open.
        openDatabases.add(db);
    }
}
