/*
 * Runs on the handler that gets the custom word book download's messages, and shares state with
 * BookListFragment through its activity, progressDialog and bookAdapter fields. The codes come in
 * a set order: 13 shows the progress dialog, 11 reports progress, and then either 10 (imports the
 * book and refreshes the list) or 12 (reports failure). Both 10 and 12 close the dialog that 13
 * stored on the fragment.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.config.CustomBookManager;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.util.Logger;

/**
 * Handler callback that turns download messages into dialog, toast and list updates; it always
 * returns false.
 */
class BookDownloadHandler implements Handler.Callback
{
    final BookListFragment fragment;

    BookDownloadHandler(BookListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // Codes this handler does not know fall through to default and are ignored.
        switch (msg.what)
        {
            // download finished
            case 10:
                String packName = (String) msg.obj;
                Logger.debug("packName=" + packName);
                // The pack name is the book id as text, so "42" gives bookId 42; the same id is
                // used for the word count log line and for notifySelection.
                int bookId = Integer.parseInt(packName);
                // The message carries the book id as a string; a non-numeric name throws here
                // before the dialog is dismissed.
                CustomBookManager.getInstance(fragment.activity).importWordIds(Integer.parseInt(packName));

                // The dialog may never have been shown if the start message was not handled, so
                // guard against null.
                if (fragment.progressDialog != null)
                {
                    fragment.progressDialog.dismiss();
                }
                Toast.makeText(fragment.activity, "下载成功", Toast.LENGTH_SHORT).show();
                // This only logs the count of words the database holds for the book that was just
                // imported; nothing is shown to the user.
                Logger.debug("下载完自定义单词书,unLearnedWordCount="
                        + WordDatabase.getInstance(fragment.activity).getSignWordCount(bookId));
                // Refresh the list after the import so the item shows as downloaded.
                fragment.bookAdapter.notifyDataSetChanged();
                // The fragment gets the new book's id after the adapter refresh.
                fragment.notifySelection(bookId);
                break;

            // download failed
            case 12:
                if (fragment.progressDialog != null)
                {
                    fragment.progressDialog.dismiss();
                }
                // Failure gives only a toast; the list and the selection stay as they were.
                Toast.makeText(fragment.activity, "请确保网络连接正常，并保证sd卡有足够的可用空间！", Toast.LENGTH_SHORT).show();
                break;

            // download started
            case 13:
                // The dialog is stored on the fragment so that later finish or failure messages
                // can dismiss it.
                fragment.progressDialog = ProgressDialog.show(fragment.activity, "下载自定义单词书", "下载中，请稍后……");
                // The back key can close the dialog, and a later finish or failure message still
                // calls dismiss on the same stored dialog.
                fragment.progressDialog.setCancelable(true);
                break;

            // download progress
            case 11:
                int progress = msg.arg1;
                String str = msg.obj.toString();
                // Progress is only logged; msg.obj must be non-null here or toString throws.
                Logger.error("progress = " + progress + "  str=" + str);
                break;
            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
