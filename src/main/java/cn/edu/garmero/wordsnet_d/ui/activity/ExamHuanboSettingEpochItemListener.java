/*
 * Applies a repeat-count choice picked from a list. The clicked position indexes the values array.
 * That entry is marked selected, saved to preferences and shown as text.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class ExamHuanboSettingEpochItemListener implements AdapterView.OnItemClickListener {

    final ExamHuanboSettingActivity activity;
    final int[] values;

    ExamHuanboSettingEpochItemListener(ExamHuanboSettingActivity activity, int[] values) {
        this.activity = activity;
        this.values = values;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.optionAdapter.setSelectedIndex(position);
        // The position must be a valid index into values. For example, values {1, 2, 3} with
        // position 1 stores 2 and shows "2".
        AppPreferences.setHuanboRepeatCount(activity, values[position]);
        activity.repeatText.setText("" + values[position]);
    }
}
