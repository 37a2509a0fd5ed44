package cn.edu.garmero.wordsnet_d.wordsbook.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 一般的List Adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private ArrayList<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        // Every read goes through the adapter's own list, which starts empty and changes only via
        // add and clear.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids of later rows shift after add.
        return position;
    }

    /**
     * 添加项
     * @param position 位置
     * @param o 项目实体
     */
    public void add(int position, T o) {
        // The position must be within 0..size, or ArrayList throws.
        items.add(position, o);
        notifyDataSetChanged();
    }

    /**
     * 清空项
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
