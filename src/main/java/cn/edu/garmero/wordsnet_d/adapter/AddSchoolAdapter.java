/*
 * Backs a list view of plain strings, one row per string. The first row, the last row and the rows
 * between get different backgrounds through ViewUtils, and an icon is shown when showImage is set.
 * Each row keeps its looked-up child views in a holder stored as the view's tag, so recycled rows
 * skip findViewById. setItems swaps the data and asks the list to rebind.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

/**
 * Intro: 添加学校搜索列表适配器
 */
public class AddSchoolAdapter extends BaseAdapter {

    Context context;
    List<String> items;
    boolean showImage;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show on the next
     * redraw; notifyDataSetChanged makes the list view rebind its rows.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * @param context
     * @param items data table list
     * @param showImage whether to show the item icon
     */
    public AddSchoolAdapter(Context context, List<String> items, boolean showImage) {
        this.context = context;
        this.items = items;
        this.showImage = showImage;
    }


    @Override
    public int getCount() {
        // items must not be null, since the constructor and setItems store it unchecked.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot rather than a particular
        // string.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyViewHolder holder = null;
        View view = convertView;
        // A row is inflated only when there is no view to recycle, and the holder built here is
        // reused through the tag afterwards.
        if (view == null) {
            holder = new NotifyViewHolder(this);
            view = LayoutInflater.from(context)
                    .inflate(R.layout.view_add_school_item, parent, false);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.add_school_item_layout);
            holder.title = (TextView) view.findViewById(R.id.add_school_item_name);
            holder.content = (TextView) view.findViewById(R.id.add_school_divider);
            holder.icon = (ImageView) view.findViewById(R.id.iv);
            view.setTag(holder);
        } else {
            holder = (NotifyViewHolder) view.getTag();
        }

        // Position 0 is tested first, so a one-item list gets the top style, not the bottom one.
        // Example: with 3 items, row 0 gets the top background, row 2 the half-bottom one and row
        // 1 the center one.
        if (position == 0) {
            ViewUtils.setTopBackground(holder.itemLayout);
            holder.content.setVisibility(View.VISIBLE);
        } else if (position == items.size() - 1) {
            ViewUtils.setHalfBottomBackground(holder.itemLayout, holder.content);
        } else {
            ViewUtils.setCenterBackground(holder.itemLayout);
        }

        holder.title.setText(items.get(position));
        // Only the visible case is set, so when showImage is false the icon keeps the visibility
        // the inflated layout gives it.
        if(showImage) {
            holder.icon.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
