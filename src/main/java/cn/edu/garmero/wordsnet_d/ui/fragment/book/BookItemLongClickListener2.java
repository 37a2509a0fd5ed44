/*
 * On a long press, looks up the book id at that position in BookFragment's adapter and opens the
 * fragment's clear menu for it. It returns true, so the long press counts as handled.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;
import android.widget.AdapterView;

class BookItemLongClickListener2 implements AdapterView.OnItemLongClickListener
{
    final BookFragment fragment;

    BookItemLongClickListener2(BookFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        int bookId = (Integer) fragment.adapter.getItem(position);
        fragment.showClearMenu(bookId);
        return true;
    }

}
