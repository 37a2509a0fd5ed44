/*
 * Gives access to a SQLite database of locations and schools through one shared instance.
 * getInstance opens the file through LocationDbHelper. If the youqu_location table is missing, it
 * closes the database, copies the bundled raw resource over the file and opens it again. Lookup
 * methods build SQL text, and queryLocations or querySchools turns each cursor row into a Location
 * or School. saveSchools writes schools back in a single transaction. The handle is a static
 * field, so every query uses the connection that openDatabase opened most recently.
 */
package cn.edu.garmero.wordsnet_d.db.location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.Location;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.School;

import cn.edu.garmero.wordsnet_d.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocationDb {
    /**
     * Assigned by the first constructor that runs and by getInstance. It is reset to null during
     * the copy, so the constructor that follows registers itself again.
     */
    public static LocationDb instance = null;
    private Context context;
    /**
     * Static, so it outlives instances and is shared by all of them; tableExists and every query
     * read it directly.
     */
    private static SQLiteDatabase database;

    /**
     * open database
     *
     * @param context
     */
    private void openDatabase(Context context) {
        // Opens only when there is no handle yet or the previous one was closed, as happens when
        // getInstance closes it before copying the file.
        if (database == null || !database.isOpen())
            try {
                database = new LocationDbHelper(context).getWritableDatabase();
            } catch (Throwable t) {
                Log.e("error", "exit");
                // Any failure to open the database ends the process, so a constructed instance
                // never has a null handle.
                System.exit(0);
            }
    }

    private LocationDb(Context context) {

        openDatabase(context);
        if (null == instance) {
            instance = this;
        }
        this.context = context;
    }

    /**
     * Synchronized so that two threads cannot both run the create-check-copy sequence. Callers
     * should use this method, because the constructor is private.
     */
    public synchronized static LocationDb getInstance(Context context) {
        if (null == instance) {
            instance = new LocationDb(context);
            // The helper's onCreate creates no tables, so a new empty file has no youqu_location
            // table. A missing table is therefore the sign that the bundled copy is not yet in
            // place.
            if (!instance.tableExists("youqu_location")) {
                // Closed before the file is overwritten, so that openDatabase in the next
                // constructor finds it closed and opens the copied file.
                database.close();
                instance = null;
                copyBundledDatabase(context);
                instance = new LocationDb(context);
            }
        }
        return instance;

    }


    /**
     * Overwrites the locationschool.s3db database path with the raw resource, in chunks of up to
     * 4096 bytes. An I/O error is only printed, and the file keeps whatever was written before the
     * error.
     */
    public static void copyBundledDatabase(Context context) {
        File f = context.getDatabasePath("locationschool.s3db");// 要拷贝到的地方
        try {
            FileOutputStream out = new FileOutputStream(f);
            InputStream in = context.getResources().openRawResource(R.raw.db_location_school);
            byte[] buf = new byte[4096];
            while (in.available() > 0) {
                int len = in.read(buf);

                if (len > 0) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts sqlite_master rows of type table with the trimmed name. A null name returns false
     * without running a query.
     */
    public boolean tableExists(String tableName) {
        return tableName != null && queryCount("select count(1) as c from Sqlite_master where type ='table' and name ='"
                + tableName.trim() + "' ") > 0;
    }

    /**
     * Returns the integer in the first column of the first row, or 0 when the query yields no
     * rows.
     */
    public int queryCount(String SQL) {
        Cursor cursor = null;
        cursor = database.rawQuery(SQL, null);
        int result = 0;
        if (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }


    /**
     * Each row becomes one Location built from the cursor, so the selected columns must suit that
     * constructor. An empty result gives an empty list.
     */
    public List<Location> queryLocations(String SQL) {
        List<Location> locations = new ArrayList<Location>();
        Cursor cursor = null;
        cursor = database.rawQuery(SQL, null);
        while (cursor.moveToNext()) {
            locations.add(new Location(cursor));
        }
        cursor.close();
        return locations;
    }

    /**
     * Same pattern as queryLocations, but rows become School objects. Callers pass select * from
     * youqu_school.
     */
    public List<School> querySchools(String SQL) {
        List<School> schools = new ArrayList<School>();
        Cursor cursor = null;
        cursor = database.rawQuery(SQL, null);
        while (cursor.moveToNext())
        {
            School school = new School(cursor);
            schools.add(school);
        }
        cursor.close();
        return schools;
    }

    public List<Location> getProvinces() {
        // distinct collapses the many rows per province to a single id and name pair, ordered by
        // id.
        String Sql = "select distinct province_id,province_name from youqu_location order by province_id";
        return queryLocations(Sql);
    }

    public List<Location> getCities(int provinceId) {
        // The int is concatenated directly, so provinceId 11 gives "... where province_id=11 order
        // by city_id".
        String Sql = "select distinct city_id,city_name from youqu_location where province_id="
                + provinceId + " order by city_id";
        return queryLocations(Sql);
    }

    public List<Location> getRegionsByCity(int cityId) {
        String Sql = "select distinct region_id,region_name from youqu_location where city_id="
                + cityId + " order by region_id";
        return queryLocations(Sql);
    }

    public List<Location> getRegionsByProvince(int provinceId) {
        // Unlike getRegionsByCity, this returns every region across all cities of the province.
        String Sql = "select distinct region_id,region_name from youqu_location where province_id="
                + provinceId + " order by region_id";
        return queryLocations(Sql);
    }

    /**
     * This is a prefix search on school_name restricted to school_level 1. Single quotes in key
     * are doubled, so the key O'B becomes like 'O''B%'. key must not be null, because replace is
     * called on it.
     */
    public List<School> getSchoolsByProvince(int provinceId, String key) {
        String Sql = "select * from youqu_school where province_id=" + provinceId
                + " and school_level=1 and school_name like '" + key.replace("'", "''")
                + "%' order by id";
        return querySchools(Sql);
    }

    /**
     * Same prefix search as getSchoolsByProvince, but filtered by region and by a level the caller
     * chooses.
     */
    public List<School> getSchoolsByRegion(int regionId, int schoolLevel, String key) {
        String Sql = "select * from youqu_school where region_id=" + regionId + " and school_level="
                + schoolLevel + " and school_name like '" + key.replace("'", "''")
                + "%' order by id";
        return querySchools(Sql);
    }

    /**
     * replace into overwrites any row that conflicts on a unique key instead of adding a
     * duplicate. The nine values must follow the table's column order. A null list returns without
     * opening a transaction.
     */
    public void saveSchools(List<School> schools)
    {
        if (schools == null)
            return;
        String Sql;
        database.beginTransaction();
        try {
            for (int i = 0; i < schools.size(); i++) {
                School school = schools.get(i);
                Sql = "replace into youqu_school values (?,?,?,?,?,?,?,?,?)";
                database.execSQL(Sql, new Object[]{
                        school.getId(),
                        String.valueOf(school.getSchoolName()),
                        school.getStudentCount(),
                        school.getSchoolLevel(),
                        school.getProvinceId(),
                        school.getCityId(),
                        school.getRegionId(),
                        String.valueOf(school.getGmtCreate()),
                        String.valueOf(school.getGmtModified())});
            }
            // The transaction commits only when this line is reached. An exception in any row
            // skips it and is swallowed, and endTransaction then rolls back the whole batch.
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
        }
        finally
        {
            database.endTransaction();
        }
    }

}
