/*
 * Makes the fragment's notification badge image visible when run; HomeClickListener hides the same
 * view when the notify icon is clicked.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;

class ShowBadgeRunnable implements Runnable {
    final StudyHomeFragment fragment;

    ShowBadgeRunnable(StudyHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.notifyRemindImg.setVisibility(View.VISIBLE);
    }
}
