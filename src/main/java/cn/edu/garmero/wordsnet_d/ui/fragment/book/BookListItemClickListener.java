/*
 * Handles taps on the BookListFragment grid. For categories 1 and 3 it forwards the tapped
 * position without further checks. For other categories, a tap on the book already stored as
 * current in AppPreferences does nothing. A user-defined book with zero words shows a toast. One
 * that is not cached yet is loaded through CustomBookManager with results sent to handler3. Any
 * other book is forwarded through notifySelection.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.config.CustomBookManager;
import cn.edu.garmero.wordsnet_d.storage.StoragePaths;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

class BookListItemClickListener implements AdapterView.OnItemClickListener
{

    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // The adapter items are Integer book ids, as built by BookListFragment.
        int bookId = ((Integer)adapterview.getAdapter().getItem(position)).intValue();
        if(fragment.bookCategory == 1 || fragment.bookCategory == 3) {
            fragment.notifySelection(position);
        } else if(bookId != AppPreferences.getWordBookIndex(fragment.activity)) {
            if(ViewUtils.isUserDefinedId(bookId)) {
                Logger.debug("\u662F\u81EA\u5B9A\u4E49\u5355\u8BCD\u4E66,\u9700\u8981\u4E0B\u8F7D");
                int count = WordDatabase.getInstance(fragment.activity).getBookWordCount(bookId);
                if(count == 0) {
                    Toast.makeText(fragment.activity, "\u6CA1\u6709\u53EF\u5B66\u5355\u8BCD", 0).show();
                } else if(!StoragePaths.getInstance().isCachedFile(bookId)) {
                    // The id is passed as a decimal string. No selection is reported here, so what
                    // happens next depends on handler3.
                    CustomBookManager.getInstance(fragment.activity).loadResource(fragment.activity, (new StringBuilder()).append(bookId).append("").toString(), fragment.handler3, false);
                }else {
                	fragment.notifySelection(bookId);
                }
            }else {
            	fragment.notifySelection(bookId);
            }
        }
    }

    final BookListFragment fragment;

    BookListItemClickListener(BookListFragment booklistfragment)
    {
        fragment = booklistfragment;
    }
}
