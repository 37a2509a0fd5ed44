/*
 * Feeds a grid of icon-and-label cells from the owning MineFragment's menuItems list. The list is
 * read on every call, so changes show once the grid is refreshed. Cells are reused, with their
 * child views cached in a GridViewHolder kept as the view's tag.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

class GridAdapter extends BaseAdapter {
    final MineFragment owner;

    GridAdapter(MineFragment owner) {this.owner = owner;}

    @Override
    public int getCount() {
        return owner.menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new cell is inflated only when there is none to recycle; otherwise the holder comes from
     * the tag. In both cases the icon and label are set from the item at this position, so a
     * recycled cell never keeps old content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder(this);
            convertView = LayoutInflater.from(owner.activity).inflate(R.layout.mine_gridview_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.gridview_img);
            holder.title = (TextView) convertView.findViewById(R.id.gridview_tv);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Set images, labels
        holder.icon.setImageResource(owner.menuItems.get(position).getImageRes());
        holder.title.setText(owner.menuItems.get(position).getLabel());
        return convertView;
    }
}
