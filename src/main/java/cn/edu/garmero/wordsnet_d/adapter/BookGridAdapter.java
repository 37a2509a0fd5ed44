/*
 * Feeds a grid or list with one row per integer item, inflating view_book_item and reusing it
 * through a BookItemHolder tag. In edition mode an item indexes one of two edition name arrays and
 * the count label is hidden. Otherwise the item is a book id, and getView looks up its name, and
 * optionally its word count, in WordDatabase every time the row is bound. The flags are fixed at
 * construction, so one adapter shows one kind of list.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.db.BookConstants;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;

import java.util.List;

/**
 * 单词书列表。每项是一个书的id；教材分组列表里每项则是版本名的下标。
 */
public class BookGridAdapter extends BaseAdapter {

    /**
     * Kept by reference, so changes the caller makes to it appear on the next getView once the
     * caller calls notifyDataSetChanged.
     */
    private final List<Integer> items;
    private final Activity activity;
    /**
     * Items are positions into the edition names rather than book ids.
     */
    private final boolean editionList;
    /**
     * Each row also shows how many words its book holds.
     */
    private final boolean showCount;
    /**
     * Junior school editions use editionNames, senior ones editionNamesShort.
     */
    private final boolean juniorEditions;

    /**
     * wordBooks tells word books from phrase books; both are rows of the word book table (the
     * phrase books of the select-book screen are its book_type 2 rows, not the dybook table), so
     * their rows are shown alike.
     */
    public BookGridAdapter(List<Integer> items, Activity activity, boolean editionList,
                           boolean showCount, boolean juniorEditions, boolean wordBooks) {
        this.items = items;
        this.activity = activity;
        this.editionList = editionList;
        this.showCount = showCount;
        this.juniorEditions = juniorEditions;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookItemHolder holder;
        // A new row is inflated and its two TextViews cached in the tag only once; recycled rows
        // take the holder back from getTag and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_book_item, null);
            holder = new BookItemHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.book_name);
            holder.countView = (TextView) convertView.findViewById(R.id.book_count);
            convertView.setTag(holder);
        } else {
            holder = (BookItemHolder) convertView.getTag();
        }
        // Auto-unboxed from the list. What the int means depends on editionList: 3 is either the
        // fourth edition name or book id 3.
        int item = items.get(position);
        WordDatabase db = WordDatabase.getInstance(activity);
        if (editionList) {
            holder.nameView.setText(juniorEditions ? BookConstants.editionNames[item] : BookConstants.editionNamesShort[item]);
            // The count label is hidden explicitly on each path because a recycled row may have
            // shown a count before.
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.nameView.setText(db.getBookName(item));
            if (showCount) {
                int count = db.getSignWordCount(item);
                // The count gets the 词 suffix, so 1500 shows as 1500词.
                holder.countView.setText(count + "词");
                holder.countView.setVisibility(View.VISIBLE);
            } else {
                holder.countView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
