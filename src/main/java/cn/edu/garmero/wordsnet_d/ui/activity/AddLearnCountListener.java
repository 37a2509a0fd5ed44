/*
 * Stores the amount picked from an indexed list as ReviewActivity.addLearnCount, which
 * ReviewResetConfirmListener later reads, and shows that amount in countView.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback3.IndexedStringCallback;

/**
 * 确定添加学习量回调
 *
 */
class AddLearnCountListener implements IndexedStringCallback {
    final ReviewActivity activity;
    final int[] counts;
    final TextView countView;

    AddLearnCountListener(ReviewActivity activity, int[] counts, TextView countView) {
        this.activity = activity;
        this.counts = counts;
        this.countView = countView;
    }

    @Override
    public void onIndexedString(int pos, String text) {
        // pos must be a valid index into counts; for counts {10, 20, 30} and pos 1, addLearnCount
        // becomes 20.
        activity.addLearnCount = counts[pos];
        countView.setText("加量学习" + activity.addLearnCount + "个单词");
    }
}
