/*
 * Holds the example sentences for one word: a full text and a single sentence, keyed by dyword id.
 */
package cn.edu.garmero.wordsnet_d.bean.word;

import android.database.Cursor;

/**
 * 单词对应的例句
 */

public class Example {
    private int dywordId;
    private String exampleAll;
    private String exampleOne;

    /**
     * Reads dyword_id, example_all and example_one from the cursor's current row; a missing column
     * gives index -1 to the getter.
     */
    public Example(Cursor cursor) {
        this(cursor.getInt(cursor.getColumnIndex("dyword_id")),
                cursor.getString(cursor.getColumnIndex("example_all")),
                cursor.getString(cursor.getColumnIndex("example_one")));
    }

    public Example(int dywordId, String exampleAll, String exampleOne) {
        this.dywordId = dywordId;
        this.exampleAll = exampleAll;
        this.exampleOne = exampleOne;
    }

    public String getExampleAll() {
        return exampleAll;
    }

    public String getExampleOne() {
        return exampleOne;
    }
}
