/*
 * On a tap, takes the book id at the tapped position in BookFragment's adapter. It then passes
 * that id to every callback registered in SelectBookFragment.listeners, with the code 3 and an
 * empty string.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.callback3.ValuesCallback;

class BookItemClickListener2 implements AdapterView.OnItemClickListener
{
    final BookFragment fragment;

    BookItemClickListener2(BookFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        for (ValuesCallback callback : SelectBookFragment.listeners)
        {
            // The adapter's items are boxed Integer book ids, so the cast gives the id itself.
            callback.onValues(3, (Integer) fragment.adapter.getItem(position), "");
        }
    }

}
