package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * On book selection, reads the saved daily count (falling back to 5) and
 * shows the "set daily plan" dialog.
 */
class BookItemClickListener implements AdapterView.OnItemClickListener {
    final SettingDYPlanActivity activity;

    BookItemClickListener(SettingDYPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        activity.categoryId = activity.books.get(pos).getId();
        // -1 means no saved count, so 5 is used by default.
        activity.dyWordNum = AppPreferences.getDybookEveryDayNumber(activity);
        if (activity.dyWordNum == -1) {
            activity.dyWordNum = 5;
        }
        // Seek bar and label show the same starting value before the dialog opens.
        activity.numSeekBar.setProgress(activity.dyWordNum);
        activity.learnNumView.setText("" + activity.dyWordNum);
        activity.changeDialog.show();
    }
}
