/*
 * Immutable value for one phrase book: an id, a name and a status, taken either from a cursor row
 * or passed in directly.
 */
package cn.edu.garmero.wordsnet_d.bean.word;

import android.database.Cursor;

/**
 * A phrase book: one row of the dybook table.
 */
public class Book {

    private int id;
    private String name;
    /**
     * The row's status column; sync carries it in DYBookLog.status.
     */
    private int status;

    /**
     * Reads the cursor's current row, which must hold the dybook_id, name and status columns.
     */
    public Book(Cursor cursor) {
        // getColumnIndex returns -1 for a missing column, so a cursor without one of these columns
        // fails in the getInt or getString call.
        this(cursor.getInt(cursor.getColumnIndex("dybook_id")),
                cursor.getString(cursor.getColumnIndex("name")),
                cursor.getInt(cursor.getColumnIndex("status")));
    }

    public Book(int id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
