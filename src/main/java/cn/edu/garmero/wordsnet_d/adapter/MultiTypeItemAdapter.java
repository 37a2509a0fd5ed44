/*
 * Array adapter whose items draw themselves: each BaseListItem supplies its own row view and view
 * type, and the adapter only forwards the position, the recycled view and the context. The layout
 * id 0 passed to the superclass is never inflated, because getView is overridden.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.edu.garmero.wordsnet_d.bean.adapter.BaseListItem;

import java.util.List;

public class MultiTypeItemAdapter extends ArrayAdapter<BaseListItem>{

    public MultiTypeItemAdapter(Context context, List<BaseListItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItem(position).getView(position, convertView, getContext());
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Every item's view type must fall in 0 to 3, since ListView keeps recycled views for
        // exactly this many types.
        return 4;  //Item View的种类有四种
    }
}
