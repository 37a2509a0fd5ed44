/*
 * Handles the checkbox in the review-only popup. Checking it stores today's day number as the
 * review-only value if reviews are still owed today or the mode is already on; otherwise the box
 * is reverted and a toast is shown. Unchecking stores -1. Either way, the fragment's buttons are
 * refreshed and the popup is closed.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

class ReviewOnlyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final HomeClickListener listener;
    final CheckBox checkBox;
    final PopupWindow window;

    ReviewOnlyCheckListener(HomeClickListener listener, CheckBox checkBox, PopupWindow window) {
        this.listener = listener;
        this.checkBox = checkBox;
        this.window = window;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            // Owed reviews are planned minus done. For example, 40 planned and 40 done gives 0, so
            // checking is refused unless review-only is already on.
            if (AppPreferences.getTodayShouldReviewWordCount(listener.fragment.activity) - AppPreferences.getTodayReviewWordCount(listener.fragment.activity) > 0 || AppPreferences.isReviewOnly(listener.fragment.activity)) {
                // The value saved is the day count since the epoch, stored as a float.
                AppPreferences.setReviewOnly(listener.fragment.activity, (float) DateUtil.daysSinceEpoch());
            } else {
                // Unchecking here calls onCheckedChanged again with false, which stores -1,
                // refreshes and dismisses before this outer call continues to its own refresh and
                // dismiss.
                checkBox.setChecked(false);
                ToastUtils.showGlobalToast("当前没有需要复习的单词");
            }
        } else {
            AppPreferences.setReviewOnly(listener.fragment.activity, -1f);
        }
        listener.fragment.updateButtonVisibility();
        window.dismiss();
    }
}
