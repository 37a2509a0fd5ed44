/*
 * Long-press handler for CustomBookFragment. Only when bookType is 2 does it open the clear-record
 * menu for the pressed book id and return true to consume the press. For any other type it returns
 * false and leaves the press unhandled.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;
import android.widget.AdapterView;

class BookItemLongClickListener implements AdapterView.OnItemLongClickListener
{

    public boolean onItemLongClick(AdapterView adapterview, View view, int position, long id)
    {
        boolean flag = false;
        if(fragment.bookType == 2)
        {
            fragment.showClearMenu(((Integer)fragment.phraseAdapter.getItem(position)).intValue());
            flag = true;
        }
        return flag;
    }

    final CustomBookFragment fragment;

    BookItemLongClickListener(CustomBookFragment custombookfragment)
    {
        fragment = custombookfragment;
    }
}
