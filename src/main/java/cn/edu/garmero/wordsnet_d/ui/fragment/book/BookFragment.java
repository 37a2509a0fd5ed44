/*
 * Shows a grid of book ids read from an Android integer-array resource chosen by two positions
 * passed in the fragment arguments. setupViews reads the arguments, then initViews loads the ids
 * and builds the adapter, then setListeners attaches tap and long-press handlers. The handlers
 * read the package-visible adapter field, so they only work once initViews has run. refreshData
 * redraws the grid after the superclass refresh.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.book;

import android.view.View;

import cn.edu.garmero.wordsnet_d.adapter.BookGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookFragment extends SelectBookFragment
{

    private List<Integer> wordIds;
    private String title;
    private int firstFloorPosition;
    private int secondFloorPosition;
    private boolean shouldHidePaid;
    /**
     * Read directly by BookItemClickListener2 and BookItemLongClickListener2 to map a grid
     * position to a book id.
     */
    BookGridAdapter adapter;

    @Override
    protected void setupViews()
    {
        super.setupViews();
        firstFloorPosition = getArguments().getInt("firstFloorClickPosition", -1);
        secondFloorPosition = getArguments().getInt("secondFloorClickPosition", -1);
        shouldHidePaid = getArguments().getBoolean("shouldHiddenPaid");
        title = getArguments().getString("title");
        initViews();
        setListeners();
    }

    private void initViews()
    {
        titleView.setText(title);
        adImageView.setVisibility(View.VISIBLE);
        wordIds = new ArrayList<Integer>();
        // The two positions combine into one resource name, e.g. first 2 and second 5 give
        // "book_205".
        String bookName = "book_" + (firstFloorPosition * 100 + secondFloorPosition);
        int id = 0;
        if (shouldHidePaid)
        {
            id = activity.getResources().getIdentifier(bookName + "_hidden_paid", "array", activity.getPackageName());
        }
        // getIdentifier returns 0 when no resource matches, so the plain name is used when hiding
        // was not requested or no hidden variant exists.
        if (id <= 0)
        {
            id = activity.getResources().getIdentifier(bookName, "array", activity.getPackageName());
        }

        // If neither resource exists, wordIds stays empty and the grid shows nothing.
        if (id != 0)
        {
            int[] ids = activity.getResources().getIntArray(id);
            for (int bookId : ids)
            {
                wordIds.add(bookId);
            }
        }
        adapter = new BookGridAdapter(wordIds, activity, false, true, false, true);
        bookListView.setAdapter(adapter);
    }

    private void setListeners()
    {
        bookListView.setOnItemClickListener(new BookItemClickListener2(this));
        bookListView.setOnItemLongClickListener(new BookItemLongClickListener2(this));
    }

    @Override
    public void refreshData()
    {
        super.refreshData();
        // adapter is still null if refreshData runs before setupViews.
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }


}
