/*
 * Handles taps on the category list of CustomBookFragment and forwards the tapped position and row
 * label to each registered SelectBookFragment listener with code 1. The last row, which holds the
 * uploaded-books entry, needs a login first. While customBookCount is still negative, meaning the
 * uploaded list has not loaded, that row does not forward anything. It starts or awaits a reload
 * instead and shows a cancelable progress dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.List;

import cn.edu.garmero.wordsnet_d.callback3.ValuesCallback;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class BookItemClickListener implements AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        if(position == items.size() - 1)
        {
            if(!LoginManager.getInstance(fragment.activity).isLoggedIn())
            {
                ToastUtils.showGlobalToast("\u8BF7\u5148\u767B\u5F55");
                return;
            }
            // customBookCount stays -1 until refreshCustomBookList runs. Setting
            // waitingForDownload makes that method notify the listeners once the list arrives.
            if(fragment.customBookCount < 0)
            {
                // CustomBookHandler sets needReload after an earlier load ends, whether it
                // succeeded or failed. Only then does this tap start a second load, this time
                // allowing local data.
                if(fragment.needReload)
                {
                    fragment.loadCustomBooks(true);
                    fragment.needReload = false;
                }
                fragment.progressDialog = ProgressDialog.show(fragment.activity, "下载自定义单词书列表", "下载中，请稍后……");
                fragment.progressDialog.setCancelable(true);
                fragment.waitingForDownload = true;
                return;
            }
        }
        // This line is reached for every other row, and for the last row once its count is known.
        // The value sent is the row's label string taken from the adapter.
        for(Iterator iterator = SelectBookFragment.listeners.iterator(); iterator.hasNext(); ((ValuesCallback)iterator.next()).onValues(1, position, (String)adapterview.getAdapter().getItem(position))) { }
    }

    final CustomBookFragment fragment;
    final List items;

    BookItemClickListener(CustomBookFragment custombookfragment, List list)
    {
        fragment = custombookfragment;
        items = list;
    }
}
