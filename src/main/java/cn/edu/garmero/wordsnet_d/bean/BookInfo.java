/*
 * Holds one book's id, level, name, word count and type, built either from plain values or from
 * the current row of a database Cursor; level is stored but has no getter.
 */
package cn.edu.garmero.wordsnet_d.bean;

import android.database.Cursor;

public class BookInfo {
    private int bookId;
    private int level;
    private String name;
    private int wordCount;
    private int bookType;

    public BookInfo(int bookId, int level, String name, int wordCount, int bookType) {
        this.bookId = bookId;
        this.level = level;
        this.name = name;
        this.wordCount = wordCount;
        this.bookType = bookType;
    }

    /**
     * Reads the cursor's current row by column name, so the cursor must already be on a row. All
     * five columns "book_id", "level", "name", "word_count" and "book_type" must be present,
     * because getColumnIndex returns -1 for a missing column.
     */
    public BookInfo(Cursor bookCursor) {
        this(bookCursor.getInt(bookCursor.getColumnIndex("book_id")),
                bookCursor.getInt(bookCursor.getColumnIndex("level")),
                bookCursor.getString(bookCursor.getColumnIndex("name")),
                bookCursor.getInt(bookCursor.getColumnIndex("word_count")),
                bookCursor.getInt(bookCursor.getColumnIndex("book_type")));
    }

    public int getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public int getWordCount() {
        return wordCount;
    }

    public int getBookType() {
        return bookType;
    }
}
