/*
 * Click handler for one book page: a tap sends a message with what 0 and arg1 set to that page's
 * position through the owning adapter's handler.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.os.Message;
import android.view.View;

class BookSelectClickListener implements View.OnClickListener {

    final BookSelectPagerAdapter adapter;
    final int position;

    BookSelectClickListener(BookSelectPagerAdapter bookSelectPagerAdapter, int i)
    {
        this.adapter = bookSelectPagerAdapter;
        position = i;
    }

    public void onClick(View view)
    {
        // 把被点击的书本位置发给handler
        Message message = adapter.handler.obtainMessage(0);
        message.arg1 = position;
        adapter.handler.sendMessage(message);
    }
}
