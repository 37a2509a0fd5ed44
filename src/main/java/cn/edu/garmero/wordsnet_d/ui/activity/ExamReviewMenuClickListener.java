/*
 * Opens the popup menu below the first button, shifted left so that the menu's right edge lines up
 * inside the button.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

class ExamReviewMenuClickListener implements View.OnClickListener {

    final ExamReviewActivity activity;

    ExamReviewMenuClickListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The x offset is -(menuWidth - 0.9 * buttonWidth). With a 300 px menu and a 100 px button
        // it is -210, which puts the menu's right edge 90 px right of the button's left edge.
        activity.popMenuWindow.showAsDropDown(activity.getButton1(), -(int) (activity.popMenuWindow.getWidth() - 9.0 * activity.getButton1().getWidth() / 10), 0);
    }
}
