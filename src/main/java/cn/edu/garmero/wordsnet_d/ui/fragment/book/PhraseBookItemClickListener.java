/*
 * Handles taps on the phrase-book grid. It maps the position to the book id in the list built by
 * initPhraseBookList and sends that id with code 1 to each registered listener.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.List;

import cn.edu.garmero.wordsnet_d.callback3.ValuesCallback;

class PhraseBookItemClickListener implements AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // Positions at or past the list size are ignored. This covers the footer spacer that
        // SelectBookFragment adds after the data rows.
        if(position < items.size())
        {
            for(Iterator iterator = SelectBookFragment.listeners.iterator(); iterator.hasNext(); ((ValuesCallback)iterator.next()).onValues(1, ((Integer)items.get(position)).intValue(), "")) { }
        }
    }

    final CustomBookFragment fragment;
    final List items;

    PhraseBookItemClickListener(CustomBookFragment custombookfragment, List list)
    {
        fragment = custombookfragment;
        items = list;
    }
}
