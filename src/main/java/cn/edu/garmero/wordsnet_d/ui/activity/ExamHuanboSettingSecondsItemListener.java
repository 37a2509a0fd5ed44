/*
 * Applies an interval choice picked from a list. The clicked position picks a value, which is
 * marked selected, saved as the listening interval and shown with a seconds suffix.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class ExamHuanboSettingSecondsItemListener implements AdapterView.OnItemClickListener {

    final ExamHuanboSettingActivity activity;
    final int[] values;

    ExamHuanboSettingSecondsItemListener(ExamHuanboSettingActivity activity, int[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.optionAdapter.setSelectedIndex(position);
        AppPreferences.setHuanboIntervalTime(activity, values[position]);
        // For example, values {3, 5, 10} with position 2 stores 10 and shows "10s".
        activity.intervalText.setText(values[position] + "s");
    }
}
