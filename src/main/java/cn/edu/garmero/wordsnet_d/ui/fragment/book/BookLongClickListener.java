/*
 * Long-press handler for BookListFragment. For book categories 1 and 3 it returns false, so the
 * press is not consumed and no menu opens. For any other category it opens the clear menu for the
 * pressed book id and consumes the press.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;
import android.widget.AdapterView;

class BookLongClickListener implements AdapterView.OnItemLongClickListener
{
    final BookListFragment fragment;

    BookLongClickListener(BookListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (fragment.bookCategory == 1 || fragment.bookCategory == 3)
        {
            return false;
        }
        else
        {
            int bookId = (Integer) fragment.bookAdapter.getItem(position);
            fragment.showClearMenu(bookId);
            return true;
        }
    }

}
