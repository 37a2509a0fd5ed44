/*
 * Holds one school, filled either by Gson from JSON or from a youqu_school cursor row, with a
 * getter for every field.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social;

import android.database.Cursor;

/**
 * 学校（Gson使用的JavaBean），也是 youqu_school 表的一行。
 */
public class School {

    private int id;
    private String schoolName;
    private int studentCount;
    /**
     * schoolLevel keeps the raw int from the row or JSON; no meaning is applied to it here.
     */
    private int schoolLevel;
    private int provinceId;
    private int cityId;
    private int regionId;
    private long gmtCreate;
    private long gmtModified;

    /**
     * Reads the cursor's current row of youqu_school, whose columns are, in this order: id,
     * school_name, student_count, school_level, province_id, city_id, region_id, gmt_create and
     * gmt_modified.
     */
    public School(Cursor cursor) {
        // Each column is found by name, so the order of columns in the query does not matter, only
        // the names. The cursor must already be on a row and is not moved.
        this.id = cursor.getInt(cursor.getColumnIndex("id"));
        this.schoolName = cursor.getString(cursor.getColumnIndex("school_name"));
        this.studentCount = cursor.getInt(cursor.getColumnIndex("student_count"));
        this.schoolLevel = cursor.getInt(cursor.getColumnIndex("school_level"));
        this.provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
        this.cityId = cursor.getInt(cursor.getColumnIndex("city_id"));
        this.regionId = cursor.getInt(cursor.getColumnIndex("region_id"));
        // Both timestamps are read as long, so values beyond the int range are kept intact.
        this.gmtCreate = cursor.getLong(cursor.getColumnIndex("gmt_create"));
        this.gmtModified = cursor.getLong(cursor.getColumnIndex("gmt_modified"));
    }

    public int getId() {
        return id;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getSchoolLevel() {
        return schoolLevel;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getRegionId() {
        return regionId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }
}
