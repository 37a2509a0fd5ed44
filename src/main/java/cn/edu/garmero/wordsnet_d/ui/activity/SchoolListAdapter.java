/*
 * Backs the category list of SettingDYPlanActivity, reading the activity's categories list. Each
 * row shows the category name with its count in parentheses, plus an icon. Rows are recycled
 * through a SchoolViewHolder stored in each view's tag.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

/**
 * Adapter for the category list in the daily-plan configuration screen.
 */
class SchoolListAdapter extends BaseAdapter {
    final SettingDYPlanActivity activity;

    SchoolListAdapter(SettingDYPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are only stable while the categories list is
        // unchanged.
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        SchoolViewHolder holder;
        if (convertView == null) {
            holder = new SchoolViewHolder(activity);
            // Inflation and the view lookups happen only for new rows. A recycled row reuses the
            // holder taken from its tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_add_school_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.add_school_item_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (SchoolViewHolder) convertView.getTag();
        }
        // For example, a category with name N and count 12 is shown as N, two spaces, and then
        // (12).
        holder.nameView.setText(activity.categories.get(pos).getName() + "  (" + activity.categories.get(pos).getCount() + ")");
        // Visibility is set on every bind, so a recycled row always shows its icon.
        holder.iconView.setVisibility(View.VISIBLE);
        return convertView;
    }
}
