/*
 * Pairs a View with its ViewHolder. Both are set once in the constructor and only read back, since
 * there are no setters.
 */
package cn.edu.garmero.wordsnet_d.bean.holder2;

import android.view.View;

public class ItemHolder {
    private View view;
    private ViewHolder viewHolder;

    public ItemHolder(View view, ViewHolder viewHolder) {
        this.view = view;
        this.viewHolder = viewHolder;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public View getView() {
        return view;
    }
}
