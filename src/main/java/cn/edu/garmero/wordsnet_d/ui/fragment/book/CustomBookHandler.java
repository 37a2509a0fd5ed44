/*
 * Handler callback for the uploaded-book list load started by loadCustomBooks. It first closes and
 * drops any progress dialog opened by BookItemClickListener. what 1 updates the list through
 * refreshCustomBookList. what 0 shows a network toast only if a tap is waiting. Both codes set
 * needReload so the next tap on that row may start another load. Other codes only close the
 * dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.util.Logger;

class CustomBookHandler implements android.os.Handler.Callback
{

    public boolean handleMessage(Message message)
    {
        Logger.debug("getCustomBookHandler\u56DE\u8C03");
        if(fragment.progressDialog != null)
        {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }
        switch(message.what)
        {
        default:
            break;

        case 0:
            if(fragment.waitingForDownload)
            {
                Toast.makeText(fragment.activity, "\u7F51\u7EDC\u8FDE\u63A5\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5", 0).show();
            }
            fragment.needReload = true;
            break;

        case 1:
            fragment.refreshCustomBookList();
            fragment.needReload = true;
            break;
        }
        return false;
    }

    final CustomBookFragment fragment;

    CustomBookHandler(CustomBookFragment custombookfragment)
    {
        fragment = custombookfragment;
    }
}
