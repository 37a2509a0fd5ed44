package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.PopupWindow;

class ExamReviewPopupDismissListener implements PopupWindow.OnDismissListener {

    final ExamReviewActivity activity;

    ExamReviewPopupDismissListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Closing the menu first brings the exam page back, then tells the activity the menu is
        // closed.
        activity.showExamPage();
        activity.onMenuDismissed();
    }
}
