package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for a category row in the daily-plan screen.
 */
class SchoolViewHolder {
    /**
     * Filled from the row layout when the row is first inflated.
     */
    public ImageView iconView;
    public TextView nameView;
    final SettingDYPlanActivity activity;

    SchoolViewHolder(SettingDYPlanActivity activity) {
        this.activity = activity;
    }
}
