package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.TextView;

/**
 * ViewHolder for a book row in the daily-plan screen.
 */
class BookViewHolder {
    /**
     * Filled from the row layout when the row is first inflated.
     */
    TextView countView;
    TextView nameView;
    final SettingDYPlanActivity activity;

    BookViewHolder(SettingDYPlanActivity activity) {
        this.activity = activity;
    }
}
