/*
 * Word category holding an id, a name and a separately set count. It can be built from a Cursor
 * row's category_id and category_name columns or from explicit values.
 */
package cn.edu.garmero.wordsnet_d.bean.word;

import android.database.Cursor;

public class Category {

    private int id;
    private String name;
    private int count;

    /**
     * Reads the cursor's current row; count stays 0 until setCount is called.
     */
    public Category(Cursor cursor) {
        this(cursor.getInt(cursor.getColumnIndex("category_id")),
                cursor.getString(cursor.getColumnIndex("category_name")));
    }

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
