/*
 * Handles a tap on a category in SettingDYPlanActivity. It loads that category's books through
 * bookDao and rebuilds selectedIds with one word count per book, in the same order. It then
 * notifies the book adapter and switches the flipper to its second child, the book list.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.bean.word.Book;

/**
 * Loads the book list for the clicked category and shows the book flipper view.
 */
class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final SettingDYPlanActivity activity;

    SchoolItemClickListener(SettingDYPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        activity.classNameView.setText(activity.categories.get(pos).getName());
        activity.books = activity.bookDao.getBooksByCategory(activity.categories.get(pos).getId());
        // The list is cleared before refilling, so its indices line up with books, the pairing
        // BookListAdapter relies on.
        activity.selectedIds.clear();
        for (Book book : activity.books) {
            activity.selectedIds.add(activity.bookDao.getDyBookWordCount(book.getId()));
        }
        if (activity.books != null) {
            activity.bookAdapter.notifyDataSetChanged();
            // Child index 1 of the flipper shows the book list; the category list is the other
            // page.
            activity.flipper.setDisplayedChild(1);
        }
    }
}
