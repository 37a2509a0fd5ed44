/*
 * Adapts a list of Comparable items to an Android list view, where each item serves as its own
 * sort key. The list is either created empty or taken from the caller.
 */
package cn.edu.garmero.wordsnet_d.wordsbook.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter2<T extends Comparable> extends BaseAdapter {

    private ArrayList<T> items;

    public BaseListAdapter2() {
        items = new ArrayList<>();
    }

    public BaseListAdapter2(ArrayList<T> items) {
        // The caller's list is kept as given, so later changes to it show here after
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public T getItemAt(int position) {
        // Out-of-range positions, including negative ones, yield null rather than throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * The items are their own sort keys.
     */
    public T getSortKey(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }
}
