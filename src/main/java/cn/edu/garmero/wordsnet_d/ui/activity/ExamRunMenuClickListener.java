/*
 * Opens the menu popup under the first button. If the studying guide is still due to be shown
 * first, it also hides the guide, starts studying and clears that flag.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class ExamRunMenuClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunMenuClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This uses the same offset as the review menu: x = -(menuWidth - 0.9 * buttonWidth),
        // which puts the menu's right edge at 90% of the button's width.
        activity.menuPopup.showAsDropDown(activity.getButton1(), -(int) (activity.menuPopup.getWidth() - 9.0 * activity.getButton1().getWidth() / 10), 0);
        if (AppPreferences.isFirstShowGuideStudying(activity)) {
            // Once the flag is cleared below, later menu opens skip this step.
            activity.hideGuideAndStart();
            // 下次不再显示引导
            AppPreferences.setFirstShowGuideStudying(activity, false);
        }
    }
}
