package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.PopupWindow;

class ExamRunMenuDismissListener implements PopupWindow.OnDismissListener {

    final ExamRunActivity activity;

    ExamRunMenuDismissListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The guide is hidden before the menu closed callback runs.
        activity.hideGuide();
        activity.onMenuDismissed();
    }
}
