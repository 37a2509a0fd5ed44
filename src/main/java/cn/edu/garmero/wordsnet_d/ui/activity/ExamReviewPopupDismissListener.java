package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.PopupWindow;

class ExamReviewPopupDismissListener implements PopupWindow.OnDismissListener {

    final ExamReviewActivity activity;

    ExamReviewPopupDismissListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Closing the popup brings the exam page and the title back.
        activity.showExamPage();
        activity.showTitle();
    }
}
