/*
 * Fills a list view with inventory items, one recycled row per item, showing an icon picked by
 * item id, the title, two descriptions, the owned amount and the price. Row widgets are looked up
 * once and kept in an InventoryViewHolder set as the row's tag. Each bind gives the row's add
 * button a fresh InventoryClickListener holding the current position, which passes clicks to the
 * callback given at construction. setItems swaps the whole list and asks the view to redraw.
 */
package cn.edu.garmero.wordsnet_d.inventory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.game.InventoryItemBean;
import cn.edu.garmero.wordsnet_d.util.ImageViewHelper;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class InventoryAdapter extends BaseAdapter {
    private List<InventoryItemBean> items;
    private Context context;
    /**
     * Package-visible so InventoryClickListener can read it on each click; it is not null-checked
     * there, so a null callback fails only when add is tapped.
     */
    InventoryItemClickCallback listener;

    public InventoryAdapter(Context context, List<InventoryItemBean> items, InventoryItemClickCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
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
        // The id is the row's index, so ids shift whenever setItems supplies a list in a different
        // order.
        return position;
    }

    /**
     * Replaces the list reference rather than copying it; notifyDataSetChanged makes the list view
     * call getCount and getView again against the new list.
     */
    public void setItems(List<InventoryItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InventoryViewHolder holder;

        // Rows are inflated only when the list view has no recycled row to offer, and the widget
        // lookups are paid once per inflated row.
        if (convertView == null) {
            holder = new InventoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.view_inventory_item, parent, false);
            holder.position = position;
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_name);
            holder.shortDescView = (TextView) convertView.findViewById(R.id.item_shortDes);
            holder.longDescView = (TextView) convertView.findViewById(R.id.item_longDes);
            holder.ownCountView = (TextView) convertView.findViewById(R.id.own_count);
            holder.priceView = (TextView) convertView.findViewById(R.id.zmd_consume);
            holder.addView = (ImageView) convertView.findViewById(R.id.add);
            convertView.setTag(holder);
        } else {
            holder = (InventoryViewHolder) convertView.getTag();
        }

        InventoryItemBean item = items.get(position);
        // Only ids 901 to 905 set an icon; any other id leaves the icon view as it is, which on a
        // recycled row is whatever the earlier item set.
        switch ((int) item.getId()) {
            case 901:
                holder.iconView.setImageResource(R.drawable.game_inventory_item_901);
                break;
            case 902:
                holder.iconView.setImageResource(R.drawable.game_inventory_item_902);
                break;
            case 903:
                holder.iconView.setImageResource(R.drawable.game_inventory_item_903);
                break;
            case 904:
                holder.iconView.setImageResource(R.drawable.game_inventory_item_904);
                break;
            case 905:
                holder.iconView.setImageResource(R.drawable.game_inventory_item_905);
                break;
            default:
                break;
        }
        holder.titleView.setText(item.getTitle());
        holder.shortDescView.setText(item.getShortDescription());
        holder.longDescView.setText(item.getLongDescription());
        holder.ownCountView.setText(String.valueOf(item.getAmount()));
        holder.priceView.setText(String.valueOf(item.getPrice()));
        // A new listener is attached on every bind so a recycled row reports the position it now
        // shows, not the one it was inflated for.
        holder.addView.setOnClickListener(new InventoryClickListener(this, position));
        // Gives the add button a press effect through the helper, using a factor of 1.1.
        ImageViewHelper.addScaleEffect(holder.addView, 1.1f);
        return convertView;
    }
}
