package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.PopupWindow;

class ExamRunMenuDismissListener implements PopupWindow.OnDismissListener {

    final ExamRunActivity activity;

    ExamRunMenuDismissListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The blurred guide goes and the title comes back when the writing popup closes.
        activity.hideGuide();
        activity.showTitle();
    }
}
