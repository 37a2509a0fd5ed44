/*
 * Holds a province, city or region id and name read from a cursor row.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social;

import android.database.Cursor;

/**
 * 省、市或区：youqu_location 的一个 id 和名字。
 */
public class Location {

    private int id;
    private String name;

    /**
     * The queries select one id column and one name column (province_id and province_name,
     * city_id and city_name, or region_id and region_name), so both are read by position.
     */
    public Location(Cursor cursor) {
        // The cursor must already be on a row; nothing here moves it.
        this.id = cursor.getInt(0);
        this.name = cursor.getString(1);
    }

    public int getId() {
        return id;
    }

    /**
     * A place without a name of its own is stored as the text "null".
     */
    public String getName() {
        return name;
    }
}
