/*
 * Builds a BookInfo from the book_id, name and word_count columns of each cursor row and appends
 * it to the DbMerger's customBooks list.
 */
package cn.edu.garmero.wordsnet_d.db;

import android.database.Cursor;

import cn.edu.garmero.wordsnet_d.bean.review.BookInfo;

class BookListMapper implements CursorParser {

    final DbMerger holder;

    BookListMapper(DbMerger holder) {
        this.holder = holder;
    }

    @Override
    public Object parse(Cursor cursor) {
        while (cursor.moveToNext()) {
            BookInfo book = new BookInfo();
            book.setBookId(cursor.getInt(cursor.getColumnIndex("book_id")));
            book.setBookName(cursor.getString(cursor.getColumnIndex("name")));
            book.setWordCount(cursor.getInt(cursor.getColumnIndex("word_count")));
            holder.customBooks.add(book);
        }

        // Null is returned because the books are collected in the holder instead.
        return null;
    }
}
